package com.cyveria.sharingcampus.zhgz.entity;

import java.util.List;

/**
 * An overtime order for an item left in a locker past its due time: what it costs and the
 * payment ways (items: inner, specs: outer; quantity is the payment way id).
 */
public class ChaoShiDingDanEntity {
    private int code;
    private String msg;
    private OrderData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public OrderData getData() {
        return data;
    }

    public static class OrderData {
        private String orderId;
        private String orderNo;
        private String amount;
        private String address;
        private String contactName;
        private long startTime;
        private long endTime;
        private String status;
        private List<PayWay> items;
        private List<PayWay> specs;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getAmount() {
            return amount;
        }

        public String getAddress() {
            return address;
        }

        public String getContactName() {
            return contactName;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getStatus() {
            return status;
        }

        public List<PayWay> getItems() {
            return items;
        }

        public List<PayWay> getSpecs() {
            return specs;
        }
    }

    /** A payment way: quantity is its id, code2/code3 its name, enabled = chosen. */
    public static class PayWay {
        private int quantity;
        private String code2;
        private String code3;
        private boolean enabled;

        public int getQuantity() {
            return quantity;
        }

        public String getCode2() {
            return code2;
        }

        public String getCode3() {
            return code3;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
