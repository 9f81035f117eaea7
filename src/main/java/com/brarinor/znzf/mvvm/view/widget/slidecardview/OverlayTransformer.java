package com.brarinor.znzf.mvvm.view.widget.slidecardview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer that stacks the next pages as cards behind the current one: each card further
 * back is smaller by scale and shifted right by translation (px); beyond limit cards they fade
 * out. A negative scale or translation takes the default.
 */
public class OverlayTransformer implements ViewPager.PageTransformer {

    private static final float DEFAULT_SCALE = 0.1f;
    private static final float DEFAULT_TRANSLATION_RATIO = 0.06f;

    private final int limit;
    private final float scale;
    private final float translation;

    public OverlayTransformer(int limit, float scale, float translation) {
        this.limit = limit > 0 ? limit : 3;
        this.scale = scale;
        this.translation = translation;
    }

    @Override
    public void transformPage(View page, float position) {
        float scaleStep = scale < 0 ? DEFAULT_SCALE : scale;
        float translationStep = translation < 0 ? page.getWidth() * DEFAULT_TRANSLATION_RATIO : translation;
        if (position <= 0f) {
            // the current page and the pages swiped away move normally
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setAlpha(1f + Math.max(position, -1f) * 0.5f);
            page.setClickable(true);
        } else {
            float cardScale = Math.max(0f, 1f - scaleStep * position);
            page.setScaleX(cardScale);
            page.setScaleY(cardScale);
            // cancel the page's own offset and shift it a little to the right of the one before
            float shrink = page.getWidth() * (1f - cardScale) / 2f;
            page.setTranslationX(-page.getWidth() * position + translationStep * position + shrink);
            if (position > limit - 1) {
                page.setAlpha(Math.max(0f, limit - position));
            } else {
                page.setAlpha(1f);
            }
            page.setClickable(false);
        }
    }
}
