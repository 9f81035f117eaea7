// Replacement for PhotoView 2 (com.github.chrisbanes.photoview): a zoomable ImageView. The zoom/pan work is done by the PhotoView 1.x replacement's
// PhotoViewAttacher (uk.co.senab.photoview in stubs/); this class gives it the 2.x listener types.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void setOnPhotoTapListener(final OnPhotoTapListener listener) {
        getAttacher().setOnPhotoTapListener(listener == null ? null : new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                listener.onPhotoTap((ImageView) view, x, y);
            }

            @Override
            public void onOutsidePhotoTap() {
            }
        });
    }

    public void setOnMatrixChangeListener(final OnMatrixChangedListener listener) {
        getAttacher().setOnMatrixChangeListener(listener == null ? null : new PhotoViewAttacher.OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                listener.onMatrixChanged(rect);
            }
        });
    }

    public void getSuppMatrix(Matrix matrix) {
        getAttacher().getSuppMatrix(matrix);
    }

    public boolean setDisplayMatrix(Matrix finalMatrix) {
        return getAttacher().setDisplayMatrix(finalMatrix);
    }

    public RectF getDisplayRect() {
        return getAttacher().getDisplayRect();
    }

    public void setZoomable(boolean zoomable) {
        getAttacher().setZoomable(zoomable);
    }
}
