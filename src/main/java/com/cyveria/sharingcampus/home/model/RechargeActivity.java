package com.cyveria.sharingcampus.home.model;

/**
 * The recharge promotion of the wallet's recharge config (rechargeActivity): a title and the
 * remark shown when the title row is tapped.
 */
public class RechargeActivity {
    private String title;
    private String remark;

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }
}
