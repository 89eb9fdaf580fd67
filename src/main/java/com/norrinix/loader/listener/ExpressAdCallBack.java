/*
 * Adds a destroyed flag and a render step to the base callback. render() records the start time
 * and then runs the subclass's renderView() later on the main thread. destroy() marks the callback
 * destroyed before the subclass frees its resources.
 */
package com.norrinix.loader.listener;

import com.anyun.immo.AdLog;
import com.anyun.immo.MainThreadExecutor;

public abstract class ExpressAdCallBack extends AdCallBack {

    private static final String TAG = "ExpressAdCallBack";
    private boolean isDestroyed;
    private long startRenderTime;

    public void destroy() {
        AdLog.e(TAG, "destroy.");
        isDestroyed = true;
        releaseAd();
    }
    public long getStartRenderTime() {
        return startRenderTime;
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    protected abstract void releaseAd();

    public void render() {
        // The time is taken before posting, so it also covers the wait for the main thread.
        startRenderTime = System.currentTimeMillis();
        AdLog.d(TAG, "render call renderView()");
        MainThreadExecutor.post(new MainThreadExecutor.MainThreadTask() {
            @Override
            public void run() {
                renderView();
            }
        });
    }

    protected abstract void renderView();
}
