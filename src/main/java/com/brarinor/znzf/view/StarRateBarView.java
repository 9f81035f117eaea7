/*
 * Draws a row of RatingBarView.STAR_COUNT equal cells, each holding a star built by
 * RatingBarView.starPath. The first rate stars are filled gold and the rest light grey. Touches
 * map the x coordinate to a whole rating and redraw only when it changes. The listener receives
 * the value only on ACTION_UP.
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
 * Five stars the user taps to give a whole-star rating; reports it to an {@link OnRatingListener}.
 */
public class StarRateBarView extends View {

    /**
     * Number of filled stars, from 0 to STAR_COUNT; only touches and resetStart change it.
     */
    private int rate;
    private OnRatingListener onRatingListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public interface OnRatingListener {
        void onRating(Object indicate, int rate);
    }

    public StarRateBarView(Context context) {
        this(context, null);
    }

    public StarRateBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingListener(OnRatingListener listener) {
        this.onRatingListener = listener;
    }

    /** Clears the rating back to no stars. */
    public void resetStart() {
        rate = 0;
        invalidate();
    }

    public int getRate() {
        return rate;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred star cell is 30dp square. The desired width is one cell per star plus
        // horizontal padding, and the height is one cell plus vertical padding; resolveSize then
        // reconciles each with the parent's spec.
        int h = (int) (30 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(h * RatingBarView.STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        // Content width shared evenly among the stars. Before layout it is zero or negative, and
        // the touch then leaves the rating unchanged.
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) RatingBarView.STAR_COUNT;
        if (cell > 0) {
            // ceil makes any point inside a cell count the whole star: with 40px cells, x=41 past
            // the left padding gives ceil(1.025)=2. Touches left of the content give 0 or less,
            // and touches past the right edge exceed the count, so the clamp keeps the result
            // within 0..STAR_COUNT.
            int newRate = (int) Math.ceil((event.getX() - getPaddingLeft()) / cell);
            newRate = Math.max(0, Math.min(RatingBarView.STAR_COUNT, newRate));
            if (newRate != rate) {
                rate = newRate;
                invalidate();
            }
        }
        // Fires once per gesture, on release, even when the value did not change, and passes this
        // view as the indicate argument.
        if (event.getAction() == MotionEvent.ACTION_UP && onRatingListener != null) {
            onRatingListener.onRating(this, rate);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) RatingBarView.STAR_COUNT;
        // The star size is the smaller of cell width and content height, so a star fits its cell;
        // the radius passed is 45% of that size.
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < RatingBarView.STAR_COUNT; i++) {
            RatingBarView.starPath(path, getPaddingLeft() + cell * i + cell / 2f, cy, size * 0.45f);
            // A star is filled when its index is below rate: with rate 3, stars 0 to 2 are
            // coloured.
            paint.setColor(i < rate ? Color.parseColor("#FFB400") : Color.LTGRAY);
            canvas.drawPath(path, paint);
        }
    }
}
