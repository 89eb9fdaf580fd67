/*
 * Models a wallet payment response as a code and message envelope around one DataBean, which
 * groups a recharge activity, an int isFirstRecharge, the list of pay options and the list of
 * recharge configuration details. Callers read getCode and getMsg, then go into getData for the
 * lists. Every level is a plain getter and setter holder, so nothing is filled in or validated
 * here.
 */
package com.cyveria.sharingcampus.home.model;

import java.util.List;

public class AmyWalletPayModel {


    /**
     * An unset code and an explicit zero both read as 0, since int fields default to 0.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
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

    public static class DataBean {

        private RechargeActivity rechargeActivity;
        /**
         * An int whose values carry no meaning in this class; it reads 0 until set.
         */
        private int isFirstRecharge;
        private List<ListPayListBean> listPayList;
        private List<ListRechargeConfDetailBean> listRechargeConfDetail;

        public int getIsFirstRecharge() {
            return isFirstRecharge;
        }

        public List<ListPayListBean> getListPayList() {
            return listPayList;
        }

        public List<ListRechargeConfDetailBean> getListRechargeConfDetail() {
            return listRechargeConfDetail;
        }

        public RechargeActivity getRechargeActivity() {
            return rechargeActivity;
        }

        public void setIsFirstRecharge(int isFirstRecharge) {
            this.isFirstRecharge = isFirstRecharge;
        }

        public void setListPayList(List<ListPayListBean> listPayList) {
            this.listPayList = listPayList;
        }

        public void setListRechargeConfDetail(List<ListRechargeConfDetailBean> listRechargeConfDetail) {
            this.listRechargeConfDetail = listRechargeConfDetail;
        }

        public void setRechargeActivity(RechargeActivity rechargeActivity) {
            this.rechargeActivity = rechargeActivity;
        }

        /**
         * One pay option entry: a numeric id and a name.
         */
        public static class ListPayListBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }


    }
}
