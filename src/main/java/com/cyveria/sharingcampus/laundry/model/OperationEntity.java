package com.cyveria.sharingcampus.laundry.model;

import java.io.Serializable;

/**
 * One entry of the operation header above the washer list: its name, title and image.
 */
public class OperationEntity implements Serializable {

    private String name;
    private String title;
    private String image;

    public OperationEntity(String name, String title, String image) {
        this.name = name;
        this.title = title;
        this.image = image;
    }
}
