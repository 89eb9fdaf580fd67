/*
 * Mirrors one function entry as a plain bean. It holds a code, a name and an image for display, an
 * owning service id, a sort position, state and delete flags as ints, and create and update times
 * as strings. Every getter returns its field unchanged, and none of the methods sort, filter or
 * check values, so using sortId, state or isDel is up to the caller.
 */
package com.cyveria.sharingcampus.home.model;

public class FunctionDataBean {

    private String createAt;
    private String functionCode;
    private String functionImg;
    private String functionName;
    private int id;
    /**
     * An int flag rather than a boolean; this class gives its values no meaning.
     */
    private int isDel;
    private boolean isbaoguang;
    private String operator;
    /**
     * An int here, unlike the string serviceId in DeviceServiceModel and FreeModel, so values from
     * these models need converting before they can be compared.
     */
    private int serviceId;
    private int sortId;
    private int state;
    private String updateAt;

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getFunctionCode() {
        return functionCode;
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    public String getFunctionImg() {
        return functionImg;
    }

    public void setFunctionImg(String functionImg) {
        this.functionImg = functionImg;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    /**
     * Bean tools that pair properties by method name read this getter as property baoguang but
     * setIsbaoguang as isbaoguang. Field-based mappers go by the field name isbaoguang.
     */
    public boolean isBaoguang() {
        return isbaoguang;
    }

    public void setIsbaoguang(boolean isbaoguang) {
        this.isbaoguang = isbaoguang;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }
}
