package com.cyveria.sharingcampus.common.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 进度显示弹框：转圈框加一行调用方给的文字（不给时为“正在处理...”）。
 * The text is fixed when the dialog is built.
 */
public class ProgressDialog2 extends Dialog {

    public ProgressDialog2(Context context) {
        this(context, "正在处理...");
    }

    public ProgressDialog2(Context context, String message) {
        super(context);
        LoadingDialog.setUp(this, context, message);
    }
}
