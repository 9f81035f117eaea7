/*
 * A ScrollView that takes over a touch gesture from its children once vertical movement since the
 * press goes past a slop threshold. It also forwards each scroll position change to an optional
 * listener. The threshold starts at the platform touch slop and can be raised through
 * setExtraSlop.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 描述：自定义ScrollView，纵向滑动超过阈值时拦截触摸事件
 */
public class TopicScrollView extends ScrollView {

    private int downX;
    private int downY;
    /**
     * Pixel distance the finger must move vertically before this view intercepts the gesture.
     */
    private int mTouchSlop;

    private ScrollViewListener scrollViewListener;//ScrollView滚动监听

    public TopicScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TopicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public TopicScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Adds to the current value, so repeated calls add up; a negative slop makes interception
     * start sooner.
     */
    public void setExtraSlop(int slop) {
        mTouchSlop += slop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are stored so the distance stays correct while the
                // content scrolls under the finger.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                // Only vertical distance is checked. If the slop is 24px, a 30px vertical drag is
                // intercepted, while a horizontal swipe never is.
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
        }

        // Other events fall through to ScrollView's own interception logic.
        return super.onInterceptTouchEvent(ev);
    }


    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional; with none set, scrolling behaves like a plain ScrollView.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * 滚动监听
     */
    public interface ScrollViewListener {
        void onScrollChanged(TopicScrollView scrollView, int x, int y, int oldx, int oldy);
    }

}
