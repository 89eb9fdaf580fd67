/*
 * Carries one device search result: equipment id, name, location, a scan code and a string number,
 * on top of whatever UserInfoModel adds. It is a plain bean read and filled only through its
 * getters and setters. @Keep keeps its fields from being stripped or renamed for reflection-based
 * parsing.
 */
package com.cyveria.sharingcampus.device.model;

import androidx.annotation.Keep;

import com.cyveria.sharingcampus.home.model.UserInfoModel;

@Keep
public class SearchDeviceModel extends UserInfoModel {

    private String equipmentId;
    private String equipmentName;
    private String location;
    private String scanCode;
    private String strNo;

    public String getEquipmentId() {
        return equipmentId;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public String getLocation() {
        return location;
    }

    public String getScanCode() {
        return scanCode;
    }

    public String getStrNo() {
        return strNo;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setScanCode(String scanCode) {
        this.scanCode = scanCode;
    }

    public void setStrNo(String strNo) {
        this.strNo = strNo;
    }
}
