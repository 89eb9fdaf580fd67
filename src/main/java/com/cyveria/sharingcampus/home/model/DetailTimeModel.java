package com.cyveria.sharingcampus.home.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One month of the recharge details: the title shown on the month row and the id the detail
 * request sends. Parcelable so the list travels in a fragment's arguments.
 */
public class DetailTimeModel implements Parcelable {
    private String id;
    private String title;

    public DetailTimeModel() {
    }

    protected DetailTimeModel(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DetailTimeModel> CREATOR = new Creator<DetailTimeModel>() {
        @Override
        public DetailTimeModel createFromParcel(Parcel in) {
            return new DetailTimeModel(in);
        }

        @Override
        public DetailTimeModel[] newArray(int size) {
            return new DetailTimeModel[size];
        }
    };
}
