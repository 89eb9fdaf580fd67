package com.cyveria.sharingcampus.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws the picture of a verification code. The server sends the code as text and the dialog
 * shows it as this image: each character in its own color, size and slant, over noise lines and
 * dots, on a light background.
 */
public class BitmapDecoder {

    private static final int WIDTH_DP = 100;
    private static final int HEIGHT_DP = 40;
    private static final int LINE_COUNT = 4;
    private static final int DOT_COUNT = 60;

    private static BitmapDecoder instance;

    private final Random random = new Random();

    private BitmapDecoder() {
    }

    public static synchronized BitmapDecoder getInstance() {
        if (instance == null) {
            instance = new BitmapDecoder();
        }
        return instance;
    }

    public Bitmap decode(String code) {
        String text = code == null ? "" : code;
        float density = Resources.getSystem().getDisplayMetrics().density;
        int width = Math.max(1, (int) (WIDTH_DP * density));
        int height = Math.max(1, (int) (HEIGHT_DP * density));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xEE));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFakeBoldText(true);
        // Each character gets an equal slot; within it the glyph is shifted and skewed a little.
        float slot = text.length() == 0 ? width : (float) width / text.length();
        for (int i = 0; i < text.length(); i++) {
            paint.setColor(randomColor());
            paint.setTextSize(height * (0.55f + random.nextFloat() * 0.2f));
            paint.setTextSkewX((random.nextFloat() - 0.5f) * 0.6f);
            float x = i * slot + slot * (0.15f + random.nextFloat() * 0.2f);
            float y = height * (0.65f + random.nextFloat() * 0.15f);
            canvas.drawText(String.valueOf(text.charAt(i)), x, y, paint);
        }

        paint.setTextSkewX(0f);
        paint.setStrokeWidth(Math.max(1f, density));
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height),
                    random.nextInt(width), random.nextInt(height), paint);
        }
        for (int i = 0; i < DOT_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawPoint(random.nextInt(width), random.nextInt(height), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
