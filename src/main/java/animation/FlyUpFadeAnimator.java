/*
 * Fades and shrinks the view to a tenth of its size while it rises 60 pixels, then drops to end
 * one measured height below where it started.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import animator.BaseAnimator;

public class FlyUpFadeAnimator extends BaseAnimator {
    public FlyUpFadeAnimator() {
        this.duration = 600L;
    }

    @Override
    public void setAnimation(View view) {
        // Passing 0 for both specs measures the view without limits, so a 200-pixel-tall view ends
        // 200 pixels down.
        view.measure(0, 0);
        int measuredHeight = view.getMeasuredHeight();
        this.animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 1.0F, 0.0F}), ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 0.475F, 0.1F}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 0.475F, 0.1F}), ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F, -60.0F, (float)measuredHeight})});
    }
}
