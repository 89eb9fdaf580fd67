package com.cyveria.sharingcampus.home.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 资讯分类的顶部 Tab：Material TabLayout 加两项设置——选中时放大的切换动画，
 * and an indicator as wide as the tab text instead of the whole tab.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {
    private static final float SELECTED_SCALE = 1.1f;
    private static final long SCALE_DURATION = 200;

    private boolean mNeedSwitchAnimation;

    public TabLayout(Context context) {
        super(context);
        init();
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                scale(tab, SELECTED_SCALE);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                scale(tab, 1f);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /** true: the selected tab grows a little and the one left shrinks back, animated. */
    public void setNeedSwitchAnimation(boolean needSwitchAnimation) {
        mNeedSwitchAnimation = needSwitchAnimation;
    }

    /** true: the indicator spans only the tab's content (text), not the full tab width. */
    public void setIndicatorWidthWrapContent(boolean wrapContent) {
        setTabIndicatorFullWidth(!wrapContent);
    }

    private void scale(Tab tab, float to) {
        if (!mNeedSwitchAnimation || tab.view == null) {
            return;
        }
        tab.view.animate().scaleX(to).scaleY(to).setDuration(SCALE_DURATION).start();
    }
}
