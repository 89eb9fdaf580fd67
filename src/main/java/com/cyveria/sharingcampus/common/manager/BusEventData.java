/*
 * Holds one message as a mutable object: a string type tag plus optional payload fields such as
 * content, index, title, msg, error, pay_param, id, position and the ints H and W. Each
 * constructor fills only the type and a chosen subset of the fields. The rest stay null or 0 until
 * a setter runs, so a reader should check the type before relying on a field.
 */
package com.cyveria.sharingcampus.common.manager;

import androidx.annotation.Keep;

/**
 * Keeps the class and its members through code shrinking, so code that reads them by name still
 * finds them.
 */
@Keep
public class BusEventData {
    private String type;

    /**
     * Each starts as null; title, msg, pay_param and error can be filled by a constructor, the
     * others only through their setters.
     */
    private String title, ModelNo, ModelYes, additionalTaskCode, isPrompt,
            initModelName, initModelData, msg, error, coinAmount, pay_param;
    /**
     * Public, so callers may read or replace it without going through getContent or setContent.
     */
    public String content;
    private int position;

    public BusEventData() {
    }

    public String getInitModelName() {
        return initModelName;
    }

    public void setInitModelName(String initModelName) {
        this.initModelName = initModelName;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Public like content; filled by the two constructors that take (type, content, index).
     */
    public String index;

    public String getInitModelData() {
        return initModelData;
    }

    public void setInitModelData(String initModelData) {
        this.initModelData = initModelData;
    }

    public String getPay_param() {
        return pay_param;
    }

    public void setPay_param(String pay_param) {
        this.pay_param = pay_param;
    }

    public String getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(String coinAmount) {
        this.coinAmount = coinAmount;
    }

    public String getIsPrompt() {
        return isPrompt;
    }

    public void setIsPrompt(String isPrompt) {
        this.isPrompt = isPrompt;
    }

    public String getIsAdditionalVideo() {
        return isAdditionalVideo;
    }

    public void setIsAdditionalVideo(String isAdditionalVideo) {
        this.isAdditionalVideo = isAdditionalVideo;
    }

    private String isAdditionalVideo;

    public int getH() {
        return H;
    }

    public void setH(int h) {
        H = h;
    }

    public int getW() {
        return W;
    }

    public void setW(int w) {
        W = w;
    }

    /**
     * Both stay 0 unless setH or setW is called; no constructor sets them.
     */
    private int H, W;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int id;

    public String getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public String getAdditionalTaskCode() {
        return additionalTaskCode;
    }

    public String getModelNo() {
        return ModelNo;
    }

    public void setModelNo(String modelNo) {
        ModelNo = modelNo;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getModelYes() {
        return ModelYes;
    }

    public void setModelYes(String modelYes) {
        ModelYes = modelYes;
    }

    public String getError() {
        return error;
    }

    public String getContent() {
        return content;
    }

    public BusEventData(String type) {
        this.type = type;
    }

    public BusEventData(String type, String content) {
        this.type = type;
        this.content = content;
    }

    /**
     * Same as the (type, content, index) overload but also sets id; position and the remaining
     * strings keep their defaults.
     */
    public BusEventData(String type, String content, String index, int id) {
        this.type = type;
        this.content = content;
        this.index = index;
        this.id = id;
    }

    public BusEventData(String type, String content, String index) {
        this.type = type;
        this.content = content;
        this.index = index;
    }

    /**
     * The second argument is stored in content, so getContent returns it; four strings select this
     * overload over (type, content, index, id), whose last argument is an int.
     */
    public BusEventData(String type, String structureDetail, String title, String msg) {
        this.type = type;
        this.content = structureDetail;
        this.title = title;
        this.msg = msg;
    }

    /**
     * The second argument goes into pay_param, not content, which stays null; the int third
     * argument separates this overload from (type, content, index).
     */
    public BusEventData(String type, String payment_mode, int id) {
        this.type = type;
        this.pay_param = payment_mode;
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setAdditionalTaskCode(String additionalTaskCode) {
        this.additionalTaskCode = additionalTaskCode;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The boolean is not stored; it only picks this overload over (type, content), so the second
     * string lands in error while content stays null.
     */
    public BusEventData(String type, String error, boolean nx) {
        this.type = type;
        this.error = error;
    }
}
