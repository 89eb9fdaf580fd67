package com.cyveria.sharingcampus.home.model;

import java.util.List;

/**
 * Reply of shower/appointment/devices: one page of the showers that can be booked.
 */
public class WashBathHomeModel {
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
         * A shower: title and address for the row; status is its operation mode (1 or 2: paid from
         * the whole balance, 3: from the wallet); reservable when it can be booked now,
         * reserveDisabled when booking is switched off for it.
         */
        public static class ListBean {
            private String deviceCode;
            private String deviceName;
            private String title;
            private String address;
            private int status;
            private boolean reservable;
            private boolean reserveDisabled;

            public String getDeviceCode() {
                return deviceCode;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getTitle() {
                return title;
            }

            public String getAddress() {
                return address;
            }

            public int getStatus() {
                return status;
            }

            public boolean isReservable() {
                return reservable;
            }

            public boolean isReserveDisabled() {
                return reserveDisabled;
            }
        }
    }
}
