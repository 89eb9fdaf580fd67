/*
 * Stores the result of an update check: version, download, upflag, updec and osName as Strings, on
 * top of UserCommonModel's fields, along with String constants for upflag checks.
 */
package com.cyveria.sharingcampus.home.model;

import com.cyveria.sharingcampus.common.model.UserCommonModel;

/**
 * 接口名字：升级 接口中文名：升级
 */
public class AppUpdateModel2 extends UserCommonModel {

    // 必更新
    public static final String MUST_UPDATE = "1";
    /**
     * Neither N nor Y is read or written by any member of this class; upflag's documented values
     * are the "1" and "0" in MUST_UPDATE and MAY_UPDATE.
     */
    public static final String MAY_UPDATE_N = "N";
    public static final String MAY_UPDATE_Y = "Y";
    // 可更新
    public static final String MAY_UPDATE = "0";
    // 版本号
    private String version;
    // 下载地址
    private String download;
    // 是否升级： 值有 1：必更新、0：可更新。
    private String upflag;
    // 升级描述
    private String updec;
    // 客户端请求标识
    private String osName;

    public String getDownload() {
        return download;
    }

    public String getOsName() {
        return osName;
    }

    public String getUpdec() {
        return updec;
    }

    /**
     * Gives back the stored String untouched; MAY_UPDATE.equals(getUpflag()) yields true for "0"
     * and false for null or other text, whereas == would compare references.
     */
    public String getUpflag() {
        return upflag;
    }

    public String getVersion() {
        return version;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setUpdec(String updec) {
        this.updec = updec;
    }

    public void setUpflag(String upflag) {
        this.upflag = upflag;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
