/* Stand-in for com.donkingliang:GroupedRecyclerViewAdapter (not served by any registry): only the members this app calls. */
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * Wraps a RecyclerView that shows a GroupedRecyclerViewAdapter. While sticky, the header of the
 * group at the top of the list is drawn pinned over it; the next group's header pushes it up.
 */
public class StickyHeaderLayout extends FrameLayout {
    private RecyclerView mRecyclerView;
    private FrameLayout mStickyLayout;
    private BaseViewHolder mStickyHolder;
    /** What the pinned header shows (its position and the item count): rebinding only on a change
     * keeps the layout pass it triggers from posting another update forever. */
    private String mStickyKey;
    private boolean isSticky = true;

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RecyclerView && mRecyclerView == null) {
            mRecyclerView = (RecyclerView) child;
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    updateStickyView();
                }
            });
            mStickyLayout = new FrameLayout(getContext());
            super.addView(mStickyLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setSticky(boolean sticky) {
        if (isSticky != sticky) {
            isSticky = sticky;
            if (mStickyLayout != null) {
                if (isSticky) {
                    updateStickyView();
                } else {
                    clearSticky();
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mStickyLayout != null && isSticky) {
            post(this::updateStickyView);
        }
    }

    private void clearSticky() {
        mStickyKey = null;
        // removing views asks for a layout, whose onLayout posts this again: only when needed
        if (mStickyLayout.getChildCount() > 0) {
            mStickyLayout.removeAllViews();
        }
        mStickyLayout.setTranslationY(0);
    }

    private void updateStickyView() {
        if (!isSticky || mRecyclerView == null
                || !(mRecyclerView.getAdapter() instanceof GroupedRecyclerViewAdapter)
                || mRecyclerView.getChildCount() == 0) {
            if (mStickyLayout != null) {
                clearSticky();
            }
            return;
        }
        GroupedRecyclerViewAdapter adapter = (GroupedRecyclerViewAdapter) mRecyclerView.getAdapter();
        int firstPosition = mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(0));
        int group = firstPosition == RecyclerView.NO_POSITION ? -1 : adapter.getGroupPositionForPosition(firstPosition);
        int headerPosition = adapter.getPositionForGroupHeader(group);
        if (headerPosition < 0) {
            clearSticky();
            return;
        }
        if (mStickyHolder == null) {
            mStickyHolder = adapter.onCreateViewHolder(mStickyLayout, GroupedRecyclerViewAdapter.TYPE_HEADER);
        }
        String key = headerPosition + ":" + adapter.getItemCount();
        if (!key.equals(mStickyKey)) {
            mStickyKey = key;
            adapter.onBindViewHolder(mStickyHolder, headerPosition);
        }
        if (mStickyHolder.itemView.getParent() == null) {
            mStickyLayout.addView(mStickyHolder.itemView);
        }
        // The next group's header pushes the pinned one up as it reaches it.
        float offset = 0;
        int nextHeader = adapter.getPositionForGroupHeader(group + 1);
        int stickyHeight = mStickyHolder.itemView.getHeight();
        for (int i = 0; i < mRecyclerView.getChildCount() && nextHeader >= 0; i++) {
            View child = mRecyclerView.getChildAt(i);
            if (mRecyclerView.getChildAdapterPosition(child) == nextHeader) {
                int top = child.getTop();
                if (top < stickyHeight) {
                    offset = top - stickyHeight;
                }
                break;
            }
        }
        mStickyLayout.setTranslationY(offset);
    }
}
