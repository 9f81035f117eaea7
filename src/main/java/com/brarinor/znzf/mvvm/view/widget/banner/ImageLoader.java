package com.brarinor.znzf.mvvm.view.widget.banner;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner picture: the Banner makes the ImageView of a page with createImageView and
 * hands it with the page's item (whatever was given to setImages) to displayImage.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
