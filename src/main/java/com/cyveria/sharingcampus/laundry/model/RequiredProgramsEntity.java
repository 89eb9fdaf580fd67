/*
 * Models a reply about one machine: a status code and message wrap a DataBean that names the
 * machine and lists its required and optional programs, its inner and outer payment ways, and its
 * appointment settings. Every nested type implements Serializable because Java serialization walks
 * each field of the outer object, and reaching a non-serializable object would throw
 * NotSerializableException. Getters hand back the stored lists themselves, so edits to those lists
 * change this object.
 */
package com.cyveria.sharingcampus.laundry.model;

import com.cyveria.sharingcampus.home.newmodel.Message;

import java.io.Serializable;
import java.util.List;

/**
 * Extends Message but also carries its own code, data and msg fields; the three accessors here
 * read only these fields of this class.
 */
public class RequiredProgramsEntity extends Message implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible field changes; changing it
     * makes earlier serialized data fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -7620435178023928252L;

    /**
     * No value of code is checked here, so a caller has to test it before trusting data, which
     * stays null until it is assigned.
     */
    private int code;
    private DataBean data;
    private String msg;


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
     * Payload for one machine. The fields without setters (equipmentId, equipmentName, the four
     * lists and the config) are never assigned by this class's own code, so they stay null or zero
     * unless they are filled from outside.
     */
    public static class DataBean implements Serializable {

            private int equipmentId;
            private String equipmentName;
            private String location;
            /**
             * The machine number is kept as a String, so leading zeros and letters survive.
             */
            private String no;
            /**
             * These lists may be null. The getters return them as stored, so a caller's add or
             * remove changes this DataBean.
             */
            private List<OptionalProgramsBean> optionalPrograms;
            private List<PaymentWaysInnerBean> paymentWaysInner;
            private List<PaymentWaysOuterBean> paymentWaysOuter;
            private List<RequiredProgramsBean> requiredPrograms;
            /**
             * A single config object rather than a list; it stays null until assigned.
             */
            private WasherAppointmentConfigBean washerAppointmentConfig;

        public int getEquipmentId() {
            return equipmentId;
        }

        public String getEquipmentName() {
            return equipmentName;
        }

        public String getLocation() {
            return location;
        }

        public String getNo() {
            return no;
        }

        public List<OptionalProgramsBean> getOptionalPrograms() {
            return optionalPrograms;
        }

        public List<PaymentWaysInnerBean> getPaymentWaysInner() {
            return paymentWaysInner;
        }

        public List<PaymentWaysOuterBean> getPaymentWaysOuter() {
            return paymentWaysOuter;
        }

        public List<RequiredProgramsBean> getRequiredPrograms() {
            return requiredPrograms;
        }

        public WasherAppointmentConfigBean getWasherAppointmentConfig() {
            return washerAppointmentConfig;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setNo(String no) {
            this.no = no;
        }

        /**
         * Has the same fields as PaymentWaysOuterBean but is a separate type, so moving an entry
         * between the inner and outer lists means copying it field by field.
         */
        public static class  PaymentWaysInnerBean implements Serializable{

            private int campusId;
            private String campusName;
            /**
             * Mutable selection state set through setCheck; nothing here stops several entries in
             * one list from being checked at once.
             */
            private boolean check;
            /**
             * Timestamps here are Strings, whereas WasherAppointmentConfigBean keeps createdAt and
             * updatedAt as long. These have no getters and are never read by this class.
             */
            private String createdAt;
            private boolean enabled;
            private int id;
            /**
             * No accessor reads partyPayment, campusName or the timestamps, so being private they
             * are reachable only through serialization or reflection.
             */
            private int partyPayment;
            private int paymentWayId;
            private String paymentWayName;
            /**
             * The sort value is not applied here; each list keeps the order in which it was
             * filled.
             */
            private int sort;
            private String updatedAt;

            public int getCampusId() {
                return campusId;
            }

            public int getId() {
                return id;
            }

            public int getPaymentWayId() {
                return paymentWayId;
            }

            public String getPaymentWayName() {
                return paymentWayName;
            }

            public int getSort() {
                return sort;
            }

            public boolean isCheck() {
                return check;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public void setCampusId(int campusId) {
                this.campusId = campusId;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }

        /**
         * Has the same field set as OptionalProgramsBean except that price is a double here and a
         * String there. Adding a required price of 3.5 to an optional "1.0" therefore needs
         * Double.parseDouble first to reach 4.5.
         */
        public static class RequiredProgramsBean implements Serializable {

            private String actionDevice;
            private String alias;
            private boolean check;
            private String createdAt;
            /**
             * free and price are independent; nothing here forces price to zero when free is true.
             */
            private boolean free;
            private int id;
            private double price;
            private int programId;
            private int programsGroupId;
            /**
             * Both program beans carry this flag, so the list an item sits in and this flag can
             * disagree; nothing here keeps them aligned.
             */
            private boolean required;
            /**
             * Read through getRunningTime; OptionalProgramsBean has no getter for its own
             * runningTime.
             */
            private int runningTime;
            private int sort;
            private String updatedAt;

            public String getActionDevice() {
                return actionDevice;
            }

            public String getAlias() {
                return alias;
            }

            public int getId() {
                return id;
            }

            public double getPrice() {
                return price;
            }

            public int getProgramId() {
                return programId;
            }

            public int getRunningTime() {
                return runningTime;
            }

            public int getSort() {
                return sort;
            }

            public boolean isCheck() {
                return check;
            }

            public boolean isFree() {
                return free;
            }

            public boolean isRequired() {
                return required;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public void setFree(boolean free) {
                this.free = free;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setRequired(boolean required) {
                this.required = required;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }

        public static class OptionalProgramsBean implements Serializable {

            private String actionDevice;
            private String alias;
            private boolean check;
            private String createdAt;
            private boolean free;
            private int id;
            /**
             * Kept as text, so Double.parseDouble throws NullPointerException on null and
             * NumberFormatException on non-numeric text; check the value before doing arithmetic.
             */
            private String price;
            private int programId;
            private int programsGroupId;
            private boolean required;
            private int runningTime;
            private int sort;
            private String updatedAt;

            public String getActionDevice() {
                return actionDevice;
            }

            public String getAlias() {
                return alias;
            }

            public int getId() {
                return id;
            }

            public String getPrice() {
                return price;
            }

            public int getProgramId() {
                return programId;
            }

            public int getSort() {
                return sort;
            }

            public boolean isCheck() {
                return check;
            }

            public boolean isFree() {
                return free;
            }

            public boolean isRequired() {
                return required;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public void setFree(boolean free) {
                this.free = free;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setRequired(boolean required) {
                this.required = required;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }

        /**
         * Each getter and setter here mirrors PaymentWaysInnerBean one for one.
         */
        public static class PaymentWaysOuterBean implements Serializable {

            private int campusId;
            private String campusName;
            private boolean check;
            private String createdAt;
            private boolean enabled;
            private int id;
            private int partyPayment;
            private int paymentWayId;
            private String paymentWayName;
            private int sort;
            private String updatedAt;

            public int getCampusId() {
                return campusId;
            }

            public int getId() {
                return id;
            }

            public int getPaymentWayId() {
                return paymentWayId;
            }

            public String getPaymentWayName() {
                return paymentWayName;
            }

            public int getSort() {
                return sort;
            }

            public boolean isCheck() {
                return check;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public void setCampusId(int campusId) {
                this.campusId = campusId;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }

        /**
         * Only appointmentTimeout, campusId, id and enabled have accessors. The prompt delay,
         * prompt message, times and programs-group id are held but never read in this class.
         */
        public static class WasherAppointmentConfigBean implements Serializable {

            private int appointmentPromptDelay;
            private String appointmentPromptMsg;
            private int appointmentTimeout;
            private int appointmentTimes;
            /**
             * campusId is a String here while the payment beans store it as an int, so comparing
             * them needs a conversion, for example String.valueOf(12) to match "12".
             */
            private String campusId;
            /**
             * A long here, unlike the String timestamps in the other nested beans.
             */
            private long createdAt;
            private boolean enabled;
            private int id;
            private long updatedAt;
            private String washerProgramsGroupId;

            public int getAppointmentTimeout() {
                return appointmentTimeout;
            }

            public String getCampusId() {
                return campusId;
            }

            public int getId() {
                return id;
            }

            public boolean isEnabled() {
                return enabled;
            }

            public void setCampusId(String campusId) {
                this.campusId = campusId;
            }

            public void setEnabled(boolean enabled) {
                this.enabled = enabled;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
