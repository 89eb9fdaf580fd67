/*
 * Holds a single mutable focus flag that starts as false until setHasFocus changes it.
 */
package com.cyveria.sharingcampus.home.model;

//活动中心点击的bean
public class ActivityFocusModel {
    private boolean hasFocus;

    public boolean getHasFocus() {
        return hasFocus;
    }

    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }
}
