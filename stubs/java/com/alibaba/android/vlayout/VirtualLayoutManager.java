/* Stand-in for com.alibaba.android:vlayout (the served 1.3.0 is built on android.support RecyclerView; the app uses androidx): only the members this app calls. */
package com.alibaba.android.vlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.BaseLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical layout manager that places consecutive blocks of rows, each block by its own
 * LayoutHelper: full-width rows (linear) or a grid. Built on GridLayoutManager with as many
 * columns as all grid helpers together need; block margins become item offsets and a block's
 * background colour is painted behind its rows.
 */
public class VirtualLayoutManager extends GridLayoutManager {
    private final List<LayoutHelper> mHelpers = new ArrayList<>();
    private final BlockDecoration mDecoration = new BlockDecoration();

    public VirtualLayoutManager(Context context) {
        super(context, 1);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int start = 0;
                for (LayoutHelper helper : mHelpers) {
                    if (position < start + helper.getItemCount()) {
                        return getSpanCount() / helper.getSpanCount() * helper.getSpanSize(position - start);
                    }
                    start += helper.getItemCount();
                }
                return getSpanCount();
            }
        });
    }

    /** The blocks, in order; each helper's item count is the length of its block. */
    void setLayoutHelpers(List<LayoutHelper> helpers) {
        mHelpers.clear();
        mHelpers.addAll(helpers);
        int spanCount = 1;
        for (LayoutHelper helper : helpers) {
            spanCount = lcm(spanCount, helper.getSpanCount());
        }
        setSpanCount(spanCount);
        getSpanSizeLookup().invalidateSpanIndexCache();
    }

    private static int lcm(int a, int b) {
        int x = a;
        int y = b;
        while (y != 0) {
            int t = x % y;
            x = y;
            y = t;
        }
        return a / x * b;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(mDecoration);
        view.addItemDecoration(mDecoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(mDecoration);
    }

    /** Index of the block holding this adapter position, or -1; start of that block in out[0]. */
    private int blockOf(int position, int[] out) {
        int start = 0;
        for (int i = 0; i < mHelpers.size(); i++) {
            int count = mHelpers.get(i).getItemCount();
            if (position < start + count) {
                out[0] = start;
                return i;
            }
            start += count;
        }
        return -1;
    }

    private class BlockDecoration extends RecyclerView.ItemDecoration {
        private final Paint mPaint = new Paint();

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 0);
            int position = parent.getChildAdapterPosition(view);
            int[] start = new int[1];
            int block = position == RecyclerView.NO_POSITION ? -1 : blockOf(position, start);
            if (block < 0 || !(mHelpers.get(block) instanceof BaseLayoutHelper)) {
                return;
            }
            BaseLayoutHelper helper = (BaseLayoutHelper) mHelpers.get(block);
            int spanCount = getSpanCount();
            SpanSizeLookup lookup = getSpanSizeLookup();
            int spanIndex = lookup.getSpanIndex(position, spanCount);
            int spanSize = lookup.getSpanSize(position);
            int row = lookup.getSpanGroupIndex(position, spanCount);
            int firstRow = lookup.getSpanGroupIndex(start[0], spanCount);
            int lastRow = lookup.getSpanGroupIndex(start[0] + helper.getItemCount() - 1, spanCount);
            outRect.left = spanIndex == 0 ? helper.getMarginLeft() : 0;
            outRect.right = spanIndex + spanSize == spanCount ? helper.getMarginRight() : 0;
            outRect.top = row == firstRow ? helper.getMarginTop() : 0;
            outRect.bottom = row == lastRow ? helper.getMarginBottom() : 0;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int[] start = new int[1];
            for (int block = 0; block < mHelpers.size(); block++) {
                if (!(mHelpers.get(block) instanceof BaseLayoutHelper)) {
                    continue;
                }
                BaseLayoutHelper helper = (BaseLayoutHelper) mHelpers.get(block);
                if (helper.getBgColor() == 0) {
                    continue;
                }
                int top = Integer.MAX_VALUE;
                int bottom = Integer.MIN_VALUE;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(child);
                    if (position != RecyclerView.NO_POSITION && blockOf(position, start) == block) {
                        top = Math.min(top, child.getTop() + Math.round(child.getTranslationY()));
                        bottom = Math.max(bottom, child.getBottom() + Math.round(child.getTranslationY()));
                    }
                }
                if (top < bottom) {
                    mPaint.setColor(helper.getBgColor());
                    c.drawRect(parent.getPaddingLeft() + helper.getMarginLeft(), top,
                            parent.getWidth() - parent.getPaddingRight() - helper.getMarginRight(), bottom, mPaint);
                }
            }
        }
    }
}
