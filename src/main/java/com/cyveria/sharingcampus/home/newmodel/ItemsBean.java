/*
 * Carries one entry of a section: display fields such as title, link type, jump URL and image
 * URLs, time strings, and ad flags with click and impression tracking URL lists. It is a plain
 * mutable bean without logic. Every getter returns the field as stored and every setter overwrites
 * it, so unset references stay null and unset flags stay false. SectionsBean holds a list of
 * these, and like the other beans it extends Message.
 */
package com.cyveria.sharingcampus.home.newmodel;

import java.util.List;

public class ItemsBean extends Message {
    private String adSource;

    /**
     * Defaults to false until setBaoguang is called; SectionsBean has a flag of the same name at
     * section level that is set independently of this one.
     */
    private boolean baoguang;

    public boolean isBaoguang() {
        return baoguang;
    }

    public void setBaoguang(boolean baoguang) {
        this.baoguang = baoguang;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    /**
     * An ordinary field despite sitting after the accessors above; it reads false until setLoadAd
     * is called.
     */
    private boolean loadAd;

    /**
     * id and sort are primitives, so a missing value reads as 0 rather than null and an absent
     * sort cannot be told apart from a sort of 0.
     */
    private int id;
    private int sort;
    private String title;
    private String linkType;
    private String jumpUrl;
    /**
     * Both times are kept as raw strings, unlike SectionsBean's long updateTime, so no parsing or
     * format check happens here.
     */
    private String updateTime;
    private String createTime;
    private String cat;
    private String source;
    private String statisticUrl;
    private String titleName;
    /**
     * Field and accessors use the upper-case name MSG; renaming either can change the key that a
     * field- or accessor-based mapper reads or writes.
     */
    private String MSG;
    /**
     * getLinkUrls hands back this same list, so a caller that changes it changes what every other
     * holder of this bean sees.
     */
    private List<String> linkUrls;
    //图片展示形式
    private String multiImageType;
    /**
     * The underscore names are kept in the accessors, getClk_tracking and getImp_tracking; both
     * lists stay null if never set, so callers iterating them must check for null first.
     */
    private List<String> clk_tracking;
    private List<String> imp_tracking;
    /**
     * Reads false unless setMandatoryPrompt(true) was called.
     */
    private boolean mandatoryPrompt;
    private String urlParameters;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public boolean isMandatoryPrompt() {
        return mandatoryPrompt;
    }

    public void setMandatoryPrompt(boolean mandatoryPrompt) {
        this.mandatoryPrompt = mandatoryPrompt;
    }

    public String getUrlParameters() {
        return urlParameters;
    }

    public void setUrlParameters(String urlParameters) {
        this.urlParameters = urlParameters;
    }

    public List<String> getClk_tracking() {
        return clk_tracking;
    }

    public void setClk_tracking(List<String> clk_tracking) {
        this.clk_tracking = clk_tracking;
    }

    public List<String> getImp_tracking() {
        return imp_tracking;
    }

    public void setImp_tracking(List<String> imp_tracking) {
        this.imp_tracking = imp_tracking;
    }

    public boolean isLoadAd() {
        return loadAd;
    }

    public void setLoadAd(boolean loadAd) {
        this.loadAd = loadAd;
    }

    public String getMultiImageType() {
        return multiImageType;
    }

    public void setMultiImageType(String multiImageType) {
        this.multiImageType = multiImageType;
    }

    public List<String> getLinkUrls() {
        return linkUrls;
    }

    public void setLinkUrls(List<String> linkUrls) {
        this.linkUrls = linkUrls;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStatisticUrl() {
        return statisticUrl;
    }

    public void setStatisticUrl(String statisticUrl) {
        this.statisticUrl = statisticUrl;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }
}
