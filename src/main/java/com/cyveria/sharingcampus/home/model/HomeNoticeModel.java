/*
 * Holds a home-page pop-up notice as six strings (title, content, type code, item id, force id and
 * update date) on top of the fields inherited from UserCommonModel. No value is parsed or
 * validated.
 */
package com.cyveria.sharingcampus.home.model;

import com.cyveria.sharingcampus.common.model.UserCommonModel;

/**
 * 首页 弹窗 model
 */
public class HomeNoticeModel extends UserCommonModel {

    /**
     * noticeTitle : 我喜欢你
     * noticeContent : 我喜欢你
     * noticeType : 2
     * itemId :
     * forceId :
     * updateDate : 2019-07-16
     */

    private String noticeTitle;
    private String noticeContent;
    /**
     * A type code kept as text, such as "2", so it must be compared as a string, not as an int.
     */
    private String noticeType;
    /**
     * The sample shows itemId and forceId arriving as empty strings, so a null check alone does
     * not detect a missing id.
     */
    private String itemId;
    private String forceId;
    private String updateDate;
    public String getForceId() {
        return forceId;
    }

    public String getItemId() {
        return itemId;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setForceId(String forceId) {
        this.forceId = forceId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
