/*
 * Models a reply whose code and msg wrap a DataBean of three parts: a PageBean holding
 * ResultListBean rows, a PreOrderInfoBean with one pre-order's amount, status and times, and a
 * list of RepairContaBean contact entries. A row is reached through
 * getData().getPage().getResultList(). Each step there can be null, since no constructor fills
 * these fields, so callers need to check at every level.
 */
package com.cyveria.sharingcampus.laundry.model;

import java.io.Serializable;
import java.util.List;

public class TravelingEntity implements Serializable {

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

    /**
     * Only page has a setter; preOrderInfo and repairConta have getters only, so they are assigned
     * only through serialization or reflection.
     */
    public static class DataBean implements Serializable {

        private PageBean page;
        private PreOrderInfoBean preOrderInfo;
        private List<RepairContaBean> repairConta;

        public PageBean getPage() {
            return page;
        }

        public PreOrderInfoBean getPreOrderInfo() {
            return preOrderInfo;
        }

        public List<RepairContaBean> getRepairConta() {
            return repairConta;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }

        public static class PageBean implements Serializable {

            /**
             * The paging counters such as currentPage and totalRows have no accessors, so this
             * class exposes no page position; a caller sees only the rows returned by
             * getResultList.
             */
            private int currentPage;
            private int totalPages;
            private int numPerPage;
            private int startIndex;
            private int lastIndex;
            private int totalRows;
            private List<ResultListBean> resultList;

            public List<ResultListBean> getResultList() {
                return resultList;
            }
        }

        /**
         * Getters use camel case over snake-case fields, so getWasherStartDate reads
         * washer_start_date. washer_end_date, expire_at and isExpire have no getter.
         */
        public static class PreOrderInfoBean implements Serializable {

            /**
             * A double, so decimal amounts such as 0.1 are held in binary floating point and may
             * not add up to exact cents.
             */
            private double amount;

            private int campus_id;
            private long created_at;
            private int customer_id;
            private boolean deleted;
            private int equipment_id;
            private long expire_at;
            private int id;
            private boolean isExpire;
            private int order_type;
            private Object pay_order_no;
            private int payment_way_id;
            private int service_id;
            private String snapshot;
            private String status;
            private long updated_at;
            private long washer_end_date;
            private long washer_start_date;

            public double getAmount() {
                return amount;
            }

            public long getCreatedAt() {
                return this.created_at;
            }

            public int getEquipmentId() {
                return equipment_id;
            }

            public int getId() {
                return id;
            }

            public String getSnapshot() {
                return snapshot;
            }

            public String getStatus() {
                return status;
            }

            public long getWasherStartDate() {
                return washer_start_date;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        /**
         * Besides contacts and id, this entry keeps campus, type and timestamp fields that are
         * never read in this class.
         */
        public static class RepairContaBean implements Serializable {

            private String contacts;
            private int campus_id;
            private String campus_name;
            private long created_at;
            private int equipment_type;
            private int id;
            private long updated_at;

            public String getContacts() {
                return contacts;
            }

            public int getId() {
                return this.id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
