/*
 * Draws a wheel of text rows whose position is one pixel offset, changed by finger drags, flings
 * and snapping. Touch moves call setOffset directly. On release, either a Scroller fling or a
 * short snap scroll runs, and computeScroll feeds each scroller step back into setOffset until
 * snap leaves the offset on a row. onSettled then maps the offset to an index and calls the
 * listener only when that index has changed. setItems, setInitPosition and setTextSize all
 * recompute the starting offset through applyPosition, so they may be called in any order.
 */
package com.brarinor.znzf.view.wheelview_ios;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * iOS style wheel: a column of text items scrolled past a centre line; the item that comes to
 * rest on the line is reported to the {@link OnItemSelectedListener}. By default the items loop
 * around; {@link #setNotLoop()} stops at the first and last item.
 */
public class LoopView extends View {

    private List<String> items = new ArrayList<String>();
    private OnItemSelectedListener listener;
    /**
     * When true, row indexes wrap around the item count and the offset is unbounded; when false,
     * setOffset clamps it between the first and last row.
     */
    private boolean loop = true;
    private int itemsVisible = 7;
    private int initPosition;
    private float textSize;
    private float itemHeight;
    /** Scroll offset in px; item i is centred when offset == i * itemHeight. */
    private float offset;
    /**
     * Index last reported as settled, or -1 when there are no items; getSelectedItem returns it
     * unchanged.
     */
    private int selectedIndex = -1;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private float lastY;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        paintCenter.setColor(Color.parseColor("#313131"));
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setColor(Color.parseColor("#AFAFAF"));
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(Color.parseColor("#D5D5D5"));
        // The divider is at least one pixel wide and grows with screen density.
        paintLine.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
        // Runs before any items are set, so itemHeight is positive from construction on and
        // applyPosition sees an empty list.
        setTextSize(16);
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        applyPosition();
        requestLayout();
        invalidate();
    }

    /** Number of rows shown; at least 3. */
    public void itemsVisible(int visibleNumber) {
        // Values below three are raised to three.
        itemsVisible = Math.max(3, visibleNumber);
        requestLayout();
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
        applyPosition();
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintCenter.setTextSize(textSize);
        paintOuter.setTextSize(textSize);
        // Each row is 2.2 text heights tall: where 16 sp comes to 32 px, itemHeight is 70.4 px.
        itemHeight = textSize * 2.2f;
        // The offset is stored in pixels and depends on itemHeight, so it is recomputed here.
        applyPosition();
        requestLayout();
        invalidate();
    }

    public int getSelectedItem() {
        return selectedIndex;
    }

    private void applyPosition() {
        // Any running fling or snap is stopped so it cannot overwrite the new offset.
        scroller.forceFinished(true);
        if (items.isEmpty()) {
            offset = 0;
            selectedIndex = -1;
            return;
        }
        // initPosition is clamped to the list: with 5 items, 9 gives row 4 and -2 gives row 0.
        // selectedIndex is set without calling the listener.
        int pos = Math.max(0, Math.min(initPosition, items.size() - 1));
        offset = pos * itemHeight;
        selectedIndex = pos;
    }

    /**
     * Maps an offset to the row nearest the centre line; callers must ensure the list is not empty
     * and itemHeight is positive.
     */
    private int indexAt(float off) {
        int n = items.size();
        int i = Math.round(off / itemHeight);
        if (loop) {
            // The double modulo keeps negative rows in range: with 5 items, an offset of -1.2 rows
            // rounds to -1 and gives index 4.
            return ((i % n) + n) % n;
        }
        return Math.max(0, Math.min(i, n - 1));
    }

    /**
     * Width fits the widest item plus a pad of two text sizes on each side, and height fits
     * itemsVisible rows. resolveSize lets the parent's measure spec override either.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxText = 0;
        for (String s : items) {
            maxText = Math.max(maxText, paintCenter.measureText(s == null ? "" : s));
        }
        int pad = (int) (textSize * 2);
        int width = resolveSize((int) maxText + pad * 2 + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight * itemsVisible) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = items.size();
        if (n == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float cx = getWidth() / 2f;
        // The two lines mark the selection band, one row high and centred vertically.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paintLine);
        // Rows run from one beyond the visible half above the centre to one beyond the half below,
        // so partly visible rows at both edges are drawn. An offset of 3.4 rows with 7 visible
        // gives first -1 and last 8.
        int first = (int) Math.floor(offset / itemHeight) - itemsVisible / 2 - 1;
        int last = first + itemsVisible + 2;
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        // Shifts the text so its glyphs are centred vertically on y instead of sitting on it.
        float baseline = -(fm.ascent + fm.descent) / 2f;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (loop) {
                index = ((i % n) + n) % n;
            } else if (i < 0 || i >= n) {
                continue;
            }
            // Row i is placed by its distance from the current offset, so a growing offset moves
            // rows up.
            float y = centerY + i * itemHeight - offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // distance is 0 on the centre line and 1 at the top or bottom edge.
            float distance = Math.abs(y - centerY) / (getHeight() / 2f);
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            Paint paint = center ? paintCenter : paintOuter;
            // Alpha fades linearly from 255 at the centre to 20 percent (51) at the edges and goes
            // no lower. It is set on every pass because both paints are shared across rows.
            paint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance * 0.8f)));
            String text = items.get(index);
            canvas.drawText(text == null ? "" : text, cx, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the method returns false, so touches pass to other views.
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the gesture once the wheel is touched.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive dy and raises the offset, which brings
                // later items towards the centre.
                float dy = lastY - event.getY();
                lastY = event.getY();
                setOffset(offset + dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, capped at the system maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                // The tracker is released at the end of each gesture and obtained again on the
                // next event.
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // With looping, the bounds are half the int range, which in practice is
                    // unbounded. Without looping, the fling stops between the first and last row
                    // offsets.
                    int min = loop ? Integer.MIN_VALUE / 2 : 0;
                    int max = loop ? Integer.MAX_VALUE / 2 : (int) ((items.size() - 1) * itemHeight);
                    // The velocity is negated because the offset grows as content moves up,
                    // opposite to the finger's y velocity.
                    scroller.fling(0, (int) offset, 0, -velocity, 0, 0, min, max);
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setOffset(float newOffset) {
        if (!loop) {
            // Without looping, the offset stays between row 0 and the last row, for example 0 to 4
            // * itemHeight with 5 items.
            newOffset = Math.max(0, Math.min(newOffset, (items.size() - 1) * itemHeight));
        }
        offset = newOffset;
        invalidate();
    }

    private void snap() {
        // Picks the nearest row: an offset of 2.6 rows snaps to row 3.
        int target = Math.round(offset / itemHeight);
        float targetOffset = target * itemHeight;
        if (Math.abs(targetOffset - offset) > 0.5f) {
            // Scrolls to the row in 150 ms. computeScroll calls snap again when this scroll ends,
            // and the offset settles once it is within half a pixel of the row.
            scroller.startScroll(0, Math.round(offset), 0, Math.round(targetOffset - offset), 150);
            postInvalidateOnAnimation();
        } else {
            offset = targetOffset;
            onSettled();
        }
    }

    private void onSettled() {
        int index = indexAt(offset);
        // The listener hears only changes, so settling back on the same row is silent.
        if (index != selectedIndex) {
            selectedIndex = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing; computeScrollOffset returns true while a fling or
        // snap is still advancing.
        if (scroller.computeScrollOffset()) {
            // Going through setOffset keeps the non-looping bounds and redraws.
            setOffset(scroller.getCurrY());
            if (scroller.isFinished()) {
                snap();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }
}
