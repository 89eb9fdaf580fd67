package com.cyveria.sharingcampus.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * What an order costs once the chosen coupon and points are applied
 * (consumeOrder/getDeductionInfo): the amount to pay, both deductions, the rows to show and the
 * advert of the pay-success page.
 */
public class OrderOayEndModel {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public String payMoney;
        public String couponDeductionMoney;
        public String integrationDeductionMoney;
        public List<Item> items;
        public PaySuccessAdvertPageConfVo paySucessAdvertPageConf;
    }

    /**
     * A name / value row; valueColor "red" shows the value in red.
     */
    public static class Item {
        public String name;
        public String value;
        public String valueColor;
        public String description;
    }

    /**
     * The advert line of the pay-success page: icon, text and the address a tap opens.
     */
    public static class PaySuccessAdvertPageConfVo implements Serializable {
        public String icon;
        public String showText;
        public String showTextJumpUrl;
        public int isInteractiveAdvert;
    }
}
