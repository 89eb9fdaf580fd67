/*
 * Holds one entry inside a page template block as plain strings: images, titles, a link type and
 * value, a release date, a sort key and a view style, each with one getter and setter.
 */
package com.cyveria.sharingcampus.home.model;

public class PageTempInnerModel {

    private String icon;
    private String img;
    private String innerTitle;
    /**
     * Stored as text, so a check against a code must use equals on strings, not a numeric compare.
     */
    private String linktype;
    private String linkval;
    private String relDate;
    /**
     * Stored as text, so ordering by it compares characters: "10" sorts before "9" unless it is
     * parsed to a number first.
     */
    private String sort;
    private String title;
    private String viewStyle;

    public String getIcon() {
        return icon;
    }

    public String getImg() {
        return img;
    }

    public String getInnerTitle() {
        return innerTitle;
    }

    public String getLinktype() {
        return linktype;
    }

    public String getLinkval() {
        return linkval;
    }

    public String getRelDate() {
        return relDate;
    }

    public String getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    public String getViewStyle() {
        return viewStyle;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setInnerTitle(String innerTitle) {
        this.innerTitle = innerTitle;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public void setLinkval(String linkval) {
        this.linkval = linkval;
    }

    public void setRelDate(String relDate) {
        this.relDate = relDate;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewStyle(String viewStyle) {
        this.viewStyle = viewStyle;
    }
}
