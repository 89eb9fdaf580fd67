/* Stand-in for the FlycoAnimation enter animation the app passes to its dialogs' showAnim (not served by
 * any registry): fades in while zooming from half size with a slight overshoot. */
package anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import animator.BaseAnimator;

public class DialogAnimation extends BaseAnimator {
    public DialogAnimation() {
        this.duration = 400L;
    }

    @Override
    public void setAnimation(View view) {
        this.animatorSet.playTogether(new Animator[]{
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f, 1f),
                ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.05f, 0.97f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.05f, 0.97f, 1f)});
    }
}
