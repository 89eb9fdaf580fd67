package com.cyveria.sharingcampus.home.model;

import com.cyveria.sharingcampus.bean.Deduction;

import java.util.List;

/**
 * An unpaid consumption order with the ways it can be paid (consumeOrder/getOrderDetailAndPay):
 * the order, the pay types on offer, the customer's accounts and the coupon / points deduction.
 * The screens that pay orders grew their own names for some members; those read the same fields
 * (createTime = createAt, orderNum = orderNumber; a pay type's balance = amount, activeMsg /
 * activeTips = activeComment, name / payName = payTypeName; an account's accountType = serviceId,
 * balance = money).
 */
public class PayOrderModel {
    private int code;
    private String msg;
    private String defaultPayType;
    private OrderInfoBean orderInfo;
    private PayInfosBean payInfos;
    private List<AccountsBean> accountsBeans;
    public Deduction deductionData;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getDefaultPayType() {
        return defaultPayType;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public PayInfosBean getPayInfos() {
        return payInfos;
    }

    public List<AccountsBean> getAccountsBeans() {
        return accountsBeans;
    }

    public static class OrderInfoBean {
        private String orderId;
        private String orderNumber;
        private long createAt;
        private String serviceName;
        private int serviceId;
        private String equipmentNum;
        private String equipmentPosition;
        private double payableMoney;
        private String areaName;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getOrderNum() {
            return orderNumber;
        }

        public long getCreateAt() {
            return createAt;
        }

        public long getCreateTime() {
            return createAt;
        }

        public String getServiceName() {
            return serviceName;
        }

        public int getServiceId() {
            return serviceId;
        }

        public String getEquipmentNum() {
            return equipmentNum;
        }

        public String getEquipmentPosition() {
            return equipmentPosition;
        }

        public double getPayableMoney() {
            return payableMoney;
        }

        public String getAreaName() {
            return areaName;
        }
    }

    public static class PayInfosBean {
        private int paymentConfId;
        private List<PaymentAndActiveInfosBean> paymentAndActiveInfos;

        public int getPaymentConfId() {
            return paymentConfId;
        }

        public List<PaymentAndActiveInfosBean> getPaymentAndActiveInfos() {
            return paymentAndActiveInfos;
        }

        /**
         * One way to pay: payType "6" aimi balance, "7" service beans, "8" general beans, "2"
         * WeChat, "3" Alipay, "4" JD, "5" CMB; amount is the balance of the matching account.
         */
        public static class PaymentAndActiveInfosBean {
            private String payType;
            private String payTypeName;
            private double amount;
            private String activeId;
            private String activeComment;

            public String getPayType() {
                return payType;
            }

            public String getPayTypeName() {
                return payTypeName;
            }

            public String getName() {
                return payTypeName;
            }

            public String getPayName() {
                return payTypeName;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public double getBalance() {
                return amount;
            }

            public void setBalance(double balance) {
                this.amount = balance;
            }

            public String getActiveId() {
                return activeId;
            }

            public String getActiveComment() {
                return activeComment;
            }

            public String getActiveMsg() {
                return activeComment;
            }

            public String getActiveTips() {
                return activeComment;
            }
        }
    }

    /**
     * One of the customer's accounts: serviceId "0" aimi, "1" general beans, "2"-"5" service beans.
     */
    public static class AccountsBean {
        private String serviceId;
        private double money;

        public String getServiceId() {
            return serviceId;
        }

        public String getAccountType() {
            return serviceId;
        }

        public double getMoney() {
            return money;
        }

        public double getBalance() {
            return money;
        }
    }
}
