/*
 * Holds one equipment row from a paged list. Of its many fields, only name, location, number,
 * remaining time and isBespoke have getters, and only the remaining time can be changed by a
 * setter.
 */
package com.cyveria.sharingcampus.laundry.model;

public class ResultListBean {
    /**
     * Fields keep snake-case names while their getters use camel case, so fd_location is read by
     * getFdLocation. The Object-typed fields accept any value and have no accessor.
     */
    private String emal;
    private long endTime;

    private String equipmentName;
    private Object fd_activity;
    private int fd_campusId;
    private long fd_createDate;
    private int fd_equipment_type;
    private Object fd_fault_desc;
    private int fd_id;
    private int fd_isDel;
    private boolean fd_is_running;
    private String fd_location;
    private String fd_manufacturerCode;
    private Object fd_name;
    private int fd_operateId;
    private Object fd_rateId;
    private long fd_remaining_time;
    private Object fd_remark;
    private String fd_reserved1;
    private Object fd_reserved2;
    private int fd_schoolId;
    private int fd_serviceId;
    private String fd_state;
    private String fd_strNo;
    private long fd_updateDate;
    private int isBespoke;


    public String getEquipmentName() {
        return equipmentName;
    }

    public String getFdLocation() {
        return fd_location;
    }

    public long getFdRemainingTime() {
        return fd_remaining_time;
    }

    public String getFdStrNo() {
        return fd_strNo;
    }

    public int getIsBespoke() {
        return isBespoke;
    }

    public void setFdRemainingTime(long fd_remaining_time) {
        this.fd_remaining_time = fd_remaining_time;
    }
}
