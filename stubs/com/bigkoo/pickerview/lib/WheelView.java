// Replacement for Android-PickerView 3 (com.bigkoo.pickerview): a vertical wheel of the adapter's items. Drag or
// fling scrolls it, it settles on the nearest item and then reports that item to its OnItemSelectedListener; the
// centre item is drawn dark between two divider lines, the others fade out; can wrap around (cyclic).
package com.bigkoo.pickerview.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final float LINE_SPACING_MULTIPLIER = 2.0f;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean isLoop = true;
    private int textSize;
    private int textXOffset;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;

    /** Position of the wheel in items: item i is centred when position == i. */
    private float position;
    private ValueAnimator settleAnimator;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private boolean dragging;
    private boolean flinging;

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * The attribute set only reaches View here, while the library's WheelView also reads its own
     * styled attributes (colours, gravity, sizes) from it, so values given in a layout file are
     * ignored and only the setters below change these defaults.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textSize = (int) (16 * density);
        paintOuterText.setColor(textColorOut);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintOuterText.setTypeface(Typeface.MONOSPACE);
        paintCenterText.setColor(textColorCenter);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setTypeface(Typeface.MONOSPACE);
        paintIndicator.setColor(dividerColor);
        paintIndicator.setStrokeWidth(Math.max(1f, density));
        applyTextSize();
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    private void applyTextSize() {
        paintOuterText.setTextSize(textSize);
        paintCenterText.setTextSize(textSize);
    }

    private int itemHeight() {
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        return Math.max(1, (int) ((fm.descent - fm.ascent) * LINE_SPACING_MULTIPLIER));
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    // ---- public API ----

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        invalidate();
    }

    public final void setTextSize(float size) {
        if (size > 0.0F) {
            textSize = (int) (getResources().getDisplayMetrics().density * size);
            applyTextSize();
            requestLayout();
            invalidate();
        }
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        paintOuterText.setColor(textColorOut);
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        paintCenterText.setColor(textColorCenter);
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        paintIndicator.setColor(dividerColor);
        invalidate();
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        stopMotion();
        int count = itemsCount();
        if (count == 0) {
            position = 0;
        } else if (!isLoop) {
            position = Math.max(0, Math.min(count - 1, Math.round(position)));
        } else {
            position = Math.round(position);
        }
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        stopMotion();
        position = currentItem;
        invalidate();
    }

    public final int getCurrentItem() {
        int count = itemsCount();
        if (count == 0) {
            return 0;
        }
        int index = Math.round(position);
        if (isLoop) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        return index;
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    // ---- measure / draw ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = itemsCount();
        float maxWidth = 0;
        for (int i = 0; i < count; i++) {
            maxWidth = Math.max(maxWidth, paintCenterText.measureText(getContentText(adapter.getItem(i))));
        }
        int desiredWidth = (int) maxWidth + getPaddingLeft() + getPaddingRight() + Math.abs(textXOffset) * 2;
        int desiredHeight = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    /**
     * Any item whose class has a public no-argument getPickerViewText method is labelled by it,
     * found by reflection, whereas the library checks for its IPickerViewData interface; any other
     * item falls back to toString, and a null item shows as empty text.
     */
    private String getContentText(Object item) {
        if (item == null) {
            return "";
        }
        try {
            java.lang.reflect.Method method = item.getClass().getMethod("getPickerViewText");
            Object text = method.invoke(item);
            if (text != null) {
                return text.toString();
            }
        } catch (Exception ignored) {
            // not a picker view data item
        }
        return item.toString();
    }

    /**
     * Rows are drawn flat, each fading with its distance from the centre, unlike the library,
     * which projects the items onto a turning cylinder.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        int itemHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f + textXOffset;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, paintIndicator);
        canvas.drawLine(0, bottom, getWidth(), bottom, paintIndicator);
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        float baselineOffset = -(fm.ascent + fm.descent) / 2f;
        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(position) + VISIBLE_ITEMS / 2 + 1;
        float halfHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (isLoop) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            float y = centerY + (i - position) * itemHeight;
            float distance = Math.abs(y - centerY);
            if (distance > halfHeight + itemHeight) {
                continue;
            }
            String text = getContentText(adapter.getItem(index));
            boolean center = distance < itemHeight / 2f;
            Paint paint = center ? paintCenterText : paintOuterText;
            float fade = 1f - Math.min(1f, distance / (halfHeight + itemHeight / 2f));
            paint.setAlpha(center ? 255 : (int) (80 + 175 * fade));
            canvas.drawText(text, centerX, y + baselineOffset, paint);
        }
    }

    // ---- touch ----

    private void stopMotion() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        flinging = false;
    }

    private float clampPosition(float value) {
        if (isLoop) {
            return value;
        }
        int count = itemsCount();
        return Math.max(0, Math.min(Math.max(0, count - 1), value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopMotion();
                lastY = downY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    position = clampPosition(position - dy / itemHeight);
                    invalidate();
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (!dragging) {
                    float offset = (event.getY() - getHeight() / 2f) / itemHeight;
                    settleTo(Math.round(position + offset));
                    performClick();
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    int startY = (int) (position * itemHeight);
                    int minY = isLoop ? Integer.MIN_VALUE / 2 : 0;
                    int maxY = isLoop ? Integer.MAX_VALUE / 2 : (itemsCount() - 1) * itemHeight;
                    scroller.fling(0, startY, 0, (int) -velocity, 0, 0, minY, maxY);
                    flinging = true;
                    postInvalidateOnAnimation();
                } else {
                    settleTo(Math.round(position));
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                dragging = false;
                settleTo(Math.round(position));
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void computeScroll() {
        if (!flinging) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            position = clampPosition(scroller.getCurrY() / (float) itemHeight());
            invalidate();
        } else {
            flinging = false;
            settleTo(Math.round(position));
        }
    }

    private void settleTo(float target) {
        target = clampPosition(target);
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        settleAnimator = ValueAnimator.ofFloat(position, target);
        settleAnimator.setDuration(Math.min(300, (long) (Math.abs(target - position) * 200) + 50));
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                settleAnimator = null;
                position = Math.round(position);
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
            }
        });
        settleAnimator.start();
    }
}
