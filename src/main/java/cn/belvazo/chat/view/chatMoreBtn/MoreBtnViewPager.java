/*
 * ViewPager that takes horizontal drags from its child grids once they move 3dp, and sizes itself
 * to its tallest page instead of filling its parent.
 */
package cn.belvazo.chat.view.chatMoreBtn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.belvazo.utils.ChatDensityUtil;

public class MoreBtnViewPager extends ViewPager {

    private final float MINIMUM_DISTANCE = 3;
    private float xPosition;
    /**
     * Drag threshold in pixels, 3dp converted by the density helper.
     */
    private int distance = ChatDensityUtil.dip2px(3);

    public MoreBtnViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreBtnViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        if (arg0.getAction() == MotionEvent.ACTION_DOWN) {
            // Stored so each move can be compared with where the touch began.
            xPosition = arg0.getX();
        }

        if (arg0.getAction() == MotionEvent.ACTION_MOVE) {
            // Intercept only once the horizontal move reaches the threshold
            return !(Math.abs(arg0.getX() - xPosition) < distance);
        }
        // Down and all other non-move events go to ViewPager's own handling.
        return super.onInterceptTouchEvent(arg0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each attached page is measured with unspecified height, and the tallest becomes the
        // exact pager height; with no pages the height is 0.
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height)
                height = h;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

}
