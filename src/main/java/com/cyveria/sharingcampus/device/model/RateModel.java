/*
 * Describes one selectable pricing option for a device: a price, the quantity it buys and its
 * unit, plus the ids of the service, rate, rate detail and equipment it belongs to. The selection
 * flag lets a list mark the chosen option. The Parcelable methods let an option pass between
 * Android components, with CREATOR rebuilding it from the stream that writeToParcel produced.
 */
package com.cyveria.sharingcampus.device.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.cyveria.sharingcampus.common.model.UserCommonModel;

@Keep
public class RateModel extends UserCommonModel implements Parcelable {

    //选中状态
    private boolean isSelect;
    //消费价格
    private String consumePrice;
    //消费数量
    private String consumeVal;
    //单位
    private String consumeUnit;

    //服务类型ID
    private String serviceId;
    //费率主键ID
    private String rateId;
    //费率明细ID
    private String rateDetailId;
    //设备ID
    private String equipmentId;

    private String rateType;

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public String getConsumePrice() {
        return consumePrice;
    }

    public String getConsumeUnit() {
        return consumeUnit;
    }

    public String getConsumeVal() {
        return consumeVal;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public String getRateDetailId() {
        return rateDetailId;
    }

    public String getRateId() {
        return rateId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setConsumePrice(String consumePrice) {
        this.consumePrice = consumePrice;
    }

    public void setConsumeUnit(String consumeUnit) {
        this.consumeUnit = consumeUnit;
    }

    public void setConsumeVal(String consumeVal) {
        this.consumeVal = consumeVal;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public void setRateDetailId(String rateDetailId) {
        this.rateDetailId = rateDetailId;
    }

    public void setRateId(String rateId) {
        this.rateId = rateId;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public RateModel() {
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the flag byte, then seven strings: quantity, price, unit, service id, rate id,
        // rate detail id, equipment id. This order differs from the declaration order. The Parcel
        // constructor mirrors it exactly, so both must change together.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.consumeVal);
        dest.writeString(this.consumePrice);
        dest.writeString(this.consumeUnit);
        dest.writeString(this.serviceId);
        dest.writeString(this.rateId);
        dest.writeString(this.rateDetailId);
        dest.writeString(this.equipmentId);
    }

    public RateModel(Parcel in) {
        // Any nonzero byte restores isSelect as true.
        this.isSelect = in.readByte() != 0;
        this.consumeVal = in.readString();
        this.consumePrice = in.readString();
        this.consumeUnit = in.readString();
        this.serviceId = in.readString();
        this.rateId = in.readString();
        this.rateDetailId = in.readString();
        this.equipmentId = in.readString();
    }

    /**
     * The platform looks up this static field by name to rebuild RateModel objects and arrays from
     * a Parcel.
     */
    public static final Parcelable.Creator<RateModel> CREATOR = new Parcelable.Creator<RateModel>() {
        @Override
        public RateModel createFromParcel(Parcel source) {
            return new RateModel(source);
        }

        @Override
        public RateModel[] newArray(int size) {
            return new RateModel[size];
        }
    };
}
