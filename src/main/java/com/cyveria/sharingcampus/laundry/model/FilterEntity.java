package com.cyveria.sharingcampus.laundry.model;

import java.io.Serializable;

/**
 * One option of the washer list's filter: the label shown and the value sent for it.
 */
public class FilterEntity implements Serializable {

    private String key;
    private String value;

    public FilterEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
