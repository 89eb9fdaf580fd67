/*
 * Shows a title and a message in a popup sized with width and height scales of 0.8 and 0.35 and
 * opened with DialogAnimation. Callers set the text with setContent before showing. setUiBeforShow
 * then copies that text into views bound from the h5showdialog layout. Both buttons only dismiss
 * the dialog. Neither an outside tap nor the back key closes it.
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

import com.cyveria.sharingcampus.R;
import com.flyco.dialog.widget.base.BaseDialog;

import anim.DialogAnimation;

public class H5ShowDialog extends BaseDialog<H5ShowDialog> {
    /**
     * Read only in setUiBeforShow, so they must be set before the dialog is shown; a null value
     * leaves its TextView empty.
     */
    public String title, msg;


    @BindView(R.id.scanGoodsTitle)
    public TextView scanGoodsTitle;
    @BindView(R.id.dialogmsg)
    public TextView dialogmsg;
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

    public H5ShowDialog(Context context,boolean show) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        heightScale(0.35f);
        showAnim(new DialogAnimation());
        View view = View.inflate(mContext, R.layout.h5showdialog, null);
        // Fills the @BindView fields from the inflated layout; setUiBeforShow dereferences them,
        // so binding must happen here first.
        ButterKnife.bind(this,view);
        setCanceledOnTouchOutside(false);
        // The listener returns true for every key, which marks it consumed, so the back key never
        // reaches the dialog's default close handling.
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

        // Title and message are applied on each show, so a later setContent takes effect the next
        // time the dialog is shown.
        scanGoodsTitle.setText(
                title
        );

        dialogmsg.setText(
                msg
        );




        // btnScan and btnGoodsGo behave the same way here: each tap just dismisses the dialog, and
        // no result is passed back.
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnGoodsGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    dismiss();
            }
        });

    }

    /**
     * Only stores the strings; nothing is redrawn until setUiBeforShow runs again.
     */
    public void setContent(String title,String msg) {
        this.title = title;
        this.msg = msg;
    }
}
