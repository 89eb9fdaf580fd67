/* Stand-in for com.alibaba.android:vlayout (the served 1.3.0 is built on android.support RecyclerView; the app uses androidx): only the members this app calls. */
package com.alibaba.android.vlayout.layout;

/** Places its rows in a grid of spanCount columns; a SpanSizeLookup may widen items. */
public class GridLayoutHelper extends BaseLayoutHelper {

    /** Columns taken by the item at a position (counted from the first item of this helper). */
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    private final int mSpanCount;
    private SpanSizeLookup mSpanSizeLookup;

    public GridLayoutHelper(int spanCount) {
        mSpanCount = Math.max(1, spanCount);
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    @Override
    protected int getSpanCount() {
        return mSpanCount;
    }

    @Override
    protected int getSpanSize(int position) {
        int size = mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(position);
        return Math.max(1, Math.min(size, mSpanCount));
    }
}
