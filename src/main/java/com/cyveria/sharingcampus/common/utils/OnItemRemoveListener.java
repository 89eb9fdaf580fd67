package com.cyveria.sharingcampus.common.utils;

/**
 * Told the position of a list row that should be removed.
 */
public interface OnItemRemoveListener {
    void onItemRemove(int position);
}
