/*
 * Holds one feed entry, extending Message: ids, title, category, source, click URL, timestamps, ad
 * and video flags, an image list and click and impression tracking lists, plus a baoguang flag and
 * a pos index. Field and accessor names keep the underscore style of keys such as clk_url and
 * source_id. The nested ImagesBean, also a Message, wraps a single image url. Nothing here
 * computes or checks values; all of it is stored and returned as set.
 */
package com.cyveria.sharingcampus.home.model;

import com.cyveria.sharingcampus.home.newmodel.Message;

import java.util.List;

public class CatInformationBean extends Message {

    private String cat;
    private String clk_url;
    private boolean detail_api_work;
    private String ext;
    private String id;
    private boolean is_ad;
    private boolean is_video;
    /**
     * offset and update_time are Strings, so they are stored and handed back as text without
     * parsing.
     */
    private String offset;
    private int score;
    private String source;
    private String source_id;
    /**
     * An int, so it holds at most 2147483647; unset reads 0.
     */
    private int timestamp;
    private String title;
    private String update_time;
    private List<ImagesBean> images;
    /**
     * Both tracking lists are null until set, and their getters return the stored list itself, so
     * a caller adding to it changes this bean.
     */
    private List<String> clk_tracking;
    private List<String> imp_tracking;
    /**
     * A String rather than a boolean; this class defines no accepted values.
     */
    private String isTrue;
    private boolean baoguang;
    /**
     * Starts at -1, unlike the other ints, which start at 0, so a bean whose position was never
     * set can be told apart from one at position 0.
     */
    private int pos = -1;

    public String getCat() {
        return cat;
    }

    public List<String> getClk_tracking() {
        return clk_tracking;
    }

    public String getClk_url() {
        return clk_url;
    }

    public String getExt() {
        return ext;
    }

    public String getId() {
        return id;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public List<String> getImp_tracking() {
        return imp_tracking;
    }

    public String getIsTrue() {
        return isTrue;
    }

    public String getOffset() {
        return offset;
    }

    public int getPos() {
        return pos;
    }

    public int getScore() {
        return score;
    }

    public String getSource() {
        return source;
    }

    public String getSource_id() {
        return source_id;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public boolean isBaoguang() {
        return baoguang;
    }

    public boolean isDetail_api_work() {
        return detail_api_work;
    }

    /**
     * Named isIs_ad because the field itself is is_ad; with setIs_ad it forms the JavaBeans
     * property is_ad.
     */
    public boolean isIs_ad() {
        return is_ad;
    }

    public boolean isIs_video() {
        return is_video;
    }

    public void setBaoguang(boolean baoguang) {
        this.baoguang = baoguang;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setClk_tracking(List<String> clk_tracking) {
        this.clk_tracking = clk_tracking;
    }

    public void setClk_url(String clk_url) {
        this.clk_url = clk_url;
    }

    public void setDetail_api_work(boolean detail_api_work) {
        this.detail_api_work = detail_api_work;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public void setImp_tracking(List<String> imp_tracking) {
        this.imp_tracking = imp_tracking;
    }

    public void setIsTrue(String isTrue) {
        this.isTrue = isTrue;
    }

    public void setIs_ad(boolean is_ad) {
        this.is_ad = is_ad;
    }

    public void setIs_video(boolean is_video) {
        this.is_video = is_video;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public static class ImagesBean extends Message {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
