package com.norrinix.cache.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.anyun.immo.AdDownloadController;
import com.anyun.immo.AdEventBus;
import com.anyun.immo.AdEventRecord;
import com.anyun.immo.AdLog;
import com.anyun.immo.AdRequestOptions;
import com.anyun.immo.HashUtil;
import com.anyun.immo.StatusNotifier;
import com.norrinix.ad.AdInfo2;
import com.norrinix.cache.DownloadTaskManager;
import com.norrinix.loader.R;
import com.norrinix.wrapper.DownloadCallback;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.HashMap;

/**
 * Process-wide singleton. fileNameToUuid holds the cache file names of downloads in flight; it is
 * written by requestDownload and cleared by every terminal listener callback and by pauseDownload.
 */
public class AdCacheFileDownloadManager implements Handler.Callback {
    private static final String LOG_TAG = "AdCacheFileDownloadManager";
    private static final String CACHE_SUBDIR = "ac_file";
    private static final long EXPIRE_TIME_MS = 10 * 60 * 1000L;
    private static final long MAX_CACHE_BYTES = 1024 * 1024 * 2L; // 2M

    private Context context;
    private HashMap<String, String> fileNameToUuid;

    /**
     * The status codes all carry bit 4, giving 16 to 20; handleMessage maps each to a status
     * string and ignores any other code.
     */
    private static final int MSG_STATUS_START = 1 << 4;
    private static final int MSG_STATUS_DOWNLOADING = 1 << 4 | 1;
    private static final int MSG_STATUS_PAUSE = 1 << 4 | 1 << 1;
    private static final int MSG_STATUS_FAILED = 1 << 4 | 1 << 1 | 1;
    private static final int MSG_STATUS_COMPLETE = 1 << 4 | 1 << 2;

    private static final String TASK_ID_KEY = "reaper_task_id";
    private static final String PATH_KEY = "reaper_path";

    private static AdCacheFileDownloadManager instance;

    private DownloadTaskManager taskManager;
    private Handler handler;
    private StatusNotifier notifier;
    private AdEventBus downloadScheduler;
    private DownloadCallback downloadCallback;

    private AdCacheFileDownloadManager(Context context) {
        this.context = context;
        FileDownloader.setup(context);
        this.fileNameToUuid = new HashMap<>();

        this.taskManager = new DownloadTaskManager();
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.notifier = StatusNotifier.getInstance(this.context);
        this.downloadScheduler = AdEventBus.getInstance();
    }

