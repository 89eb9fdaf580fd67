/*
 * Pairs a type label with a list of FilterEntity items and a selection flag. It implements
 * Serializable, but serialization succeeds only if the list and its items are serializable too.
 */
package com.cyveria.sharingcampus.laundrydc.model;

import java.io.Serializable;
import java.util.List;

public class FilterTwoEntity implements Serializable {
    private String type;
    private List<FilterEntity> list;
    private boolean isSelected;

    /**
     * isSelected is not set here, so a new instance starts unselected (false).
     */
    public FilterTwoEntity(String type, List<FilterEntity> list) {
        this.type = type;
        this.list = list;
    }

    public List<FilterEntity> getList() {
        return list;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setList(List<FilterEntity> list) {
        this.list = list;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setType(String type) {
        this.type = type;
    }
}
