/*
 * Builds a detail request by adding a String id and page number to the fields inherited from
 * UserCommonModel; both stay null until set.
 */
package com.cyveria.sharingcampus.home.model;

import com.cyveria.sharingcampus.common.model.UserCommonModel;

/**
 * 详情的请求
 */

public class DetailRequestModel extends UserCommonModel {

    private String id;
    private String pageNo;

    public String getId() {
        return id;
    }

    public String getPageNo() {
        return pageNo;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }
}
