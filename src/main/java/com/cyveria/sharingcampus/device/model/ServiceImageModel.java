/*
 * Pairs an image string with a link value; both stay null until their setters are called.
 */
package com.cyveria.sharingcampus.device.model;

public class ServiceImageModel {
    private String image;
    private String linkVal;

    public String getImage() {
        return image;
    }

    public String getLinkVal() {
        return linkVal;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLinkVal(String linkVal) {
        this.linkVal = linkVal;
    }
}
