/* Stand-in for com.alibaba.android:vlayout (the served 1.3.0 is built on android.support RecyclerView; the app uses androidx): only the members this app calls. */
package com.alibaba.android.vlayout;

/** Says how the rows of one DelegateAdapter.Adapter are placed by the VirtualLayoutManager. */
public abstract class LayoutHelper {
    private int mItemCount;

    /** Number of rows this helper places (DelegateAdapter sets it from its adapter). */
    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    public int getItemCount() {
        return mItemCount;
    }

    /** Columns this helper splits a row into (1 = one row per item). */
    protected int getSpanCount() {
        return 1;
    }

    /** Columns the item at this position within the helper's range takes. */
    protected int getSpanSize(int position) {
        return getSpanCount();
    }
}
