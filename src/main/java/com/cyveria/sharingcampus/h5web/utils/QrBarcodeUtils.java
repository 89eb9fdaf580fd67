/*
 * Draws codes into bitmaps with ZXing. encodeBarcodeBitmap and createQrCodeBitmap turn a BitMatrix
 * into an ARGB_8888 bitmap, writing one constant into each set module and leaving the other pixels
 * at 0, which is fully transparent. createCode128Bitmap encodes a Code 128 barcode and, when
 * asked, renders the same text through an off-screen TextView (createTextBitmap), then stacks it
 * under the bars with combineBitmaps. No state is kept between calls.
 */
package com.cyveria.sharingcampus.h5web.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class QrBarcodeUtils {

    /**
     * Applied as the caption's text color in createTextBitmap.
     */
    public final static int BLACK_COLOR = 0xff000000;

    /**
     * 创建文本bitmap
     *
     * @param code_url
     * @param codeWidth
     * @param codeHeight
     * @param context
     * @return
     */
    public static Bitmap createTextBitmap(String code_url, int codeWidth, int codeHeight, Context context) {
        // The view is never attached to a window, so it is measured and laid out by hand before
        // its drawing cache is built.
        TextView text = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        text.setLayoutParams(params);
        text.setText(code_url);
        text.setHeight(codeHeight);
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        text.setWidth(codeWidth);
        text.setDrawingCacheEnabled(true);
        text.setTextColor(BLACK_COLOR);
        // Both specs are UNSPECIFIED, so the size comes from the text and the setWidth/setHeight
        // values rather than from a parent.
        text.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        text.buildDrawingCache();
        Bitmap bitmapText = text.getDrawingCache();
        return bitmapText;
    }

    /**
     * 创建条码
     *
     * @param context
     * @param code_url
     * @param codeWidth
     * @param codeHeight
     * @param isShowText
     */
    public static Bitmap createCode128Bitmap(Context context, String code_url, int codeWidth,
                                             int codeHeight, boolean isShowText) {

        // If encoding fails, this is null, and with text shown combineBitmaps then returns null as
        // well.
        Bitmap bitmapCode = encodeBarcodeBitmap(code_url, BarcodeFormat.CODE_128, codeWidth, codeHeight);
        Bitmap bitmapText = null;
        if (isShowText) {
            // The caption is given 40 px more width than the bars, and combineBitmaps widens the
            // canvas to fit it.
            bitmapText = createTextBitmap(code_url, codeWidth + 40, codeHeight, context);
            // Placing the text at y = codeHeight puts it directly under the bars when the encoder
            // returns the requested height.
            return combineBitmaps(bitmapCode, bitmapText, new PointF(0, codeHeight));
        } else {
            return bitmapCode;
        }

    }

    /**
     * 创建二维码
     *
     * @param url
     * @param widthAndHeight
     */
    public static Bitmap createQrCodeBitmap(String url, int widthAndHeight
    ) throws WriterException {
        // The UTF-8 hint lets non-ASCII content be encoded; unlike encodeBarcodeBitmap, a
        // WriterException here propagates to the caller.
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(url,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);
        // The matrix can differ in size from widthAndHeight, so the bitmap takes the matrix
        // dimensions.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Index y * width + x stores pixels row by row, which matches the stride width passed to
        // setPixels.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    pixels[(y * width + x)] = -16777216;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 生成Bitmap
     *
     * @param contents 需要生成的内容
     * @param format   编码格式
     * @param desiredWidth
     * @param desiredHeight
     * @return
     */
    public static Bitmap encodeBarcodeBitmap(String contents, BarcodeFormat format, int desiredWidth, int desiredHeight) {
        com.google.zxing.MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bitMatrix = null;
        try {
            // No hints are passed, so the writer uses its defaults, and any WriterException
            // becomes a null return.
            bitMatrix = multiFormatWriter.encode(contents, format, desiredWidth,
                    desiredHeight, null);
        } catch (com.google.zxing.WriterException e) {
            return null;
        }
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[(y * width + x)] = -16777216;
                }
            }
        }
        Bitmap bitmap = Bitmap
                .createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


    /**
     * 合并bitmap
     *
     * @param bmp1
     * @param bmp2
     * @param point2
     * @return
     */
    public static Bitmap combineBitmaps(Bitmap bmp1, Bitmap bmp2,
                                         PointF point2) {
        // Any null argument returns null. The canvas is just large enough for bmp1 at (0, 0) and
        // bmp2 at point2.
        if (bmp1 != null && bmp2 != null && point2 != null) {
            // Example: bars of 300x80 and a caption of 340x40 at (0, 80) give a 340x120 canvas.
            // ARGB_4444 stores 16 bits per pixel, against 32 for the 8888 inputs.
            final Bitmap bmOverlay = Bitmap.createBitmap(
                    Math.max(bmp1.getWidth(), (int) point2.x + bmp2.getWidth()),
                    Math.max(bmp1.getHeight(), (int) point2.y + bmp2.getHeight()),
                    Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(bmp1, 0, 0, null);
            canvas.drawBitmap(bmp2, point2.x, point2.y, null);
            canvas.save();
            canvas.restore();
            return bmOverlay;
        }
        return null;
    }

}
