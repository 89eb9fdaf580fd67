/*
 * Carries two deduction blocks, coupon and credit, which stay null until assigned. Both inner
 * classes are non-static, so an instance needs an enclosing Deduction. Their string flags count as
 * true only when exactly "1", so null or "0" read as false.
 */
package com.cyveria.sharingcampus.bean;

public class Deduction {
    public DeductionCoupon coupon;
    public DeductionCredit integration;


    public class DeductionCredit {
        public String amount = "";
        public String deductionAmount = "";
        public String deductionMoney = "";
        public String description = "";
        /**
         * Defaults make a fresh block shown but not deducted.
         */
        public String isDeducted = "0";
        public String isShow = "1";

        public boolean isShow() {
            return "1".equals(isShow);
        }

        public boolean isDeducted() {
            return "1".equals(isDeducted);
        }
    }

    public class DeductionCoupon {
        public String deductionMoney = "";
        public String id = "";
        public String isDeducted = "0";
        public String isShow = "1";

        public boolean isShow() {
            return "1".equals(isShow);
        }

        public boolean isDeducted() {
            return "1".equals(isDeducted);
        }
    }
}
