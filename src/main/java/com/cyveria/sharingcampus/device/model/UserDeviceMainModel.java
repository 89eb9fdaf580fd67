/*
 * Groups a title image string with a coupon list of TicketModel and an equipment list of
 * CommonDeviceModel. Both lists stay null until set, so callers must check before iterating.
 */
package com.cyveria.sharingcampus.device.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class UserDeviceMainModel {
    private String titleimg;
    private List<TicketModel> userCouponList;
    private List<CommonDeviceModel> equipmentList;

    public List<CommonDeviceModel> getEquipmentList() {
        return equipmentList;
    }

    public String getTitleimg() {
        return titleimg;
    }

    public List<TicketModel> getUserCouponList() {
        return userCouponList;
    }

    public void setEquipmentList(List<CommonDeviceModel> equipmentList) {
        this.equipmentList = equipmentList;
    }

    public void setTitleimg(String titleimg) {
        this.titleimg = titleimg;
    }

    public void setUserCouponList(List<TicketModel> userCouponList) {
        this.userCouponList = userCouponList;
    }
}
