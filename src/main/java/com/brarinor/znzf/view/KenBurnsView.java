/*
 * Cycles through drawable resources using two stacked full-size ImageViews that take turns. The
 * incoming view gets a random zoom and pan and fades in while the outgoing one fades out, then
 * moves behind it. A main-thread runnable drives the cycle. setResourceIds starts it, attaching
 * restarts it and detaching removes it. It only runs while a non-empty array of ids is held.
 */
package com.brarinor.znzf.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Shows a set of pictures one after the other, each slowly zooming and panning (Ken Burns
 * effect) and cross-fading into the next.
 */
public class KenBurnsView extends FrameLayout {

    private static final int SWAP_MS = 10000;
    private static final int FADE_MS = 500;
    private static final float MAX_SCALE = 1.5f;
    private static final float MIN_SCALE = 1.2f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final ImageView[] imageViews = new ImageView[2];
    /**
     * -1 means no picture has been shown yet; otherwise it is 0 or 1, the index of the ImageView
     * currently shown.
     */
    private int activeImageIndex = -1;
    private int[] resourceIds;
    private int resourceIndex;
    private final Runnable swapImageRunnable = new Runnable() {
        @Override
        public void run() {
            swapImage();
            // Re-posts itself 10000 - 2*500 = 9000 ms later, so the next swap begins while the
            // current 10000 ms pan is still running.
            handler.postDelayed(this, SWAP_MS - FADE_MS * 2);
        }
    };

    public KenBurnsView(Context context) {
        this(context, null);
    }

    public KenBurnsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i] = new ImageView(context);
            imageViews[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(imageViews[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setResourceIds(int... resourceIds) {
        this.resourceIds = resourceIds;
        // Restarts from the first id and drops any pending swap before posting an immediate one.
        resourceIndex = 0;
        handler.removeCallbacks(swapImageRunnable);
        if (resourceIds != null && resourceIds.length > 0) {
            handler.post(swapImageRunnable);
        }
    }

    private void swapImage() {
        if (resourceIds == null || resourceIds.length == 0) {
            return;
        }
        // The first run puts the current picture in view 1 with no fade.
        if (activeImageIndex == -1) {
            activeImageIndex = 1;
            imageViews[activeImageIndex].setImageResource(resourceIds[resourceIndex]);
            animate(imageViews[activeImageIndex]);
            return;
        }
        int inactiveIndex = activeImageIndex;
        activeImageIndex = (1 + activeImageIndex) % imageViews.length;
        final ImageView activeImageView = imageViews[activeImageIndex];
        activeImageView.setAlpha(0.0f);
        ImageView inactiveImageView = imageViews[inactiveIndex];
        // Advances to the next id and wraps to 0 after the last.
        resourceIndex = (resourceIndex + 1) % resourceIds.length;
        activeImageView.setImageResource(resourceIds[resourceIndex]);
        animate(activeImageView);
        activeImageView.animate().alpha(1.0f).setDuration(FADE_MS).setListener(null).start();
        inactiveImageView.animate().alpha(0.0f).setDuration(FADE_MS).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The new view moves to the top of the z-order only after the fade, so both views
                // blend while it runs.
                activeImageView.bringToFront();
            }
        }).start();
    }

    private void animate(ImageView view) {
        // The start and end scales are each picked uniformly in [1.2, 1.5).
        float fromScale = MIN_SCALE + random.nextFloat() * (MAX_SCALE - MIN_SCALE);
        float toScale = MIN_SCALE + random.nextFloat() * (MAX_SCALE - MIN_SCALE);
        // The pan limits keep the zoomed image covering the view. For example, width 1000 at scale
        // 1.4 overhangs by 200 px on each side, so the start translation stays within ±200. Before
        // layout the width and height are 0, so no panning happens.
        float maxDx = (fromScale - 1) * getWidth() / 2f;
        float maxDy = (fromScale - 1) * getHeight() / 2f;
        view.setScaleX(fromScale);
        view.setScaleY(fromScale);
        view.setTranslationX((random.nextFloat() * 2 - 1) * maxDx);
        view.setTranslationY((random.nextFloat() * 2 - 1) * maxDy);
        float toDx = (random.nextFloat() * 2 - 1) * (toScale - 1) * getWidth() / 2f;
        float toDy = (random.nextFloat() * 2 - 1) * (toScale - 1) * getHeight() / 2f;
        view.animate().scaleX(toScale).scaleY(toScale).translationX(toDx).translationY(toDy)
                .setDuration(SWAP_MS).start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the cycle on reattach if pictures were set, removing any stale post first so
        // only one loop runs.
        if (resourceIds != null && resourceIds.length > 0) {
            handler.removeCallbacks(swapImageRunnable);
            handler.post(swapImageRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(swapImageRunnable);
        super.onDetachedFromWindow();
    }
}
