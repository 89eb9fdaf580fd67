package com.cyveria.sharingcampus.home.model;

import java.util.List;

/**
 * Reply of shower/appointment/appointRecords: one page of the user's shower bookings.
 */
public class MyYuYueWashBathRecordModel {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * A booking: status 1 booked, 2 or 3 done, 4 failed, 5 or 8 expired or cancelled.
         */
        public static class ListBean {
            private String deviceNo;
            private String address;
            private String startDate;
            private String endDate;
            private int status;

            public String getDeviceNo() {
                return deviceNo;
            }

            public String getAddress() {
                return address;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
