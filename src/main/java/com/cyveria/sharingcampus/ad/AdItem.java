/*
 * Holds one ad's fields as public mutable members, with plain getters and setters that neither
 * check nor transform values. AdHelper.reportExposure reads exposureUrl from it. NativeAdLoader
 * builds a fresh instance for each exposure or click and fills only title, subtitle, remark and
 * sourceType before passing it to AdHelper.trackAdEvent. Fields never set stay null for strings
 * and 0 for the int fields code, sortOrder, width and height.
 */
package com.cyveria.sharingcampus.ad;

/**
 * 广告数据实体类
 */
public class AdItem {
    /** 广告标题 */
    public String title;
    public String imageUrl;
    public String summary;
    public String subtitle;
    public String sourceType;
    public String linkUrl;
    public String adId;
    public String position;
    public String pageName;
    public String actionType;
    public String targetUrl;
    /**
     * A code of 0 that was never set cannot be told apart from an explicit 0. The same holds for
     * sortOrder, width and height.
     */
    public int code;
    public String startTime;
    /** 曝光上报地址 */
    public String exposureUrl;
    public String clickUrl;
    public int sortOrder;
    public int width;
    public int height;
    public String extra;
    public String remark;
    public String tag;

    // ==================== Setter方法 ====================

    public void setSourceType(String sourceType) { this.sourceType = sourceType; }
    public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
    public void setAdId(String adId) { this.adId = adId; }
    public void setPosition(String position) { this.position = position; }
    public void setPageName(String pageName) { this.pageName = pageName; }
    public void setActionType(String actionType) { this.actionType = actionType; }
    public void setTargetUrl(String targetUrl) { this.targetUrl = targetUrl; }
    public void setCode(int code) { this.code = code; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    /**
     * The value is stored as given. AdHelper.reportExposure skips the network ping when it is null
     * or empty, so clearing it turns the ping off for this item.
     */
    public void setExposureUrl(String exposureUrl) { this.exposureUrl = exposureUrl; }
    public void setClickUrl(String clickUrl) { this.clickUrl = clickUrl; }
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
    public void setWidth(int width) { this.width = width; }
    public void setHeight(int height) { this.height = height; }
    public void setExtra(String extra) { this.extra = extra; }
    public void setRemark(String remark) { this.remark = remark; }

    // ==================== Getter方法 ====================

    public String getTag() { return tag; }
    public String getTitle() { return title; }
    public String getImageUrl() { return imageUrl; }
    public String getSummary() { return summary; }
    public String getSubtitle() { return subtitle; }
    public String getSourceType() { return sourceType; }
    public String getLinkUrl() { return linkUrl; }
    public String getAdId() { return adId; }
    public String getPosition() { return position; }
    public String getPageName() { return pageName; }
    public String getActionType() { return actionType; }
    public String getTargetUrl() { return targetUrl; }
    public int getCode() { return code; }
    public String getStartTime() { return startTime; }
    public String getExposureUrl() { return exposureUrl; }
    public String getClickUrl() { return clickUrl; }
    public int getSortOrder() { return sortOrder; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getExtra() { return extra; }
    public String getRemark() { return remark; }

    // ==================== Setter方法 ====================

    public void setTag(String tag) { this.tag = tag; }
    public void setTitle(String title) { this.title = title; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setSummary(String summary) { this.summary = summary; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
}
