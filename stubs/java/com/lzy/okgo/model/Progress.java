/* Stand-in for OkGo 3.x com.lzy.okgo.model.Progress (not served by any registry): only the members this app calls. */
package com.lzy.okgo.model;

/** State of one download, handed to the download listener. */
public class Progress {

    public String tag;
    public String filePath;
    /** Share done, 0..1. */
    public float fraction;
    public long currentSize;
    /** -1 while unknown. */
    public long totalSize = -1;
    public Throwable exception;
}
