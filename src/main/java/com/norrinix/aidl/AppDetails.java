/*
 * Holds descriptive and download data for one app and moves it between components in two ways. As
 * a Parcelable, all fifteen fields are written and read back in one fixed sequence; as a Bundle,
 * only a subset travels under the INTENT_ keys. createFromBundle and putValueToBundle are the two
 * ends of the Bundle path and must agree on keys and value types. The Parcel constructor and
 * writeToParcel must agree on field order. Everything else is plain get and set access.
 */
package com.norrinix.aidl;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * App应用详情，可与Bundle互相转换
 */
public class AppDetails implements Parcelable {
    /**
     * Bundle keys shared by createFromBundle and putValueToBundle. Only eight fields have one, so
     * downloadTimes, corpName, singleWord, downloadUrl, introductionImg, fileMd5 and category are
     * lost on a Bundle round trip and come back null.
     */
    private static final String INTENT_UUID = "uuid";
    private static final String INTENT_PACKAGE_NAME = "PackageName";
    private static final String INTENT_ICON_URL = "IconUrl";
    private static final String INTENT_APP_NAME = "AppName";
    private static final String INTENT_INTRODUCTION = "Introduction";
    private static final String INTENT_AUTO_DOWNLOAD = "AutoDownload";
    private static final String INTENT_VERSION_CODE = "VersionCode";
    private static final String INTENT_PKG_SIZE = "PkgSize";

    private String packageName;
    private String appName; // 应用名称
    private String downloadTimes; // 下载次数
    private String corpName; // 公司名
    private String singleWord; // 一句话描述
    private long pkgSize; // 安装包的大小
    private String iconUrl; // 图标url
    private String downloadUrl; // 下载url
    private String introduction; // 应用描述
    private String introductionImg; // 应用截图
    private String fileMd5; // 安装包的md5
    private String category; // 应用分类
    private String uuid;
    private boolean isAutoDownload;
    private int versionCode;

    public AppDetails() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or moving a field on one
     * side only misaligns every later read, for example reading a string where pkgSize's long was
     * written.
     */
    protected AppDetails(Parcel in) {
        packageName = in.readString();
        appName = in.readString();
        downloadTimes = in.readString();
        corpName = in.readString();
        singleWord = in.readString();
        pkgSize = in.readLong();
        iconUrl = in.readString();
        downloadUrl = in.readString();
        introduction = in.readString();
        introductionImg = in.readString();
        fileMd5 = in.readString();
        category = in.readString();
        uuid = in.readString();
        // The flag travels as the text "true" or "false"; Boolean.valueOf turns any other text,
        // including null, into false.
        isAutoDownload = Boolean.valueOf(in.readString());
        versionCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(appName);
        dest.writeString(downloadTimes);
        dest.writeString(corpName);
        dest.writeString(singleWord);
        dest.writeLong(pkgSize);
        dest.writeString(iconUrl);
        dest.writeString(downloadUrl);
        dest.writeString(introduction);
        dest.writeString(introductionImg);
        dest.writeString(fileMd5);
        dest.writeString(category);
        dest.writeString(uuid);
        // Must stay a string while the Parcel constructor reads it back with readString and
        // Boolean.valueOf.
        dest.writeString(String.valueOf(isAutoDownload));
        dest.writeInt(versionCode);
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract: createFromParcel rebuilds an instance through the
     * protected constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<AppDetails> CREATOR = new Creator<AppDetails>() {
        @Override
        public AppDetails createFromParcel(Parcel in) {
            return new AppDetails(in);
        }

        @Override
        public AppDetails[] newArray(int size) {
            return new AppDetails[size];
        }
    };

    /**
     * A null bundle yields an object with every field at its default. Missing keys give null
     * strings, false, 0 and 0L, so a bundle holding only "AppName" produces versionCode 0 and
     * pkgSize 0.
     */
    public static AppDetails createFromBundle(Bundle bundle) {
        AppDetails appDetails = new AppDetails();
        if (bundle != null) {
            appDetails.setUuid(bundle.getString(INTENT_UUID));
            appDetails.setPackageName(bundle.getString(INTENT_PACKAGE_NAME));
            appDetails.setIconUrl(bundle.getString(INTENT_ICON_URL));
            appDetails.setAppName(bundle.getString(INTENT_APP_NAME));
            appDetails.setIntroduction(bundle.getString(INTENT_INTRODUCTION));
            appDetails.setAutoDownload(bundle.getBoolean(INTENT_AUTO_DOWNLOAD));
            appDetails.setVersionCode(bundle.getInt(INTENT_VERSION_CODE));
            appDetails.setPkgSize(bundle.getLong(INTENT_PKG_SIZE));
        }
        return appDetails;
    }

    public String getAppName() {
        return appName;
    }

    public String getCategory() {
        return category;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getDownloadTimes() {
        return downloadTimes;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getIntroductionImg() {
        return introductionImg;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getPkgSize() {
        return pkgSize;
    }

    public String getSingleWord() {
        return singleWord;
    }

    public String getUuid() {
        return uuid;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isAutoDownload() {
        return isAutoDownload;
    }

    /**
     * Does nothing for a null bundle. Otherwise it overwrites any values already under the same
     * eight keys, and null strings are stored as null entries that createFromBundle reads back as
     * null.
     */
    public void putValueToBundle(Bundle outState) {
        if (outState != null) {
            outState.putString(INTENT_UUID, getUuid());
            outState.putString(INTENT_PACKAGE_NAME, getPackageName());
            outState.putString(INTENT_ICON_URL, getIconUrl());
            outState.putString(INTENT_APP_NAME, getAppName());
            outState.putString(INTENT_INTRODUCTION, getIntroduction());
            outState.putBoolean(INTENT_AUTO_DOWNLOAD, isAutoDownload());
            outState.putInt(INTENT_VERSION_CODE, getVersionCode());
            outState.putLong(INTENT_PKG_SIZE, getPkgSize());
        }
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAutoDownload(boolean autoDownload) {
        isAutoDownload = autoDownload;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setDownloadTimes(String downloadTimes) {
        this.downloadTimes = downloadTimes;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIntroductionImg(String introductionImg) {
        this.introductionImg = introductionImg;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPkgSize(long pkgSize) {
        this.pkgSize = pkgSize;
    }

    public void setSingleWord(String singleWord) {
        this.singleWord = singleWord;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
