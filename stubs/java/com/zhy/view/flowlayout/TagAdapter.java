/* Stand-in for com.zhy:flowlayout-lib (not served by any registry): only the members this app calls. */
package com.zhy.view.flowlayout;

import android.view.View;

/** Supplies the tags of a TagFlowLayout: one view per data item. */
public abstract class TagAdapter<T> {
    private final T[] mTagDatas;

    public TagAdapter(T[] datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.length;
    }

    public T getItem(int position) {
        return mTagDatas[position];
    }

    /** Creates the view for the tag at this position. */
    public abstract View getView(FlowLayout parent, int position, T t);
}
