/*
 * Holds a header's title and icon value; the constructor assigns nothing, so iconRes stays 0 and
 * title null until set.
 */
package com.cyveria.sharingcampus.device.model;

public class DeviceHeadModel {
    private String title;
    private int iconRes;

    public DeviceHeadModel() {
    }


    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
