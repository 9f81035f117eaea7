/*
 * Registers with GyroscopeObserver on attach and unregisters on detach, receiving progress updates
 * in between. computeScale runs after each measure and each new drawable. It fixes a scale that
 * covers the padded area and the largest sideways shift. onDraw centres the scaled drawable, moves
 * it by that shift times progress, and clips it to the padding.
 */
package com.brarinor.znzf.androidvr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for wide (panorama-like) pictures: the picture fills the view's height and, where it
 * is wider than the view, pans left and right as the device turns (progress from the
 * {@link GyroscopeObserver}, which it joins while attached to a window).
 */
public class GyroscopeImageView extends ImageView implements GyroscopeImpl {

    /**
     * The latest progress, clamped to -1..1; a value of 0 draws the picture centred.
     */
    private float mProgress;
    /**
     * Half of the drawn width that exceeds the view, which is the furthest the picture may move
     * either way; 0 when the picture does not pan.
     */
    private float mMaxOffset;
    private int mDrawableWidth;
    private int mDrawableHeight;
    private float mScale = 1f;

    public GyroscopeImageView(Context context) {
        this(context, null);
    }

    public GyroscopeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GyroscopeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        GyroscopeObserver.getInstance().addView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        GyroscopeObserver.getInstance().removeView(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void updateProgress(float drawDx, float dx) {
        // Clamped here as well, so the shift never passes mMaxOffset and the picture never
        // uncovers the view's edge.
        mProgress = Math.max(-1f, Math.min(1f, drawDx));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        computeScale();
    }

    private void computeScale() {
        Drawable drawable = getDrawable();
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // No drawable, no measured size yet, or no intrinsic size (as with a color drawable) means
        // no panning.
        if (drawable == null || width <= 0 || height <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            mMaxOffset = 0;
            return;
        }
        mDrawableWidth = drawable.getIntrinsicWidth();
        mDrawableHeight = drawable.getIntrinsicHeight();
        // The larger ratio makes the picture cover both dimensions. For example, a 400x300 area
        // and a 1200x600 picture give ratios 0.5 and 0.333, so the scale is 0.5, the drawn size is
        // 600x300, and mMaxOffset is (600-400)/2 = 100.
        mScale = Math.max((float) height / mDrawableHeight, (float) width / mDrawableWidth);
        mMaxOffset = Math.max(0f, (mDrawableWidth * mScale - width) / 2f);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        computeScale();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null || mDrawableWidth <= 0 || mDrawableHeight <= 0) {
            super.onDraw(canvas);
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float drawWidth = mDrawableWidth * mScale;
        float drawHeight = mDrawableHeight * mScale;
        // With those numbers, left = -100 + 100*progress, plus padding. Progress -1 gives -200,
        // aligning the right edges, and progress 1 gives 0, aligning the left edges.
        float left = getPaddingLeft() + (width - drawWidth) / 2f + mMaxOffset * mProgress;
        float top = getPaddingTop() + (height - drawHeight) / 2f;
        int save = canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        canvas.translate(left, top);
        canvas.scale(mScale, mScale);
        // Bounds stay at the intrinsic size because the canvas scale already does the resizing.
        drawable.setBounds(0, 0, mDrawableWidth, mDrawableHeight);
        drawable.draw(canvas);
        // Undoes the clip, translate and scale for the rest of the drawing.
        canvas.restoreToCount(save);
    }
}
