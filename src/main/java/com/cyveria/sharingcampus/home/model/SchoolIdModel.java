package com.cyveria.sharingcampus.home.model;

/**
 * One school found by the school picker's search: its id, name and initial letter.
 */
public class SchoolIdModel {
    private String schoolId;
    private String schoolName;
    private String firstChar;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }
}
