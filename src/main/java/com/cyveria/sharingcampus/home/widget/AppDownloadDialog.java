/*
 * Dialog showing download progress as a percentage text and a progress bar. downloadProgress holds
 * the latest value. updateProgress stores it and redraws the views, and setUiBeforShow draws the
 * stored value when the dialog is about to show, so progress set before that is not lost.
 */
package com.cyveria.sharingcampus.home.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyveria.sharingcampus.R;
import com.flyco.dialog.widget.base.BaseDialog;

public class AppDownloadDialog extends BaseDialog<AppDownloadDialog> {

    @BindView(R.id.progress_text)
    public TextView mProgressText;

    @BindView(R.id.progress)
    public ProgressBar mProgress;

    @BindView(R.id.btnCheck)
    public Button btnCheck;


    /**
     * The text shows this value over 100 with no clamping.
     */
    public int downloadProgress;

    public AppDownloadDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(.7f);
        View inflate = View.inflate(mContext, R.layout.download_dialog, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * 初始化布局
     */
    @Override
    public void setUiBeforShow() {
        try {
            // Progress 42 shows as 42/100% after the prefix text; a failure while drawing is
            // swallowed.
            mProgressText.setText("下载中" + downloadProgress + "/" + 100 + "%");
            mProgress.setProgress(downloadProgress);

        } catch (Exception e) {
        }
    }

    /**
     * 更新下载进度
     */
    public void updateProgress(int progress) {
        // The value is stored before the views are touched. If they are not bound yet, the error
        // is swallowed and setUiBeforShow() shows the value later.
        try {
            downloadProgress = progress;
            mProgressText.setText("下载中" + downloadProgress + "/" + 100 + "%");
            mProgress.setProgress(downloadProgress);

        } catch (Exception e) {
        }
    }

}
