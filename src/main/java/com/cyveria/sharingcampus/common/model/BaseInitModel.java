/*
 * Holds a response with an int code, a msg string and one DataBean in data. The DataBean carries
 * an id, the strings modelUrl, modelCode and modelName, and the two long values createAt and
 * updateAt, and each field is set and read only through plain setters and getters.
 */
package com.cyveria.sharingcampus.common.model;

public class BaseInitModel {

    /**
     * An int, unlike the String code in BaseModel, so it is compared numerically.
     */
    private int code;
    /**
     * Null until setData runs, so getData can return null.
     */
    private DataBean data;
    private String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        /**
         * long rather than int, so values above 2147483647, such as a 13-digit number, are held
         * without overflow.
         */
        private long createAt;
        private int id;
        private String modelUrl;
        private String modelCode;
        private String modelName;
        private long updateAt;

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public long getCreateAt() {
            return createAt;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public void setModelUrl(String modelUrl) {
            this.modelUrl = modelUrl;
        }

        public String getModelUrl() {
            return modelUrl;
        }

        public void setModelCode(String modelCode) {
            this.modelCode = modelCode;
        }

        public String getModelCode() {
            return modelCode;
        }

        public void setModelName(String modelName) {
            this.modelName = modelName;
        }

        public String getModelName() {
            return modelName;
        }

        public void setUpdateAt(long updateAt) {
            this.updateAt = updateAt;
        }

        public long getUpdateAt() {
            return updateAt;
        }
    }
}
