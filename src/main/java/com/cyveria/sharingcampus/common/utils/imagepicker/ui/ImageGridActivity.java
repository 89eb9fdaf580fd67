package com.cyveria.sharingcampus.common.utils.imagepicker.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;

import com.cyveria.sharingcampus.common.utils.imagepicker.ImagePicker;
import com.cyveria.sharingcampus.common.utils.imagepicker.bean.ImageItem;
import com.cyveria.sharingcampus.common.utils.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import files.UriPathUtils;

/**
 * Picks images with the system gallery using the {@link ImagePicker} settings and returns them
 * as an {@code ArrayList<ImageItem>} under {@code "extra_result_items"} (RESULT_OK). With crop on
 * in single mode, the picked image is cut to the centred area of the focus shape, scaled to the
 * output size and saved as a new file (a circle style keeps only the disc). Cancelling returns
 * no data.
 */
public class ImageGridActivity extends Activity {

    private static final String EXTRAS_RESULT_ITEMS = "extra_result_items";
    private static final int REQUEST_PICK = 1001;
    private static final int MAX_DECODE_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        ImagePicker picker = ImagePicker.getInstance();
        Intent intent;
        if (picker.isMultiMode() && picker.getSelectLimit() > 1) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
        }
        intent.setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (RuntimeException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ImagePicker picker = ImagePicker.getInstance();
            List<Uri> uris = pickedUris(data, Math.max(1, picker.isMultiMode() ? picker.getSelectLimit() : 1));
            boolean crop = picker.isCrop() && uris.size() == 1 && !picker.isMultiMode();
            for (Uri uri : uris) {
                String path = crop ? cropToFile(uri, picker) : UriPathUtils.getPath(this, uri);
                if (path != null) {
                    ImageItem item = new ImageItem();
                    item.path = path;
                    items.add(item);
                }
            }
        }
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(EXTRAS_RESULT_ITEMS, items);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private static List<Uri> pickedUris(Intent data, int limit) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && uris.size() < limit; i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** Cuts the centred focus-shaped area, scales it to the output size and saves it; null on failure. */
    private String cropToFile(Uri uri, ImagePicker picker) {
        Bitmap source = null;
        Bitmap out = null;
        try {
            source = decode(uri);
            if (source == null) {
                return null;
            }
            float aspect = picker.getFocusWidth() > 0 && picker.getFocusHeight() > 0
                    ? picker.getFocusWidth() / (float) picker.getFocusHeight() : 1f;
            int cropWidth = source.getWidth();
            int cropHeight = Math.round(cropWidth / aspect);
            if (cropHeight > source.getHeight()) {
                cropHeight = source.getHeight();
                cropWidth = Math.round(cropHeight * aspect);
            }
            int left = (source.getWidth() - cropWidth) / 2;
            int top = (source.getHeight() - cropHeight) / 2;
            int outWidth = picker.getOutPutX() > 0 ? picker.getOutPutX() : cropWidth;
            int outHeight = picker.getOutPutY() > 0 ? picker.getOutPutY() : cropHeight;
            boolean circle = picker.getStyle() == CropImageView.Style.CIRCLE && !picker.isSaveRectangle();

            out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            Rect src = new Rect(left, top, left + cropWidth, top + cropHeight);
            Rect dst = new Rect(0, 0, outWidth, outHeight);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            if (circle) {
                Bitmap scaled = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
                new Canvas(scaled).drawBitmap(source, src, dst, paint);
                paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                float radius = Math.min(outWidth, outHeight) / 2f;
                canvas.drawCircle(outWidth / 2f, outHeight / 2f, radius, paint);
                scaled.recycle();
            } else {
                canvas.drawBitmap(source, src, dst, paint);
            }

            File dir = new File(getCacheDir(), "cropTemp");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            File file = new File(dir, "IMG_" + System.currentTimeMillis() + (circle ? ".png" : ".jpg"));
            try (OutputStream stream = new FileOutputStream(file)) {
                out.compress(circle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, stream);
            }
            return file.getAbsolutePath();
        } catch (Exception | OutOfMemoryError e) {
            return null;
        } finally {
            if (source != null) {
                source.recycle();
            }
            if (out != null) {
                out.recycle();
            }
        }
    }

    private Bitmap decode(Uri uri) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_DECODE_SIDE) {
            options.inSampleSize *= 2;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
