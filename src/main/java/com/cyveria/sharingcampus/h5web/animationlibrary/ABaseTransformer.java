package com.cyveria.sharingcampus.h5web.animationlibrary;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the page transformers: the pager hands each page and its offset from the centre
 * (-1 left, 0 centre, 1 right) to onTransform.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    public abstract void onTransform(View view, float position);

    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void transformPage(View page, float position) {
        onTransform(page, position);
    }
}
