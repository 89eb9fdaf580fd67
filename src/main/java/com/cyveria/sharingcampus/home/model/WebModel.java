package com.cyveria.sharingcampus.home.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A web page to open: its title and address, passed to WebActivity under "web_info".
 */
public class WebModel implements Parcelable {
    private final String title;
    private final String url;

    public WebModel(String title, String url) {
        this.title = title;
        this.url = url;
    }

    protected WebModel(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WebModel> CREATOR = new Creator<WebModel>() {
        @Override
        public WebModel createFromParcel(Parcel in) {
            return new WebModel(in);
        }

        @Override
        public WebModel[] newArray(int size) {
            return new WebModel[size];
        }
    };
}
