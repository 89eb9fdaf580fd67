/*
 * Describes one page template block: its own icon, image, title, link and sort fields, a style
 * code, and a datalist of PageTempInnerModel entries. It also defines string constants for seven
 * template styles and three link kinds.
 */
package com.cyveria.sharingcampus.home.model;

import java.util.List;

/**
 * 页面模版数据结构
 */

public class PageTempModel {

    private String icon;
    private String img;
    private String linktype;
    private String linkval;
    private String name;
    private String sort;
    /**
     * Plain text with no check against the TEMPLATE_ constants below, so an unknown value is kept
     * as is.
     */
    private String stypeCode;
    private String title;
    /**
     * Entries shown inside this block. The list is null, not empty, until set, and the getter
     * returns this same reference.
     */
    private List<PageTempInnerModel> datalist;

    public List<PageTempInnerModel> getDatalist() {
        return datalist;
    }

    public String getIcon() {
        return icon;
    }

    public String getImg() {
        return img;
    }

    public String getLinktype() {
        return linktype;
    }

    public String getLinkval() {
        return linkval;
    }

    public String getName() {
        return name;
    }

    public String getSort() {
        return sort;
    }

    public String getStypeCode() {
        return stypeCode;
    }

    public String getTitle() {
        return title;
    }

    public void setDatalist(List<PageTempInnerModel> datalist) {
        this.datalist = datalist;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public void setLinkval(String linkval) {
        this.linkval = linkval;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStypeCode(String stypeCode) {
        this.stypeCode = stypeCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Each constant's value is the same text as its name. They are strings, so a match must use
     * equals.
     */
    public static final String TEMPLATE_ONE="TEMPLATE_ONE",TEMPLATE_TWO="TEMPLATE_TWO",TEMPLATE_THREE="TEMPLATE_THREE",TEMPLATE_FOUR="TEMPLATE_FOUR",
            TEMPLATE_FIVE="TEMPLATE_FIVE",TEMPLATE_SIX="TEMPLATE_SIX",TEMPLATE_SEVEN="TEMPLATE_SEVEN";//总共有七种样式
    /**
     * These codes are digit strings, not ints, so they match only a String such as "3" compared
     * with equals, never a number.
     */
    public static final String APP_JUMP="3",WEB_JUMP="2",NO_JUMP="1";//跳转到原生，网页，不跳转
}
