/*
 * Swells the view to 1.25 times its size at the halfway keyframe and then collapses it to nothing,
 * while alpha reaches 0 by that same halfway point.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import animator.BaseAnimator;

public class ScaleUpFadeAnimator extends BaseAnimator {
    /**
     * Sets no duration, so the inherited default applies.
     */
    public ScaleUpFadeAnimator() {
    }

    @Override
    public void setAnimation(View view) {
        this.animatorSet.playTogether(new Animator[]{ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 1.25F, 0.0F}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 1.25F, 0.0F}), ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0F, 0.0F, 0.0F})});
    }
}
