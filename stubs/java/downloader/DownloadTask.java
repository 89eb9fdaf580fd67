/* Stand-in for OkGo okserver 2.x com.lzy.okserver.download.DownloadTask (not served by any registry), on okhttp 4.12: only the members this app calls. */
package downloader;

import android.os.SystemClock;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import http.HttpRequests;
import okhttp3.ResponseBody;

/**
 * Downloads the request's URL into folder/fileName through the client held by HttpRequests.
 * start() after pause() or an error resumes from the bytes already on disk (HTTP Range).
 */
@SuppressWarnings("rawtypes")
public class DownloadTask {

    private final Request request;
    private final File folder;
    private final List<DownloadListener> listeners = new ArrayList<>();
    private final Progress progress = new Progress();
    private String fileName;
    private okhttp3.Call call;
    private Thread worker;
    private boolean running;

    public DownloadTask(String tag, Request request, File folder) {
        this.request = request;
        this.folder = folder;
        progress.tag = tag;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) listeners.add(listener);
        return this;
    }

    /** Progress is kept in memory only: there is no task database here. */
    public DownloadTask save() {
        return this;
    }

    public DownloadTask fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public synchronized void start() {
        if (running) return;
        running = true;
        if (fileName == null) fileName = "download_" + System.currentTimeMillis();
        final Thread previous = worker;
        worker = new Thread(() -> {
            // A paused run may still be closing its file; resume only after it has.
            if (previous != null) {
                try {
                    previous.join();
                } catch (InterruptedException ignored) {
                }
            }
            download();
        }, "download-" + progress.tag);
        worker.start();
    }

    public synchronized void pause() {
        running = false;
        if (call != null) call.cancel();
    }

    private void download() {
        final File file = new File(folder, fileName);
        final long offset = file.isFile() ? file.length() : 0;
        final okhttp3.Call c;
        synchronized (this) {
            if (!running) return;
            progress.filePath = file.getAbsolutePath();
            progress.exception = null;
            try {
                request.headers("Range", "bytes=" + offset + "-");
                c = call = request.getRawCall();
            } catch (Throwable t) {
                running = false;
                fail(t);
                return;
            }
        }
        post(() -> {
            for (DownloadListener l : listeners) l.onStart(progress);
        });
        try (okhttp3.Response response = c.execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
            ResponseBody body = response.body();
            if (body == null) throw new IOException("empty body");
            boolean append = offset > 0 && response.code() == 206;
            long done = append ? offset : 0;
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : done + length;
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            long lastReport = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    long now = SystemClock.uptimeMillis();
                    if (now - lastReport >= 300) {
                        lastReport = now;
                        report(done);
                    }
                }
            }
            report(done);
            synchronized (this) {
                running = false;
                call = null;
            }
            post(() -> {
                for (DownloadListener l : listeners) l.onFinish(file, progress);
            });
        } catch (Throwable t) {
            synchronized (this) {
                running = false;
                call = null;
            }
            // A pause cancels the call: that is not an error.
            if (!c.isCanceled()) fail(t);
        }
    }

    private void report(long done) {
        progress.currentSize = done;
        progress.fraction = progress.totalSize > 0 ? (float) done / progress.totalSize : 0f;
        post(() -> {
            for (DownloadListener l : listeners) l.onProgress(progress);
        });
    }

    private void fail(Throwable t) {
        progress.exception = t;
        post(() -> {
            for (DownloadListener l : listeners) l.onError(progress);
        });
    }

    private static void post(Runnable r) {
        HttpRequests.getInstance().getDelivery().post(r);
    }
}
