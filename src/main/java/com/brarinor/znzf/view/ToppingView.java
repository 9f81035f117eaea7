/*
 * Draws a filled red glyph: a house while progress is below 0.5 and an upward arrow from 0.5 on.
 * upAnimation and downAnimation flip the up flag and animate progress between 0 and 1 over 250ms.
 * During the animation the canvas turns by progress times 360 degrees, so the glyph spins one full
 * turn and changes shape halfway. onViewStart adds a separate scale pulse that leaves progress
 * alone.
 */
package com.brarinor.znzf.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Home tab icon that turns into a "back to top" arrow once the home page is scrolled down
 * ({@link #upAnimation()}) and back into the home icon ({@link #downAnimation()}).
 */
public class ToppingView extends View {

    private static final long DURATION = 250;
    /**
     * Target state, set before the animation runs, so isUp reports the new state at once while the
     * icon is still turning.
     */
    private boolean up;
    /** 0 = home icon, 1 = arrow. */
    private float progress;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ToppingView(Context context) {
        this(context, null);
    }

    public ToppingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isUp() {
        return up;
    }

    public void upAnimation() {
        // A repeated call in the same state is ignored, so a scroll handler can call this on every
        // event without restarting the animation.
        if (!up) {
            up = true;
            animateTo(1f);
        }
    }

    public void downAnimation() {
        if (up) {
            up = false;
            animateTo(0f);
        }
    }

    /** Plays the tab's selection effect: a short pulse of the icon in its current state. */
    public void onViewStart() {
        // Jumps to 80% scale and animates back to full size over 250ms.
        setScaleX(0.8f);
        setScaleY(0.8f);
        animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }

    private void animateTo(float target) {
        // The running animator is cancelled and the new one starts from the current progress, so a
        // reversal mid-turn continues smoothly, for example from 0.4 back to 0 without a jump.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the value and redraws; onDraw reads only progress.
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The glyph spans 60% of the smaller side and is centred: in a 100x80 view, size is 48.
        float size = Math.min(w, h) * 0.6f;
        float cx = w / 2f;
        float cy = h / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#E63C3C"));
        canvas.save();
        // At progress 0 and 1 the rotation is 0 or 360 degrees, so both resting icons stand
        // upright; at 0.5 the glyph is upside down as the shapes swap.
        canvas.rotate(progress * 360f, cx, cy);
        path.reset();
        if (progress < 0.5f) {
            // house: roof and body
            path.moveTo(cx, cy - size / 2f);
            path.lineTo(cx + size / 2f, cy);
            path.lineTo(cx + size / 3f, cy);
            path.lineTo(cx + size / 3f, cy + size / 2f);
            path.lineTo(cx - size / 3f, cy + size / 2f);
            path.lineTo(cx - size / 3f, cy);
            path.lineTo(cx - size / 2f, cy);
            path.close();
        } else {
            // arrow pointing up
            path.moveTo(cx, cy - size / 2f);
            path.lineTo(cx + size / 2f, cy);
            // The arrow shaft spans a third of the glyph width (±size/6), against the house body's
            // two thirds (±size/3); the head has the same outline as the roof.
            path.lineTo(cx + size / 6f, cy);
            path.lineTo(cx + size / 6f, cy + size / 2f);
            path.lineTo(cx - size / 6f, cy + size / 2f);
            path.lineTo(cx - size / 6f, cy);
            path.lineTo(cx - size / 2f, cy);
            path.close();
        }
        canvas.drawPath(path, paint);
        // Undoes the rotation so later drawing on this canvas is not rotated.
        canvas.restore();
    }
}
