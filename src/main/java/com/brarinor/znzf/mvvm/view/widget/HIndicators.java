/*
 * Draws a small rounded track, 30dp by 3dp at most, centred in the view, with a thumb that mirrors
 * the horizontal scroll of one bound RecyclerView. bindRecyclerView attaches a scroll listener,
 * and every scroll calls update. update turns the list's scroll range, extent and offset into
 * ratio (thumb width as a share of the track) and progress (thumb place from 0 to 1), then
 * invalidates. onDraw then paints the track and thumb from those two fields.
 */
package com.brarinor.znzf.mvvm.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal scroll indicator for a RecyclerView: a short track with a thumb whose width is the
 * visible share of the list and whose place follows the horizontal scroll.
 */
public class HIndicators extends View {

    private static final int TRACK_WIDTH_DP = 30;
    private static final int TRACK_HEIGHT_DP = 3;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Share of the track the thumb covers; 1 means the whole list fits and the thumb fills the
     * track.
     */
    private float ratio = 1f;
    /**
     * Thumb position from 0 (start of scroll) to 1 (end of scroll).
     */
    private float progress;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            update(rv);
        }
    };

    public HIndicators(Context context) {
        this(context, null);
    }

    public HIndicators(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HIndicators(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(Color.parseColor("#E5E5E5"));
        thumbPaint.setColor(Color.parseColor("#E8382E"));
    }

    public void setTrackColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbPaint.setColor(color);
        invalidate();
    }

    /**
     * Rebinding moves the listener from the old list to the new one; passing null only unbinds and
     * leaves the last drawn state.
     */
    public void bindRecyclerView(RecyclerView rv) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = rv;
        if (rv == null) {
            return;
        }
        rv.addOnScrollListener(scrollListener);
        // Posted so the thumb is set once the list has had a chance to lay out, not only after its
        // first scroll. The check inside skips the update if the view was unbound meanwhile.
        rv.post(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null) {
                    update(recyclerView);
                }
            }
        });
    }

    private void update(RecyclerView rv) {
        int range = rv.computeHorizontalScrollRange();
        int extent = rv.computeHorizontalScrollExtent();
        int offset = rv.computeHorizontalScrollOffset();
        // A list that fits or has no content gets a full-width thumb at the start; this also
        // avoids dividing by zero in range - extent.
        if (range <= 0 || range <= extent) {
            ratio = 1f;
            progress = 0f;
        } else {
            // Example: range 1000, extent 250 and offset 375 give ratio 0.25 and progress 375 /
            // 750 = 0.5.
            ratio = (float) extent / range;
            progress = (float) offset / (range - extent);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int w = resolveSize((int) (TRACK_WIDTH_DP * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (TRACK_HEIGHT_DP * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        // The track keeps its dp size but shrinks to the space inside the padding when that space
        // is smaller.
        float trackWidth = Math.min(TRACK_WIDTH_DP * density, getWidth() - getPaddingLeft() - getPaddingRight());
        float trackHeight = Math.min(TRACK_HEIGHT_DP * density, getHeight() - getPaddingTop() - getPaddingBottom());
        if (trackWidth <= 0 || trackHeight <= 0) {
            return;
        }
        float left = (getWidth() - trackWidth) / 2f;
        float top = (getHeight() - trackHeight) / 2f;
        float r = trackHeight / 2f;
        rect.set(left, top, left + trackWidth, top + trackHeight);
        canvas.drawRoundRect(rect, r, r, trackPaint);
        // The thumb is kept at least a tenth of the track wide so it stays visible on long lists.
        // Continuing the example at density 2: the track is 60px, the thumb 15px, and thumbLeft =
        // left + 45 * 0.5 = left + 22.5.
        float thumbWidth = trackWidth * Math.max(0.1f, Math.min(1f, ratio));
        float thumbLeft = left + (trackWidth - thumbWidth) * Math.max(0f, Math.min(1f, progress));
        rect.set(thumbLeft, top, thumbLeft + thumbWidth, top + trackHeight);
        canvas.drawRoundRect(rect, r, r, thumbPaint);
    }
}
