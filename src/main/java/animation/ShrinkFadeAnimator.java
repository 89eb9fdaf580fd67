/*
 * Shrinks the view to 30 percent by the halfway keyframe and to zero at the end, with alpha
 * already at 0 from halfway on, so the last half is invisible.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import animator.BaseAnimator;

public class ShrinkFadeAnimator extends BaseAnimator {
    public ShrinkFadeAnimator() {
    }

    @Override
    public void setAnimation(View view) {
        this.animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F, 0.0F}), ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 0.3F, 0.0F}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 0.3F, 0.0F})});
    }
}
