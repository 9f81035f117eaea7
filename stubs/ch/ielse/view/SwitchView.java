// Replacement for SwitchView (ch.ielse.view): an on/off switch drawn as a rounded track with a sliding knob.
// A tap asks the OnStateChangedListener to turn it on or off (the default listener just does it); the listener
// applies the change with toggleSwitch. Click listeners run after that and read the new state via isOpened().
package ch.ielse.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwitchView extends View {
    private static final int COLOR_ON = 0xFF4EBB7F;
    private static final int COLOR_OFF = 0xFFE3E3E3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean isOpened;
    private float progress;
    private ValueAnimator animator;
    private OnStateChangedListener listener = new OnStateChangedListener() {
        @Override
        public void toggleToOn(SwitchView view) {
            toggleSwitch(true);
        }

        @Override
        public void toggleToOff(SwitchView view) {
            toggleSwitch(false);
        }
    };

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (52 * density), widthMeasureSpec);
        int height = resolveSize((int) (32 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setShadowLayer(0, 0, 0, 0);
        paint.setColor(blend(COLOR_OFF, COLOR_ON, progress));
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float margin = h * 0.06f;
        float knobRadius = radius - margin;
        float cx = left + radius + (w - 2 * radius) * progress;
        float cy = top + radius;
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(margin, 0, margin / 2, 0x33000000);
        canvas.drawCircle(cx, cy, knobRadius, paint);
    }

    private static int blend(int from, int to, float t) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.argb(a, r, g, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                if (event.getX() >= 0 && event.getX() <= getWidth() && event.getY() >= 0 && event.getY() <= getHeight()) {
                    if (isOpened) {
                        listener.toggleToOff(this);
                    } else {
                        listener.toggleToOn(this);
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean isOpened) {
        if (animator != null) {
            animator.cancel();
        }
        this.isOpened = isOpened;
        progress = isOpened ? 1f : 0f;
        invalidate();
    }

    public void toggleSwitch(boolean isOpened) {
        if (this.isOpened == isOpened) {
            return;
        }
        this.isOpened = isOpened;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, isOpened ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("empty listener");
        }
        this.listener = listener;
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
