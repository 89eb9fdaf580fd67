package com.cyveria.sharingcampus.home.newmodel;

import java.io.Serializable;

/**
 * Base of the rows of the multi-type lists (home feed, location lists, order lists): baseType is
 * the row's type tag, which the adapters map to a view type.
 */
public class Message implements Serializable {
    private String baseType;

    public String getBaseType() {
        return baseType;
    }

    public void setBaseType(String baseType) {
        this.baseType = baseType;
    }
}
