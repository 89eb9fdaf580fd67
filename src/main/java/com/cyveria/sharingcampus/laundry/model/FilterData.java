package com.cyveria.sharingcampus.laundry.model;

import java.io.Serializable;
import java.util.List;

/**
 * The filter bar's options: the categories with their entries, the sorts and the filters.
 */
public class FilterData implements Serializable {

    private List<FilterTwoEntity> category;
    private List<FilterEntity> sorts;
    private List<FilterEntity> filters;

    public void setCategory(List<FilterTwoEntity> category) {
        this.category = category;
    }

    public void setSorts(List<FilterEntity> sorts) {
        this.sorts = sorts;
    }

    public void setFilters(List<FilterEntity> filters) {
        this.filters = filters;
    }
}
