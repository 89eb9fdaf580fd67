/*
 * Holds the payment parameters returned by the server for a WeChat Pay call, all kept as strings.
 * Gson's @SerializedName maps the JSON key "package", a reserved word in Java, to packageValue.
 * The orderString field is held alongside them.
 */
package com.cyveria.sharingcampus.home.model;

import com.google.gson.annotations.SerializedName;

public class WxPayModel {
    /**
     * appid : <wechat-app-id>
     * noncestr :
     * package :
     * partnerid :
     * prepayid :
     * sign :
     * timestamp :
     */

    private String appid;
    private String noncestr;
    /**
     * Not part of the sample keys above; it is simply stored and returned unchanged.
     */
    private String orderString;
    /**
     * Gson reads and writes the JSON key "package" into this field, because a Java field cannot be
     * named package.
     */
    @SerializedName("package")
    private String packageValue;
    private String partnerid;
    private String prepayid;
    private String sign;
    /**
     * Kept as a string exactly as received, with no numeric conversion.
     */
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getOrderString() {
        return orderString;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
