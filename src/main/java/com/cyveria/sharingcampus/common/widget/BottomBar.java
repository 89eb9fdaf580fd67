package com.cyveria.sharingcampus.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部导航栏：一排等宽的 BottomBarTab，同一时刻只有一个被选中。
 * A tap (or setCurrentItem) asks the listener first: onTabSelected(index, previous) returning
 * false keeps the previous tab selected, which is how tabs that only open another page behave; so does
 * keepPreviousTab() called during that selection (the shop tab's page opens on a bus event).
 * Tabs set to GONE take no space.
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    private int mCurrentPosition = -1;
    private boolean mKeepPrevious;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    public BottomBar addItem(final BottomBarTab tab) {
        tab.setTabPosition(mTabs.size());
        tab.setOnClickListener(v -> select(tab.getTabPosition()));
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mTabs.add(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /** Selects the tab at position as if it were tapped; an out-of-range position is ignored. */
    public void setCurrentItem(int position) {
        select(position);
    }

    public void keepPreviousTab() {
        mKeepPrevious = true;
    }

    public BottomBarTab getItem(int index) {
        if (index < 0 || index >= mTabs.size()) {
            return null;
        }
        return mTabs.get(index);
    }

    private void select(int index) {
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        if (index == mCurrentPosition) {
            if (mListener != null) {
                mListener.onTabReselected(index);
            }
            return;
        }
        int previous = mCurrentPosition;
        mKeepPrevious = false;
        if (mListener != null && !mListener.onTabSelected(index, previous < 0 ? index : previous) || mKeepPrevious) {
            return;
        }
        if (previous >= 0) {
            mTabs.get(previous).setSelected(false);
            if (mListener != null) {
                mListener.onTabUnselected(previous);
            }
        }
        mTabs.get(index).setSelected(true);
        mCurrentPosition = index;
    }

    public interface OnTabSelectedListener {
        /**
         * @param index    the tab being selected
         * @param position the tab selected before
         * @return false to keep the previous tab selected
         */
        boolean onTabSelected(int index, int position);

        void onTabUnselected(int index);

        void onTabReselected(int index);
    }
}
