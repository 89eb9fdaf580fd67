package service;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cyveria.sharingcampus.ble.MyJobService;
import com.cyveria.sharingcampus.ble.SingASongService;

/**
 * Keeps the app running while a device is in use: starts the silent-playback service and
 * schedules the keep-alive job, which reschedules itself when it finishes.
 */
public class ServiceHelper {
    public static final int KEEP_ALIVE_JOB_ID = 1001;
    private static ServiceHelper instance;

    public static synchronized ServiceHelper getInstance() {
        if (instance == null) {
            instance = new ServiceHelper();
        }
        return instance;
    }

    public void startService(Context context) {
        context.startService(new Intent(context, SingASongService.class));
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            scheduler.schedule(new JobInfo.Builder(KEEP_ALIVE_JOB_ID, new ComponentName(context, MyJobService.class))
                    .setMinimumLatency(1000)
                    .setOverrideDeadline(5000)
                    .build());
        }
    }
}
