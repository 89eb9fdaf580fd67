/*
 * Turns each page about its vertical centre line, hinged on the right edge when position is
 * negative and on the left edge otherwise, for a cube-like turn.
 */
package com.cyveria.sharingcampus.h5web.animationlibrary;

import android.view.View;

public class CubeOutTransformer extends ABaseTransformer{
    @Override
    public void onTransform(View view, float position) {
        try {
            view.setPivotX(position < 0f ? view.getWidth() : 0f);
            view.setPivotY(view.getHeight() * 0.5f);
            // Rotation grows linearly with position: -1 gives -90 degrees and 0.5 gives 45.
            view.setRotationY(90f * position);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
