/*
 * Carries the fields for an account update request: account, verification code, new phone, old and
 * new password, update type and user id. The four int constants name the kinds of update, but
 * updateType is a String, so a caller turns a constant into text, for example
 * String.valueOf(CHANGE_LOGIN_PWD) gives "2".
 */
package com.cyveria.sharingcampus.home.model;

public class UpdateInfoModel {

    /**
     * Update kinds numbered from 1 to 4; nothing in this class checks that updateType matches one
     * of them.
     */
    public final static int FIND_PWD = 1;
    public final static int CHANGE_LOGIN_PWD = 2;
    public final static int CHANGE_DEVICE_PWD = 3;
    public static final int CHANGE_ACCOUNT = 4;
    private String account;
    private String checkCode;
    private String newPhone;
    private String newpwd;
    private String oldPwd;
    /**
     * Stored as text and not validated here; whatever string is set is what the getter returns.
     */
    private String updateType;
    private String userId;

    public String getAccount() {
        return account;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public String getNewpwd() {
        return newpwd;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public void setNewpwd(String newpwd) {
        this.newpwd = newpwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
