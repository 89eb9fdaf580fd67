/*
 * Keeps a partial wake lock and a looping player alive for as long as the service lives, and runs
 * a timer that posts a status message every five seconds. onCreate acquires the lock and prepares
 * the player without starting it. Each onStartCommand starts playback on a new thread and replaces
 * the timer with a fresh one. onDestroy cancels the timer, releases the lock if it is held, and
 * stops and releases the player through stopPlayback.
 */
package com.cyveria.sharingcampus.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseApplication;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p><strong>简要介绍</strong></p>
 * <p>播放音乐后台服务，保持CPU不休眠并静音循环播放</p>
 */
public class SingASongService extends Service {
    public static final String TAG = "LXH_BLE";
    public Thread playThread;
    public MediaPlayer mediaPlayer;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    /**
     * Receives the what == 1 messages that timerTask sends from the timer thread and logs them;
     * other codes go only to the default handling.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                LogUtil.log(TAG, "轮询启动更新状态栏");
            }
            super.handleMessage(msg);
        }
    };
    public Timer timer = new Timer();
    /**
     * Holds the shared body for the timer. A TimerTask object can be scheduled only once, so
     * onStartCommand wraps it in a new task on each call instead of scheduling it directly.
     */
    public TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            try {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            } catch (Exception e) {
            }
        }
    };

    public SensorManager sensorManager;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * <p><strong>初始化</strong></p>
     */
    @SuppressLint ("InvalidWakeLockTag")
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            //保证CPU电池常开
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                // A partial wake lock keeps the CPU running while the screen may turn off. It is
                // acquired without a timeout, so it stays held until onDestroy releases it.
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "myservice");
                if (wakeLock != null) {
                    wakeLock.acquire();
                    LogUtil.log(TAG, "CPU电池不休眠开启成功");
                } else {
                    LogUtil.log(TAG, "CPU电池不休眠开启失败");
                }
            } else {
                LogUtil.log(TAG, "CPU电池不休眠开启失败");
            }
            // Only prepared here; playback begins when onStartCommand runs startPlayback.
            mediaPlayer = MediaPlayer.create(BaseApplication.getContext(), R.raw.asdf);
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(0f, 0f);
            LogUtil.log(TAG, "onCreate（） 创建播放对象：" + mediaPlayer.hashCode());
        } catch (Exception e) {
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled Timer accepts no new tasks, which is why onStartCommand builds a new one
        // each time.
        timer.cancel();
        // The isHeld check skips the release when acquire never ran because the power manager or
        // the lock was null.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        try {
            LogUtil.log(TAG, "恢复播放 时当前播放器对象：" + mediaPlayer.hashCode());
            stopPlayback();
            LogUtil.log(TAG, "应用播放服务被杀死，正在重启");
        } catch (IllegalStateException e) {
        }
    }


    /**
     * <p><strong>播放代码</strong></p>
     */
    public final void startPlayback() {
        try {
            // mediaPlayer is null after stopPlayback, so a new looping, silent player is built
            // here; otherwise the one from onCreate is started.
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer.create(BaseApplication.getContext(), R.raw.asdf);
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(0f, 0f);
                mediaPlayer.start();
            } else {
                mediaPlayer.start();
            }
            LogUtil.log(TAG, "创建播放器成功");
        } catch (IllegalStateException e) {
        }
    }

    public final void stopPlayback() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                LogUtil.log(TAG, "音乐停止播放,播放对象为：" + mediaPlayer.hashCode());
                LogUtil.log(TAG, "音乐播放器是否在循环：" + mediaPlayer.isLooping());
                LogUtil.log(TAG, "音乐播放器是否还在播放：" + mediaPlayer.isPlaying());
                // After release the field is set to null, so startPlayback knows to rebuild the
                // player and a second stopPlayback call does nothing.
                mediaPlayer.release();
                LogUtil.log(TAG, "播放对象销毁,播放对象为：" + mediaPlayer.hashCode());
                mediaPlayer = null;
            }


        } catch (IllegalStateException e) {
        }
    }


    /**
     * 在新线程中恢复播放，并启动轮询定时器
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Playback starts on its own thread, so onStartCommand does not wait for the player.
        new Thread(new Runnable() {
            @Override
            public void run() {
                playOnThread(SingASongService.this);
            }
        }).start();
        try {
            // Replacing the timer on every start command keeps a single schedule (first run at
            // 1000 ms, then every 5000 ms) instead of stacking one schedule per call.
            timer.cancel();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timerTask.run();
                }
            }, 1000, 5000);
        } catch (Exception e) {
        }
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, which restarts playback and the timer.
        return START_STICKY;
    }


    public class PlaybackRunnable implements Runnable {
        @Override
        public void run() {
            playOnThread(SingASongService.this);
        }
    }

    /**
     * Static entry point used by the thread started in onStartCommand and by PlaybackRunnable; it
     * forwards to startPlayback on the given instance.
     */
    public static void playOnThread(SingASongService service) {
        service.startPlayback();
    }
}
