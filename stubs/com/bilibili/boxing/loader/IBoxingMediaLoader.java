// Replacement for Boxing 1.0 (com.bilibili.boxing, the customised one): the image loader the app plugs in (thumbnails in the grid, full images in the viewer).
package com.bilibili.boxing.loader;

import android.widget.ImageView;

public interface IBoxingMediaLoader {
    void displayThumbnail(ImageView img, String absPath, int width, int height);

    void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback);
}
