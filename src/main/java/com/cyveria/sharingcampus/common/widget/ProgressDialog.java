package com.cyveria.sharingcampus.common.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 等待加载弹框：与 LoadingDialog 同样的转圈框，文字为“请稍候...”。
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
        LoadingDialog.setUp(this, context, "请稍候...");
    }
}
