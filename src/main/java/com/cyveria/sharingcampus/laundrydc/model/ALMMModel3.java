package com.cyveria.sharingcampus.laundrydc.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of /alimama/tbk/dg/material/optional/forItemId2: the promotion links of one item.
 */
public class ALMMModel3 {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("click_url")
        private String clickUrl;
        @SerializedName("coupon_click_url")
        private String couponClickUrl;

        public String getClickUrl() {
            return clickUrl;
        }

        public String getCouponClickUrl() {
            return couponClickUrl;
        }
    }
}
