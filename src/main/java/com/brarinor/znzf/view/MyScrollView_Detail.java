/*
 * Extends ScrollView to pin descendants tagged "sticky" at the top of the scrolled area. After a
 * changed layout it collects the tagged views. Each layout and scroll change then picks the one
 * that has passed the top, within a 20dp margin, as the current sticky view. A runnable repeats
 * every 16 ms to invalidate that view's region and toggle the view and the two TextViews
 * registered through IsShowView. Touches near the top are shifted into the sticky view's
 * coordinates, and mostly vertical moves are taken from children for scrolling.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brarinor.znzf.utils.DensityUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * ScrollView中元素的吸顶效果实现
 * <p/>
 * 要吸顶的部分都用LinearLayout或者RelativeLayout这样的容器包裹起来，在这样的容器视图上面打上sticky的tag，比如
 * <p/>
 * <pre>
 *  <LinearLayout android:tag="sticky">
 *      <TextView android:text="第一栏"/> 这个就是吸顶的部分
 *  <LinearLayout/>
 * </pre>
 */
public class MyScrollView_Detail extends ScrollView {
    private static final String STICKY = "sticky";
    private float density;
    private Drawable mShadowDrawable;
    private int defaultShadowHeight = 10;
    /**
     * Zero or negative: it pulls the pinned view upward as the next sticky view comes close.
     */
    private int mStickyViewTopOffset;
    /**
     * Decided again on each ACTION_DOWN; once it turns false, it stays false for the rest of that
     * gesture.
     */
    private boolean redirectTouchToStickyView;
    private boolean redirectOnTouchEvent = false;

    private View mCurrentStickyView;
    private List<View> mStickyViews;

    private int lastScrollY;
    private OnScrollListener onScrollListener;
    /**
     * Recomputed as 20dp in px on every showStickyView call; it is the margin used for both sticky
     * selection and touch hit-testing.
     */
    public int Ymore = 0;
    private int startX;
    private int startY;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public int getScrollHeight() {
        return getScrollY();
    }

    private String VrUrl;
    private int count;

    /**
     * A non-empty vrUrl turns on the swapping of textView and textView_top in showStickyView and
     * mInvalidataRunnable.
     */
    public void IsShowView(TextView textView, TextView textView_top, String vrUrl) {
        this.textView = textView;
        MyScrollView_Detail.this.count = count;
        VrUrl = vrUrl;
        this.textView_top = textView_top;
    }

