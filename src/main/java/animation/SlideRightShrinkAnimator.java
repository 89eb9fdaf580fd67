/*
 * Over a duration of 1000, the view first moves 42 pixels right and then ends one measured width
 * to the left, shrinking to a tenth and fading out only after the halfway keyframe.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import animator.BaseAnimator;

public class SlideRightShrinkAnimator extends BaseAnimator {
    public SlideRightShrinkAnimator() {
        this.duration = 1000L;
    }

    @Override
    public void setAnimation(View view) {
        // A 300-pixel-wide view, measured without limits, ends at translationX -300.
        view.measure(0, 0);
        int measuredWidth = view.getMeasuredWidth();
        this.animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 1.0F, 0.0F}), ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 0.475F, 0.1F}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 0.475F, 0.1F}), ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, 42.0F, (float)(-measuredWidth)})});
    }
}
