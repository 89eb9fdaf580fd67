/*
 * Holds coupon receive details: a receive name, a button name, a miniprogram id and path, and two
 * int flags. The androidx @Keep annotation tells the build's code-shrinking step to leave this
 * class and its member names as they are.
 */
package com.cyveria.sharingcampus.home.model;

import androidx.annotation.Keep;

/**
 * 混淆时保留此类
 */
@Keep
public class CustomerReceivedCouponVo {

    private String receiveName;
    private String receiveButtonName;
    private String miniprogramId;
    private String miniprogramPath;
    /**
     * Both int flags carry no defined values in this class and read 0 when unset, so 0 is
     * indistinguishable from absent data.
     */
    private int hasReceivedCoupon;
    private int isNewest;

    public int getHasReceivedCoupon() {
        return hasReceivedCoupon;
    }

    public int getIsNewest() {
        return isNewest;
    }

    public String getMiniprogramId() {
        return miniprogramId;
    }

    public String getMiniprogramPath() {
        return miniprogramPath;
    }

    public String getReceiveButtonName() {
        return receiveButtonName;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setHasReceivedCoupon(int hasReceivedCoupon) {
        this.hasReceivedCoupon = hasReceivedCoupon;
    }

    public void setIsNewest(int isNewest) {
        this.isNewest = isNewest;
    }

    public void setMiniprogramId(String miniprogramId) {
        this.miniprogramId = miniprogramId;
    }

    public void setMiniprogramPath(String miniprogramPath) {
        this.miniprogramPath = miniprogramPath;
    }

    public void setReceiveButtonName(String receiveButtonName) {
        this.receiveButtonName = receiveButtonName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }
}
