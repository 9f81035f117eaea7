/*
 * Combines three matrices. baseMatrix fits the drawable centred in the view, suppMatrix
 * accumulates the user's zoom and pan, and drawMatrix is base followed by supp and is what gets
 * drawn. Each gesture changes suppMatrix and calls applyMatrix, which corrects suppMatrix so the
 * picture stays in place. A new drawable resets suppMatrix, and a new drawable or size recomputes
 * baseMatrix.
 */
package com.brarinor.znzf.view.cropPhoto;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture is fitted into the view and can then be zoomed with two fingers
 * (1x to 4x), moved with one, and reset with a double tap.
 */
public class CustomZoomImageView extends ImageView {

    /**
     * Upper zoom limit, relative to the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array for currentScale, reused on each call.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public CustomZoomImageView(Context context) {
        this(context, null);
    }

    public CustomZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is needed for setImageMatrix to control drawing.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                float factor = detector.getScaleFactor();
                // Clamps the new zoom to 1x–4x: at 3.5x with factor 1.5 the target 5.25 becomes 4,
                // so the scale applied is 4/3.5. The picture never shrinks below the fitted size.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                // Scales about the gesture focus, so the point between the fingers stays put.
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so they are
                // negated to make the picture follow the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Clearing the user matrix returns the picture to the fitted view.
                suppMatrix.reset();
                applyMatrix();
                return true;
            }
        });
    }

    private float currentScale() {
        suppMatrix.getValues(values);
        // suppMatrix only ever gets uniform scales and translations, so its X scale is the zoom
        // factor.
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor calls this for android:src before the fields are set.
        if (suppMatrix == null) {
            return;
        }
        // A new picture starts unzoomed.
        suppMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        // With no drawable or before layout (size 0) nothing happens, and onSizeChanged redoes
        // this later.
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, getWidth(), getHeight());
        // Fits the whole picture, centred: 2000×1000 into a 1000×1000 view scales by 0.5 to
        // 1000×500, starting 250 px from the top.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /** Keeps the picture from being moved off the view, then shows it. */
    private void applyMatrix() {
        Drawable d = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            // A picture no wider than the view is centred. A wider one is shifted back so no gap
            // shows at an edge: 1200 px wide with left at 50 gives dx −50.
            if (rect.width() <= getWidth()) {
                dx = (getWidth() - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // The correction goes into suppMatrix, so the next gesture starts from the corrected
            // position, and drawMatrix is then rebuilt with it.
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
        }
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Scroll and double tap are skipped during a pinch, so two-finger movement does not also
        // pan the picture.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // While zoomed, parents such as a pager are kept from taking the drag. At 1x they may
        // intercept it, for example to swipe pages.
        getParent().requestDisallowInterceptTouchEvent(currentScale() > 1f);
        // Consumes every event, so both detectors see the whole gesture.
        return true;
    }
}
