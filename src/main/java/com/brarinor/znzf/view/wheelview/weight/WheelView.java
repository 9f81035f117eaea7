/*
 * Lays all adapter rows out in one column at equal height and scrolls the whole group, so the
 * scroll offset divided by the row height gives the selected row. topOffset shifts row 0 so that
 * at scroll 0 it sits in the middle band. A drag scrolls directly, while flings and taps run the
 * Scroller; computeScroll tracks the nearest row while it moves and snaps to an exact row offset
 * when it stops. The settle runnable then reports the selection through the base class.
 */
package com.brarinor.znzf.view.wheelview.weight;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Scroller;

/**
 * Vertical wheel picker: the adapter's rows are stacked and scrolled past a selection band in the
 * middle; the row that comes to rest in the band is selected and reported. Each row view carries
 * its row index as its tag.
 */
public class WheelView extends TosGallery {

    private Adapter adapter;
    /**
     * Any data change rebuilds the rows; populate keeps the current selection while it is still in
     * range.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private final Paint linePaint = new Paint();
    private float lastY;
    private float downY;
    private boolean dragging;
    private boolean scrollCycle = true;
    private boolean disableScroll;
    private float unselectedAlpha = 1.0f;
    /**
     * Height of the tallest measured row in pixels, used as the pitch of every row; it is 0 before
     * any measure, which the scroll and draw code check for.
     */
    private int itemHeight;
    /**
     * Posted so the listener is called after the current scroll or layout work;
     * fireSelectionChanged(false) skips rows already reported.
     */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            fireSelectionChanged(false);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
        setWillNotDraw(false);
        setStaticTransformationsEnabled(false);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts at its first row, or at none when it is empty; resetReported makes
        // the next settle report that row even if the index matches the old adapter's.
        selectedPosition = adapter != null && adapter.getCount() > 0 ? 0 : INVALID_POSITION;
        resetReported();
        populate();
    }

    private void populate() {
        // Rows are rebuilt with no reuse, so getView always gets a null recycled view; row i is
        // both child i and carries tag i.
        removeAllViewsInLayout();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, null, this);
            child.setTag(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            } else if (!checkLayoutParams(lp)) {
                lp = generateLayoutParams(lp);
            }
            // Adding in layout avoids a layout pass per row; one requestLayout follows once all
            // rows are added.
            addViewInLayout(child, i, lp, true);
        }
        // Clamps the old selection into the new range: 7 with 5 rows becomes 4, any row with 0
        // rows becomes -1, and -1 with rows becomes 0.
        if (selectedPosition >= count) {
            selectedPosition = count - 1;
        }
        if (count > 0 && selectedPosition < 0) {
            selectedPosition = 0;
        }
        // measure now so getSelectedView() is usable before the first layout pass
        measureChildrenForWidth(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels);
        updateAlpha();
        requestLayout();
        invalidate();
    }

    public void setScrollCycle(boolean scrollCycle) {
        this.scrollCycle = scrollCycle;
    }

    public boolean isScrollCycle() {
        return scrollCycle;
    }

    public void setUnselectedAlpha(float unselectedAlpha) {
        this.unselectedAlpha = unselectedAlpha;
        updateAlpha();
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }

    public void setSelection(int position) {
        setSelection(position, false);
    }

    public void setSelection(int position, boolean animate) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Clamps the position to the rows (-3 becomes 0; 12 with 10 rows becomes 9) and sets the
        // selection at once, even while animating, so getSelectedItem already returns the new row.
        position = Math.max(0, Math.min(position, count - 1));
        selectedPosition = position;
        int target = position * itemHeight;
        // Both paths stop any running scroll first, so a fling cannot carry the wheel past the new
        // row.
        if (animate && itemHeight > 0 && isShown()) {
            scroller.forceFinished(true);
            scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 250);
        } else {
            scroller.forceFinished(true);
            scrollTo(0, target);
        }
        updateAlpha();
        invalidate();
        // The settle is posted without waiting for the animation, so the listener hears of the row
        // at once; removing first leaves one pending report.
        removeCallbacks(settle);
        post(settle);
    }

    @Override
    public View getSelectedView() {
        if (selectedPosition < 0 || selectedPosition >= getChildCount()) {
            return null;
        }
        return getChildAt(selectedPosition);
    }

    private void measureChildrenForWidth(int width) {
        int maxItem = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Rows with a fixed positive height, such as the adapters' 50 dp rows, are measured
            // exactly, and the rest at their natural height; every row gets the full width.
            int hSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), hSpec);
            maxItem = Math.max(maxItem, child.getMeasuredHeight());
        }
        itemHeight = maxItem;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        measureChildrenForWidth(width);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Without an exact height the wheel asks for three rows: 50 px rows give 150 px, or
            // 120 under an AT_MOST of 120.
            height = itemHeight * 3;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    /** Offset of row 0 from the top so that the selected row sits in the middle band. */
    private int topOffset() {
        // A 150 px view with 50 px rows gives 50, so at scrollY k*50 row k fills the band.
        return (getHeight() - itemHeight) / 2;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = topOffset();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top + i * itemHeight, r - l, top + (i + 1) * itemHeight);
        }
        // Re-aligns the scroll to the selected row after layout, e.g. when the row height changes,
        // but not while the scroller runs, so an animation is not cut short.
        if (scroller.isFinished() && selectedPosition >= 0) {
            scrollTo(0, selectedPosition * itemHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemHeight <= 0) {
            return;
        }
        // Drawn in scrolled content coordinates; adding getScrollY keeps the two lines fixed on
        // screen at the band's edges.
        float top = getScrollY() + topOffset();
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    private void updateAlpha() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(i == selectedPosition ? 1.0f : unselectedAlpha);
        }
    }

    private int maxScroll() {
        // Puts the last row in the band: 10 rows of 50 px give 450, and one row or none gives 0.
        return Math.max(0, (getChildCount() - 1) * itemHeight);
    }

    private void trackScrollPosition() {
        if (itemHeight <= 0) {
            return;
        }
        // Rounds to the nearest row (scrollY 130 with 50 px rows is 2.6, so row 3), then clamps to
        // the existing rows.
        int pos = Math.round(getScrollY() / (float) itemHeight);
        pos = Math.max(0, Math.min(pos, getChildCount() - 1));
        if (pos != selectedPosition) {
            selectedPosition = pos;
            updateAlpha();
        }
    }

    @Override
    public void computeScroll() {
        // On the last frame computeScrollOffset still returns true but marks the scroller
        // finished, so the snap runs once, right at the end.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            trackScrollPosition();
            postInvalidate();
            if (scroller.isFinished()) {
                snapToSelection();
            }
        }
    }

    private void snapToSelection() {
        if (itemHeight <= 0 || getChildCount() == 0) {
            return;
        }
        trackScrollPosition();
        // If the wheel is off the exact row offset, a 150 ms scroll finishes the move; when it
        // ends, the snap finds the offset matching and posts the settle report.
        int target = selectedPosition * itemHeight;
        if (getScrollY() != target) {
            scroller.startScroll(0, getScrollY(), 0, target - getScrollY(), 150);
            invalidate();
        } else {
            removeCallbacks(settle);
            post(settle);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disableScroll) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // A touch that lands while the wheel is still moving is taken at once, stopping
                // the motion instead of reaching a row.
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a vertical move beyond the touch slop becomes a drag; smaller moves leave
                // the events with the child.
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disableScroll || getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                downY = lastY = event.getY();
                // Keeps an enclosing scrolling parent from taking the gesture once the wheel has
                // the down event.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes dy positive and scrolls toward later rows; clamping
                // to 0 and maxScroll stops the drag at the first and last rows.
                float dy = lastY - event.getY();
                lastY = event.getY();
                scrollTo(0, (int) Math.max(0, Math.min(maxScroll(), getScrollY() + dy)));
                trackScrollPosition();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second, capped at the platform maximum; the fling uses
                // its negative, because moving the finger down scrolls toward earlier rows.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, getScrollY(), 0, -velocity, 0, 0, 0, maxScroll());
                    invalidate();
                } else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getY() - downY) < touchSlop) {
                    // a tap on a row above or below the band selects that row
                    int tapped = (int) Math.floor((event.getY() + getScrollY() - topOffset()) / itemHeight);
                    // With 50 px rows in a 150 px view at scrollY 100, a tap at y 120 gives
                    // floor((120 + 100 - 50) / 50) = 3; setSelection clamps taps beyond the rows.
                    setSelection(tapped, true);
                } else {
                    // Neither a fling nor a tap, so the slow drag ends by snapping to the nearest
                    // row.
                    snapToSelection();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
