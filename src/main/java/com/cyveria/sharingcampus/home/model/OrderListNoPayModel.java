/*
 * Holds a list response of orders: a status code, a message and a list of DataBean rows, each a
 * flat order record. The wrapper and each row both extend Message, so a single row can be passed
 * wherever a Message is expected. There is no logic; each accessor reads or writes one field
 * directly.
 */
package com.cyveria.sharingcampus.home.model;

import com.cyveria.sharingcampus.home.newmodel.Message;

import java.util.List;

public class OrderListNoPayModel extends Message {

    private int code;
    private String msg;
    /**
     * Null rather than empty until set. The getter returns this same reference, so edits a caller
     * makes to the list show here.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Row type for the list. It is a separate class from OrderDetailsModel.DataBean, so turning
     * one into the other takes a field-by-field copy. It has payWay but no payType,
     * thirdDiscountMoney, consumeType, outTradeNo or payInfos.
     */
    public static class DataBean extends Message {

        /**
         * The int ids start at 0 when never set, so 0 also marks a missing value.
         */
        private int id;
        private String areaName;
        private int customerId;
        /**
         * Free text with no allowed values enforced here, so comparisons need equals on the exact
         * string.
         */
        private String orderState;
        private String thirdTradeNumber;
        private String createAt;
        private String customerName;
        /**
         * Because these amounts are primitives, an absent amount and a zero amount both read 0.0.
         */
        private double actualMoney;
        private String orderNumber;
        private String serviceName;
        private double payableMoney;
        private double deductionBean;
        /**
         * Dates are strings with no parsing, so ordering them by text follows time order only if
         * every value shares one fixed-width layout.
         */
        private String updateDate;
        private double deductionMoney;
        private String payWay;
        private String equipmentPosition;
        private String customerCellphone;
        private int areaId;
        private String equipmentNum;
        private int serviceId;

        public int getId() {
            return id;
        }

        public String getAreaName() {
            return areaName;
        }

        public int getCustomerId() {
            return customerId;
        }

        public String getOrderState() {
            return orderState;
        }

        public String getThirdTradeNumber() {
            return thirdTradeNumber;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getCustomerName() {
            return customerName;
        }

        public double getActualMoney() {
            return actualMoney;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getServiceName() {
            return serviceName;
        }

        public double getPayableMoney() {
            return payableMoney;
        }

        public double getDeductionBean() {
            return deductionBean;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public double getDeductionMoney() {
            return deductionMoney;
        }

        public String getPayWay() {
            return payWay;
        }

        public String getEquipmentPosition() {
            return equipmentPosition;
        }

        public String getCustomerCellphone() {
            return customerCellphone;
        }

        public int getAreaId() {
            return areaId;
        }

        public String getEquipmentNum() {
            return equipmentNum;
        }

        public int getServiceId() {
            return serviceId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public void setThirdTradeNumber(String thirdTradeNumber) {
            this.thirdTradeNumber = thirdTradeNumber;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setActualMoney(double actualMoney) {
            this.actualMoney = actualMoney;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setPayableMoney(double payableMoney) {
            this.payableMoney = payableMoney;
        }

        public void setDeductionBean(double deductionBean) {
            this.deductionBean = deductionBean;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public void setDeductionMoney(double deductionMoney) {
            this.deductionMoney = deductionMoney;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public void setEquipmentPosition(String equipmentPosition) {
            this.equipmentPosition = equipmentPosition;
        }

        public void setCustomerCellphone(String customerCellphone) {
            this.customerCellphone = customerCellphone;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public void setEquipmentNum(String equipmentNum) {
            this.equipmentNum = equipmentNum;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }
    }
}
