/*
 * Carries an account-detail query: an id, a page number and a start and end time, all as text,
 * plus a list of RechargeDetailModel rows for the result.
 */
package com.cyveria.sharingcampus.home.model;

import java.util.List;

/**
 * 账户明细的请求
 */
public class AmyDetailModel {
    private String id;
    /**
     * Kept as a String, so a page is passed as text such as "1" and no numeric range check happens
     * here.
     */
    private String pageNo;
    private String startTime;
    private String endTime;
    /**
     * Null until setDatalist is called; the getter returns this same list reference.
     */
    private List<RechargeDetailModel> datalist;

    public List<RechargeDetailModel> getDatalist() {
        return datalist;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setDatalist(List<RechargeDetailModel> datalist) {
        this.datalist = datalist;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
