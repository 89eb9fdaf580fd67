/*
 * Adds one free-text content field, with a plain getter and setter, to the fields inherited from
 * UserCommonModel.
 */
package com.cyveria.sharingcampus.home.model;

import com.cyveria.sharingcampus.common.model.UserCommonModel;

/**
 * @project SharingCampus
 */
public class FeedBackModel extends UserCommonModel {

    /**
     * content : happy
     */

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
