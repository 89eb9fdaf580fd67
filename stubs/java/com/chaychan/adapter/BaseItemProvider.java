/* Stand-in for com.chaychan.adapter (multi-type providers on BRVAH 2.x, not served by any registry): only the members this app calls. */
package com.chaychan.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/** Binds the rows of one view type of a MultipleItemRvAdapter. */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    /** Set by the adapter before each convert/onClick. */
    public Context mContext;
    /** The adapter's item list. */
    public List<T> mData;

    /** The view type this provider binds. */
    public abstract int viewType();

    /** The row layout for this view type. */
    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    /** A tap on the row. */
    public void onClick(V helper, T data, int position) {
    }
}
