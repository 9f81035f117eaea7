package com.brarinor.znzf.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.brarinor.znzf.view.Rotate3DAnimation;

/**
 * Flips the container between views[0] and views[1] in two rotation halves, swapping visibility
 * between them. At least two views are required. Subclasses are told when the second half ends.
 */
public abstract class RotateAnimationUtil {
    private ViewGroup context;
    private View[] views;
    private int time;

    public RotateAnimationUtil(int time, ViewGroup context, View... views) {
        this.time = time;
        this.context = context;
        this.views = views;
    }

    /**
     * Runs only after the second half finishes, never after the first.
     */
    public abstract void AnimationEnd();
    /**
     * Setup a new 3D rotation on the container view.
     *
     * @param position
     *            a value greater than -1 shows the second view, otherwise the
     *            first view is shown
     * @param start
     *            the start angle at which the rotation must begin
     * @param end
     *            the end angle of the rotation
     */
    public void  applyRotateAnimation(int position, float start, float end) {
        // Find the center of the container
        final float centerX = context.getWidth() / 2.0f;
        // The centre is read when the call is made, so the container must already be laid out. A
        // zero size rotates around (0, 0).
        final float centerY = context.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3DAnimation rotation =
                new Rotate3DAnimation(start, end, centerX, centerY, 310.0f, true);
        rotation.setDuration(time);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new DecelerateInterpolator());
        // The listener carries position so the swap knows which view to reveal.
        rotation.setAnimationListener(new DisplayNextView(position));
        context.startAnimation(rotation);
    }

    /**
     * This class listens for the end of the first half of the animation.
     * It then posts a new action that effectively swaps the views when the container
     * is rotated 90 degrees and thus invisible.
     */
    private final class DisplayNextView implements Animation.AnimationListener {
        private final int mFlag;

        private DisplayNextView(int flag) {
            mFlag = flag;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            // The swap is posted rather than run inside the animation callback, so the visibility
            // change and the new animation happen on a later pass of the main loop.
            context.post(new SwapViews(mFlag));
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * This class is responsible for swapping the views and start the second
     * half of the animation.
     */
    private final class SwapViews implements Runnable {
        private final int mFlag;

        public SwapViews(int position) {
            mFlag = position;
        }

        public void run() {
            final float centerX = context.getWidth() / 2.0f;
            final float centerY = context.getHeight() / 2.0f;
            Rotate3DAnimation rotation;

            // A position of 0 or more reveals views[1]; -1 or below reveals views[0].
            if (mFlag > -1) {
                views[0].setVisibility(View.GONE);
                views[1].setVisibility(View.VISIBLE);
                views[1].requestFocus();

                // Second half runs 270 to 360; the other branch runs 90 back to 0.
                rotation = new Rotate3DAnimation(270, 360, centerX, centerY, 310.0f, false);
            } else {
                views[1].setVisibility(View.GONE);
                views[0].setVisibility(View.VISIBLE);
                views[0].requestFocus();

                rotation = new Rotate3DAnimation(90, 0, centerX, centerY, 310.0f, false);
            }

            rotation.setDuration(time);
            rotation.setFillAfter(false);
            rotation.setInterpolator(new DecelerateInterpolator());

            // The end listener is attached after startAnimation. It still reports the end of this
            // second half.
            context.startAnimation(rotation);
            rotation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    AnimationEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }
}
