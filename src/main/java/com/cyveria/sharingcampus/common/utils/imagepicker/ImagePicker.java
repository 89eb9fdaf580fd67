package com.cyveria.sharingcampus.common.utils.imagepicker;

import com.cyveria.sharingcampus.common.utils.imagepicker.loader.ImageLoader;
import com.cyveria.sharingcampus.common.utils.imagepicker.view.CropImageView;

/**
 * Shared settings of the image picker. Set them, then start
 * {@link com.cyveria.sharingcampus.common.utils.imagepicker.ui.ImageGridActivity} for a result:
 * its data carries the picked images as an {@code ArrayList<ImageItem>} under
 * {@code "extra_result_items"}.
 */
public class ImagePicker {

    private static ImagePicker instance;

    private ImageLoader imageLoader;
    private boolean showCamera = true;
    private boolean crop = true;
    private boolean saveRectangle;
    private int selectLimit = 9;
    private boolean multiMode = true;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth = 800;
    private int focusHeight = 800;
    private int outPutX = 800;
    private int outPutY = 800;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /** Loader for thumbnails; the system gallery used here draws its own. */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** Offer the camera in the picker; the system gallery used here has no camera tile. */
    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /** Crop a single picked image (single mode only). */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isCrop() {
        return crop;
    }

    /** Keep the whole crop rectangle even with the circle style. */
    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    /** Width of the crop frame; with the height it sets the shape of the cropped area. */
    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    /** Width in pixels of the saved crop. */
    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutX() {
        return outPutX;
    }

    /** Height in pixels of the saved crop. */
    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public int getOutPutY() {
        return outPutY;
    }
}
