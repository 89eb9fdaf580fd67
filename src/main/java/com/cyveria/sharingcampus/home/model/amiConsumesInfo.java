/*
 * Holds a list of account flow records in a code, message and data wrapper, with every record
 * field kept as a string. Each record splits the direction (plusMinus) from the unsigned amount,
 * so a screen joins them for display: "+" and "0.01" from the sample give "+0.01".
 */
package com.cyveria.sharingcampus.home.model;

import java.util.List;

/**
 * The class name starts with a lowercase letter, so references to it must use that exact spelling.
 */
public class amiConsumesInfo {
    /**
     * amount : 0.01
     * flowTime : 2018-07-24 10:21:16
     * plusMinus : +
     * serviceName : 大钱
     * tradingName : 功耗(支出)
     */

    private int code;
    private String msg;
    /**
     * Null when the response had no data array; callers must check before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One flow record; all five fields are strings with plain accessors.
     */
    public static class DataBean {
        /**
         * Text such as "0.01"; it carries no sign, and callers must parse it before summing.
         */
        private String amount;
        /**
         * A date and time string such as "2018-07-24 10:21:16"; parse it with a matching pattern
         * before comparing or sorting.
         */
        private String flowTime;
        /**
         * The sign is held apart from amount, for example "+"; callers combine or test the two
         * themselves.
         */
        private String plusMinus;
        private String serviceName;
        private String tradingName;

        public String getAmount() {
            return amount;
        }

        public String getFlowTime() {
            return flowTime;
        }

        public String getPlusMinus() {
            return plusMinus;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getTradingName() {
            return tradingName;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setFlowTime(String flowTime) {
            this.flowTime = flowTime;
        }

        public void setPlusMinus(String plusMinus) {
            this.plusMinus = plusMinus;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setTradingName(String tradingName) {
            this.tradingName = tradingName;
        }
    }
}
