/*
 * Describes one section of a campus page: ids, sort order, title fields, a style type, an update
 * time, a count and the list of ItemsBean entries shown in it. It is a plain mutable bean whose
 * getters return fields as stored and whose setters overwrite them; DataBean holds a list of
 * these.
 */
package com.cyveria.sharingcampus.home.newmodel;

import java.util.List;

public class SectionsBean extends Message {
    private int id;
    /**
     * orderId is kept as a string while id is an int, so the two are not interchangeable and no
     * conversion happens here.
     */
    private String orderId;
    private String name;
    private int sort;
    private String title;
    private String titleContent;
    private String titleType;
    private String titleTypeRemark;
    private String styleType;
    /**
     * Held as a long, unlike the string times in ItemsBean, so callers must not expect the same
     * format across the two beans.
     */
    private long updateTime;
    /**
     * Stored independently of items; nothing here keeps it equal to items.size(), so a section can
     * report 5 while its list holds 3.
     */
    private int itemsCount;

    public boolean isBaoguang() {
        return baoguang;
    }

    public void setBaoguang(boolean baoguang) {
        this.baoguang = baoguang;
    }

    /**
     * Defaults to false and is separate from the flag of the same name on each ItemsBean.
     */
    private boolean baoguang;

    /**
     * Null until setItems is called; getItems returns this same list, not a copy.
     */
    private List<ItemsBean> items;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(String titleContent) {
        this.titleContent = titleContent;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public String getTitleTypeRemark() {
        return titleTypeRemark;
    }

    public void setTitleTypeRemark(String titleTypeRemark) {
        this.titleTypeRemark = titleTypeRemark;
    }

    public String getStyleType() {
        return styleType;
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }


}
