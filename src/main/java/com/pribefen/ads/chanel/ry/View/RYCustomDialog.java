/*
 * Shows a dialog fragment whose content is a caller-chosen layout wrapped in a
 * PictureTextAdRootView. The builder's layout and close ids go into the fragment's argument bundle
 * through newInstance. setView later reads them back to inflate and size the content. A bind
 * callback set through bindData then receives the root view so outside code can fill it.
 */
package com.pribefen.ads.chanel.ry.View;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hihonor.adsdk.picturetextad.PictureTextAdRootView;
import com.pribefen.android.custom.view.BaseDialogFragment;
import com.pribefen.android.custom.view.CustomDialog;

import java.lang.ref.SoftReference;

public class RYCustomDialog extends CustomDialog {

    public static final String LAYOUT_ID = "layoutId";
    public static final String CLOSE_ID = "closeId";

    /**
     * Held softly, so the garbage collector may clear either callback; setView then simply skips
     * binding.
     */
    public SoftReference<RYDialogBindData> mDialogBindData;
    public SoftReference<DialogDismiss> mDialogDismiss;


    public interface RYDialogBindData extends DialogBindData {
        void bindNViewData(PictureTextAdRootView rootView);
    }

    public interface DialogDismiss {
        void onDismiss();
    }


    public static class CustomDialogBuilder extends BaseDialogFragment.Builder<CustomDialogBuilder, CustomDialog> {

        public int layoutId;
        public int closeId;

        public CustomDialogBuilder() {

        }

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
            return RYCustomDialog.newInstance(this);
        }
    }


    @Override
    public CustomDialog bindData(DialogBindData data) {
        if (data instanceof RYDialogBindData) {
            RYDialogBindData viewBindData = (RYDialogBindData) data;
            mDialogBindData = new SoftReference<>(viewBindData);
        }
        return this;
    }

    public RYCustomDialog setDismiss(DialogDismiss dismiss) {
        mDialogDismiss = new SoftReference<>(dismiss);
        return this;
    }

    /**
     * Starts from the base builder's argument bundle so shared settings survive, then adds both
     * ids, which stay available when the fragment is recreated.
     */
    private static RYCustomDialog newInstance(CustomDialogBuilder builder) {
        RYCustomDialog dialog = new RYCustomDialog();
        Bundle bundle = BaseDialogFragment.getArgumentBundle(builder);
        bundle.putInt(LAYOUT_ID, builder.layoutId);
        bundle.putInt(CLOSE_ID, builder.closeId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without an attached activity there is no context to inflate with, so no view is
        // returned.
        if (getActivity() == null) {
            return null;
        }
        PictureTextAdRootView picView = new PictureTextAdRootView(getActivity().getApplicationContext());

        Bundle bundle = getArguments();
        // Inflated unattached so the size set below takes effect when it is added to picView.
        View view = LayoutInflater.from(getActivity()).inflate(bundle.getInt(LAYOUT_ID), container, false);

        // Keys absent from the bundle read as 0.
        int mWidth = bundle.getInt("mWidth");
        int mHeight = bundle.getInt("mHeight");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth, mHeight);
        view.setLayoutParams(params);

        // Neither an outside touch nor the back key dismisses the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        picView.addView(view);
        RYDialogBindData bindData = mDialogBindData != null ? mDialogBindData.get() : null;
        if (bindData != null) {
            // 外部实现View
            bindData.bindNViewData(picView);

        }

        return picView;

    }
}
