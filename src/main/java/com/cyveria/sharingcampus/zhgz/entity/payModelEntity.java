/*
 * Holds a pay model as two Strings, a code and a name; both are set and read through plain setters
 * and getters with no checks.
 */
package com.cyveria.sharingcampus.zhgz.entity;

import com.cyveria.sharingcampus.home.newmodel.Message;

public class payModelEntity extends Message {

    private String code;
    /**
     * The field is capitalized, but its accessor pair exposes the JavaBeans property payModelName,
     * so tools reading fields directly see a different name than tools using the accessors.
     */
    private String PayModelName;

    public String getCode() {
        return code;
    }

    public String getPayModelName() {
        return PayModelName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPayModelName(String PayModelName) {
        this.PayModelName = PayModelName;
    }
}
