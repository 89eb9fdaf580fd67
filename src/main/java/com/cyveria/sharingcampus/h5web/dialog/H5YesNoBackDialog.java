/*
 * A confirmation popup with a title, a message and two buttons. It reports the user's choice
 * through a ResultCallback: btnScan calls onCancel and btnGoodsGo calls success. setContent stores
 * the text and callback, and setUiBeforShow applies them each time the dialog is shown. Neither
 * button dismisses the dialog, so it stays open after a tap unless the callback or the caller
 * closes it. Outside taps and the back key do not close it either.
 */
package com.cyveria.sharingcampus.h5web.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.h5web.utils.ResultCallback;
import com.flyco.dialog.widget.base.BaseDialog;

import anim.DialogAnimation;

public class H5YesNoBackDialog extends BaseDialog<H5YesNoBackDialog> {

    public String title,msg;
    /**
     * May be null; both buttons then do nothing when tapped.
     */
    public ResultCallback callback;
    @BindView(R.id.scanGoodsTitle)
    public TextView scanGoodsTitle;
    @BindView(R.id.btnScan)
    public TextView btnScan;
    @BindView(R.id.btnGoodsGo)
    public TextView btnGoodsGo;
    /**
     * Bound to the layout id msg, not to an id matching the field name.
     */
    @BindView(R.id.msg)
    public TextView scanmsg;

    public H5YesNoBackDialog(Context context, boolean show) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        // The height scale is 0.4, taller than the 0.35 used by the other two dialogs.
        heightScale(0.4f);
        showAnim(new DialogAnimation());
        View view = View.inflate(mContext, R.layout.h5yesnobackdialog, null);
        ButterKnife.bind(this,view);
        setCanceledOnTouchOutside(false);
        // Returning true consumes every key, including back, so the only ways out are the buttons'
        // callback or a direct dismiss.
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

        scanGoodsTitle.setText(
                title
        );

        scanmsg.setText(
                msg
        );


        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check is repeated on each tap, so setting a callback after show still
                // takes effect for later taps.
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        btnGoodsGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.success();
                }
            }
        });

    }

    /**
     * Only stores the values; the text reaches the views only when setUiBeforShow next runs, so
     * call this before showing.
     */
    public void setContent(String title,String msg,ResultCallback callback) {
        this.callback = callback;
        this.title = title;
        this.msg = msg;
    }
}
