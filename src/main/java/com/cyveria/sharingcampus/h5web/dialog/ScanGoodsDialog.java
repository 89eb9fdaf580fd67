/*
 * Presents a goods item, with its name, message and image, and collects the user's answer through
 * a ResultCallback. btnScan calls onCancel and btnGoodsGo calls success. setGoodsData stores the
 * item and callback. setUiBeforShow fills the views from them, loading the image with Glide, and
 * attaches the button listeners. Every tap is first checked with NetworkUtils.isClickAllowed.
 * Outside taps and the back key do not close the dialog, and neither button dismisses it.
 */
package com.cyveria.sharingcampus.h5web.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.NetworkUtils;
import com.cyveria.sharingcampus.h5web.utils.ResultCallback;
import com.flyco.dialog.widget.base.BaseDialog;

import goods.GoodsInfo;

import anim.DialogAnimation;

public class ScanGoodsDialog extends BaseDialog<ScanGoodsDialog> {
    /**
     * When null, setUiBeforShow leaves name, message and image as the layout defines them but
     * still wires both buttons.
     */
    public GoodsInfo goods;

    @BindView(R.id.scanGoodsTitle)
    public TextView scanGoodsTitle;
    @BindView(R.id.scanGoodsImg)
    public ImageView scanGoodsImg;
    @BindView(R.id.scanGoodsName)
    public TextView scanGoodsName;
    @BindView(R.id.scanGoodsMsg)
    public TextView scanGoodsMsg;
    @BindView(R.id.btnScan)
    public TextView btnScan;
    @BindView(R.id.btnGoodsGo)
    public TextView btnGoodsGo;

    /**
     * May be null; taps that pass the click check then do nothing.
     */
    public ResultCallback callback;


    public ScanGoodsDialog(Context context,boolean show) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        heightScale(0.35f);
        showAnim(new DialogAnimation());
        View view = View.inflate(mContext, R.layout.scangoodsdialog, null);
        // The @BindView fields must be filled here because setUiBeforShow uses them without null
        // checks.
        ButterKnife.bind(this,view);
        setCanceledOnTouchOutside(false);
        // Returning true for every key consumes back presses, so only a callback or a caller can
        // close the dialog.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //表示按返回键 时的操作
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    event.getRepeatCount();
                }
                //返回 false 不拦截(TRUE的时候会拦截掉)
                return true;
            }
        });
        return view;
    }

    @Override
    public void setUiBeforShow() {
        if (goods != null) {
            scanGoodsName.setText(goods.getName());
            scanGoodsMsg.setText(
                    goods.getMessage() + goods.getMessageSuffix()
            );

            // centerCrop scales the image to fill scanGoodsImg and trims the overflow evenly, so
            // the view keeps its layout size whatever the image's aspect ratio.
            Glide.with(mContext)
                    .load(goods.getImage())
                    .centerCrop()
                    .into(scanGoodsImg);
        }
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If NetworkUtils.isClickAllowed returns false, the tap is dropped before the
                // callback is reached.
                if (!NetworkUtils.isClickAllowed()) return;
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        btnGoodsGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same check applies to the confirm button, so both buttons are gated alike.
                if (!NetworkUtils.isClickAllowed()) return;
                if (callback != null) {
                    callback.success();
                }
            }
        });
    }

    /**
     * Only stores the values; call this before show, because setUiBeforShow reads goods once per
     * show to fill the views.
     */
    public void setGoodsData(GoodsInfo goods,ResultCallback callback) {
        this.callback = callback;
        this.goods = goods;
    }
}
