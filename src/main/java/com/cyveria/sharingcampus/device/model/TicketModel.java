/*
 * Represents one ticket or coupon record parsed from JSON: unit, creation time, rate, location,
 * equipment number, a string number, a code URL and an expiry time, plus in-memory delete and
 * position state. @SerializedName pins each JSON key to its field. @Keep keeps the class from
 * being stripped or renamed, so Gson's reflection still finds it. writeToParcel and the Parcel
 * constructor share one field order, so the object survives being passed between Android
 * components.
 */
package com.cyveria.sharingcampus.device.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.cyveria.sharingcampus.common.model.UserCommonModel;
import com.google.gson.annotations.SerializedName;

@Keep
public class TicketModel extends UserCommonModel implements Parcelable {
    /**
     * Delete flag, written to the parcel as a single byte.
     */
    private boolean isDelete;

    private int position;


    @SerializedName("unit")
    private String unit;
    @SerializedName("addtime")
    private String addtime;
    @SerializedName("rate")
    private String rate;
    @SerializedName("location")
    private String location;
    @SerializedName("equipmentNo")
    private String equipmentNo;
    @SerializedName("strNo")
    private String strNo;
    @SerializedName("codeurl")
    private String codeurl;
    @SerializedName("exporetime")
    private String exporetime;

    public String getUnit() {
        return unit;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getRate() {
        return rate;
    }

    public String getLocation() {
        return location;
    }

    public String getEquipmentNo() {
        return equipmentNo;
    }

    public String getStrNo() {
        return strNo;
    }

    public String getCodeurl() {
        return codeurl;
    }

    public String getExporetime() {
        return exporetime;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public int getPosition() {
        return position;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setCodeurl(String codeurl) {
        this.codeurl = codeurl;
    }

    public void setDelete(boolean aDelete) {
        isDelete = aDelete;
    }

    public void setEquipmentNo(String equipmentNo) {
        this.equipmentNo = equipmentNo;
    }

    public void setExporetime(String exporetime) {
        this.exporetime = exporetime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setStrNo(String strNo) {
        this.strNo = strNo;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public TicketModel() {
    }


    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the flag, then unit, addtime, rate, location, equipmentNo, strNo and exporetime.
        // The Parcel constructor reads in the same order, so any added field must go at the same
        // spot in both.
        dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
        dest.writeString(this.unit);
        dest.writeString(this.addtime);
        dest.writeString(this.rate);
        dest.writeString(this.location);
        dest.writeString(this.equipmentNo);
        dest.writeString(this.strNo);
        dest.writeString(this.exporetime);
    }

    public TicketModel(Parcel in) {
        // readByte() != 0 restores the flag; any nonzero byte counts as true.
        this.isDelete = in.readByte() != 0;
        this.unit = in.readString();
        this.addtime = in.readString();
        this.rate = in.readString();
        this.location = in.readString();
        this.equipmentNo = in.readString();
        this.strNo = in.readString();
        this.exporetime = in.readString();
    }

    /**
     * Lets the platform rebuild single tickets and ticket arrays from a Parcel.
     */
    public static final Parcelable.Creator<TicketModel> CREATOR = new Parcelable.Creator<TicketModel>() {
        @Override
        public TicketModel createFromParcel(Parcel source) {
            return new TicketModel(source);
        }

        @Override
        public TicketModel[] newArray(int size) {
            return new TicketModel[size];
        }
    };
}
