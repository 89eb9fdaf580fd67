/*
 * Models a configuration response: an int code and a message wrapping a list of AreaSwitchsBean
 * entries, each pairing an area id and an entry id with an int isEnabled and a String type.
 * Nothing here indexes the list, so lookups by area or type are left to callers.
 */
package com.cyveria.sharingcampus.home.model;

import java.util.List;

public class BaseConfigModel {


    private int code;
    private String msg;
    /**
     * Null until set; the getter hands back this same list.
     */
    private List<AreaSwitchsBean> areaSwitchs;

    public List<AreaSwitchsBean> getAreaSwitchs() {
        return areaSwitchs;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setAreaSwitchs(List<AreaSwitchsBean> areaSwitchs) {
        this.areaSwitchs = areaSwitchs;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class AreaSwitchsBean {


        private int areaId;
        private int id;
        /**
         * An int, not a boolean, and no values are defined here; unset reads 0.
         */
        private int isEnabled;
        private String type;

        public int getAreaId() {
            return areaId;
        }

        public int getId() {
            return id;
        }

        public int getIsEnabled() {
            return isEnabled;
        }

        public void setAreaId(int areaId) {
            this.areaId = areaId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsEnabled(int isEnabled) {
            this.isEnabled = isEnabled;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
