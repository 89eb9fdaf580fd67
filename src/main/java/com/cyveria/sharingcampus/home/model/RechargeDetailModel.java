package com.cyveria.sharingcampus.home.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One detail row under a month of the recharge details: the amount as text, the name of the flow
 * and its time.
 */
public class RechargeDetailModel implements MultiItemEntity {
    private String amount;
    private String flowName;
    private String flowTime;

    public String getAmount() {
        return amount;
    }

    public String getFlowName() {
        return flowName;
    }

    public String getFlowTime() {
        return flowTime;
    }

    /**
     * The detail row type of RechargeDetailAdapter (TYPE_DETAIL).
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
