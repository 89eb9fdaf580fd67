/*
 * Adds an order's fields to Message: type, status, device code and name, position, start and end
 * text, money, bluetooth mode, order code and a list of priced services. The setters store values
 * as given. Only the start and end getters rework them on the way out: they turn a missing value
 * into an empty string, so callers can show or compare these dates without null checks.
 */
package com.cyveria.sharingcampus.laundrydc.model;

import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.newmodel.Message;

import java.util.List;

public class ResultListBeanEntity extends Message {
    private String type;
    private String status;
    private String endDate;
    private String deviceCode;
    private double money;
    private String deviceName;
    private String position;
    private String startDate;
    private int bluetoothMode;
    private String orderCode;
    /**
     * getServices returns this same list reference, so changes a caller makes to it show up in
     * this object.
     */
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

    public String getEndDate() {
        // If StringUtils2.isEmpty reports the stored value empty, "" is returned.
        if (StringUtils2.isEmpty(endDate)) {
            return "";
        } else {
            // The literal text "null", as it can arrive from a serialized null, also counts as
            // missing. So "null" gives "", while a value like "10:00" is returned unchanged.
            if (endDate.equals("null")) {
                return "";
            }
            return endDate;
        }
    }

    public double getMoney() {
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
        // This follows the same rule as getEndDate: an empty value or the text "null" becomes "",
        // and anything else passes through.
        if (StringUtils2.isEmpty(startDate)) {
            return "";
        } else {
            if (startDate.equals("null")) {
                return "";
            }
            return startDate;
        }
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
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

    public void setMoney(double money) {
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

    /**
     * The raw value is stored unchanged. The "null" and empty handling happens only when
     * getStartDate reads it.
     */
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Each service has a name, an int duration, a double price and an int id.
     */
    public static class ServicesBean {
        private String name;
        private int duration;
        private double price;
        private int id;

        public int getDuration() {
            return duration;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
