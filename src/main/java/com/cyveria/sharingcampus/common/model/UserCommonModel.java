/*
 * Holds user fields as private strings with plain getters and setters, kept through shrinking by
 * @Keep. userId and userID, and likewise campusID and campusId, are four separate fields, so
 * setting one spelling leaves the other unchanged.
 */
package com.cyveria.sharingcampus.common.model;

import androidx.annotation.Keep;

@Keep
public class UserCommonModel {

    private String userId;

    /**
     * Independent of userId above; getUserId and getUserID read different fields.
     */
    private String userID;
    private String account;
    private String phone;
    private String campusID;

    /**
     * Both stay null until their setters run; no constructor is declared, so only the default one
     * exists.
     */
    private String customerID;
    private String operatorID;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }


    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Separate from campusID; getCampusId reads this one, getCampusID the other.
     */
    private String campusId;

    public String getCampusID() {
        return campusID;
    }

    public void setCampusID(String campusID) {
        this.campusID = campusID;
    }

    public String getCampusId() {
        return campusId;
    }

    public void setCampusId(String campusId) {
        this.campusId = campusId;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getOperatorID() {
        return operatorID;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }
}
