/* Stand-in for FlycoDialog's BaseDialog (not served by any registry): only the members this app calls. */
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import animator.BaseAnimator;

/**
 * A dialog whose content is the view returned by onCreateView(), sized to a share of the screen
 * (widthScale; heightScale 0 = wrap content), with optional show and dismiss animations.
 */
@SuppressWarnings("unchecked")
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    private float mWidthScale = 1f;
    private float mHeightScale = 0f;
    private BaseAnimator mShowAnim;
    private BaseAnimator mDismissAnim;
    private View mContentView;
    private boolean mDismissing;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Builds the dialog's content; called once, when the dialog is first created. */
    public abstract View onCreateView();

    /** Fills the content in; called each time the dialog is shown. */
    public abstract void setUiBeforShow();

    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    public T heightScale(float heightScale) {
        mHeightScale = heightScale;
        return (T) this;
    }

    public T showAnim(BaseAnimator showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    public T dismissAnim(BaseAnimator dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = onCreateView();
        setContentView(mContentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforShow();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = mWidthScale <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.widthPixels * mWidthScale);
        int height = mHeightScale <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.heightPixels * mHeightScale);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, height);
        }
        mDismissing = false;
        if (mShowAnim != null && mContentView != null) {
            mShowAnim.playOn(mContentView, null);
        }
    }

    /** Plays the dismiss animation first, if one is set. */
    @Override
    public void dismiss() {
        boolean hostGone = mContext instanceof Activity && ((Activity) mContext).isFinishing();
        if (mDismissAnim == null || mContentView == null || !isShowing() || hostGone) {
            super.dismiss();
            return;
        }
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        mDismissAnim.playOn(mContentView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mDismissing = false;
                superDismiss();
            }
        });
    }

    private void superDismiss() {
        try {
            super.dismiss();
        } catch (IllegalArgumentException ignored) {
            // The window was already detached (host activity gone).
        }
    }
}
