/*
 * Measures five 20dp cells plus padding, draws a grey star in each cell, and paints orange over
 * the filled part through a clip, so 3.5 shows three full stars and half of the fourth. Every
 * rating, touches included, goes through setStarRating, which rounds to halves and clamps to 0..5.
 * Touches change the rating only after setIsIndicator(false) and while the view is enabled.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Row of five stars showing a rating in half-star steps; unless it is an indicator, touching a
 * star sets the rating.
 */
public class RatingBarView extends View {

    static final int STAR_COUNT = 5;
    private float starRating;
    /**
     * The view starts as a read-only indicator.
     */
    private boolean isIndicator = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStarRating(float rating) {
        // The value is rounded to the nearest half and then clamped: 3.3 gives round(6.6) = 7,
        // which is 3.5; 7 becomes 5 and -1 becomes 0.
        this.starRating = Math.max(0, Math.min(STAR_COUNT, Math.round(rating * 2) / 2f));
        invalidate();
    }

    public float getStarRating() {
        return starRating;
    }

    public void setIsIndicator(boolean isIndicator) {
        this.isIndicator = isIndicator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star gets 20dp, so the view asks for 100dp plus padding, and resolveSize gives way
        // to an exact or smaller parent limit.
        int h = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(h * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        float cell = starWidth();
        // The cell width is 0 before the first layout, and the division is skipped then.
        if (cell > 0) {
            float x = event.getX() - getPaddingLeft();
            // This rounds up to the next half for every action, so dragging updates the rating
            // live: with 40px cells, x = 50 gives ceil(2.5) / 2 = 1.5, and a touch left of the
            // content clamps to 0.
            setStarRating((float) Math.ceil(x / cell * 2) / 2f);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The touch is always consumed, so performClick on UP still fires click listeners and
            // accessibility events.
            performClick();
        }
        return true;
    }

    private float starWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = starWidth();
        // The star fits the smaller of the cell width and the content height.
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            starPath(path, cx, cy, size * 0.45f);
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(path, paint);
            // This is the filled fraction of star i: a rating of 3.5 gives 1 for i = 0..2, 0.5 for
            // i = 3 and 0 for i = 4.
            float fill = Math.max(0, Math.min(1, starRating - i));
            if (fill > 0) {
                int save = canvas.save();
                // The clip is the left part of the star's square, as wide as the fraction; save
                // and restore keep it to this star.
                canvas.clipRect(cx - size / 2f, cy - size / 2f, cx - size / 2f + size * fill, cy + size / 2f);
                paint.setColor(Color.parseColor("#FFB400"));
                canvas.drawPath(path, paint);
                canvas.restoreToCount(save);
            }
        }
    }

    /** Fills path with a five-pointed star centred on (cx, cy). */
    static void starPath(Path path, float cx, float cy, float radius) {
        path.reset();
        float inner = radius * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points sit 36° apart, starting straight up at -90°; even points lie on the outer
            // radius and odd points on the inner one, 0.4 of it.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }
}
