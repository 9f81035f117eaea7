/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout, built from one inflated layout that
 * holds a frame-by-frame arrow image and a separate loading view. While the user drags, onMoving
 * picks one of 23 drawables from the pull percentage. onStateChanged swaps which of the two views
 * is visible as the layout moves between idle, pulling and refreshing. onFinish gives the layout a
 * fixed delay before the header retracts, and the remaining interface callbacks are left empty.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarinor.znzf.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class NewRefreshHeader extends LinearLayout implements RefreshHeader {
    /**
     * Loading view, shown while refreshing and hidden while the user is pulling.
     */
    private AnimationImageView ivVr;
    /**
     * Arrow image whose drawable onMoving swaps to follow the pull distance.
     */
    private ImageView mRotateView;
    private Uri url;

    public NewRefreshHeader(Context context) {
        this(context, null);
    }

    public NewRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        // Inflated without a parent and then added as this header's only child, centred by the
        // gravity set above.
        View rootView = View.inflate(context, R.layout.layout_custom_header, null);
        mRotateView = rootView.findViewById(R.id.xlistview_header_arrow);
        ivVr = rootView.findViewById(R.id.iv_loading);
        addView(rootView);
        // Converts 60 dp to pixels so the header keeps at least that height at any screen density.
        setMinimumHeight(SmartUtil.dp2px(60));
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide down together with the content instead of staying fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int i, int i2) {
        // Makes the loading view visible whenever the layout starts its refresh animation.
        ivVr.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState refreshState, RefreshState refreshState1) {
        // Switches on the new state only. None has no break, so it falls through to
        // PullDownToRefresh, and both show the arrow and hide the loading view. Every other state,
        // such as ReleaseToRefresh, leaves both views as they were.
        switch (refreshState1) {
            case None: {
            }
            case PullDownToRefresh: {
                mRotateView.setVisibility(View.VISIBLE);
                ivVr.setVisibility(View.GONE);
            }
            break;
            case Refreshing: {// 显示刷新动画(加载中)
                mRotateView.setVisibility(View.GONE);
                ivVr.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // 拖动时按下拉比例切换图片
        if (isDragging) {
            mRotateView.setImageResource(R.drawable.animation_top1);
            // Thresholds rise in steps of 0.05 up to 1.0, where 1.0 means the drag has reached the
            // header height. For example, percent 0.42 is above 0.4 but not above 0.45, so
            // animation_top6 is shown. When not dragging, the last frame stays.
            if (percent <= 0.2) {
                mRotateView.setImageResource(R.drawable.animation_top1);
            } else if (percent <= 0.25) {
                mRotateView.setImageResource(R.drawable.animation_top2);
            } else if (percent <= 0.3) {
                mRotateView.setImageResource(R.drawable.animation_top3);
            } else if (percent <= 0.35) {
                mRotateView.setImageResource(R.drawable.animation_top4);
            } else if (percent <= 0.4) {
                mRotateView.setImageResource(R.drawable.animation_top5);
            } else if (percent <= 0.45) {
                mRotateView.setImageResource(R.drawable.animation_top6);
            } else if (percent <= 0.5) {
                mRotateView.setImageResource(R.drawable.animation_top7);
            } else if (percent <= 0.55) {
                mRotateView.setImageResource(R.drawable.animation_top8);
            } else if (percent <= 0.6) {
                mRotateView.setImageResource(R.drawable.animation_top9);
            } else if (percent <= 0.65) {
                mRotateView.setImageResource(R.drawable.animation_top10);
            } else if (percent <= 0.7) {
                mRotateView.setImageResource(R.drawable.animation_top11);
            } else if (percent <= 0.75) {
                mRotateView.setImageResource(R.drawable.animation_top12);
            } else if (percent <= 0.8) {
                mRotateView.setImageResource(R.drawable.animation_top13);
            } else if (percent <= 0.85) {
                mRotateView.setImageResource(R.drawable.animation_top14);
            } else if (percent <= 0.9) {
                mRotateView.setImageResource(R.drawable.animation_top15);
            } else if (percent <= 0.95) {
                mRotateView.setImageResource(R.drawable.animation_top16);
            } else if (percent <= 1.0) {
                mRotateView.setImageResource(R.drawable.animation_top17);
            } else if (percent <= 1.1) {
                // Past full height the steps widen to 0.1, so 1.0 < percent <= 1.5 covers frames
                // 18 to 22.
                mRotateView.setImageResource(R.drawable.animation_top18);
            } else if (percent <= 1.2) {
                mRotateView.setImageResource(R.drawable.animation_top19);
            } else if (percent <= 1.3) {
                mRotateView.setImageResource(R.drawable.animation_top20);
            } else if (percent <= 1.4) {
                mRotateView.setImageResource(R.drawable.animation_top21);
            } else if (percent <= 1.5) {
                mRotateView.setImageResource(R.drawable.animation_top22);
            } else {
                // Any pull beyond 1.5 times the header height holds the final frame.
                mRotateView.setImageResource(R.drawable.animation_top23);
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean isSuccess) {
        // Milliseconds the refresh layout waits after finishing before it retracts the header, the
        // same whether or not the refresh succeeded.
        return 500;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

}
