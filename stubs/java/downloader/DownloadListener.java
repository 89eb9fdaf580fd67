/* Stand-in for OkGo okserver 2.x com.lzy.okserver.download.DownloadListener (not served by any registry): only the members this app calls. */
package downloader;

import com.lzy.okgo.model.Progress;

import java.io.File;

/** Download events, all delivered on the main thread. */
public abstract class DownloadListener {

    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
