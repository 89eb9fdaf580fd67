/*
 * Holds a top-up (recharge) history response in the shape of code, message and a list of groups,
 * where each group carries its own list of recharge records. Data flows one way: a mapper fills
 * the objects through their setters or fields, and screens then read the groups and their records
 * through the getters. The outer class extends Message, so a whole response can be passed wherever
 * a Message is expected. Nothing here checks or derives any value; every field holds exactly what
 * was last set, and an absent list stays null rather than empty.
 */
package com.cyveria.sharingcampus.home.model;

import com.cyveria.sharingcampus.home.newmodel.Message;

import java.util.List;

/**
 * Top-level response wrapper. The code and msg fields sit beside the data list, so callers should
 * inspect code before walking the groups.
 */
public class TopUpModel extends Message {
    /**
     * Status code of the response; an int, so it reads 0 when never set.
     */
    private int code;
    /**
     * Groups of records in the order they were set; null when the response carried no list, so
     * callers must null-check before iterating.
     */
    private List<DataBeanX> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One group of recharge records plus display state for that group.
     */
    public static class DataBeanX {

        /**
         * Records inside this group. The accessors for this field are named getData3 and setData3,
         * not getData and setData.
         */
        private List<DataBean> data;
        /**
         * Starts true, so every newly built group counts as checked until setCheck(false) is
         * called. A mapper that leaves this field untouched keeps it true, while one that receives
         * an explicit false overwrites it.
         */
        private boolean check = true;
        private String groupName;
        /**
         * Ordering number for the group; it is only stored here and no sorting happens in this
         * class, so the code that lists the groups must apply it.
         */
        private int sortNum;

        /**
         * Reads the data field. Bean-property tools would see this pair as a property called
         * data3, while field-based mappers use the field name data.
         */
        public List<DataBean> getData3() {
            return data;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getSortNum() {
            return sortNum;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public void setData3(List<DataBean> data) {
            this.data = data;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }

        /**
         * One recharge record, made only of plain fields with getters and setters.
         */
        public static class DataBean {
            /**
             * Amount fields are doubles that default to 0.0. No shown code ties them together, so
             * afterAmount is not computed from beforeAmount and actualAmount here; each keeps
             * whatever value was set.
             */
            private double actualAmount;//实际金额
            private double afterAmount;//余额
            private int areaId;
            private String areaName;
            private double beforeAmount;//充值之前余额
            private String businessType;
            /**
             * Timestamps are kept as raw strings; any parsing or formatting happens in the caller.
             */
            private String completeAt;
            private String createAt;
            private int customerId;
            private String customerName;
            private String customerPhone;
            /**
             * Declared as Object, so it holds whatever value type the source supplied, or null;
             * readers must check the runtime type before casting.
             */
            private Object failReason;//充值失败原因
            /**
             * Object-typed like failReason, so readers must test the runtime type before using it
             * as a number.
             */
            private Object giveMoney;
            private String handler;
            /**
             * Primitive ints such as this id read 0 when the source omitted them, which cannot be
             * told apart from a real 0.
             */
            private int id;
            private String operType;
            private int operateId;
            private String operateName;
            private String orderNum;
            private String orderState;
            private String payType;
            private String rechargeRemark;//充值标题
            /**
             * Object-typed, unlike the int and String ids elsewhere in this record; callers cannot
             * assume either type.
             */
            private Object serviceId;
            private Object serviceName;
            private String updateAt;

            public void setAfterAmount(double afterAmount) {
                this.afterAmount = afterAmount;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public void setBeforeAmount(double beforeAmount) {
                this.beforeAmount = beforeAmount;
            }

            public void setBusinessType(String businessType) {
                this.businessType = businessType;
            }

            public void setCompleteAt(String completeAt) {
                this.completeAt = completeAt;
            }

            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }

            public void setCustomerId(int customerId) {
                this.customerId = customerId;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public void setCustomerPhone(String customerPhone) {
                this.customerPhone = customerPhone;
            }

            public void setFailReason(Object failReason) {
                this.failReason = failReason;
            }

            public void setGiveMoney(Object giveMoney) {
                this.giveMoney = giveMoney;
            }

            public void setHandler(String handler) {
                this.handler = handler;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOperType(String operType) {
                this.operType = operType;
            }

            public void setOperateId(int operateId) {
                this.operateId = operateId;
            }

            public void setOperateName(String operateName) {
                this.operateName = operateName;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }

            public void setOrderState(String orderState) {
                this.orderState = orderState;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public void setRechargeRemark(String rechargeRemark) {
                this.rechargeRemark = rechargeRemark;
            }

            public void setServiceId(Object serviceId) {
                this.serviceId = serviceId;
            }

            public void setServiceName(Object serviceName) {
                this.serviceName = serviceName;
            }

            public void setUpdateAt(String updateAt) {
                this.updateAt = updateAt;
            }

            public double getActualAmount() {
                return actualAmount;
            }

            public double getAfterAmount() {
                return afterAmount;
            }

            public int getAreaId() {
                return areaId;
            }

            public String getAreaName() {
                return areaName;
            }

            public double getBeforeAmount() {
                return beforeAmount;
            }

            public String getBusinessType() {
                return businessType;
            }

            public String getCompleteAt() {
                return completeAt;
            }

            public String getCreateAt() {
                return createAt;
            }

            public int getCustomerId() {
                return customerId;
            }

            public String getCustomerName() {
                return customerName;
            }

            public String getCustomerPhone() {
                return customerPhone;
            }

            public Object getFailReason() {
                return failReason;
            }

            public Object getGiveMoney() {
                return giveMoney;
            }

            public String getHandler() {
                return handler;
            }

            public int getId() {
                return id;
            }

            public String getOperType() {
                return operType;
            }

            public int getOperateId() {
                return operateId;
            }

            public String getOperateName() {
                return operateName;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public String getOrderState() {
                return orderState;
            }

            public String getPayType() {
                return payType;
            }

            public String getRechargeRemark() {
                return rechargeRemark;
            }

            public Object getServiceId() {
                return serviceId;
            }

            public Object getServiceName() {
                return serviceName;
            }

            public String getUpdateAt() {
                return updateAt;
            }


            /**
             * The setter for actualAmount sits after the getters but works like every other
             * setter.
             */
            public void setActualAmount(double actualAmount) {
                this.actualAmount = actualAmount;
            }
        }
    }
}
