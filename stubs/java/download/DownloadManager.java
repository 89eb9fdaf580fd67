/* Stand-in for OkGo okserver 2.x com.lzy.okserver.OkDownload (not served by any registry): only the members this app calls. */
package download;

import android.os.Environment;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import downloader.DownloadTask;

/** Keeps one download task per tag; files go to <external storage>/download/. */
public class DownloadManager {

    private static final Map<String, DownloadTask> TASKS = new HashMap<>();

    /** The task for the tag, made from the request when there is none yet. */
    public static synchronized DownloadTask request(String tag, Request<File, ? extends Request> request) {
        DownloadTask task = TASKS.get(tag);
        if (task == null) {
            File folder = new File(Environment.getExternalStorageDirectory(), "download");
            task = new DownloadTask(tag, request, folder);
            TASKS.put(tag, task);
        }
        return task;
    }
}
