/*
 * Holds one recharge option's details on top of the fields inherited from FirstRechargeMoney:
 * amounts and bonus values as Strings, an order name, a recharge id, a spbillCreateIp value and a
 * select flag. Every value is stored and returned unchanged, with no parsing or checks.
 */
package com.cyveria.sharingcampus.home.model;

/**
 * 账户充值详情
 */
public class AmyWalletRechargeModel extends FirstRechargeMoney {
    /**
     * Amounts are text, so any arithmetic needs the caller to parse them and to handle null or
     * malformed values.
     */
    private String actualAmount;
    private String giveBean;
    private String giveName;
    private String giveVal;
    private String orderName;
    private String rechargeId;
    private String rechargeVal;
    private String spbillCreateIp;
    /**
     * Defaults to false, and nothing in this class links it to the other fields or clears it on
     * other instances.
     */
    private boolean select;


    public void setRechargeVal(String rechargeVal) {
        this.rechargeVal = rechargeVal;
    }

    public void setSpbillCreateIp(String spbillCreateIp) {
        this.spbillCreateIp = spbillCreateIp;
    }

    public boolean isSelect() {
        return select;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public String getGiveBean() {
        return giveBean;
    }

    public String getGiveName() {
        return giveName;
    }

    public String getGiveVal() {
        return giveVal;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getRechargeId() {
        return rechargeId;
    }

    public String getRechargeVal() {
        return rechargeVal;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSpbillCreateIp() {
        return spbillCreateIp;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public void setGiveBean(String giveBean) {
        this.giveBean = giveBean;
    }

    public void setGiveName(String giveName) {
        this.giveName = giveName;
    }

    public void setGiveVal(String giveVal) {
        this.giveVal = giveVal;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setRechargeId(String rechargeId) {
        this.rechargeId = rechargeId;
    }
}
