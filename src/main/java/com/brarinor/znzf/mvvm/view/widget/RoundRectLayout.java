/*
 * Clips everything its children draw to a rounded rectangle covering the whole view. dispatchDraw
 * rebuilds the path from the current size and radius on each pass and draws the children inside
 * it. The radius is in pixels; the default is 5dp, converted at construction.
 */
package com.brarinor.znzf.mvvm.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that clips its children to a rectangle with rounded corners (radius set with
 * {@link #setRadius(int)}, 5dp by default).
 */
public class RoundRectLayout extends FrameLayout {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private int radius;

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = (int) (5 * context.getResources().getDisplayMetrics().density);
        // Clears the no-draw flag that ViewGroup sets by default, so the layout takes part in
        // drawing.
        setWillNotDraw(false);
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public int getRadius() {
        return radius;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With no radius or no size there is nothing to round, so the children draw unclipped.
        if (radius <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip is saved and restored around the children only, leaving the canvas as it was
        // for later drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
