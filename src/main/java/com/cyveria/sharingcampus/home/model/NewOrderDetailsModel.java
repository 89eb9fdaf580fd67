/*
 * Holds an order-details response: a code and msg, a title, and two lists of entries with a
 * colour, a name and a value. It extends Message. The two nested beans have identical fields but
 * are separate types, so a list of one cannot be assigned to a variable typed for the other.
 */
package com.cyveria.sharingcampus.home.model;

import com.cyveria.sharingcampus.home.newmodel.Message;

import java.util.List;

public class NewOrderDetailsModel extends Message {

    /**
     * baseData : [{"color":"#40c08d","name":"已支付","value":"0.0"}]
     * code : 200
     * consumeData : [{"color":"#40c08d","name":"搓衣板","value":"30"},{"color":"#40c08d","name":"滴干洗","value":"30"}]
     * msg : success
     */

    private int code;
    private String msg;
    private String title;
    /**
     * Either list stays null if it is never set, so it must be checked before iterating.
     */
    private List<BaseDataBean> baseData;
    private List<ConsumeDataBean> consumeData;

    public List<BaseDataBean> getBaseData() {
        return baseData;
    }

    public int getCode() {
        return code;
    }

    public List<ConsumeDataBean> getConsumeData() {
        return consumeData;
    }

    public String getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    public void setBaseData(List<BaseDataBean> baseData) {
        this.baseData = baseData;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setConsumeData(List<ConsumeDataBean> consumeData) {
        this.consumeData = consumeData;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * color is a hex string such as "#40c08d" and value is text such as "0.0", so both need
     * parsing before they are used as a colour or a number.
     */
    public static class BaseDataBean {
        /**
         * color : #40c08d
         * name : 已支付
         * value : 0.0
         */

        private String color;
        private String name;
        private String value;

        public String getColor() {
            return color;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Same three fields as BaseDataBean. value arrives as text such as "30" and is not converted
     * here.
     */
    public static class ConsumeDataBean {
        /**
         * color : #40c08d
         * name : 搓衣板
         * value : 30
         */

        private String color;
        private String name;
        private String value;

        public String getColor() {
            return color;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
