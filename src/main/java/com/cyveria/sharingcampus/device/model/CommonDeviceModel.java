/*
 * Holds one piece of equipment (id, number, name, location) along with a delete flag and a list
 * position, and lets it be passed between Android components as a Parcelable. Setters fill it from
 * parsed data or by hand. writeToParcel and the Parcel constructor serialize it, and CREATOR lets
 * the platform rebuild single instances and arrays.
 */
package com.cyveria.sharingcampus.device.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.cyveria.sharingcampus.common.model.UserCommonModel;

@Keep
public class CommonDeviceModel extends UserCommonModel implements Parcelable {

    /**
     * Set through setDelete; in the parcel it travels as one byte, 1 for true and 0 for false.
     */
    private boolean isDelete;

    private String equipmentId;
    private String equipmentLocation;
    private String equipmentName;
    private String equipmentNo;
    private int position;

    public String getEquipmentId() {
        return equipmentId;
    }

    public String getEquipmentLocation() {
        return equipmentLocation;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public String getEquipmentNo() {
        return equipmentNo;
    }

    public int getPosition() {
        return position;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setEquipmentLocation(String equipmentLocation) {
        this.equipmentLocation = equipmentLocation;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public void setEquipmentNo(String equipmentNo) {
        this.equipmentNo = equipmentNo;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public CommonDeviceModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the flag, then four strings in a fixed order: name, number, id, location. A
        // Parcel carries no field names, so the constructor below must read in exactly this order,
        // or values would silently land in the wrong fields.
        dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
        dest.writeString(this.equipmentName);
        dest.writeString(this.equipmentNo);
        dest.writeString(this.equipmentId);
        dest.writeString(this.equipmentLocation);
    }

    public CommonDeviceModel(Parcel in) {
        // Reads back what writeToParcel wrote, in the same order; readByte() != 0 means any
        // nonzero byte restores the flag as true.
        this.isDelete = in.readByte() != 0;
        this.equipmentName = in.readString();
        this.equipmentNo = in.readString();
        this.equipmentId = in.readString();
        this.equipmentLocation = in.readString();
    }

    public static final Parcelable.Creator<CommonDeviceModel> CREATOR = new Parcelable.Creator<CommonDeviceModel>() {
        @Override
        public CommonDeviceModel createFromParcel(Parcel source) {
            return new CommonDeviceModel(source);
        }

        @Override
        public CommonDeviceModel[] newArray(int size) {
            return new CommonDeviceModel[size];
        }
    };
}
