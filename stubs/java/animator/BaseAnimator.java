/* Stand-in for FlycoAnimation's BaseAnimatorSet (not served by any registry), under the name the app's
 * animation/ classes extend: only the members this app calls. */
package animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimator {
    protected long duration = 500L;
    protected AnimatorSet animatorSet = new AnimatorSet();

    /** Fills animatorSet with the animators for view. */
    public abstract void setAnimation(View view);

    /** Resets view, builds a fresh set through setAnimation and starts it; listener may be null. */
    public void playOn(View view, Animator.AnimatorListener listener) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }
}
