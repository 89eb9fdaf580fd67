/* Stand-in for BRVAH 2.x (com.chad.library, not served by any registry in a version that fits): only the members this app calls. */
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/** A group item holding sub-items that BaseQuickAdapter.expand/collapse show and hide below it. */
public abstract class AbstractExpandableItem<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    public boolean isExpanded() {
        return mExpandable;
    }

    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    /** Nesting depth of the group (0 = top level). */
    public abstract int getLevel();
}
