/* Stand-in for ZXingLite 1.x (com.king.zxing, not served by any registry): only the members this app calls. */
package com.king.zxing;

import com.google.zxing.BarcodeFormat;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/** Barcode format groups to hand to {@link CaptureHelper#decodeFormats}. */
public final class DecodeFormatManager {

    /** QR codes only. */
    public static final Set<BarcodeFormat> QR_CODE_FORMATS =
            Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.QR_CODE));

    private DecodeFormatManager() {
    }
}
