package com.norrinix.cache.downloader;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.anyun.immo.AdDownloadController;

/**
 * IntentService handles these notification actions one at a time on a worker thread.
 */
public class ReaperDownloadNotifyService extends IntentService {
    public ReaperDownloadNotifyService() {
        this("ReaperDownloadNotifyService");
    }

    public ReaperDownloadNotifyService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // An action, a notifyID and a uuid are all required; -1 marks a missing notifyID.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        final int notifyID = intent.getIntExtra("notifyID", -1);
        final String uuid = intent.getStringExtra("uuid");
        if (notifyID == -1 || TextUtils.isEmpty(uuid)) {
            return;
        }

        // The notification is cancelled before the action is matched, even for unknown actions.
        NotificationManagerCompat.from(this).cancel(notifyID);
        if ("com.reaper.fight.NOTIFY_DOWNLOAD_START".equals(intent.getAction())) {
            AdDownloadController.getInstance().startDownload(uuid);
        } else if ("com.reaper.fight.NOTIFY_DOWNLOAD_PAUSE".equals(intent.getAction())) {
            AdDownloadController.getInstance().pauseDownload(uuid);
        }
    }
}
