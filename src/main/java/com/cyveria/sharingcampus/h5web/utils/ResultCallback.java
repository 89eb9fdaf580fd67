package com.cyveria.sharingcampus.h5web.utils;

/**
 * Answer of a two-button dialog: success for the confirm button, onCancel for the other one.
 */
public interface ResultCallback {

    void success();

    void onCancel();
}