    /**
     * The first context passed is the one kept; later calls return the same instance whatever
     * context they pass.
     */
    public static AdCacheFileDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdCacheFileDownloadManager(context);
        }

        return instance;
    }

    /**
     * The name is the hash from index 25 onward plus ".apk"; a hash shorter than 25 characters
     * would throw StringIndexOutOfBoundsException.
     */
    private String buildApkFileName(AdInfo2 ap) {
        return HashUtil.hash(ap.getUuid()).substring(25) + ".apk";
    }

    /**
     * The file name comes from the apk key, else the url, else the uuid, so ads sharing an apk key
     * share one cache file and one in-flight entry.
     */
    private String buildApkFileName(AdInfo2 ap, String url) {
        if (ap != null && !TextUtils.isEmpty(ap.getApkKey())) {
            return (HashUtil.hash(ap.getApkKey()).substring(25) + ".apk");
        } else if (!TextUtils.isEmpty(url)) {
            return (HashUtil.hash(url).substring(25) + ".apk");
        } else {
            return buildApkFileName(ap);
        }
    }

    /**
     * @return uuid
     */
    private String putTaskIntoDownload(String url, String parentPath, String apkFileName, AdInfo2 ap) {
        String uuid = ap.getUuid();
        handler.sendEmptyMessage(MSG_STATUS_START);

        String path = parentPath + File.separator + apkFileName;
        AdLog.debug(LOG_TAG, "putTaskIntoDownload. uuid:" + ap.getUuid()
                + " path:" + path + " url:" + url);
        startDownload(url, apkFileName, ap, path);
        fileNameToUuid.put(apkFileName, uuid);
        return uuid;
    }

    private void submitDownloadRecord(AdInfo2 ap, String msgType,
                                      String note, String reason) {
        AdEventRecord record = new AdEventRecord();
        record.ad = ap;
        // download scene
        record.scene = 1;
        record.msgType = msgType;
        record.note = note;
        record.reason = reason;
        downloadScheduler.post(context, record);
    }

    /**
     * The download callback must already be set: progress, completed and failed use it even for
     * silent downloads.
     */
    private void startDownload(final String url, final String fileName,
                               final AdInfo2 adInfo, final String path) {
        final String uuid = adInfo.getUuid();
        if (!adInfo.isSilentDownload()) {
            downloadCallback.onDownloadRequested(adInfo);
        }
        BaseDownloadTask taskBuilder = FileDownloader.getImpl().create(url);
        taskBuilder.setAutoRetryTimes(3);
        BaseDownloadTask downloadTask = taskBuilder.setCallbackProgressTimes(20)
                .setPath(path)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void started(BaseDownloadTask task) {
                        if (!adInfo.isSilentDownload()) {
                            downloadCallback.onDownloadStarted(adInfo);
                            AdLog.debug(LOG_TAG, "download started. uuid:" + adInfo.getUuid());
                        }
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // The product is widened to long so large files don't overflow int, e.g.
                        // 30,000,000 * 100 exceeds Integer.MAX_VALUE; 1,500,000 of 3,000,000 bytes
                        // gives 50.
                        int progress = (int) (((long) soFarBytes * 100) / totalBytes);
                        AdLog.debug(LOG_TAG, "download progress. uuid:" + adInfo.getUuid()
                                + ", soFarBytes: " + soFarBytes +
                                ", totalBytes: " + totalBytes +
                                ", progress: " + progress);
                        adInfo.setTotalBytes(totalBytes);
                        downloadCallback.onDownloadProgress(adInfo, progress);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        handler.sendEmptyMessage(MSG_STATUS_COMPLETE);
                        AdLog.debug(LOG_TAG, "download completed. uuid:" + adInfo.getUuid());
                        downloadCallback.onDownloadCompleted(uuid, path);

                        // Every terminal callback clears the map entry, so a later request for the
                        // same file is not treated as in flight.
                        removeFromMap(uuid, fileName);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        AdLog.debug(LOG_TAG, "download paused. uuid:" + adInfo.getUuid());
                        removeFromMap(uuid, fileName);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        AdLog.debug(LOG_TAG, "download error. uuid:" + adInfo.getUuid()
                                + " errorMsg: " + e);
                        removeFromMap(uuid, fileName);
                        // The entry was cleared above, so a retry issued through AdLoader is not
                        // treated as a duplicate.
                        if (!adInfo.canRetry()) {
                            // 下载次数超出最大允许下载次数
                            AdLog.debug(LOG_TAG, "retry download times is too many");
                            handler.sendEmptyMessage(MSG_STATUS_FAILED);
                            downloadCallback.onDownloadFailed(adInfo.getUuid(), e);
                        } else {
                            // 重新下载
                            final AdLoader.AdLoadCallback callback =
                                    new AdLoader.AdLoadCallback(url, adInfo, adInfo.getRetryDelay());
                            AdLoader.getInstance(context).load(callback);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        AdLog.debug(LOG_TAG, "download warn. uuid:" + adInfo.getUuid());

                        removeFromMap(uuid, fileName);
                    }
                });
        // the file name is kept as the task tag
        downloadTask.setTag(fileName);

        // Tasks are stored by uuid, while the in-flight check in requestDownload uses the file
        // name.
        taskManager.put(uuid, downloadTask);
        taskManager.trim();
    }

    /**
     * is apk expired; an expired apk file is deleted
     * @param file old apk file
     * @param adInfo ad info
     * @return true or false
     */
    private boolean isApkExpired(File file, AdInfo2 adInfo) {
        long expire = EXPIRE_TIME_MS;
        String expireTime = adInfo.getApkExpireTime();
        if (!TextUtils.isEmpty(expireTime)) {
            expire = Long.parseLong(expireTime) * 1000;
        }

        if (System.currentTimeMillis() - file.lastModified() > expire) {
            boolean ret = file.delete();
            AdLog.debug(LOG_TAG, file.getAbsolutePath()
                    + " apk file expire delete " + ret);
            return true;
        }

        return false;
    }

    /**
     * Refreshes the request options and deletes an invalid cached file before downloading again.
     */
    public String requestDownload(String url, AdInfo2 adInfo) {
        return requestDownload(url, adInfo, true, true);
    }

    public String requestDownload(String url, AdInfo2 adInfo,
                                  boolean fillOpts, boolean logDel) {
        // An empty url returns "empty_url" instead of a uuid, so callers must tell the two apart.
        if (TextUtils.isEmpty(url)) {
            AdLog.error(LOG_TAG, "[requestDownload] request download url is null");
            AdDownloadController.getInstance().onDownloadError(adInfo.getUuid(), new Exception("request download url is null"));
            AdLog.debug(LOG_TAG, "request download url is null");
            submitDownloadRecord(adInfo, "start_download_abort",
                    "request download url is null",
                    "request download url is null");
            return "empty_url";
        }
        if (fillOpts) {
            adInfo.setRequestOptions(AdRequestOptions.from(context));
        }
        String cacheDir = AdCacheDirs.getInstance(context).getApkDir().getAbsolutePath();
        String apkFileName = buildApkFileName(adInfo, url);
        File apkFile = new File(cacheDir, apkFileName);
        AdLog.debug(LOG_TAG, "[requestDownload] uuid:" + adInfo.getUuid()
                + " fileName:" + apkFileName + " url:" + url);
        // 如果不在当前下载任务中
        if (!fileNameToUuid.containsKey(apkFileName)) {
            AdLog.debug(LOG_TAG, "[requestDownload] download list not contains this ad. uuid:" +
                    adInfo.getUuid() + " fileName:" + apkFileName);
            if (!apkFile.exists()) {
                // 无缓存
                String logMsg = "[requestDownload] apk file not exists, need download"
                        + ". uuid:" + adInfo.getUuid() + " fileName:" + apkFileName;
                AdLog.debug(LOG_TAG, logMsg);
                submitDownloadRecord(adInfo, "start_download",
                        logMsg, "apk file not exists, need download");
                return putTaskIntoDownload(url, cacheDir, apkFileName, adInfo);
            } else {
                // 有缓存
                boolean isValid = AdApkManager
                        .getInstance().isValid(apkFile, adInfo.getApkKey());
                if (!isValid) {
                    // With logDel false, the invalid file is left in place and the download still
                    // targets the same path.
                    if (logDel) {
                        boolean deleteSuccess = apkFile.delete();
                        AdLog.debug(LOG_TAG, (deleteSuccess ?
                                "[requestDownload] apk file is invalid, delete apk file success" :
                                "[requestDownload] apk file is invalid, delete apk file failed")
                                + ". uuid:" + adInfo.getUuid()
                                + " fileName:" + apkFileName);
                    }

                    // apk无效, 重新下载
                    String logMsg = "[requestDownload] apk file is invalid, need re-download"
                            + ". uuid:" + adInfo.getUuid() + " fileName:" + apkFileName;
                    AdLog.debug(LOG_TAG, logMsg);
                    submitDownloadRecord(adInfo, "start_download",
                            logMsg, "apk file is invalid, need re-download");
                    return putTaskIntoDownload(url, cacheDir, apkFileName, adInfo);
                } else if (isApkExpired(apkFile, adInfo)) {
                    // apk过期, 重新下载
                    String logMsg = "[requestDownload] need re-download" +
                            ". uuid:" + adInfo.getUuid() + " fileName:" + apkFileName;
                    AdLog.debug(LOG_TAG, logMsg);
                    submitDownloadRecord(adInfo, "start_download",
                            logMsg, "need re-download");
                    return putTaskIntoDownload(url, cacheDir, apkFileName, adInfo);
                } else {
                    // 直接安装
                    String logMsg = "[requestDownload] apk file exists, install apk direct" +
                            ". uuid:" + adInfo.getUuid() + " fileName:" + apkFileName;
                    AdLog.debug(LOG_TAG, logMsg);
                    submitDownloadRecord(adInfo, "start_download_abort",
                            logMsg, "apk file exists, install apk direct");
                    // A valid, unexpired file is installed straight away and no task is created.
                    AdApkManager.getInstance().install(adInfo, apkFile);
                    return adInfo.getUuid();
                }
            }
        } else {
            // 在下载队列中
            BaseDownloadTask oldTask = taskManager.get(adInfo.getUuid());
            if (oldTask != null) {
                AdLog.debug(LOG_TAG, "[requestDownload] download task is not null");
                if (!oldTask.isRunning()) {
                    AdLog.debug(LOG_TAG, "[requestDownload] restart download task");
                    submitDownloadRecord(adInfo, "start_download_abort_repeat",
                            "[requestDownload] restart download task",
                            "restart download task");
                    // A task that is not running is rebuilt on its old path and put under the same
                    // uuid.
                    startDownload(url, apkFileName, adInfo, oldTask.getPath());
                } else {
                    // running or pending
                    AdLog.debug(LOG_TAG, "[requestDownload] status has running or pending");
                    submitDownloadRecord(adInfo, "start_download_abort_repeat",
                            "[requestDownload] status has running or pending",
                            "status has running or pending");
                    handler.sendEmptyMessage(MSG_STATUS_DOWNLOADING);
                }
            } else {
                AdLog.debug(LOG_TAG, "[requestDownload] download task is null.");
                submitDownloadRecord(adInfo, "start_download_abort",
                        "[requestDownload] download task is null.",
                        "download task is null");
                handler.sendEmptyMessage(MSG_STATUS_DOWNLOADING);
            }
        }
        return adInfo.getUuid();
    }

    /**
     * Either argument may be empty; each half of the cleanup is skipped on its own.
     */
    public void removeFromMap(String uuid, String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            fileNameToUuid.remove(fileName);
            AdLog.debug(LOG_TAG, "removeFromMap. fileName:" + fileName);
        }
        if (!TextUtils.isEmpty(uuid)) {
            taskManager.remove(uuid);
            AdLog.debug(LOG_TAG, "removeFromMap. reference:" + uuid);
            taskManager.onTaskRemoved();
        }
    }

    /**
     * Only a running task is paused. Its entries are cleared first, so the next request starts a
     * fresh download. Returns false when no task exists or it is not running.
     */
    public boolean pauseDownload(String uuid) {
        BaseDownloadTask task = taskManager.get(uuid);
        if (task != null && task.isRunning()) {
            removeFromMap(uuid, (String) task.getTag());
            return task.pause();
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        int statusRes = 0;
        switch (msg.what) {
            case MSG_STATUS_START:
                statusRes = R.string.reaper_download_status_start;
                break;
            case MSG_STATUS_DOWNLOADING:
                statusRes = R.string.reaper_download_status_downloading;
                break;
            case MSG_STATUS_PAUSE:
                statusRes = R.string.reaper_download_status_pause;
                break;
            case MSG_STATUS_FAILED:
                statusRes = R.string.reaper_download_status_failed;
                break;
            case MSG_STATUS_COMPLETE:
                statusRes = R.string.reaper_download_status_complete;
                break;
            default:
                return true;
        }
        notifier.showStatus(context.getString(statusRes));
        return true;
    }

    /**
     * This must be called before the first requestDownload; startDownload does not check for null.
     */
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }
}
