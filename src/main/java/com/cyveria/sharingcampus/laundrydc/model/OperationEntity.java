package com.cyveria.sharingcampus.laundrydc.model;

import java.io.Serializable;

/**
 * An entry of the operation header above the washer list: title, subtitle and image url.
 */
public class OperationEntity implements Serializable {
    private String title;
    private String subTitle;
    private String image;

    public OperationEntity(String title, String subTitle, String image) {
        this.title = title;
        this.subTitle = subTitle;
        this.image = image;
    }
}
