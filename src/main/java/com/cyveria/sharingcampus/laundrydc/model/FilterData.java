package com.cyveria.sharingcampus.laundrydc.model;

import java.io.Serializable;
import java.util.List;

/**
 * The choices of the washer list's filter bar: categories, sort orders and filters.
 */
public class FilterData implements Serializable {
    private List<FilterEntity> category;
    private List<FilterEntity> sorts;
    private List<FilterEntity> filters;

    public void setCategory(List<FilterEntity> category) {
        this.category = category;
    }

    public void setSorts(List<FilterEntity> sorts) {
        this.sorts = sorts;
    }

    public void setFilters(List<FilterEntity> filters) {
        this.filters = filters;
    }
}
