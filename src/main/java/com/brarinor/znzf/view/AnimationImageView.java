/*
 * An ImageView that plays the frame animation set as its background, starting it when made visible
 * and stopping it for any other visibility.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Description： 帧动画播放视图  即替换图片
 */
public class AnimationImageView extends ImageView {
    AnimationDrawable animation;

    public AnimationImageView(Context context) {
        this(context, null);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The background is read once, at construction. A non-AnimationDrawable background throws
        // ClassCastException, a missing background leaves this null so start and stop do nothing,
        // and a background set later is not picked up.
        animation =  (AnimationDrawable) this.getBackground();
    }

    public void start() {
        if (animation == null) {
            return ;
        }
        animation.start();
    }

    public void stop() {
        if (animation == null) {
            return ;
        }
        animation.stop();
    }

    /**
     * Visibility drives playback: VISIBLE starts it, and INVISIBLE or GONE stop it.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            start();
        } else {
            stop();
        }
    }
}
