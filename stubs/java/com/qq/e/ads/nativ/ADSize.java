/* Stand-in for the Tencent GDT ad SDK com.qq.e (not served by any registry): only the members this app calls. */
package com.qq.e.ads.nativ;

/** Requested ad size in dp, or FULL_WIDTH / AUTO_HEIGHT. */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
