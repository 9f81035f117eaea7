/*
 * Shows a list of picture URLs as a swipeable banner that can loop without end. initBanner stores
 * the URLs and resets the options, the add* calls set margins and corners, and finishConfig builds
 * a ViewPager whose adapter loads each picture with Glide, plus a row of dots that follows the
 * selected page. With more than one URL the adapter reports Integer.MAX_VALUE pages and maps each
 * page to a URL by position modulo the URL count, starting near the middle so both directions can
 * be swiped. One main-thread Handler drives auto play, and touches, attaching and detaching pause
 * and resume it.
 */
package com.brarinor.znzf.mvvm.view.widget.bannerviewpager.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brarinor.znzf.view.RoundImageView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping picture banner built in steps: initBanner(urls, gallery, height), then the optional
 * addPageMargin / addPointMargin / addRoundCorners, finishConfig() to build the pager and its
 * dots, addBannerListener for taps and addStartTimer(seconds) for auto play. In gallery mode the
 * neighbouring pages show at the sides.
 */
public class BannerViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * position is the index into the URL list, already reduced from the pager's virtual page
     * number.
     */
    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }

    /**
     * Bound to the main looper so the auto-play step runs on the thread that may change the pager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Own copy of the URLs given to initBanner, refilled on each call; its size decides looping,
     * dots and whether the timer runs.
     */
    private final List<String> urlList = new ArrayList<String>();
    private ViewPager viewPager;
    private LinearLayout pointLayout;
    private boolean isGallery;
    private int bannerHeight;
    private int pageMarginDp;
    private int sideMarginDp;
    /**
     * Kept across initBanner calls, unlike the page margins, corners and listener, which
     * initBanner resets.
     */
    private int pointMarginDp = 5;
    private int roundCorners;
    private int delaySeconds;
    private OnClickBannerListener listener;

    /**
     * Advances one virtual page and reposts itself; once the pager is missing, there is at most
     * one URL or the delay is zero, it stops reposting and the chain ends.
     */
    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && urlList.size() > 1 && delaySeconds > 0) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, delaySeconds * 1000L);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets the neighbouring pages drawn into the pager's side padding show instead of being
        // clipped by this frame.
        setClipChildren(false);
    }

    private int dip2px(float dp) {
        // Rounds to the nearest pixel: 6dp at density 2.75 gives 16.5 + 0.5, cast to 17.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public BannerViewPager initBanner(List<String> urls, boolean isGallery, int height) {
        // The timer is stopped first so no pending step runs against the old list before
        // finishConfig rebuilds the pager.
        stopTimer();
        urlList.clear();
        if (urls != null) {
            urlList.addAll(urls);
        }
        this.isGallery = isGallery;
        this.bannerHeight = height;
        this.pageMarginDp = 0;
        this.sideMarginDp = 0;
        this.roundCorners = 0;
        this.listener = null;
        return this;
    }

    /** Gap between pages and the width (dp) left at each side for the neighbouring pages. */
    public BannerViewPager addPageMargin(int pageMargin, int sideMargin) {
        this.pageMarginDp = pageMargin;
        this.sideMarginDp = sideMargin;
        return this;
    }

    /** Gap (dp) between the dots and below them. */
    public BannerViewPager addPointMargin(int pointMargin) {
        this.pointMarginDp = pointMargin;
        return this;
    }

    /** Corner radius (px) of the pictures. */
    public BannerViewPager addRoundCorners(int radius) {
        this.roundCorners = radius;
        return this;
    }

    /**
     * Expected after initBanner and the option calls; the options are read only here, so later
     * changes need another finishConfig.
     */
    public BannerViewPager finishConfig() {
        // Drops the previous pager, its listener and the dots so calling this again rebuilds
        // instead of stacking views.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            removeView(viewPager);
        }
        if (pointLayout != null) {
            removeView(pointLayout);
        }
        viewPager = new ViewPager(getContext());
        viewPager.setId(View.generateViewId());
        viewPager.setClipChildren(false);
        viewPager.setClipToPadding(false);
        // The side padding, with clip-to-padding off, is the strip where the neighbouring pages
        // stay visible.
        int side = dip2px(sideMarginDp);
        viewPager.setPadding(side, 0, side, 0);
        viewPager.setPageMargin(dip2px(pageMarginDp));
        // Gallery mode keeps three pages on each side built so the visible neighbours are ready.
        viewPager.setOffscreenPageLimit(isGallery ? 3 : 1);
        // A positive height is taken as pixels; otherwise the pager fills the frame.
        LayoutParams pagerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                bannerHeight > 0 ? bannerHeight : ViewGroup.LayoutParams.MATCH_PARENT, Gravity.TOP);
        addView(viewPager, pagerParams);

        pointLayout = new LinearLayout(getContext());
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        pointLayout.setGravity(Gravity.CENTER);
        LayoutParams pointParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Bottom gap of at least 2dp however small the point margin is set.
        pointParams.bottomMargin = dip2px(Math.max(pointMarginDp, 2));
        addView(pointLayout, pointParams);
        // A single picture or an empty list gets no dots.
        if (urlList.size() > 1) {
            int size = dip2px(6);
            for (int i = 0; i < urlList.size(); i++) {
                View point = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                // Each dot gets half the point margin plus 2dp on each side: with the default 5dp
                // at density 2 that is 10 / 2 + 4 = 9px.
                lp.leftMargin = lp.rightMargin = dip2px(pointMarginDp) / 2 + dip2px(2);
                pointLayout.addView(point, lp);
            }
        }

        viewPager.setAdapter(new BannerAdapter());
        // Added before the jump below so the dots can follow page changes from the start.
        viewPager.addOnPageChangeListener(this);
        if (urlList.size() > 1) {
            int middle = Integer.MAX_VALUE / 2;
            // Starts at a multiple of the URL count so the first URL shows first: with 4 URLs the
            // middle 1073741823 leaves remainder 3, giving page 1073741820.
            viewPager.setCurrentItem(middle - middle % urlList.size(), false);
        }
        // Marks the first dot, matching the start page; with no dots this does nothing.
        selectPoint(0);
        return this;
    }

    public BannerViewPager addBannerListener(OnClickBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /** Moves to the next page every delay seconds. */
    public BannerViewPager addStartTimer(int delay) {
        // The delay survives initBanner; zero or less keeps auto play off at every later
        // startTimer.
        this.delaySeconds = delay;
        startTimer();
        return this;
    }

    public void startTimer() {
        // Removing first keeps at most one pending step even when attach, touch release and
        // addStartTimer all start the timer.
        handler.removeCallbacks(timerTask);
        if (delaySeconds > 0 && urlList.size() > 1) {
            handler.postDelayed(timerTask, delaySeconds * 1000L);
        }
    }

    public void stopTimer() {
        handler.removeCallbacks(timerTask);
    }

    /**
     * Builds a fresh oval for each dot: opaque white for index, translucent white for the others.
     */
    private void selectPoint(int index) {
        if (pointLayout == null) {
            return;
        }
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            GradientDrawable point = new GradientDrawable();
            point.setShape(GradientDrawable.OVAL);
            point.setColor(i == index ? Color.WHITE : 0x88FFFFFF);
            pointLayout.getChildAt(i).setBackground(point);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Pauses auto play while a finger is down and resumes on release or cancel; the event
        // still goes on to the pager.
        if (action == MotionEvent.ACTION_DOWN) {
            stopTimer();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startTimer();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes on attach and stops on detach so no steps are posted while the banner is off
        // screen.
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (!urlList.isEmpty()) {
            // Converts the virtual page number to the dot index.
            selectPoint(position % urlList.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // More than one URL makes the page count effectively endless for looping; with zero or
            // one the count is exact and nothing loops.
            return urlList.size() > 1 ? Integer.MAX_VALUE : urlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reached only with at least one URL, since the count is zero otherwise, so the modulo
            // never divides by zero.
            final int index = position % urlList.size();
            RoundImageView imageView = new RoundImageView(getContext());
            imageView.setRound(roundCorners);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(getContext()).load(urlList.get(index)).centerCrop().into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The final index captured above is what the listener receives.
                        listener.onBannerClick(index);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }
}
