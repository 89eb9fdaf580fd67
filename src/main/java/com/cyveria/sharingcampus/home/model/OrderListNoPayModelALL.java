/*
 * Holds an order list grouped into sections. The response's data is a list of DataBeanX groups,
 * and each group has a name, a check flag and its own list of DataBean order rows. The flag starts
 * true for every newly built group and changes only through setIsCheck, so it can carry selection
 * state alongside the received data. Only the outer wrapper extends Message; groups and rows are
 * plain classes with no logic.
 */
package com.cyveria.sharingcampus.home.model;

import com.cyveria.sharingcampus.home.newmodel.Message;

import java.util.List;

public class OrderListNoPayModelALL extends Message{

    private int code;
    private String msg;
    /**
     * A list of groups, not of orders. Each order is reached through a group's getData2, two
     * levels down.
     */
    private List<DataBeanX> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * One group of orders. The name DataBeanX keeps it apart from its own nested DataBean, which
     * holds the rows.
     */
    public static class DataBeanX {

        /**
         * The field is named data, but its accessors are getData2 and setData2. A mapper that
         * works on fields reads the key data, while one that works on getters sees a property
         * named data2.
         */
        private List<DataBean> data;
        /**
         * The initializer makes each new group start checked. Only setIsCheck can clear it; no
         * other method here touches the flag.
         */
        private boolean isCheck=true;
        private String groupName;

        /**
         * Returns the field data itself, not a copy. It is null until set.
         */
        public List<DataBean> getData2() {
            return data;
        }

        public String getGroupName() {
            return groupName;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public void setData2(List<DataBean> data) {
            this.data = data;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        /**
         * Within this file the name DataBean means this class nested in DataBeanX, distinct from
         * OrderListNoPayModel.DataBean. Unlike that row type, it adds payType, thirdDiscountMoney,
         * consumeType, outTradeNo, operateId and operateName and has no payWay.
         */
        public static class DataBean {

            private int id;
            private String areaName;
            private int customerId;
            private String orderState;
            private String thirdTradeNumber;
            private String createAt;
            private String customerName;
            /**
             * The amounts are primitive doubles, so an unset amount reads 0.0, the same as a real
             * zero.
             */
            private double actualMoney;
            private String orderNumber;
            private String serviceName;
            private double payableMoney;
            private double deductionBean;
            private String updateDate;
            private double deductionMoney;
            private String payType;
            private String equipmentPosition;
            private double thirdDiscountMoney;
            private String customerCellphone;
            private int areaId;
            private String equipmentNum;
            private int serviceId;
            private String consumeType;
            /**
             * Typed Object, so the value may be of any type or null. Callers must check its type
             * before treating it as text.
             */
            private Object outTradeNo;
            private int operateId;
            private String operateName;

            /**
             * Setters come first in no field order and getters follow, and setActualMoney sits
             * alone after the getters at the end of the class.
             */
            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public void setConsumeType(String consumeType) {
                this.consumeType = consumeType;
            }

            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }

            public void setCustomerCellphone(String customerCellphone) {
                this.customerCellphone = customerCellphone;
            }

            public void setCustomerId(int customerId) {
                this.customerId = customerId;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public void setDeductionBean(double deductionBean) {
                this.deductionBean = deductionBean;
            }

            public void setDeductionMoney(double deductionMoney) {
                this.deductionMoney = deductionMoney;
            }

            public void setEquipmentNum(String equipmentNum) {
                this.equipmentNum = equipmentNum;
            }

            public void setEquipmentPosition(String equipmentPosition) {
                this.equipmentPosition = equipmentPosition;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOperateId(int operateId) {
                this.operateId = operateId;
            }

            public void setOperateName(String operateName) {
                this.operateName = operateName;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public void setOrderState(String orderState) {
                this.orderState = orderState;
            }

            public void setOutTradeNo(Object outTradeNo) {
                this.outTradeNo = outTradeNo;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public void setPayableMoney(double payableMoney) {
                this.payableMoney = payableMoney;
            }

            public void setServiceId(int serviceId) {
                this.serviceId = serviceId;
            }

            public void setServiceName(String serviceName) {
                this.serviceName = serviceName;
            }

            public void setThirdDiscountMoney(double thirdDiscountMoney) {
                this.thirdDiscountMoney = thirdDiscountMoney;
            }

            public void setThirdTradeNumber(String thirdTradeNumber) {
                this.thirdTradeNumber = thirdTradeNumber;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public String getConsumeType() {
                return consumeType;
            }

            /**
             * Hands back the stored Object unchanged, so any cast or conversion to a string is
             * left to the caller.
             */
            public Object getOutTradeNo() {
                return outTradeNo;
            }

            public int getOperateId() {
                return operateId;
            }

            public String getOperateName() {
                return operateName;
            }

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

            public String getPayType() {
                return payType;
            }

            public String getEquipmentPosition() {
                return equipmentPosition;
            }

            public double getThirdDiscountMoney() {
                return thirdDiscountMoney;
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

            /**
             * The only setter placed after the getters; it pairs with getActualMoney above.
             */
            public void setActualMoney(double actualMoney) {
                this.actualMoney = actualMoney;
            }
        }
    }

}
