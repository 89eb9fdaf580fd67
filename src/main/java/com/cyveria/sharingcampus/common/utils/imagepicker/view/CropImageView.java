package com.cyveria.sharingcampus.common.utils.imagepicker.view;

/** Crop frame settings of the image picker. */
public final class CropImageView {

    private CropImageView() {
    }

    /** Shape of the crop frame: a circle keeps only the disc inside the frame (unless saved as a rectangle). */
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
