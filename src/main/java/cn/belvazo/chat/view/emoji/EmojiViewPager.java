/*
 * A ViewPager that takes over a touch gesture only after a small horizontal movement and sets its
 * height to that of its tallest child. Smaller moves stay with the child grids, so they keep their
 * clicks and long presses.
 */
package cn.belvazo.chat.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.belvazo.utils.ChatDensityUtil;

public class EmojiViewPager extends ViewPager {
    private final float MINIMUM_DISTANCE = 3;
    /**
     * The 3dp threshold is converted to pixels once, when the view is created.
     */
    private int distance = ChatDensityUtil.dip2px(MINIMUM_DISTANCE);
    private float xPosition;
    public EmojiViewPager( Context context) {
        super(context);
    }

    public EmojiViewPager( Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        /*
         * This method JUST determines whether we want to intercept the motion.
         * If we return true, onMotionEvent will be called and we do the actual
         * scrolling there.
         */

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The down X is the reference for each following move in the gesture.
            xPosition = event.getX();
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Takes over any move whose horizontal travel reaches the threshold, whatever the
            // vertical travel. At density 1, a 2px drift stays with the child. Non-move events use
            // the normal ViewPager logic.
            return Math.abs(event.getX() - xPosition) < distance ? false : true;
        } else {
            return super.onInterceptTouchEvent(event);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //计算控件最终的高度
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            //不限制高度测量子View
            int measureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthMeasureSpec,measureSpec);
            int h = child.getMeasuredHeight();
            if (h > maxHeight) {
                maxHeight = h;
            }
        }

        //以子View的最大高度作为精确高度
        int heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
