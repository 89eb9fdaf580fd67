/*
 * Holds a first-recharge offer as three strings (a type code, an amount label and a notice) on top
 * of the fields inherited from UserCommonModel.
 */
package com.cyveria.sharingcampus.home.model;

import com.cyveria.sharingcampus.common.model.UserCommonModel;

/**
 * @project SharingCampus
 */
public class FirstRechargeMoney extends UserCommonModel {

    /**
     * forceType : 5
     * rechargeMoney : 充值送5元
     * rechargeNotice : 高兴呀
     */

    private String forceType;
    /**
     * Holds label text like the sample value, not a number, so no numeric amount can be read from
     * this field directly.
     */
    private String rechargeMoney;
    private String rechargeNotice;

    public String getForceType() {
        return forceType;
    }

    public void setForceType(String forceType) {
        this.forceType = forceType;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    public String getRechargeNotice() {
        return rechargeNotice;
    }

    public void setRechargeNotice(String rechargeNotice) {
        this.rechargeNotice = rechargeNotice;
    }
}
