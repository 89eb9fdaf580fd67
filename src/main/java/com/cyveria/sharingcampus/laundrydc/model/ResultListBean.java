/*
 * Holds one device record with many fd_ fields plus a remaining time, an end time and an equipment
 * name. Only remaining time has both a getter and a setter. Equipment name, location, number and
 * isBespoke are read-only, and every other field has no accessor in this class.
 */
package com.cyveria.sharingcampus.laundrydc.model;

public class ResultListBean {
    private Object fd_rateId;

    private String fd_state;

    private String emal;
    private int fd_id;
    private int fd_operateId;

    /**
     * The field is declared further down. The public names drop the fd_ prefix and underscores, so
     * fd_remaining_time is reached as getFdRemainingTime/setFdRemainingTime.
     */
    public long getFdRemainingTime() {
        return fd_remaining_time;
    }

    public void setFdRemainingTime(long fdRemainingTime) {
        fd_remaining_time = fdRemainingTime;
    }

    /**
     * This is a long, while TravelingEntity's device list stores its remaining time as an int.
     */
    private long fd_remaining_time;
    private long endTime;
    private int isBespoke;
    private Object fd_activity;
    private Object fd_fault_desc;
    private String fd_reserved1;
    private int fd_equipment_type;
    private String fd_manufacturerCode;
    private Object fd_remark;
    private Object fd_reserved2;

    private int fd_campusId;
    private Object fd_name;
    private String fd_location;
    private long fd_createDate;
    private int fd_isDel;
    private int fd_schoolId;
    private String fd_strNo;
    private boolean fd_is_running;
    private int fd_serviceId;
    private long fd_updateDate;

    public String getEquipmentName() {
        return equipmentName;
    }

    private String equipmentName;

    public String getFdLocation() {
        return fd_location;
    }

    public String getFdStrNo() {
        return fd_strNo;
    }

    public int getIsBespoke() {
        return isBespoke;
    }
}
