// Replacement for RangeSeekBar 2 (com.jaygoo.widget): a horizontal seek bar with one thumb (single mode) or two (range mode) between min and
// max. Dragging a thumb changes its value and reports both values; the thumb shows its value above it in a bubble
// (formatted with the decimal and string formats, or a fixed text); optional step marks are drawn on the track.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RangeSeekBar extends View {
    public static final int SEEKBAR_MODE_SINGLE = 1;
    public static final int SEEKBAR_MODE_RANGE = 2;
    public static final int INDICATOR_SHOW_WHEN_TOUCH = 0;
    public static final int INDICATOR_ALWAYS_HIDE = 1;
    public static final int INDICATOR_ALWAYS_SHOW_AFTER_TOUCH = 2;
    public static final int INDICATOR_ALWAYS_SHOW = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;

    private int seekBarMode = SEEKBAR_MODE_RANGE;
    private float minValue = 0f;
    private float maxValue = 100f;
    private float minInterval = 0f;
    /** Thumb positions as fractions 0..1 of the track. */
    private float leftPercent = 0f;
    private float rightPercent = 1f;

    private int progressColor = 0xFF4BD962;
    private int progressDefaultColor = 0xFFD7D7D7;
    private int indicatorBackgroundColor = 0xFF4BD962;
    private int indicatorTextColor = Color.WHITE;
    private int indicatorShowMode = INDICATOR_SHOW_WHEN_TOUCH;
    private boolean shownAfterTouch;
    private String indicatorText;
    private String indicatorTextDecimalFormat;
    private String indicatorTextStringFormat;
    private List<Integer> stepsDrawable = new ArrayList<>();
    private float stepsWidth;

    private OnRangeChangedListener callback;
    private int touchingThumb = -1;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * The attrs reach only View here, so range, mode, colours and other values set in layout XML
     * are not applied and must come through the setters; the library's RangeSeekBar reads its own
     * styled attributes from this AttributeSet.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        stepsWidth = 0;
    }

    private float dp(float v) {
        return v * density;
    }

    private float thumbRadius() {
        return dp(12);
    }

    private float indicatorHeight() {
        return dp(26);
    }

    // ---- values ----

    public void setRange(float min, float max) {
        setRange(min, max, minInterval);
    }

    public void setRange(float min, float max, float minInterval) {
        if (max <= min) {
            throw new IllegalArgumentException("setRange() max must be greater than min ! #max:" + max + " #min:" + min);
        }
        float left = getLeftValue();
        float right = getRightValue();
        this.minValue = min;
        this.maxValue = max;
        this.minInterval = Math.max(0, minInterval);
        setProgress(left, right);
    }

    public float getMinProgress() {
        return minValue;
    }

    public float getMaxProgress() {
        return maxValue;
    }

    private float getLeftValue() {
        return minValue + (maxValue - minValue) * leftPercent;
    }

    private float getRightValue() {
        return minValue + (maxValue - minValue) * rightPercent;
    }

    private float toPercent(float value) {
        float percent = (value - minValue) / (maxValue - minValue);
        return Math.max(0f, Math.min(1f, percent));
    }

    public void setProgress(float value) {
        setProgress(value, maxValue);
    }

    public void setProgress(float leftValue, float rightValue) {
        float min = Math.min(leftValue, rightValue);
        float max = Math.max(leftValue, rightValue);
        if (seekBarMode == SEEKBAR_MODE_RANGE && max - min < minInterval) {
            min = max - minInterval;
        }
        leftPercent = toPercent(min);
        rightPercent = seekBarMode == SEEKBAR_MODE_SINGLE ? 1f : toPercent(max);
        if (callback != null) {
            callback.onRangeChanged(this, getLeftValue(), getRightValue(), false);
        }
        invalidate();
    }

    public void setSeekBarMode(int seekBarMode) {
        this.seekBarMode = seekBarMode;
        if (seekBarMode == SEEKBAR_MODE_SINGLE) {
            rightPercent = 1f;
        }
        invalidate();
    }

    public int getSeekBarMode() {
        return seekBarMode;
    }

    public SeekBarState[] getRangeSeekBarState() {
        SeekBarState leftState = new SeekBarState();
        leftState.value = getLeftValue();
        leftState.indicatorText = getIndicatorText(leftState.value);
        leftState.isMin = leftPercent <= 0f;
        leftState.isMax = leftPercent >= 1f;
        SeekBarState rightState = new SeekBarState();
        if (seekBarMode == SEEKBAR_MODE_RANGE) {
            rightState.value = getRightValue();
            rightState.indicatorText = getIndicatorText(rightState.value);
            rightState.isMin = rightPercent <= 0f;
            rightState.isMax = rightPercent >= 1f;
        }
        return new SeekBarState[]{leftState, rightState};
    }

    // ---- indicator ----

    public void setIndicatorText(String text) {
        this.indicatorText = text;
        invalidate();
    }

    public void setIndicatorTextDecimalFormat(String formatPattern) {
        this.indicatorTextDecimalFormat = formatPattern;
        invalidate();
    }

    public void setIndicatorTextStringFormat(String formatPattern) {
        this.indicatorTextStringFormat = formatPattern;
        invalidate();
    }

    public void setIndicatorShowMode(int indicatorShowMode) {
        this.indicatorShowMode = indicatorShowMode;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        this.indicatorBackgroundColor = progressColor;
        invalidate();
    }

    public void setProgressDefaultColor(int progressDefaultColor) {
        this.progressDefaultColor = progressDefaultColor;
        invalidate();
    }

    private String getIndicatorText(float value) {
        String text;
        if (indicatorText != null) {
            text = indicatorText;
        } else {
            DecimalFormat format = null;
            if (indicatorTextDecimalFormat != null) {
                try {
                    format = new DecimalFormat(indicatorTextDecimalFormat);
                } catch (IllegalArgumentException e) {
                    format = null;
                }
            }
            text = format != null ? format.format(value) : String.valueOf(value);
        }
        if (indicatorTextStringFormat != null) {
            try {
                text = String.format(indicatorTextStringFormat, text);
            } catch (RuntimeException e) {
                // keep the unformatted text
            }
        }
        return text;
    }

    // ---- steps ----

    public void setStepsDrawable(List<Integer> stepsDrawableIds) {
        this.stepsDrawable = stepsDrawableIds == null ? new ArrayList<Integer>() : new ArrayList<>(stepsDrawableIds);
        invalidate();
    }

    public void setStepsWidth(float stepsWidth) {
        this.stepsWidth = stepsWidth;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.callback = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    // ---- measure / draw ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) (indicatorHeight() + dp(8) + thumbRadius() * 2) + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float trackY() {
        return getHeight() - getPaddingBottom() - thumbRadius();
    }

    private float xOf(float percent) {
        return trackLeft() + (trackRight() - trackLeft()) * percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = trackY();
        float lineHalf = dp(1.5f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressDefaultColor);
        rect.set(trackLeft(), y - lineHalf, trackRight(), y + lineHalf);
        canvas.drawRoundRect(rect, lineHalf, lineHalf, paint);

        float leftX = xOf(leftPercent);
        float rightX = seekBarMode == SEEKBAR_MODE_RANGE ? xOf(rightPercent) : leftX;
        paint.setColor(isEnabled() ? progressColor : progressDefaultColor);
        if (seekBarMode == SEEKBAR_MODE_RANGE) {
            rect.set(leftX, y - lineHalf, rightX, y + lineHalf);
        } else {
            rect.set(trackLeft(), y - lineHalf, leftX, y + lineHalf);
        }
        canvas.drawRect(rect, paint);

        drawSteps(canvas, y);
        drawThumb(canvas, leftX, y, touchingThumb == 0, getLeftValue());
        if (seekBarMode == SEEKBAR_MODE_RANGE) {
            drawThumb(canvas, rightX, y, touchingThumb == 1, getRightValue());
        }
    }

    private void drawSteps(Canvas canvas, float y) {
        int count = stepsDrawable.size();
        if (count == 0) {
            return;
        }
        float size = stepsWidth > 0 ? stepsWidth : dp(4);
        for (int i = 0; i < count; i++) {
            float x = count == 1 ? xOf(0.5f) : xOf(i / (float) (count - 1));
            Drawable drawable = null;
            try {
                drawable = ContextCompat.getDrawable(getContext(), stepsDrawable.get(i));
            } catch (RuntimeException e) {
                drawable = null;
            }
            if (drawable != null) {
                drawable.setBounds((int) (x - size / 2), (int) (y - size / 2), (int) (x + size / 2), (int) (y + size / 2));
                drawable.draw(canvas);
            } else {
                paint.setColor(progressDefaultColor);
                canvas.drawCircle(x, y, size / 2, paint);
            }
        }
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean touching, float value) {
        float r = thumbRadius();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(0xFFCCCCCC);
        canvas.drawCircle(x, y, r, paint);
        paint.setStyle(Paint.Style.FILL);

        boolean show;
        switch (indicatorShowMode) {
            case INDICATOR_ALWAYS_HIDE:
                show = false;
                break;
            case INDICATOR_ALWAYS_SHOW:
                show = true;
                break;
            case INDICATOR_ALWAYS_SHOW_AFTER_TOUCH:
                show = shownAfterTouch;
                break;
            default:
                show = touching;
                break;
        }
        if (!show) {
            return;
        }
        String text = getIndicatorText(value);
        paint.setTextSize(dp(12));
        float textWidth = paint.measureText(text);
        float w = textWidth + dp(12);
        float h = indicatorHeight() - dp(6);
        float left = Math.max(getPaddingLeft(), Math.min(getWidth() - getPaddingRight() - w, x - w / 2));
        float top = y - r - dp(6) - h;
        paint.setColor(indicatorBackgroundColor);
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, dp(4), dp(4), paint);
        paint.setColor(indicatorTextColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, left + (w - textWidth) / 2, top + h / 2 - (fm.ascent + fm.descent) / 2, paint);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return true;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchingThumb = pickThumb(x);
                if (touchingThumb < 0) {
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                shownAfterTouch = true;
                if (callback != null) {
                    callback.onStartTrackingTouch(this, touchingThumb == 0);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchingThumb >= 0) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchingThumb >= 0) {
                    boolean isLeft = touchingThumb == 0;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        moveThumb(x);
                    }
                    touchingThumb = -1;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    if (callback != null) {
                        callback.onStopTrackingTouch(this, isLeft);
                    }
                    invalidate();
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int pickThumb(float x) {
        if (seekBarMode == SEEKBAR_MODE_SINGLE) {
            return 0;
        }
        float leftX = xOf(leftPercent);
        float rightX = xOf(rightPercent);
        if (Math.abs(x - leftX) == Math.abs(x - rightX)) {
            return x < leftX ? 0 : (rightPercent >= 1f && leftPercent >= 1f ? 0 : 1);
        }
        return Math.abs(x - leftX) < Math.abs(x - rightX) ? 0 : 1;
    }

    private void moveThumb(float x) {
        float width = trackRight() - trackLeft();
        if (width <= 0) {
            return;
        }
        float percent = Math.max(0f, Math.min(1f, (x - trackLeft()) / width));
        float intervalPercent = minInterval / (maxValue - minValue);
        if (touchingThumb == 0) {
            if (seekBarMode == SEEKBAR_MODE_RANGE) {
                percent = Math.min(percent, rightPercent - intervalPercent);
            }
            leftPercent = Math.max(0f, percent);
        } else {
            percent = Math.max(percent, leftPercent + intervalPercent);
            rightPercent = Math.min(1f, percent);
        }
        if (callback != null) {
            callback.onRangeChanged(this, getLeftValue(), getRightValue(), true);
        }
        invalidate();
    }
}
