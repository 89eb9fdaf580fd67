package com.cyveria.sharingcampus.laundrydc.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of functionPage/{code}: the washer, its required and optional programs and the payment
 * ways. Passed whole to the pay page, so every part is Serializable; the check flags carry the
 * user's choices.
 */
public class RequiredProgramsEntity implements Serializable {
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

    public static class DataBean implements Serializable {
        private String deviceCode;
        private String deviceName;
        private String postion;
        /** 0 starts through the server only; 1 needs Bluetooth; 2 tries Bluetooth, else the server. */
        private int bluetoothMode;
        private boolean enabledAppoint;
        private List<ProgramBean> requiredPrograms;
        private List<ProgramBean> optionalPrograms;
        private List<PaymentWayBean> paymentWaysInner;
        private List<PaymentWayBean> paymentWaysOuter;

        public String getDeviceCode() {
            return deviceCode;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getPostion() {
            return postion;
        }

        public int getBluetoothMode() {
            return bluetoothMode;
        }

        public boolean isEnabledAppoint() {
            return enabledAppoint;
        }

        public List<ProgramBean> getRequiredPrograms() {
            return requiredPrograms;
        }

        public List<ProgramBean> getOptionalPrograms() {
            return optionalPrograms;
        }

        public List<PaymentWayBean> getPaymentWaysInner() {
            return paymentWaysInner;
        }

        public List<PaymentWayBean> getPaymentWaysOuter() {
            return paymentWaysOuter;
        }
    }

    /** A washing program: price in yuan, duration in minutes. */
    public static class ProgramBean implements Serializable {
        private int id;
        private String name;
        private double price;
        private int duration;
        private boolean check;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public int getDuration() {
            return duration;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }

    /** Inner ways: 6 wallet, 7/8 free balances; outer: 2 WeChat, 3 Alipay, 4 JD. */
    public static class PaymentWayBean implements Serializable {
        private int paymentWayId;
        private String paymentWayName;
        private boolean check;

        public int getPaymentWayId() {
            return paymentWayId;
        }

        public String getPaymentWayName() {
            return paymentWayName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
