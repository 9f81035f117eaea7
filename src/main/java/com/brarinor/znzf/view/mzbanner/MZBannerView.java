/*
 * Shows a list of items as pages in a ViewPager that seems endless: with two or more items the
 * adapter reports Integer.MAX_VALUE pages, a modulo maps each position to an item, and setPages
 * starts near the middle. A main-looper runnable steps one page per delay while running, touches
 * hold back the next step, and dots mirror the selected item. setPages pauses playback, so start
 * must be called again afterwards.
 */
package com.brarinor.znzf.view.mzbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.view.mzbanner.holder.MZHolderCreator;
import com.brarinor.znzf.view.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: pages made by view holders from a data list, turned automatically every
 * {@link #setDelayedTime(int)} ms (while started and not touched), with dot indicators; a tap on
 * a page is reported with its data position.
 */
public class MZBannerView<T> extends RelativeLayout {

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    private final List<ImageView> mIndicators = new ArrayList<ImageView>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<T> mDatas = new ArrayList<T>();
    private int mDelayedTime = 3000;
    private boolean mIsAutoPlay = true;
    /**
     * True between start and pause; the loop runnable and the touch handling re-post only while it
     * is set.
     */
    private boolean mRunning;
    private int mUnSelectRes;
    private int mSelectRes;
    private BannerPageClickListener mBannerPageClickListener;
    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run moves one page forward and schedules itself again, so a single pending post
            // keeps the loop going. The loop stops once mRunning is cleared or fewer than two
            // items remain.
            if (mRunning && mDatas.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, mDelayedTime);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = dp(8);
        addView(mIndicatorContainer, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager position is very large, so it is reduced to the item index before the
                // dots are updated.
                updateIndicators(realPosition(position));
            }
        });
    }

    private int dp(int v) {
        // Truncates toward zero: at density 1.5, 6 dp gives 9 px and 3 dp gives 4 px.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private int realPosition(int position) {
        // With 4 items, position 1073741821 maps to item 1. An empty list maps to 0 instead of
        // dividing by zero.
        return mDatas.isEmpty() ? 0 : position % mDatas.size();
    }

    public void setDelayedTime(int delayedTime) {
        this.mDelayedTime = delayedTime;
    }

    public void setIndicatorRes(int unSelectRes, int selectRes) {
        this.mUnSelectRes = unSelectRes;
        this.mSelectRes = selectRes;
        // Re-applies the images to the existing dots at once; a resource id of 0 leaves a dot's
        // image unchanged.
        updateIndicators(realPosition(mViewPager.getCurrentItem()));
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.mBannerPageClickListener = listener;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setPages(List<T> datas, final MZHolderCreator mzHolderCreator) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        // Cleared before the swap so that a step posted for the previous list cannot advance the
        // new one early.
        pause();
        mViewPager.setAdapter(new BannerAdapter(mzHolderCreator));
        // start in the middle so the banner can be swiped both ways from the first page
        int start = 0;
        if (mDatas.size() > 1) {
            // Rounds the midpoint down to a multiple of the item count so the first page is item
            // 0: with 4 items, 1073741823 minus 3 gives 1073741820. With 0 or 1 items there is at
            // most one page, so 0 is used.
            start = (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % mDatas.size());
        }
        mViewPager.setCurrentItem(start, false);
        // Built after setCurrentItem so the dot for the starting item is marked selected.
        initIndicators();
    }

    private void initIndicators() {
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
        if (mDatas.size() <= 1) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            mIndicatorContainer.addView(dot, lp);
            mIndicators.add(dot);
        }
        updateIndicators(realPosition(mViewPager.getCurrentItem()));
    }

    private void updateIndicators(int position) {
        for (int i = 0; i < mIndicators.size(); i++) {
            int res = i == position ? mSelectRes : mUnSelectRes;
            if (res != 0) {
                mIndicators.get(i).setImageResource(res);
            }
        }
    }

    public void start() {
        // Returns early for fewer than two items, which leaves mRunning false.
        if (!mIsAutoPlay || mDatas.size() <= 1) {
            return;
        }
        mRunning = true;
        // Removing first keeps repeated start calls from stacking several loops.
        mHandler.removeCallbacks(mLoopRunnable);
        mHandler.postDelayed(mLoopRunnable, mDelayedTime);
    }

    public void pause() {
        mRunning = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsAutoPlay) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // While a finger is down, the pending step is cancelled but mRunning stays
                    // set, so the loop can resume on release.
                    mHandler.removeCallbacks(mLoopRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mRunning) {
                        mHandler.removeCallbacks(mLoopRunnable);
                        // On release, a full delay passes again before the next automatic step.
                        mHandler.postDelayed(mLoopRunnable, mDelayedTime);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending steps so the handler stops driving a detached view; mRunning is left as it
        // was.
        mHandler.removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        private final MZHolderCreator creator;

        BannerAdapter(MZHolderCreator creator) {
            this.creator = creator;
        }

        @Override
        public int getCount() {
            // With 0 or 1 items the real count is used, so a single item gives one page and no
            // loop.
            return mDatas.size() > 1 ? Integer.MAX_VALUE : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = realPosition(position);
            // A new holder and view are made for every page instantiated; nothing is reused.
            MZViewHolder<T> holder = (MZViewHolder<T>) creator.createViewHolder();
            View view = holder.createView(container.getContext());
            if (!mDatas.isEmpty()) {
                holder.onBind(container.getContext(), real, mDatas.get(real));
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerPageClickListener != null) {
                        // Reports the item index captured when the page was made, not the pager
                        // position.
                        mBannerPageClickListener.onPageClick(v, real);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
