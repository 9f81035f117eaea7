/*
 * A ViewPager that ignores and never intercepts touch events while noScroll is true, so swipes
 * cannot change pages and touches pass to child views.
 */
package cn.belvazo.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts true and has no setter here, so swiping between pages is always off and page changes
     * must come from code.
     */
    private boolean noScroll = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        /* return false不进行触摸事件的任何处理 */
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        /* return false不拦截任何触屏动作的消息,使触屏事件向下一层传递 */
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }
}
