/*
 * Holds one order's detail response as plain data: a status code and message, a single DataBean
 * with the order's own fields, and a list of refund records kept beside it. Every class here is a
 * mutable bean with one getter and one setter per field and no other logic, so nothing is checked,
 * converted or derived; each getter returns exactly what was last set. The refund record names its
 * JSON keys with Gson's @SerializedName, while DataBean has no annotations, so under Gson's
 * default naming its field names are the keys.
 */
package com.cyveria.sharingcampus.home.model;

import com.cyveria.sharingcampus.home.newmodel.Message;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 订单详情model
 */

public class OrderDetailsModel extends Message {

    /**
     * Unset, this stays 0. Nothing in this class interprets it, so any success test belongs to the
     * caller.
     */
    private int code;
    /**
     * A single order object, unlike the list responses where data is a list. It is null until set,
     * so callers must check it before reading order fields.
     */
    private DataBean data;
    private String msg;
    /**
     * Refunds sit at the top level next to data, not inside DataBean. The field is null rather
     * than empty until set, and the getter hands out this same list reference, so a caller that
     * edits the list changes this model too.
     */
    private List<ConsumeRefundOrdersBean> consumeRefundOrders;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public List<ConsumeRefundOrdersBean> getConsumeRefundOrders() {
        return consumeRefundOrders;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setConsumeRefundOrders(List<ConsumeRefundOrdersBean> consumeRefundOrders) {
        this.consumeRefundOrders = consumeRefundOrders;
    }

    /**
     * Flat record of one order. Ids are int, amounts are double, and states, codes and dates are
     * plain String with nothing parsed. As a static nested class it holds no link to the enclosing
     * response, and a field that is never set keeps 0, 0.0 or null.
     */
    public static class DataBean {

        private int id;
        private int customerId;
        /**
         * Kept apart from deductionMoney. The class never relates the two, nor actualMoney to
         * payableMoney or thirdDiscountMoney, so any total or difference must be worked out by the
         * caller.
         */
        private double deductionBean;
        private String payWay;
        private String thirdTradeNumber;
        /**
         * Free text with no allowed set enforced here, so a test against a state must use equals
         * on the exact string, including its case.
         */
        private String orderState;
        private String customerName;
        private String orderNumber;
        /**
         * Dates are kept as received text. Ordering by them is textual and follows time order only
         * if every value has the same fixed-width layout; a value like "9:05" sorts after "10:00".
         */
        private String updateDate;
        /**
         * Because these amounts are primitive doubles, a missing amount and a real zero both read
         * 0.0 and cannot be told apart.
         */
        private double deductionMoney;
        private String serviceName;
        private double actualMoney;
        private String createAt;
        private String consumeType;
        private String equipmentPosition;
        private String areaName;
        private int serviceId;
        private double payableMoney;
        private String outTradeNo;
        private String customerCellphone;
        private int areaId;
        private String equipmentNum;
        private String payType;
        private double thirdDiscountMoney;
        /**
         * A raw List, so the element type is unknown at compile time. Each element needs an
         * instanceof check and a cast before use, and nothing here guarantees the elements share
         * one type.
         */
        private List payInfos;

        public int getId() {
            return id;
        }

        public int getCustomerId() {
            return customerId;
        }

        public double getDeductionBean() {
            return deductionBean;
        }

        public String getPayWay() {
            return payWay;
        }

        public String getThirdTradeNumber() {
            return thirdTradeNumber;
        }

        public String getOrderState() {
            return orderState;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public double getDeductionMoney() {
            return deductionMoney;
        }

        public String getServiceName() {
            return serviceName;
        }

        public double getActualMoney() {
            return actualMoney;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getConsumeType() {
            return consumeType;
        }

        public String getEquipmentPosition() {
            return equipmentPosition;
        }

        public String getAreaName() {
            return areaName;
        }

        public int getServiceId() {
            return serviceId;
        }

        public double getPayableMoney() {
            return payableMoney;
        }

        public String getOutTradeNo() {
            return outTradeNo;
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

        public String getPayType() {
            return payType;
        }

        public double getThirdDiscountMoney() {
            return thirdDiscountMoney;
        }

        public List getPayInfos() {
            return payInfos;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public void setDeductionBean(double deductionBean) {
            this.deductionBean = deductionBean;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public void setThirdTradeNumber(String thirdTradeNumber) {
            this.thirdTradeNumber = thirdTradeNumber;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public void setDeductionMoney(double deductionMoney) {
            this.deductionMoney = deductionMoney;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setActualMoney(double actualMoney) {
            this.actualMoney = actualMoney;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setConsumeType(String consumeType) {
            this.consumeType = consumeType;
        }

        public void setEquipmentPosition(String equipmentPosition) {
            this.equipmentPosition = equipmentPosition;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public void setPayableMoney(double payableMoney) {
            this.payableMoney = payableMoney;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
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

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setThirdDiscountMoney(double thirdDiscountMoney) {
            this.thirdDiscountMoney = thirdDiscountMoney;
        }

        public void setPayInfos(List payInfos) {
            this.payInfos = payInfos;
        }
    }

    public static class ConsumeRefundOrdersBean {
        @SerializedName(value = "customerId")
        private int customerId;
        @SerializedName(value = "operateName")
        private String operateName;
        /**
         * Plain text like orderState in DataBean. No link is kept between this value and the
         * order's state.
         */
        @SerializedName(value = "refundState")
        private String refundState;
        @SerializedName(value = "refundMoney")
        private double refundMoney;
        @SerializedName(value = "customerCellphone")
        private String customerCellphone;
        /**
         * A separate double from refundMoney and beanCount. Nothing here adds them or checks
         * either one against the order's amounts.
         */
        @SerializedName(value = "aimiMoney")
        private double aimiMoney;
        /**
         * Kept alongside operateId and operateName with no link between the three. Each one is
         * read and written on its own.
         */
        @SerializedName(value = "operator")
        private String operator;
        @SerializedName(value = "customerName")
        private String customerName;
        @SerializedName(value = "id")
        private int id;
        @SerializedName(value = "operateId")
        private int operateId;
        @SerializedName(value = "refundOrderNo")
        private String refundOrderNo;
        @SerializedName(value = "beanCount")
        private double beanCount;
        /**
         * This string is the record's only reference to an order. Nothing here checks that it
         * matches DataBean's orderNumber.
         */
        @SerializedName(value = "consumeOrderNo")
        private String consumeOrderNo;
        @SerializedName(value = "updateDate")
        private String updateDate;
        @SerializedName(value = "areaName")
        private String areaName;
        @SerializedName(value = "createAt")
        private String createAt;
        @SerializedName(value = "equipmentPosition")
        private String equipmentPosition;
        @SerializedName(value = "serviceName")
        private String serviceName;
        @SerializedName(value = "areaId")
        private int areaId;
        @SerializedName(value = "equipmentNum")
        private String equipmentNum;
        @SerializedName(value = "serviceId")
        private int serviceId;

        /**
         * Like every accessor in this class, this reads one field directly. An int or double that
         * was never set returns 0, which callers cannot tell from a real zero.
         */
        public int getCustomerId() {
            return customerId;
        }

        public String getOperateName() {
            return operateName;
        }

        public String getRefundState() {
            return refundState;
        }

        public double getRefundMoney() {
            return refundMoney;
        }

        public String getCustomerCellphone() {
            return customerCellphone;
        }

        public double getAimiMoney() {
            return aimiMoney;
        }

        public String getOperator() {
            return operator;
        }

        public String getCustomerName() {
            return customerName;
        }

        public int getId() {
            return id;
        }

        public int getOperateId() {
            return operateId;
        }

        public String getRefundOrderNo() {
            return refundOrderNo;
        }

        public double getBeanCount() {
            return beanCount;
        }

        public String getConsumeOrderNo() {
            return consumeOrderNo;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getEquipmentPosition() {
            return equipmentPosition;
        }

        public String getServiceName() {
            return serviceName;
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

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public void setOperateName(String operateName) {
            this.operateName = operateName;
        }

        public void setRefundState(String refundState) {
            this.refundState = refundState;
        }

        public void setRefundMoney(double refundMoney) {
            this.refundMoney = refundMoney;
        }

        public void setCustomerCellphone(String customerCellphone) {
            this.customerCellphone = customerCellphone;
        }

        public void setAimiMoney(double aimiMoney) {
            this.aimiMoney = aimiMoney;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOperateId(int operateId) {
            this.operateId = operateId;
        }

        public void setRefundOrderNo(String refundOrderNo) {
            this.refundOrderNo = refundOrderNo;
        }

        public void setBeanCount(double beanCount) {
            this.beanCount = beanCount;
        }

        public void setConsumeOrderNo(String consumeOrderNo) {
            this.consumeOrderNo = consumeOrderNo;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setEquipmentPosition(String equipmentPosition) {
            this.equipmentPosition = equipmentPosition;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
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
