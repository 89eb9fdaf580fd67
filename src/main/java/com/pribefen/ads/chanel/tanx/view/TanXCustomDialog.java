/*
 * Builds a dialog fragment whose content is an inflated layout resource wrapped in a TanxAdView.
 * The nested builder's build() goes through newInstance, which stores the layout and close ids in
 * the fragment's argument bundle. setView later reads them back, sizes the inflated view from the
 * "mWidth"/"mHeight" arguments and hands the wrapper to a bind callback, if bindData registered
 * one before the view was created. Callbacks are held only through soft references, so the garbage
 * collector may clear them under memory pressure unless the caller keeps them reachable elsewhere.
 */
package com.pribefen.ads.chanel.tanx.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alimm.tanx.core.ad.view.TanxAdView;
import com.pribefen.android.custom.view.BaseDialogFragment;
import com.pribefen.android.custom.view.CustomDialog;

import java.lang.ref.SoftReference;

/**
 * 自定义弹框
 *
 */
public class TanXCustomDialog extends CustomDialog {

    public static final String LAYOUT_ID = "layoutId";
    public static final String CLOSE_ID = "closeId";


    /**
     * Soft references let the dialog hold the callbacks without keeping them alive, so get() may
     * return null later.
     */
    public SoftReference<TanXCustomDialog.DialogDismiss> mDialogDismiss;
    public SoftReference<TanXDialogBindData> mDialogBindData;

    public static class CustomDialogBuilder extends BaseDialogFragment.Builder<TanXCustomDialog.CustomDialogBuilder, CustomDialog> {

        public int layoutId;
        public int closeId;

        public TanXCustomDialog.CustomDialogBuilder setCloseId(int closeId) {
            this.closeId = closeId;
            return this;
        }

        public TanXCustomDialog.CustomDialogBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        @Override
        public CustomDialog build() {
            return newInstance(this);
        }
    }
    /**
     * Starts from the base builder's argument bundle and adds the two ids, so they come back after
     * the framework recreates the fragment.
     */
    private static TanXCustomDialog newInstance(TanXCustomDialog.CustomDialogBuilder builder) {
        TanXCustomDialog fragment = new TanXCustomDialog();
        Bundle args = BaseDialogFragment.getArgumentBundle(builder);
        args.putInt(LAYOUT_ID, builder.layoutId);
        args.putInt(CLOSE_ID, builder.closeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CustomDialog bindData(CustomDialog.DialogBindData bindData) {
        // Bind data of any other type is ignored, and the dialog keeps whatever was stored before.
        if (bindData instanceof TanXDialogBindData) {
            TanXDialogBindData tanXDialogBind = (TanXDialogBindData) bindData;
            mDialogBindData = new SoftReference<>(tanXDialogBind);
        }
        return this;
    }

    public TanXCustomDialog setDismiss(TanXCustomDialog.DialogDismiss dismiss) {
        mDialogDismiss = new SoftReference<>(dismiss);
        return this;
    }

    @Override
    public View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns no view when the fragment is not attached to an activity.
        if (getActivity() == null) {
            return null;
        }
        TanxAdView customView = new TanxAdView(getActivity().getApplicationContext());
        Bundle args = getArguments();
        View view = LayoutInflater.from(getActivity()).inflate(args.getInt(LAYOUT_ID), container, false);
        // Bundle.getInt yields 0 for an absent key, so a missing size gives a zero-sized layout.
        int width = args.getInt("mWidth");
        int height = args.getInt("mHeight");
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        getDialog().setCanceledOnTouchOutside(false);//设置点击屏幕Dialog不消失
        getDialog().setCancelable(false);
        customView.addView(view);
        // The reference may already have been cleared, in which case the wrapper is returned
        // without bound data.
        TanXDialogBindData bindData = mDialogBindData != null ? mDialogBindData.get() : null;
        if (bindData != null) {
            bindData.bindNViewData(customView);
        }
        return customView;
    }

    public interface TanXDialogBindData extends CustomDialog.DialogBindData {

        void bindNViewData(TanxAdView view);
    }

    public interface DialogDismiss {

        void onDismiss();
    }

}
