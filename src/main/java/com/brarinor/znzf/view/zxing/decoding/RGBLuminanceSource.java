package com.brarinor.znzf.view.zxing.decoding;

import android.graphics.Bitmap;

/**
 * The grey values of a bitmap for the zxing decoder (shared with the chat library's scanner).
 */
public class RGBLuminanceSource extends cn.belvazo.utils.zxing.RGBLuminanceSource {

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap);
    }
}
