/*
 * Collects native crash dumps and uploads them. start() checks the config switch, loads the
 * "qhsdk-crash" library and calls a native loader's init method by reflection, passing the package
 * name plus "/files". It then queues one upload at once and another on every network-available or
 * network-changed event. Each upload runs as a BackgroundTask on TaskExecutor under the named
 * ProcessLock. It checks the mode and a per-day quota, gzips the "_ccrash.dmp" file up to a size
 * limit, Base64-encodes it into a JSON report and deletes the file once LogUploader reports
 * success.
 */
package com.norrinix.sdk.report;

import android.content.Context;
import android.util.Base64;

import com.norrinix.sdk.report.common.CrashLogBuilder;
import com.norrinix.sdk.report.common.NetworkStateMonitor;
import com.norrinix.sdk.report.common.ReportUtils;
import com.norrinix.sdk.report.common.ProcessLock;
import com.norrinix.sdk.report.common.ReportConfig;
import com.norrinix.sdk.report.common.HeaderBuilder;
import com.norrinix.sdk.report.common.SharedPrefs;
import com.norrinix.sdk.report.common.AppInfo;
import com.norrinix.sdk.report.common.SizeLimitedOutputStream;
import com.norrinix.sdk.report.common.DailyStateStore;
import com.norrinix.sdk.report.executor.TaskExecutor;
import com.norrinix.sdk.report.upload.LogUploader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeModule {

    private static final String TAG = "NativeModule";

    /**
     * Each setup step logs and returns on failure, so no upload is scheduled and no listener is
     * registered unless the library loaded and the reflective init succeeded.
     */
    public static void start(final Context context) {
        if (!QHConfig.isAutoCollectNativeCrash()) {
            ReportUtils.logDebug(TAG, "isAutoCollectNativeCrash is false ");
            return;
        }

        try {
            System.loadLibrary("qhsdk-crash");
        } catch (Throwable e) {
            ReportUtils.logError(TAG, "load library error.", e);
            return;
        }

        try {
            // The loader class and method are looked up by name at runtime, so a missing class or
            // method surfaces as a Throwable in the catch below rather than as a compile-time
            // dependency.
            Class clazz = Class.forName("com.qh.sdk.report.crash.NativeLoader");
            clazz.getMethod("initNativeCrashCollect", String.class).invoke(null, context.getPackageName() + "/files");
        } catch (Throwable e) {
            ReportUtils.logError(TAG, "Native 崩溃捕获需要集成相关的jar包,如有问题请联系数据平台部", e);
            return;
        }

        try {
            scheduleUpload(context);

            // onInit does nothing, and both network callbacks queue another upload; tasks that
            // overlap are kept apart only by the lock taken in scheduleUpload.
            NetworkStateMonitor.register(context, new NetworkStateMonitor.StateListener() {
                @Override
                public void onInit() {

                }

                @Override
                public void onNetworkAvailable(boolean isNetworkStable, int network) {
                    scheduleUpload(context);
                }

                @Override
                public void onNetworkChanged(boolean isConnected, int network) {
                    scheduleUpload(context);
                }
            });
        } catch (Throwable e){
            ReportUtils.logError(TAG, "load library error.", e);
            return;
        }
    }

    private static void uploadNativeCrash(Context context) throws Exception {

        File crashFile = new File(context.getFilesDir().getPath(), "_ccrash.dmp");

        boolean isOk = false;

        // Manual mode and safe mode each block the upload before the file or the quota is checked,
        // so neither case uses up a daily slot.
        if (QHConfig.isManualMode(context)) {
            ReportUtils.logDebug(TAG, "now is manual mode");
        } else if (QHConfig.isSafeModel(context)) {
            ReportUtils.logDebug(TAG, "now is safe mode ");
        } else if (crashFile.exists()) {
            // If the stored date is not today, the counter is reset to 0 and today is recorded.
            // For example, with a limit of 3, counts 0, 1 and 2 pass and rise to 3, and a fourth
            // attempt that day is skipped. The count rises before the upload runs, so a failed
            // upload still uses a slot.
            long count = 0L;
            if (DailyStateStore.isToday(context, DailyStateStore.Key.TodayNativeExceptionDate.name())) {
                count = SharedPrefs.getLong(context, "TodayNativeException", Long.valueOf(0));
            } else {
                SharedPrefs.put(context, "TodayNativeException", Long.valueOf(0));
                DailyStateStore.markToday(context, DailyStateStore.Key.TodayNativeExceptionDate.name());
            }
            if (count < ReportConfig.getNativeExceptionDailyLimit(context)) {
                SharedPrefs.put(context, "TodayNativeException", Long.valueOf(count + 1));
                isOk = true;
            }
        } else {
            ReportUtils.logDebug(TAG, "native crash file is not exits ");
        }

        if (!isOk) {
            return;
        }

        ByteArrayOutputStream baos = null;
        GZIPOutputStream gzipOutputStream = null;
        FileInputStream fis = null;
        SizeLimitedOutputStream sizeLimitedOutputStream = null;
        boolean isEnd = false;
        byte[] data;
        try {
            baos = new ByteArrayOutputStream();
            gzipOutputStream = new GZIPOutputStream(baos);
            // Bytes pass through SizeLimitedOutputStream, then GZIPOutputStream, then into memory.
            // maxSize is therefore compared with the bytes handed to the gzip stream, not with the
            // compressed output.
            sizeLimitedOutputStream = new SizeLimitedOutputStream(gzipOutputStream, ReportConfig.getNativeLogMaxSize(context));

            fis = new FileInputStream(crashFile);
            int len = -1;
            byte[] b = new byte[2048];
            // stays true only when the whole file fit under the size limit
            isEnd = true;
            while ((len = fis.read(b)) > 0) {
                // The limit is checked before each 2048-byte write, so an overrun is noticed only
                // on the next chunk read after writtenSize passes maxSize.
                if (sizeLimitedOutputStream.writtenSize > sizeLimitedOutputStream.maxSize) {
                    isEnd = false;
                    break;
                }
                sizeLimitedOutputStream.write(b, 0, len);
            }
            // finish() writes the gzip trailer; reading baos before it would give an incomplete
            // archive.
            gzipOutputStream.finish();
            baos.flush();
            data = baos.toByteArray();
        } catch (IOException e) {
            ReportUtils.logError(TAG, "uploadToServer", e);
            throw new Exception(e);
        } finally {
            // 关闭流
            ReportUtils.closeQuietly(baos);
            ReportUtils.closeQuietly(fis);
            ReportUtils.closeQuietly(sizeLimitedOutputStream);
            ReportUtils.closeQuietly(gzipOutputStream);
        }

        if (data == null) {
            ReportUtils.logDebugThrowable(TAG, "native file data is null", null);
            return;
        }

        // NO_WRAP keeps the encoded dump on one line, with no inserted newlines, before it goes
        // into the JSON string.
        String Exception = ReportUtils.bytesToString(Base64.encode(data, Base64.NO_WRAP));

        String threadName = ReportUtils.getThreadName(context);
        long time = System.currentTimeMillis();
        String appid = AppInfo.getAppId(context);

        JSONObject jsonObj = new JSONObject();

        JSONObject mConfigInfo = ReportUtils.getConfigInfo(context);
        JSONObject mHeadercInfo = HeaderBuilder.build(context, mConfigInfo);

        //入参
        JSONArray exceptions = new JSONArray();
        JSONObject exception = new JSONObject();
        // The report is a "fatal" entry, and isEnd tells whether the whole file was included. It
        // sits in an array keyed by the app id under "exception".
        exceptions.put(CrashLogBuilder.build(Exception,
                "fatal",
                threadName,
                time, ReportConfig.getSdkVersion(), isEnd));
        exception.put(appid, exceptions);
        // 整合
        jsonObj.put("header", mHeadercInfo);
        jsonObj.put("exception", exception);

        // 请求上传接口
        if (LogUploader.upload(context,jsonObj)){
            ReportUtils.logDebug(TAG, "upload native log success ,delete native crash file");
            crashFile.delete();
        }
    }

    private static void scheduleUpload(Context context) {
        // The task captures the application context, not the caller's context.
        final Context appContext = context.getApplicationContext();
        BackgroundTask task = new BackgroundTask(false) {
            @Override
            public void runTask() {

                ProcessLock lock = null;
                try {

                    lock = ProcessLock.create(appContext, "native_log_upload");

                    // tryLock does not wait: if another holder has the lock, this run only logs
                    // "locked" and ends.
                    if (lock.tryLock()) {
                        uploadNativeCrash(appContext);
                    } else {
                        ReportUtils.logDebug(TAG, "locked");
                    }
                } catch (Throwable e) {
                    ReportUtils.logError(TAG, "init error.", e);
                } finally {

                    // The release runs whether or not tryLock succeeded, and errors from unlock or
                    // close are swallowed.
                    if (lock != null) {
                        try {
                            lock.unlock();
                            lock.close();
                        } catch (Exception e2) {
                            // release failures are ignored
                        }
                    }
                }
            }
        };

        TaskExecutor.getInstance(appContext).execute(task);
    }
}
