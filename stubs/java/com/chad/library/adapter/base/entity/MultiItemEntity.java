/* Stand-in for BRVAH 2.x (com.chad.library, not served by any registry in a version that fits): only the members this app calls. */
package com.chad.library.adapter.base.entity;

/** A list item that says which view type (layout) shows it. */
public interface MultiItemEntity {
    int getItemType();
}
