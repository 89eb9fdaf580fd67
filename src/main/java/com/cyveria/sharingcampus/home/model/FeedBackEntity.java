package com.cyveria.sharingcampus.home.model;

/**
 * One row of the feedback conversation. baseType "USERMsg" is the user's message, "XITONG" a reply
 * from the service, "DATE" a time label.
 */
public class FeedBackEntity {
    private String id;
    private String baseType;
    private String createDate;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBaseType() {
        return baseType;
    }

    public void setBaseType(String baseType) {
        this.baseType = baseType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
