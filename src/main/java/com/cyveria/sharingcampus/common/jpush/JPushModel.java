package com.cyveria.sharingcampus.common.jpush;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The extra data of a push notification, as HomeActivity receives it under "push_click": its CODE
 * says what a tap opens.
 */
public class JPushModel implements Serializable {
    @SerializedName("CODE")
    private String code;

    public String getCode() {
        return code;
    }
}
