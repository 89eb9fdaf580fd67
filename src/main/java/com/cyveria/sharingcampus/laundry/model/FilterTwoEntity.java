/*
 * Groups a filter category name with its FilterEntity options and a selection flag. The list is
 * stored and returned by reference, so changes made through getList show up here.
 */
package com.cyveria.sharingcampus.laundry.model;

import java.io.Serializable;
import java.util.List;

public class FilterTwoEntity implements Serializable {

    private String type;

    private List<FilterEntity> list;

    /**
     * The constructor does not set this flag, so it starts false until setSelected runs.
     */
    private boolean isSelected;

    public FilterTwoEntity(String type, List<FilterEntity> list) {
        this.type = type;
        this.list = list;
    }

    public List<FilterEntity> getList() {
        return this.list;
    }

    public String getType() {
        return this.type;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setList(List<FilterEntity> list) {
        this.list = list;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setType(String type) {
        this.type = type;
    }
}
