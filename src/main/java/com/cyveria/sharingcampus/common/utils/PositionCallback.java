package com.cyveria.sharingcampus.common.utils;

/**
 * Receives a list position once an action on that row has finished.
 */
public interface PositionCallback {
    void onCallback(int position);
}
