package com.cyveria.sharingcampus.laundrydc.model;

import java.io.Serializable;

/**
 * One choice of the washer list's filter menus: its label and the value sent for it.
 */
public class FilterEntity implements Serializable {
    private String key;
    private String value;

    public FilterEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
