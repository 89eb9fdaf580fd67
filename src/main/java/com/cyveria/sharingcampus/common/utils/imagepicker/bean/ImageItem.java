package com.cyveria.sharingcampus.common.utils.imagepicker.bean;

import java.io.Serializable;

/** A picked image; {@link #path} is a readable file. */
public class ImageItem implements Serializable {

    public String path;
}
