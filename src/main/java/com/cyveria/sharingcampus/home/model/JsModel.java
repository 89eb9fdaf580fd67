/*
 * Carries an image URL, a detail URL, a View and status-bar settings together in one object, with
 * no logic of its own.
 */
package com.cyveria.sharingcampus.home.model;

import android.view.View;

/**
 * @project SharingCampus
 */
public class JsModel {

    /**
     * The fields use snake_case while their accessors use camelCase, so a mapper that matches by
     * field name expects the keys image_url and detail_url.
     */
    private String image_url;
    private String detail_url;
    private boolean isControlStatusBar;
    private boolean isShow;
    /**
     * Holds a direct View reference, which keeps that view and its Context reachable for as long
     * as this object is.
     */
    private View view;
    private int statusBarAlpha;

    public String getDetailUrl() {
        return detail_url;
    }

    public String getImageUrl() {
        return image_url;
    }

    public int getStatusBarAlpha() {
        return statusBarAlpha;
    }

    public View getView() {
        return view;
    }

    public boolean isControlStatusBar() {
        return isControlStatusBar;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setControlStatusBar(boolean controlStatusBar) {
        isControlStatusBar = controlStatusBar;
    }

    public void setDetailUrl(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setView(View view) {
        this.view = view;
    }
}
