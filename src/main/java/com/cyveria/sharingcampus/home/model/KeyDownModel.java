/*
 * Packs a key code and its KeyEvent into public fields so both can be passed on as one object.
 */
package com.cyveria.sharingcampus.home.model;

import android.view.KeyEvent;

/**
 * @project SharingCampus
 */
public class KeyDownModel {

    public int keyCode;
    public KeyEvent event;

    public KeyDownModel(int keyCode, KeyEvent event) {
        this.keyCode = keyCode;
        this.event = event;
    }
}