    private TextView textView, textView_top;


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reposts itself every 5 ms while scrollY keeps changing and reports each reading to
            // the listener; it stops once two readings are equal.
            int scrollY = MyScrollView_Detail.this.getScrollY();
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY);
            }

        }
    };

    public MyScrollView_Detail(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView_Detail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mStickyViews = new LinkedList<View>();
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Depth-first search. A view matches if its tag text contains "sticky" as a substring, so
     * nested tagged views are collected as well.
     */
    private void findViewByStickyTag(ViewGroup viewGroup) {
        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = viewGroup.getChildAt(i);
            final String tag = getStringTagForView(child);
            if (tag.contains(STICKY)) {
                mStickyViews.add(child);
            }
            if (child instanceof ViewGroup) {
                findViewByStickyTag((ViewGroup) child);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // Only the single direct child of the ScrollView is searched.
            findViewByStickyTag((ViewGroup) getChildAt(0));
        }
        showStickyView();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        showStickyView();
    }

    private void showStickyView() {
        Ymore = DensityUtil.dip2px(getContext(), 20);
        View lastStickyView = null, nextStickyView = null;
        for (View stickyView : mStickyViews) {
            // Example: Ymore 60 (20dp at density 3), sticky tops 100 and 900, scrollY 200 gives
            // topDiffs -160 and 640. The first view becomes last and the second becomes next;
            // among views that have passed, the one nearest the top wins.
            int topDiff = stickyView.getTop() - getScrollY() - Ymore;
            if (topDiff <= 0) {
                if (lastStickyView == null || topDiff > lastStickyView.getTop() - getScrollY() - Ymore) {
                    redirectOnTouchEvent = true;
                    lastStickyView = stickyView;
                }
            } else if (nextStickyView == null || topDiff < nextStickyView.getTop() - getScrollY() - Ymore) {
                redirectOnTouchEvent = false;
                nextStickyView = stickyView;
            }
        }

        if (lastStickyView != null) {
            // With a height of 80 at scrollY 850: 900 - 850 - 80 = -30, so the pinned view is
            // pushed up 30px; at scrollY 200 the value is 620, clamped to 0.
            mStickyViewTopOffset = nextStickyView == null ? 0 : Math.min(0, nextStickyView.getTop()
                    - getScrollY() - lastStickyView.getHeight());
            mCurrentStickyView = lastStickyView;
            post(mInvalidataRunnable);
        } else {
            mCurrentStickyView = null;
            // Removes every pending copy of the runnable, which otherwise keeps reposting itself.
            removeCallbacks(mInvalidataRunnable);
            //显示VR自动出现当滚出屏幕
            if (VrUrl != null && !VrUrl.equals("")) {
                textView.setVisibility(VISIBLE);
                textView_top.setVisibility(INVISIBLE);
            }
        }
    }


    private Runnable mInvalidataRunnable = new Runnable() {

        @Override
        public void run() {
            if (mCurrentStickyView != null) {
                int left = mCurrentStickyView.getLeft();
                int top = mCurrentStickyView.getTop();
                int right = mCurrentStickyView.getRight();
                // The invalidated band runs from the view's own top down to scrollY plus its
                // height, adjusted by the push-up offset.
                int bottom = getScrollY() + mCurrentStickyView.getHeight() + mStickyViewTopOffset;
                invalidate(left, top, right, bottom);
                // Compares the view's layout top, in content px, with 20: a sticky view placed at
                // the very top of the content is hidden.
                if (top < 20) {
                    mCurrentStickyView.setVisibility(GONE);
                    if (VrUrl != null && !VrUrl.equals("")) {
                        textView.setVisibility(VISIBLE);
                        textView_top.setVisibility(INVISIBLE);
                    }
                } else {
                    mCurrentStickyView.setVisibility(VISIBLE);
                    // textView is dereferenced here without the VR check, so IsShowView must be
                    // called before any sticky view becomes current.
                    textView.setVisibility(INVISIBLE);
                    if (VrUrl != null && !VrUrl.equals("")) {
                        textView_top.setVisibility(VISIBLE);
                    }
                }
            } else {
                if (VrUrl != null && !VrUrl.equals("")) {
                    textView.setVisibility(VISIBLE);
                    textView_top.setVisibility(INVISIBLE);
                }
            }
            postDelayed(this, 16);
        }
    };

    private String getStringTagForView(View v) {
        Object tag = v.getTag();
        // A null tag becomes the text "null", so untagged views never match.
        return String.valueOf(tag);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            redirectTouchToStickyView = true;
        }
        if (redirectTouchToStickyView) {
            redirectTouchToStickyView = mCurrentStickyView != null;
            if (redirectTouchToStickyView) {
                // A hit is the band from the top down to height plus offset plus Ymore, within the
                // sticky view's left and right edges.
                redirectTouchToStickyView =
                        ev.getY() <= (mCurrentStickyView.getHeight() + mStickyViewTopOffset)+Ymore &&
                                ev.getX() >= mCurrentStickyView.getLeft() && ev.getX() <= mCurrentStickyView.getRight();
            }
        }
        if (redirectTouchToStickyView) {
            // Example: scrollY 850, offset -30, top 900, Ymore 60 gives -(850 - 30 - 900 + 60) =
            // +20, moving the event into the sticky view's position in the content.
            ev.offsetLocation(0, (getScrollY() + mStickyViewTopOffset - mCurrentStickyView.getTop()+Ymore)*-1);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 竖直方向的滑动才拦截
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();

                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                int disX = endX - startX;
                int disY = endY - startY;
                // Example: dx 5, dy 30 is taken as a scroll; when horizontal movement dominates,
                // the children keep the gesture.
                if (Math.abs(disX) < Math.abs(disY)) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (redirectTouchToStickyView) {
            // The shift back leaves out Ymore, unlike the shift in dispatchTouchEvent.
            ev.offsetLocation(0, getScrollY() + mStickyViewTopOffset - mCurrentStickyView.getTop());
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            hasNotDoneActionDown = false;
        }

        // When the ScrollView missed the real ACTION_DOWN, for example because it intercepted in
        // the middle of a gesture, a DOWN is built from the current event so its drag tracking
        // starts from here.
        if (hasNotDoneActionDown) {
            MotionEvent down = MotionEvent.obtain(ev);
            down.setAction(MotionEvent.ACTION_DOWN);
            super.onTouchEvent(down);
            hasNotDoneActionDown = false;
        }

        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Re-armed at the end of each gesture, so the next gesture is checked again.
            hasNotDoneActionDown = true;
        }

        return super.onTouchEvent(ev);
    }

    private boolean hasNotDoneActionDown = true;

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
