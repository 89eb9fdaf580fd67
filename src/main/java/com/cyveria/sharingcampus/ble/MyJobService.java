/*
 * Runs a scheduled job that finishes itself two seconds after it starts and asks the system to
 * reschedule it, which gives a recurring poll. onStartJob passes the job parameters to the handler
 * in a delayed message and returns true to keep the job open. The handler later calls jobFinished
 * with reschedule set to true.
 */
package com.cyveria.sharingcampus.ble;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.cyveria.sharingcampus.h5web.utils.LogUtil;

@RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
public class MyJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        Message msg = Message.obtain();
        msg.obj = params;
        handler.sendMessageDelayed(msg, 2000);
        LogUtil.log("LXH_BLE", "开始启动MyJobService");
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Dropping the pending message keeps jobFinished from being called for a job the system
        // has already stopped.
        handler.removeCallbacksAndMessages(null);
        // Returning false means a stopped job is not retried here; rescheduling happens only
        // through jobFinished.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            JobParameters jobParameters = (JobParameters) msg.obj;
            jobFinished(jobParameters, true);
            LogUtil.log("LXH_BLE", "收到MyJobService轮询");
            return true;
        }
    });
}
