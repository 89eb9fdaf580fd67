package com.cyveria.sharingcampus.common.utils;

/**
 * Told the adapter position of a home-list ad row whose close button was tapped or whose ad was
 * closed.
 */
public interface ItemCloseListener {
    void onItemClose(int position);
}
