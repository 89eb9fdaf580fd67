/*
 * Holds a balance response as text, together with payment settings (an md5 key, a merchant id and
 * three payment-channel flags) and a list of service balance entries. A mapper fills it, and
 * callers then read attached to decide which payment options to offer and read servicePeasList to
 * show per-service balances. Both the outer class and the list entry class extend Message.
 */
package com.cyveria.sharingcampus.home.model;

import com.cyveria.sharingcampus.home.newmodel.Message;

import java.util.List;

/**
 * The balance is kept as a string such as "0.00" from the sample, so callers must parse it before
 * doing any arithmetic.
 */
public class UserAmyModelJD extends Message {

    /**
     * aimiMoney : 0.00
     * attached : {"md5Key":"<md5-key>","merchantId":"<merchant-id>","supportAliPay":true,"supportJdPay":true,"supportWxPay":true}
     * servicePeasList : [{"peasName":"普通豆","peasNumber":"0.00","serviceId":"82"}]
     */

    private String aimiMoney;
    /**
     * Null when the response had no attached object, so callers should null-check it before
     * reading the payment flags.
     */
    private AttachedBean attached;
    private List<ServicePeasListBean> servicePeasList;

    public String getAimiMoney() {
        return aimiMoney;
    }

    public AttachedBean getAttached() {
        return attached;
    }

    public List<ServicePeasListBean> getServicePeasList() {
        return servicePeasList;
    }

    public void setAimiMoney(String aimiMoney) {
        this.aimiMoney = aimiMoney;
    }

    public void setAttached(AttachedBean attached) {
        this.attached = attached;
    }

    public void setServicePeasList(List<ServicePeasListBean> servicePeasList) {
        this.servicePeasList = servicePeasList;
    }

    /**
     * Payment settings for the account; every member is a plain field with an accessor.
     */
    public static class AttachedBean {
        /**
         * md5Key : <md5-key>
         * merchantId : <merchant-id>
         * supportAliPay : true
         * supportJdPay : true
         * supportWxPay : true
         */

        private String md5Key;
        private String merchantId;
        /**
         * Primitive booleans default to false, so a channel the source omits reads as unsupported
         * and not as null.
         */
        private boolean supportAliPay;
        private boolean supportJdPay;
        private boolean supportWxPay;

        public String getMd5Key() {
            return md5Key;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public boolean isSupportAliPay() {
            return supportAliPay;
        }

        public boolean isSupportJdPay() {
            return supportJdPay;
        }

        public boolean isSupportWxPay() {
            return supportWxPay;
        }

        public void setMd5Key(String md5Key) {
            this.md5Key = md5Key;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setSupportAliPay(boolean supportAliPay) {
            this.supportAliPay = supportAliPay;
        }

        public void setSupportJdPay(boolean supportJdPay) {
            this.supportJdPay = supportJdPay;
        }

        public void setSupportWxPay(boolean supportWxPay) {
            this.supportWxPay = supportWxPay;
        }
    }

    /**
     * One service balance entry: a name, an amount as text and a service id. It also extends
     * Message, so each entry can be handled as a Message.
     */
    public static class ServicePeasListBean extends Message {
        /**
         * peasName : 普通豆
         * peasNumber : 0.00
         * serviceId : 82
         */

        private String peasName;
        /**
         * Kept as text, as in the sample "0.00", so callers parse it themselves and decide how to
         * handle a malformed value.
         */
        private String peasNumber;
        /**
         * Also text; it is not the same type as the int serviceId in WashBathBean, so a string
         * must be converted before the two can be compared.
         */
        private String serviceId;

        public String getPeasName() {
            return peasName;
        }

        public String getPeasNumber() {
            return peasNumber;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setPeasName(String peasName) {
            this.peasName = peasName;
        }

        public void setPeasNumber(String peasNumber) {
            this.peasNumber = peasNumber;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }
    }
}
