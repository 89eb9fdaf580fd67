/*
 * Pairs a campus id with a campus name, both Strings that stay null until set and are returned
 * exactly as stored.
 */
package com.cyveria.sharingcampus.home.model;

/**
 * 校区数据类
 */

public class CampusIdModel {
    private String campusId;
    private String campusName;


    public String getCampusId() {
        return campusId;
    }

    public String getCampusName() {
        return campusName;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public void setCampusName(String campusName) {
        this.campusName = campusName;
    }
}
