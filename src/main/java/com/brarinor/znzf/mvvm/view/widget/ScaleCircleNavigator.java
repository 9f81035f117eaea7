/*
 * Paints a row of dots, one per page, for a MagicIndicator pager. Pager callbacks set currentIndex
 * and currentOffset. Every draw then runs computeCircles, which sizes each dot between minRadius
 * and maxRadius and centres the row, and colours each dot by how far its radius has grown towards
 * maxRadius. onTouchEvent reads the same centre list back to turn a tap into a dot index.
 * circleCount must be set before anything is measured or drawn.
 */
package com.brarinor.znzf.mvvm.view.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * MagicIndicator navigator that draws one dot per page; the dot of the selected page is larger
 * (max radius) and in the selected colour, the others small (min radius), with the change eased
 * while the pager scrolls. Radii and spacing are set in px; a tapped dot is reported.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Radius and centre x of each dot, rebuilt on every draw; both lists stay empty until the
     * first draw.
     */
    private final List<Float> radii = new ArrayList<Float>();
    private final List<Float> centersX = new ArrayList<Float>();
    private int minRadius;
    private int maxRadius;
    private int circleSpacing;
    private int normalCircleColor = Color.LTGRAY;
    private int selectedCircleColor = Color.GRAY;
    private int circleCount;
    private int currentIndex;
    private float currentOffset;
    private OnCircleClickListener circleClickListener;
    private float downX;
    private float downY;
    private final int touchSlop;

    public ScaleCircleNavigator(Context context) {
        super(context);
        // Default sizes are given in dp and converted to px once; the setters take px.
        minRadius = dip2px(3);
        maxRadius = dip2px(4);
        circleSpacing = dip2px(8);
        touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int dip2px(float dp) {
        // Adds 0.5 before truncating so the px value is rounded to the nearest whole pixel.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setCircleCount(int count) {
        circleCount = Math.max(0, count);
        // Keeps the selected index inside the new count; a drop to zero resets it to 0.
        if (currentIndex >= circleCount) {
            currentIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setMinRadius(int minRadius) {
        this.minRadius = minRadius;
        requestLayout();
        invalidate();
    }

    public void setMaxRadius(int maxRadius) {
        this.maxRadius = maxRadius;
        requestLayout();
        invalidate();
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        requestLayout();
        invalidate();
    }

    public void setNormalCircleColor(int normalCircleColor) {
        this.normalCircleColor = normalCircleColor;
        invalidate();
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits every dot at min size except one at max, plus spacing. Example: 3 dots,
        // min 6px, max 8px and spacing 16px give 2 * (12 + 16) + 16 = 72.
        int contentWidth = circleCount <= 0 ? 0 : (circleCount - 1) * (2 * minRadius + circleSpacing) + 2 * maxRadius;
        int w = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(2 * maxRadius + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    private void computeCircles() {
        radii.clear();
        centersX.clear();
        for (int i = 0; i < circleCount; i++) {
            float r = minRadius;
            if (i == currentIndex) {
                // While the pager scrolls, the current dot shrinks and the next one grows by the
                // same amount, so the row keeps its total width. With min 6, max 8 and offset
                // 0.25, the current dot is 7.5 and the next 6.5.
                r = maxRadius - (maxRadius - minRadius) * currentOffset;
            } else if (i == (currentIndex + 1) % Math.max(1, circleCount) && currentOffset > 0) {
                r = minRadius + (maxRadius - minRadius) * currentOffset;
            }
            radii.add(r);
        }
        float total = 0;
        for (int i = 0; i < circleCount; i++) {
            total += 2 * radii.get(i);
        }
        total += Math.max(0, circleCount - 1) * circleSpacing;
        // Starts the row so that its actual width is centred inside the padding.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        for (int i = 0; i < circleCount; i++) {
            float r = radii.get(i);
            centersX.add(x + r);
            x += 2 * r + circleSpacing;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circleCount <= 0) {
            return;
        }
        computeCircles();
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < circleCount; i++) {
            float r = radii.get(i);
            // Colour follows the radius: a dot of 7.5 between 6 and 8 has fraction 0.75, mostly
            // the selected colour. Equal radii would divide by zero, so the selected dot is then
            // chosen by index.
            float fraction = maxRadius == minRadius ? (i == currentIndex ? 1f : 0f) : (r - minRadius) / (maxRadius - minRadius);
            paint.setColor((Integer) argbEvaluator.evaluate(Math.max(0f, Math.min(1f, fraction)), normalCircleColor, selectedCircleColor));
            canvas.drawCircle(centersX.get(i), cy, r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a click listener the view handles touch as a plain View.
        if (circleClickListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Consuming the down is what makes the following up reach this view.
                return true;
            case MotionEvent.ACTION_UP:
                // A tap counts only if the finger moved no more than the touch slop on each axis.
                // The dot is then the one with the nearest centre x, ignoring y. Before the first
                // draw no centres exist and nothing is reported.
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    int index = -1;
                    float min = Float.MAX_VALUE;
                    for (int i = 0; i < centersX.size(); i++) {
                        float d = Math.abs(centersX.get(i) - event.getX());
                        if (d < min) {
                            min = d;
                            index = i;
                        }
                    }
                    if (index >= 0) {
                        circleClickListener.onClick(index);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (circleCount <= 0) {
            return;
        }
        // The modulo maps pagers with more pages than dots onto the dots.
        currentIndex = position % circleCount;
        currentOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (circleCount <= 0) {
            return;
        }
        currentIndex = position % circleCount;
        // A settled selection has no partial offset, so only the selected dot is at max size.
        currentOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }
}
