/*
 * Glide transformation that scales a bitmap to cover the target size, centres it, and paints it
 * through a rounded rectangle into a pooled ARGB_8888 bitmap. Each corner is rounded unless
 * setNeedCorner has turned it off. Corners that are off are painted back square with the same
 * image shader. The radius and the four corner flags all go into getId, which Glide uses in its
 * cache key, so each configuration is cached separately.
 */
package com.brarinor.znzf.view.GlideCircle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Glide transformation that centre-crops the picture to the target size and rounds the chosen
 * corners (radius in px); {@link #setNeedCorner} switches corners off.
 */
public class CornerTransform implements Transformation<Bitmap> {

    /**
     * Pool from the app-wide Glide instance; output bitmaps are borrowed from it and handed back
     * to it through the returned resource.
     */
    private final BitmapPool mBitmapPool;
    private final float radius;
    /**
     * The flags are stored inverted and start false, so every corner is rounded until
     * setNeedCorner is called.
     */
    private boolean exceptLeftTop;
    private boolean exceptRightTop;
    private boolean exceptLeftBottom;
    private boolean exceptRightBottom;

    public CornerTransform(Context context, float radius) {
        this.mBitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
    }

    /** Which corners are rounded: left top, right top, left bottom, right bottom. */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        exceptLeftTop = !leftTop;
        exceptRightTop = !rightTop;
        exceptLeftBottom = !leftBottom;
        exceptRightBottom = !rightBottom;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // A non-positive requested size, such as Glide's original-size marker, falls back to the
        // source dimension.
        int finalWidth = outWidth > 0 ? outWidth : source.getWidth();
        int finalHeight = outHeight > 0 ? outHeight : source.getHeight();
        Bitmap bitmap = mBitmapPool.get(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio makes the image cover the whole output, as in centre-crop. For example,
        // a 200x100 source into 100x100 gives max(0.5, 1) = 1, and the translation below is (-50,
        // 0), which shows the middle 100 px of the width.
        float scale = Math.max(finalWidth / (float) source.getWidth(), finalHeight / (float) source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((finalWidth - source.getWidth() * scale) / 2f, (finalHeight - source.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, finalWidth, finalHeight), radius, radius, paint);
        // square off the corners that stay sharp
        if (exceptLeftTop) {
            // Each square is radius by radius and is drawn with the same shader, so it refills the
            // cut-away corner with image pixels rather than a flat colour.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(finalWidth - radius, 0, finalWidth, radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, finalHeight - radius, radius, finalHeight, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(finalWidth - radius, finalHeight - radius, finalWidth, finalHeight, paint);
        }
        return BitmapResource.obtain(bitmap, mBitmapPool);
    }

    @Override
    public String getId() {
        // Concatenates the class name, the radius and all four flags, so each distinct setup gets
        // its own id.
        return getClass().getName() + radius + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }
}
