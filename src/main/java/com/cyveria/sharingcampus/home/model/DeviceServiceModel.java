/*
 * Describes one service a machine offers: an id, a display name, a state string and three icon
 * strings, each of which may be null. It implements Parcelable so instances can be passed between
 * Android components. writeToParcel flattens the six strings, and CREATOR rebuilds an instance
 * through the Parcel constructor, which reads them back in the same sequence.
 */
package com.cyveria.sharingcampus.home.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @project SharingCampus
 * <p>
 * 机器 功能 model 类
 */
public class DeviceServiceModel implements Parcelable {

    /**
     * Android looks up this public static CREATOR by name when unparcelling. createFromParcel
     * hands the work to the Parcel constructor, and newArray returns an array whose slots are all
     * null.
     */
    public static final Creator<DeviceServiceModel> CREATOR = new Creator<DeviceServiceModel>() {
        @Override
        public DeviceServiceModel createFromParcel(Parcel in) {
            return new DeviceServiceModel(in);
        }

        @Override
        public DeviceServiceModel[] newArray(int size) {
            return new DeviceServiceModel[size];
        }
    };

    /**
     * serviceIcon :
     * serviceId : SHAVINGBOARDWASHINGMACHINES
     * state : 0
     * stopIcon :
     * usedIcon :
     * serviceName : 洗衣
     */

    private String serviceIcon;
    private String serviceId;
    /**
     * Kept as a string, so a state such as "0" must be compared as text, not as a number.
     */
    private String state;
    private String stopIcon;
    private String usedIcon;
    private String serviceName;

    /**
     * Leaves all six fields null, for callers that fill the object through the setters.
     */
    public DeviceServiceModel() {
    }


    /**
     * Reads values in exactly the order writeToParcel writes them: serviceId, state, usedIcon,
     * stopIcon, serviceName, serviceIcon. Moving one line on either side shifts every later value into the
     * wrong field.
     */
    public DeviceServiceModel(Parcel in) {
        serviceId = in.readString();
        state = in.readString();
        usedIcon = in.readString();
        stopIcon = in.readString();
        serviceName = in.readString();
        serviceIcon = in.readString();

    }


    public String getServiceIcon() {
        return serviceIcon;
    }

    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStopIcon() {
        return stopIcon;
    }

    public void setStopIcon(String stopIcon) {
        this.stopIcon = stopIcon;
    }

    public String getUsedIcon() {
        return usedIcon;
    }

    public void setUsedIcon(String usedIcon) {
        this.usedIcon = usedIcon;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel carries no file descriptors; every field here is a plain
        // string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is unused. A null field is written as a null string and reads back
        // as null.
        parcel.writeString(this.serviceId);
        parcel.writeString(this.state);
        parcel.writeString(this.usedIcon);
        parcel.writeString(this.stopIcon);
        parcel.writeString(this.serviceName);
        parcel.writeString(this.serviceIcon);
    }
}
