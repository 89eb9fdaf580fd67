package com.cyveria.sharingcampus.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumMap;
import java.util.Map;

/**
 * Long-press actions on a picture shown in a page or list: save it to the gallery, or read the QR
 * code in it (a link opens in the browser, other text is copied). The picture is fetched on a
 * background thread from an http(s) URL, a data: URI or a local path; results are reported by toast.
 */
public class ShareHelper {

    private static final String[] MENU = {"保存图片", "识别图中二维码"};
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Offers save and QR reading for a picture long-pressed in a web page.
     */
    public static void downloadUpdateQr(Context context, String imageUrl) {
        showImageMenu(context, imageUrl);
    }

    public static void handleImageLongPress(Context context, String imageUrl) {
        showImageMenu(context, imageUrl);
    }

    /**
     * Saves the picture straight away, without a menu.
     */
    public static void saveImage(final Context context, final String imageUrl) {
        loadThen(context, imageUrl, new BitmapAction() {
            @Override
            public void run(Bitmap bitmap) {
                toast(context, saveToGallery(context, bitmap) ? "图片已保存到相册" : "保存失败");
            }
        });
    }

    /**
     * A long press on the view opens the same menu for imageUrl.
     */
    public static void setupQrLongClick(ImageView imageView, final Context context, final String imageUrl) {
        if (imageView == null) {
            return;
        }
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showImageMenu(context instanceof Activity ? context : v.getContext(), imageUrl);
                return true;
            }
        });
    }

    private static void showImageMenu(final Context context, final String imageUrl) {
        if (context == null || imageUrl == null || imageUrl.length() == 0) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setItems(MENU, (dialog, which) -> {
                    if (which == 0) {
                        saveImage(context, imageUrl);
                    } else {
                        readQrCode(context, imageUrl);
                    }
                })
                .show();
    }

    private static void readQrCode(final Context context, String imageUrl) {
        loadThen(context, imageUrl, new BitmapAction() {
            @Override
            public void run(Bitmap bitmap) {
                String text = decodeQr(bitmap);
                if (text == null) {
                    toast(context, "未识别到二维码");
                } else if (text.startsWith("http://") || text.startsWith("https://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    } catch (Exception e) {
                        toast(context, text);
                    }
                } else {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        cm.setPrimaryClip(ClipData.newPlainText("qr", text));
                    }
                    toast(context, "已复制：" + text);
                }
            }
        });
    }

    private interface BitmapAction {
        void run(Bitmap bitmap);
    }

    /**
     * Loads off the main thread and runs the action on the main thread; a failed load only shows a
     * toast.
     */
    private static void loadThen(final Context context, final String imageUrl, final BitmapAction action) {
        if (context == null || imageUrl == null || imageUrl.length() == 0) {
            return;
        }
        new Thread(() -> {
            final Bitmap bitmap = loadBitmap(imageUrl);
            MAIN.post(() -> {
                if (bitmap == null) {
                    toast(context, "图片加载失败");
                } else {
                    action.run(bitmap);
                }
            });
        }, "ShareHelper").start();
    }

    private static Bitmap loadBitmap(String imageUrl) {
        try {
            if (imageUrl.startsWith("data:")) {
                int comma = imageUrl.indexOf(',');
                byte[] bytes = Base64.decode(imageUrl.substring(comma + 1), Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            }
            return BitmapFactory.decodeFile(imageUrl.startsWith("file://") ? imageUrl.substring(7) : imageUrl);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean saveToGallery(Context context, Bitmap bitmap) {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            }
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            return false;
        }
    }

    private static String decodeQr(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    private static void toast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
