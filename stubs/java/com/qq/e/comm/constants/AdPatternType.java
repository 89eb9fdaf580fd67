/* Stand-in for the Tencent GDT ad SDK com.qq.e (not served by any registry): only the members this app calls. */
package com.qq.e.comm.constants;

public final class AdPatternType {
    public static final int NATIVE_VIDEO = 2;

    private AdPatternType() {
    }
}
