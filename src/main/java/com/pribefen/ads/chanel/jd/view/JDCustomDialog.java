/*
 * Shows a dialog fragment whose content is a layout resource named in its arguments, wrapped in a
 * FrameLayout. CustomDialogBuilder collects the layout and close ids, and build() goes through
 * newInstance, which stores them in the argument bundle beside the base builder's values. When the
 * view is created, setView reads that bundle back, inflates the layout at the stored width and
 * height, and makes the dialog impossible to cancel. It then hands the wrapper to mDialogBindData
 * for binding. A dismiss callback can be attached with setDismiss.
 */
package com.pribefen.ads.chanel.jd.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pribefen.android.custom.view.BaseDialogFragment;
import com.pribefen.android.custom.view.CustomDialog;

import java.lang.ref.SoftReference;

public class JDCustomDialog extends CustomDialog {

    public static final String CLOSE_ID = "closeId";
    public static final String LAYOUT_ID = "layoutId";
    /**
     * The callback is held through a SoftReference, so garbage collection may clear it if nothing
     * else keeps a strong reference to the listener.
     */
    public SoftReference<DialogDismiss> mDialogDismiss;

    /**
     * Reached only through CustomDialogBuilder.build(). The ids have to go into the arguments
     * bundle here, because setView reads the layout id back from getArguments().
     */
    private static JDCustomDialog newInstance(CustomDialogBuilder build) {
        JDCustomDialog fragment = new JDCustomDialog();
        Bundle args = getArgumentBundle(build);
        args.putInt(LAYOUT_ID, build.layoutId);
        args.putInt(CLOSE_ID, build.closeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置关闭回调
     */
    public JDCustomDialog setDismiss(DialogDismiss dialogDismiss) {
        this.mDialogDismiss = new SoftReference<>(dialogDismiss);
        return this;
    }

    /**
     * 自定义View
     */
    @Override
    public View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() != null) {
            // 父布局
            FrameLayout frameLayout = new FrameLayout(getActivity().getApplicationContext());
            Bundle args = getArguments();
            // 孩子布局
            View childView = LayoutInflater.from(getActivity()).inflate(args.getInt(LAYOUT_ID), container, false);
            // Bundle.getInt returns 0 for a missing key, so width and height are 0 unless the base
            // bundle supplies these entries.
            int width = args.getInt("mWidth");
            int height = args.getInt("mHeight");
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.topMargin = 1;
            childView.setLayoutParams(layoutParams);
            // Together with the next line, this stops touches outside the dialog and the back key
            // from dismissing it.
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
            frameLayout.addView(childView);
            // The binder receives the FrameLayout wrapper, not childView, so it has to look up
            // views inside the inflated child.
            if (mDialogBindData != null) {
                mDialogBindData.bindViewData(frameLayout);
            }
            return frameLayout;
        }
        // Returns no view when the fragment is not attached to an activity.
        return null;
    }

    public static class CustomDialogBuilder extends BaseDialogFragment.Builder<CustomDialogBuilder, CustomDialog> {
        /**
         * closeId is stored in the arguments under CLOSE_ID, but setView never reads it.
         */
        public int closeId;
        public int layoutId;

        public CustomDialogBuilder setCloseId(int closeId) {
            this.closeId = closeId;
            return this;
        }

        public CustomDialogBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        @Override
        public CustomDialog build() {

            return newInstance(this);
        }
    }

    /**
     * Callback interface for setDismiss. Instances are held only through mDialogDismiss.
     */
    public interface DialogDismiss {
        void onDismiss();
    }

}
