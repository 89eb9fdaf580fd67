/*
 * Models a response with a message, a numeric code and a data payload. The payload holds one
 * appointment order and a list of devices. Getters and setters only copy references: nothing is
 * validated, normalised or defaulted, so any part never set reads as null, 0 or false. Every
 * nested class implements Serializable, so the whole tree can be serialized as long as the lists
 * assigned to it are serializable as well.
 */
package com.cyveria.sharingcampus.laundrydc.model;

import java.io.Serializable;
import java.util.List;

public class TravelingEntity implements Serializable{
    private String msg;
    private int code;
    /**
     * This stays null until setData is called, so callers must check it before reaching into the
     * order or the device list.
     */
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
     * Groups the single appointOrder with the deviceList. Either one may be null on its own.
     */
    public static class DataBean implements Serializable {
        private AppointOrderBean appointOrder;
        private List<DeviceListBean> deviceList;

        public AppointOrderBean getAppointOrder() {
            return appointOrder;
        }

        public List<DeviceListBean> getDeviceList() {
            return deviceList;
        }

        public void setAppointOrder(AppointOrderBean appointOrder) {
            this.appointOrder = appointOrder;
        }

        public void setDeviceList(List<DeviceListBean> deviceList) {
            this.deviceList = deviceList;
        }

        /**
         * This has the same fields as ResultListBeanEntity, but money is a float, there is no type
         * field, and it does not extend Message.
         */
        public static class AppointOrderBean implements Serializable {
            private String status;
            private String endDate;
            private String deviceCode;
            private String deviceName;
            private String position;
            private float money;
            private String startDate;
            private int bluetoothMode;
            private String orderCode;
            private List<ServicesBean> services;

            public int getBluetoothMode() {
                return bluetoothMode;
            }

            public String getDeviceCode() {
                return deviceCode;
            }

            public String getDeviceName() {
                return deviceName;
            }

            /**
             * Unlike ResultListBeanEntity.getEndDate, this returns the stored value as is. A null
             * or the text "null" reaches the caller unchanged, and so does getStartDate's value.
             */
            public String getEndDate() {
                return endDate;
            }

            /**
             * A float holds only about seven significant digits, so a value like 12.34 may print
             * as 12.34 but is stored as the nearest float, not exactly.
             */
            public float getMoney() {
                return money;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public String getPosition() {
                return position;
            }

            public List<ServicesBean> getServices() {
                return services;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getStatus() {
                return status;
            }

            public void setBluetoothMode(int bluetoothMode) {
                this.bluetoothMode = bluetoothMode;
            }

            public void setDeviceCode(String deviceCode) {
                this.deviceCode = deviceCode;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public void setMoney(float money) {
                this.money = money;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setServices(List<ServicesBean> services) {
                this.services = services;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * The id here is a String and there is no duration, whereas
             * ResultListBeanEntity.ServicesBean uses an int id and carries a duration.
             */
            public static class ServicesBean implements Serializable {
                private String name;
                private float price;
                private String id;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public float getPrice() {
                    return price;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPrice(float price) {
                    this.price = price;
                }
            }
        }

        /**
         * Describes one listed device: position, running flag, code, isBespoke, remaining time,
         * bluetooth mode and name.
         */
        public static class DeviceListBean implements Serializable {
            private String position;
            private boolean isRunning;
            private String deviceCode;
            private int isBespoke;
            /**
             * This is an int here, while ResultListBean keeps the remaining time as a long.
             */
            private int remainingTime;
            private int bluetoothMode;
            private String deviceName;

            public int getBluetoothMode() {
                return bluetoothMode;
            }

            public String getDeviceCode() {
                return deviceCode;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public int getIsBespoke() {
                return isBespoke;
            }

            public String getPosition() {
                return position;
            }

            public int getRemainingTime() {
                return remainingTime;
            }

            /**
             * The boolean getter takes the field name isRunning as is, and the matching setter is
             * setRunning, not setIsRunning.
             */
            public boolean isRunning() {
                return isRunning;
            }

            public void setBluetoothMode(int bluetoothMode) {
                this.bluetoothMode = bluetoothMode;
            }

            public void setDeviceCode(String deviceCode) {
                this.deviceCode = deviceCode;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public void setIsBespoke(int isBespoke) {
                this.isBespoke = isBespoke;
            }

            public void setRunning(boolean running) {
                isRunning = running;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setRemainingTime(int remainingTime) {
                this.remainingTime = remainingTime;
            }
        }
    }
}
