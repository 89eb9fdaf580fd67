/*
 * Describes one recharge option: an amount, a gift id, name and money, a Deduction object and
 * several string flags. The flags isCouponDeduction, isIntegrationDeduction and isDefaultSelected
 * hold "1" for yes. The boolean methods of the same names turn them into true or false, and
 * setDefaultSelected writes the flag back in that form.
 */
package com.cyveria.sharingcampus.home.model;

import com.cyveria.sharingcampus.bean.Deduction;

/**
 * <p>
 * 充值内部model
 */
public class ListRechargeConfDetailBean {

    public Deduction deductionData;
    /**
     * An int, not a "1"/"0" string like the flags below, so its getter returns the raw number.
     */
    public int hasAimishopRechargeActivity;
    public String aimishopRechargeActivityRemark;
    public String isCouponDeduction;
    public String isIntegrationDeduction;
    public String isDefaultSelected;
    private int giveId;
    /**
     * giveMoney is an int while rechargeMoney is a double, so adding the two yields a double.
     */
    private int giveMoney;
    private String giveName;
    private int id;
    private double rechargeMoney;

    /**
     * Comparing with "1" on the constant side means a null flag gives false instead of throwing.
     * "0", "true" or any other text also gives false.
     */
    public boolean isCouponDeduction() {
        return "1".equals(isCouponDeduction);
    }

    public boolean isIntegrationDeduction() {
        return "1".equals(isIntegrationDeduction);
    }

    public String getAimishopRechargeActivityRemark() {
        return aimishopRechargeActivityRemark;
    }

    public int getGiveId() {
        return giveId;
    }

    public int getGiveMoney() {
        return giveMoney;
    }

    public String getGiveName() {
        return giveName;
    }

    public int getHasAimishopRechargeActivity() {
        return hasAimishopRechargeActivity;
    }

    public int getId() {
        return id;
    }

    public double getRechargeMoney() {
        return rechargeMoney;
    }

    public boolean isDefaultSelected() {
        return "1".equals(isDefaultSelected);
    }

    public void setAimishopRechargeActivityRemark(String aimishopRechargeActivityRemark) {
        this.aimishopRechargeActivityRemark = aimishopRechargeActivityRemark;
    }

    public void setGiveId(int giveId) {
        this.giveId = giveId;
    }

    public void setGiveMoney(int giveMoney) {
        this.giveMoney = giveMoney;
    }

    public void setGiveName(String giveName) {
        this.giveName = giveName;
    }

    public void setHasAimishopRechargeActivity(int hasAimishopRechargeActivity) {
        this.hasAimishopRechargeActivity = hasAimishopRechargeActivity;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRechargeMoney(double rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    /**
     * Writes "1" or "0", so isDefaultSelected() afterwards returns exactly the value passed here.
     */
    public void setDefaultSelected(boolean defaultSelected) {
        if (defaultSelected) {
            isDefaultSelected = "1";
        } else {
            isDefaultSelected = "0";
        }
    }
}
