/*
 * Draws the pull-down header for a SmartRefreshLayout by switching between an arrow image and a
 * loading animation view. While the user drags, onMoving maps the drag percent to one of 23
 * numbered frame drawables shown in the arrow view. onStateChanged and onStartAnimator decide
 * which of the two views is visible. The constructor must inflate the layout and look up the views
 * before any callback runs, since the callbacks dereference those fields without null checks.
 */
package com.brarinor.znzf.mvvm.view.widget.refresh;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.view.AnimationImageView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class MyRefreshHeaderView extends InternalAbstract implements RefreshHeader {

    /**
     * Duration in milliseconds for the two rotate animations. It is 150 unless the first attribute
     * of the PtrClassicHeader styleable overrides it in the constructor.
     */
    private int mRotateAniTime = 150;
    private ImageView mRotateView;
    private AnimationImageView ivVr;
    private TextView mTitleTextView;
    private TextView mLastUpdateTextView;

    private RotateAnimation mFlipAnimation;
    private RotateAnimation mReverseFlipAnimation;
    /**
     * Kept so onMoving can hand it to Glide and check whether a host Activity is still alive.
     */
    private Context context;

    public MyRefreshHeaderView(Context context) {
        this(context, null);
    }

    public MyRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout is attached to this view, so the returned header is this view and the id
        // lookups below search its inflated children.
        View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header_style2_1, this);
        // Reads index 0 of the styleable with no default style or resource. The array is recycled
        // straight after the single read.
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PtrClassicHeader, 0, 0);
        if (ta != null) {
            mRotateAniTime = ta.getInt(0, mRotateAniTime);
            ta.recycle();
        }
        // Runs after the duration is read, so both animations use an XML-supplied value rather
        // than the 150 default.
        buildAnimation();
        mRotateView = (ImageView) header.findViewById(R.id.xlistview_header_arrow);
        mTitleTextView = (TextView) header.findViewById(R.id.tv_xlistview_header_hint);
        mLastUpdateTextView = (TextView) header.findViewById(R.id.xlistview_header_time);
        ivVr = (AnimationImageView) header.findViewById(R.id.iv_loading);
    }

    /**
     * Builds two linear rotate animations that pivot on the view's centre, last mRotateAniTime and
     * hold their end state once finished.
     */
    private void buildAnimation() {
        mFlipAnimation = new RotateAnimation(0, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setInterpolator(new LinearInterpolator());
        mFlipAnimation.setDuration(mRotateAniTime);
        mFlipAnimation.setFillAfter(true);
        mReverseFlipAnimation = new RotateAnimation(0, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mReverseFlipAnimation.setInterpolator(new LinearInterpolator());
        mReverseFlipAnimation.setDuration(mRotateAniTime);
        mReverseFlipAnimation.setFillAfter(true);
    }


    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        ivVr.setVisibility(VISIBLE);
        mRotateView.setVisibility(GONE);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        Log.i("newStatenewState", "onStateChanged: " + newState + "  oldState = " + oldState);
        // None and PullDownToRefresh fall through to the same branch, so both a reset and a fresh
        // pull bring back the arrow. States not listed leave visibility unchanged.
        switch (newState) {
            case None:
            case PullDownToRefresh: //显示刷新箭头
                ivVr.setVisibility(GONE);
                mRotateView.setVisibility(VISIBLE);
                break;
            case Refreshing:  //显示刷新动画
                mRotateView.setVisibility(GONE);
                ivVr.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * @param isDragging       是否正在下拉
     * @param percent          从0-1的百分比
     * @param offset           下拉的像素偏移量
     * @param headerHeight     header的高度
     * @param extendHeight     下拉高度
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        // By Java precedence the && pairs bind before the ||. Frames are swapped when the context
        // is a non-null non-Activity, whatever isDragging is, or when it is an Activity that
        // isDestroy reports alive and the user is dragging. For a finishing or destroyed Activity,
        // Glide.with is never reached.
        if (!(context instanceof Activity) && null != context || context instanceof Activity && !isDestroy((Activity) context) && isDragging) {

            // Percent up to 0.58 shows the first frame, and each 0.02-wide band above that shows
            // the next numbered frame. For example, percent 0.63 fails the first three tests and
            // lands in (0.62, 0.64], so animation_top4 is shown. Each frame drawable is given as
            // both placeholder and error into the arrow view.
            if (percent <= 0.58) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top1)
                        .error(R.drawable.animation_top1).into(mRotateView);
            } else if (percent > 0.58 && percent <= 0.6) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top2)
                        .error(R.drawable.animation_top2).into(mRotateView);
            } else if (percent > 0.6 && percent <= 0.62) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top3)
                        .error(R.drawable.animation_top3).into(mRotateView);
            } else if (percent > 0.62 && percent <= 0.64) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top4)
                        .error(R.drawable.animation_top4).into(mRotateView);
            } else if (percent > 0.64 && percent <= 0.66) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top5)
                        .error(R.drawable.animation_top5).into(mRotateView);
            } else if (percent > 0.66 && percent <= 0.68) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top6)
                        .error(R.drawable.animation_top6).into(mRotateView);
            } else if (percent > 0.68 && percent <= 0.7) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top7)
                        .error(R.drawable.animation_top7).into(mRotateView);
            } else if (percent > 0.7 && percent <= 0.72) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top8)
                        .error(R.drawable.animation_top8).into(mRotateView);
            } else if (percent > 0.72 && percent <= 0.74) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top9)
                        .error(R.drawable.animation_top9).into(mRotateView);
            } else if (percent > 0.74 && percent <= 0.76) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top10)
                        .error(R.drawable.animation_top10).into(mRotateView);
            } else if (percent > 0.76 && percent <= 0.78) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top11)
                        .error(R.drawable.animation_top11).into(mRotateView);
            } else if (percent > 0.78 && percent <= 0.8) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top12)
                        .error(R.drawable.animation_top12).into(mRotateView);
            } else if (percent > 0.8 && percent <= 0.82) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top13)
                        .error(R.drawable.animation_top13).into(mRotateView);
            } else if (percent > 0.82 && percent <= 0.84) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top14)
                        .error(R.drawable.animation_top14).into(mRotateView);
            } else if (percent > 0.84 && percent <= 0.86) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top15)
                        .error(R.drawable.animation_top15).into(mRotateView);
            } else if (percent > 0.86 && percent <= 0.88) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top16)
                        .error(R.drawable.animation_top16).into(mRotateView);
            } else if (percent > 0.88 && percent <= 0.9) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top17)
                        .error(R.drawable.animation_top17).into(mRotateView);
            } else if (percent > 0.9 && percent <= 0.92) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top18)
                        .error(R.drawable.animation_top18).into(mRotateView);
            } else if (percent > 0.92 && percent <= 0.94) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top19)
                        .error(R.drawable.animation_top19).into(mRotateView);
            } else if (percent > 0.94 && percent <= 0.96) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top20)
                        .error(R.drawable.animation_top20).into(mRotateView);
            } else if (percent > 0.96 && percent <= 0.98) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top21)
                        .error(R.drawable.animation_top21).into(mRotateView);
            } else if (percent > 0.98 && percent < 1) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top22)
                        .error(R.drawable.animation_top22).into(mRotateView);
            } else if (percent >= 1) {
                Glide.with(context)
                        .load("")
                        .placeholder(R.drawable.animation_top23)
                        .error(R.drawable.animation_top23).into(mRotateView);
            }
        }
    }

    /**
     * Counts a null Activity as destroyed, as well as one that is finishing. isDestroyed exists
     * only from API 17, so older devices rely on isFinishing alone.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        return 500;//延迟500毫秒之后再弹回
    }

}
