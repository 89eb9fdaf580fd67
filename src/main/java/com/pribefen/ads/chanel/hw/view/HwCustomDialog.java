/*
 * Builds a dialog fragment whose content is an inflated layout wrapped in a Huawei NativeView,
 * then handed to a caller-supplied binder. The builder records layout and close ids, newInstance
 * packs them with the base builder's arguments into the fragment's Bundle, and setView reads them
 * back when the view is created. bindData must be called before the view is created to take
 * effect, and the binder is held only through a soft reference.
 */
package com.pribefen.ads.chanel.hw.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.nativead.NativeView;
import com.pribefen.android.custom.view.BaseDialogFragment;
import com.pribefen.android.custom.view.CustomDialog;

import java.lang.ref.SoftReference;

public class HwCustomDialog extends CustomDialog {
    public static final String LAYOUT_ID = "layoutId";
    public static final String CLOSE_ID = "closeId";

    public SoftReference<HwDialogBindData> mDialogBindData;
    public SoftReference<DialogDismiss> mDialogDismiss;

    /**
     * The Bundle starts from BaseDialogFragment.getArgumentBundle, so base-builder settings travel
     * with the two ids and survive fragment recreation.
     */
    private static HwCustomDialog newInstance(CustomDialogBuilder builder) {
        HwCustomDialog fragment = new HwCustomDialog();
        Bundle bundle = BaseDialogFragment.getArgumentBundle(builder);
        bundle.putInt(LAYOUT_ID, builder.layoutId);
        bundle.putInt(CLOSE_ID, builder.closeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CustomDialog bindData(DialogBindData bindData) {
        // A binder that is not an HwDialogBindData is ignored, leaving any earlier stored
        // reference in place.
        if (bindData instanceof HwDialogBindData) {
            HwDialogBindData dialogBindData = (HwDialogBindData) bindData;
            mDialogBindData = new SoftReference<>(dialogBindData);
        }
        return this;
    }

    public HwCustomDialog setDismiss(DialogDismiss dialogDismiss) {
        mDialogDismiss = new SoftReference<>(dialogDismiss);
        return this;
    }


    @Override
    public View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no attached activity there is nothing to inflate against, so no view is built.
        if (getActivity() == null) {
            return null;
        }

        NativeView nativeView = new NativeView(getActivity().getApplicationContext());
        Bundle bundle = getArguments();
        int layoutId = bundle.getInt(LAYOUT_ID);
        View layoutView = LayoutInflater.from(getActivity()).inflate(layoutId, container, false);
        //设置宽高
        int width = bundle.getInt("mWidth");
        int height = bundle.getInt("mHeight");
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
                height);
        layoutView.setLayoutParams(layoutParams);
        // Touching outside and the back key both fail to close this dialog, so closing has to come
        // from the content itself.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        nativeView.addView(layoutView);
        // The soft reference may already be cleared, in which case the view is returned with no ad
        // data bound.
        HwDialogBindData bindData = mDialogBindData != null ? mDialogBindData.get() : null;
        if (bindData != null) {
            bindData.bindNViewData(nativeView);
        }
        return nativeView;
    }


    public interface DialogDismiss {
        void onDismiss();
    }


    public interface HwDialogBindData extends CustomDialog.DialogBindData {

        void bindNViewData(NativeView nativeView);
    }

    public static class CustomDialogBuilder extends BaseDialogFragment.Builder<CustomDialogBuilder, CustomDialog> {
        public int closeId;
        public int layoutId;

        /**
         * 设置关闭按钮id
         *
         * @param closeId 关闭按钮id
         * @return Builder
         */
        public CustomDialogBuilder setCloseId(int closeId) {
            this.closeId = closeId;
            return this;
        }


        /**
         * 设置布局id
         *
         * @param layoutId 布局id
         * @return Builder
         */
        public CustomDialogBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * 创建对话框
         *
         * @return Dialog
         */
        public CustomDialog build() {
            // Routing through newInstance stores closeId and layoutId in the fragment arguments
            // rather than in fields.
            return newInstance(this);
        }

    }
}
