/*
 * Acts as a month header in an expandable multi-type list, holding RechargeDetailModel children
 * through AbstractExpandableItem.
 */
package com.cyveria.sharingcampus.home.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * @project SharingCampus
 * <p>
 * 月 Model
 */
public class MonthModel extends AbstractExpandableItem<RechargeDetailModel> implements MultiItemEntity {

    private String month;
    private String id;

    public String getId() {
        return id;
    }

    public String getMonth() {
        return month;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public int getLevel() {
        // Level 0 marks a top-level group that an expandable adapter can open to show its
        // children.
        return 0;
    }

    @Override
    public int getItemType() {
        // Returns item type 1 for every month header, whatever its fields hold.
        return 1;
    }
}
