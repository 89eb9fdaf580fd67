/*
 * Over a duration of 600, the view sinks 60 pixels and then ends one measured height above its
 * start, shrinking to a tenth and fading out only after the halfway keyframe.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import animator.BaseAnimator;

public class SlideDownShrinkAnimator extends BaseAnimator {
    public SlideDownShrinkAnimator() {
        this.duration = 600L;
    }

    @Override
    public void setAnimation(View view) {
        // Measuring without limits gives the natural height, so a 120-pixel view ends at
        // translationY -120.
        view.measure(0, 0);
        int measuredHeight = view.getMeasuredHeight();
        this.animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 1.0F, 0.0F}), ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 0.475F, 0.1F}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 0.475F, 0.1F}), ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F, 60.0F, (float)(-measuredHeight)})});
    }
}
