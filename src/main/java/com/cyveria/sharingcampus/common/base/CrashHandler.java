/*
 * Installs itself as the process-wide default uncaught-exception handler, logs each crash under
 * the "crash" tag, then passes it to the default handler that existed when this instance was
 * created.
 */
package com.cyveria.sharingcampus.common.base;

import com.cyveria.sharingcampus.common.utils.utilcode.util.LogUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    public static void install() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogUtils.e("crash", "myCrashHandler...");

        defaultHandler.uncaughtException(t, e);
    }

}
