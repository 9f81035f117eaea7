/*
 * Draws one bitmap through a scale-then-translate matrix held in scale, transX and transY.
 * fitImage sets these to fit and centre the whole picture. Pinch and double tap go through zoomBy,
 * which zooms around a focus point, and drags shift the translation directly. Each change ends in
 * fixTranslation, which centres or clamps the picture against the view edges. The ready flag
 * records whether a fit has been done for the current bitmap and size. Because fitting needs a
 * non-zero view size, onDraw retries it when ready is still false. Touches go to the scale
 * detector first, and to the gesture detector only when no pinch is in progress.
 */
package com.brarinor.znzf.mvvm.view.widget.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a picture fitted into the view that can be zoomed (pinch or double tap, up to maxScale
 * times the fitted size) and dragged while zoomed.
 */
public class SubsamplingScaleImageView extends View {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private Bitmap bitmap;
    /**
     * Scale at which the whole bitmap just fits the view; it is also the lower bound for zooming.
     */
    private float minScale = 1f;
    /**
     * A multiplier of minScale, not an absolute scale: with minScale 0.5 and maxScale 3, zooming
     * stops at 1.5.
     */
    private float maxScale = 3f;
    private float scale = 1f;
    private float transX;
    private float transY;
    /**
     * False until fitImage succeeds for the current bitmap and size; onDraw uses it to retry the
     * fit.
     */
    private boolean ready;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the ratio since the previous scale event, so the zoom builds
                // up step by step around the moving focus.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is what makes the detector go on to report scrolls
                // and taps for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so subtracting
                // them moves the picture with the finger.
                transX -= distanceX;
                transY -= distanceY;
                fixTranslation();
                invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // More than 1% above fit, which allows for float drift, counts as zoomed and goes
                // back to fit. Otherwise it zooms to twice the fit, capped at maxScale times fit.
                // With minScale 0.5 and maxScale 3, min(1.5, 1.0) gives a target of 1.0 and a
                // factor of 2.
                float target = scale > minScale * 1.01f ? minScale : Math.min(maxScale * minScale, minScale * 2f);
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only a tap that is confirmed not to start a double tap becomes a click.
                return performClick();
            }
        });
    }

    public void setImage(ImageSource imageSource) {
        bitmap = imageSource == null ? null : imageSource.getBitmap();
        // Cleared before fitting so that, if the view has no size yet, onDraw fits the new bitmap
        // later.
        ready = false;
        fitImage();
        invalidate();
    }

    public boolean hasImage() {
        return bitmap != null;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public float getScale() {
        return scale;
    }

    public void resetScaleAndCenter() {
        ready = false;
        fitImage();
        invalidate();
    }

    private void fitImage() {
        // Leaves ready untouched when there is nothing to fit or the view is still 0 in size.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller ratio keeps the whole bitmap visible. A 2000x1000 bitmap in a 1080x1920 view
        // gives min(0.54, 1.92) = 0.54, then transX 0 and transY (1920 - 540) / 2 = 690.
        minScale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        scale = minScale;
        transX = (getWidth() - bitmap.getWidth() * scale) / 2f;
        transY = (getHeight() - bitmap.getHeight() * scale) / 2f;
        ready = true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        if (bitmap == null) {
            return;
        }
        // Clamped to [minScale, minScale * maxScale], so pinching past either end stops there.
        float newScale = Math.max(minScale, Math.min(scale * factor, minScale * maxScale));
        // The ratio actually applied after clamping. Using the raw factor would shift the
        // translation even when the scale is stuck at a bound.
        float applied = newScale / scale;
        // Keeps the bitmap point under the focus fixed on screen, since screen x = transX + scale
        // * bitmap x. A focus of 500, transX 100 and applied 2 give 500 - 400 * 2 = -300.
        transX = focusX - (focusX - transX) * applied;
        transY = focusY - (focusY - transY) * applied;
        scale = newScale;
        fixTranslation();
        invalidate();
    }

    /** Keeps the picture centred where it is smaller than the view and its edges inside otherwise. */
    private void fixTranslation() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        if (w <= getWidth()) {
            transX = (getWidth() - w) / 2f;
        } else {
            // Keeps transX within [width - w, 0], so no gap opens between the picture's edge and
            // the view's edge.
            transX = Math.min(0, Math.max(getWidth() - w, transX));
        }
        if (h <= getHeight()) {
            transY = (getHeight() - h) / 2f;
        } else {
            transY = Math.min(0, Math.max(getHeight() - h, transY));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change drops the current zoom and refits to the new size.
        ready = false;
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a bitmap the view handles touches as a plain View, clicks included.
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // Skipped during a pinch so the fingers of a pinch are not also taken as scrolls or taps.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (scale > minScale * 1.01f && getParent() != null) {
            // while zoomed, keep a pager from taking the drag
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Every event is consumed while a bitmap is set, so the detectors receive the full gesture
        // stream.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing a recycled bitmap makes Canvas throw, so it is skipped.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // Catches the case where setImage or onSizeChanged ran while the view still had no size.
        if (!ready) {
            fitImage();
        }
        matrix.reset();
        // Scaling first and then translating gives screen = bitmap * scale + trans, the same
        // formula that zoomBy and fixTranslation use.
        matrix.postScale(scale, scale);
        matrix.postTranslate(transX, transY);
        bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
