/*
 * Holds one record with amount, status, type and washer start and end times, and extends Message;
 * id, amount, status and type are the only fields with setters.
 */
package com.cyveria.sharingcampus.laundry.model;

import com.cyveria.sharingcampus.home.newmodel.Message;

public class ResultListBeanEntity extends Message {

    private double amount;
    private long created_at;
    /**
     * equipment_id is text here while TravelingEntity.PreOrderInfoBean stores it as an int, so
     * matching the two needs a conversion such as Integer.parseInt, which throws on non-digit
     * input.
     */
    private String equipment_id;
    private int id;
    private String snapshot;
    private String status;
    private String type;
    private long washer_end_date;
    private long washer_start_date;

    public double getAmount() {
        return amount;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getEquipmentId() {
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

    public String getType() {
        return type;
    }

    public long getWasher_end_date() {
        return washer_end_date;
    }

    public long getWasher_start_date() {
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

    public void setType(String type) {
        this.type = type;
    }
}
