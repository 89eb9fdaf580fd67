/*
 * Wraps one row of a multi-type list. itemType says whether the row is a header, a ticket or a
 * common device, and the matching nested model carries its data. Implementing MultiItemEntity lets
 * a BaseRecyclerViewAdapterHelper adapter call getItemType to pick the row layout.
 */
package com.cyveria.sharingcampus.device.model;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;

@Keep
public class DeviceMainModel implements MultiItemEntity {
    public static final int HEAD = 0;
    public static final int TICKET = 1;
    public static final int COMMON_DEVICE = 2;


    private int itemType;

    private TicketModel ticketModel;
    private CommonDeviceModel deviceModel;
    private DeviceHeadModel headModel;

    /**
     * The type is fixed here. Nothing checks that the model set later matches it, and unset models
     * stay null.
     */
    public DeviceMainModel(int itemType) {
        this.itemType = itemType;
    }

    public CommonDeviceModel getDeviceModel() {
        return deviceModel;
    }

    public DeviceHeadModel getHeadModel() {
        return headModel;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public TicketModel getTicketModel() {
        return ticketModel;
    }

    public void setDeviceModel(CommonDeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setHeadModel(DeviceHeadModel headModel) {
        this.headModel = headModel;
    }

    public void setTicketModel(TicketModel ticketModel) {
        this.ticketModel = ticketModel;
    }
}
