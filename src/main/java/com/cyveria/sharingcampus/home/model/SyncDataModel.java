package com.cyveria.sharingcampus.home.model;

/**
 * Request data for a page template: the template code and the campus it is shown for.
 */
public class SyncDataModel {
    private String tempCode;
    private String campusId;

    public String getTempCode() {
        return tempCode;
    }

    public void setTempCode(String tempCode) {
        this.tempCode = tempCode;
    }

    public String getCampusId() {
        return campusId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }
}
