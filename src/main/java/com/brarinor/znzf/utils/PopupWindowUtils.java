/*
 * Shows one popup view at a time next to an anchor view through a shared singleton, and dims the
 * activity window while the popup is open. Every showPopOn overload passes its arguments on to the
 * five-argument version. That version closes any open popup and builds a new PopupWindow. It
 * places the window using a PopConfig, or the right-aligning default when none is given, and shows
 * it with a slide-in animation. When the popup closes it restores the window and calls the
 * caller's listener.
 */
package com.brarinor.znzf.utils;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * 展示PopupWindow的工具类
 */

public class PopupWindowUtils {
    /**
     * Lazily created single instance, so the popup field below is shared by every caller.
     */
    private static PopupWindowUtils mPopupWindowUtils;

    private PopupWindow popupWindow;
    private PopConfig defaultConfig = new PopConfig() {
        @Override
        public int getX(View mAnchorView, View contentView, int[] mPopPos, int[] mAnchorViewPos, int contenViewWidth) {
            // Aligns the popup's right edge with the anchor's right edge: an anchor at x=100 with
            // width 50 and a popup 120 wide gives 100+50-120=30.
            return mAnchorViewPos[0] + mAnchorView.getWidth() - contenViewWidth;
        }
    };

    public static PopupWindowUtils getInstance() {
        if (mPopupWindowUtils == null) {
            mPopupWindowUtils = new PopupWindowUtils();
        }
        return mPopupWindowUtils;
    }

    /**
     * 展示在组件的指定位置
     */
    public void showPopOn(final Activity activity, View anchorView, View popupView, final PopupWindow.OnDismissListener dismissListener) {
        showPopOn(activity, anchorView, popupView, null, dismissListener);
    }

    public void showPopOn(final Activity activity, View anchorView, View popupView, PopConfig popConfig) {
        showPopOn(activity, anchorView, popupView, popConfig, null);
    }

    public void showPopOn(final Activity activity, View anchorView, View popupView) {
        showPopOn(activity, anchorView, popupView, null, null);
    }

    /**
     * @param anchorView      绑定At的View
     * @param popupView       显示的View
     * @param popConfig       视图的配置类
     * @param dismissListener 关闭时的监听器
     */
    public void showPopOn(final Activity activity, View anchorView, View popupView, PopConfig popConfig, final PopupWindow.OnDismissListener dismissListener) {
        if (popConfig == null) {
            popConfig = defaultConfig;
        }
        // Dismissing first runs the old window's dismiss callback, which restores brightness and
        // nulls the field before the new window dims the screen again.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        //创建popupWindow
        popupWindow = new PopupWindow(popupView, popConfig.getContentViewWidth(), popConfig.getContentViewHeight());
        //设置点击屏幕四周 popupWindow 消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //创建动画
        popConfig.getAnimDirection();
        // Slides vertically from one parent height above its final place down to it, with no
        // horizontal movement.
        TranslateAnimation mShowAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0);
        mShowAnimation.setInterpolator(new AccelerateInterpolator());
        mShowAnimation.setDuration(200);

        // Lowers the activity window's alpha to 0.4 and sets the dim flag; the dismiss callback
        // undoes both.
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.4f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);

        int[] popViewPos = calculatePopWindowPos(anchorView, popupView, popConfig);
        // Start-top gravity makes the offsets absolute from the top-left, matching the screen
        // coordinates computed for the anchor.
        popupWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP, popViewPos[0], popViewPos[1]);

        //下面做法是，屏幕变亮方案之一
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field lets dismissPop and the next show treat the popup as gone.
                popupWindow = null;
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(lp);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        //执行动画
        popupView.startAnimation(mShowAnimation);

    }

    //消失所有视图
    public void dismissPop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 计算popupwindow的位置
     */
    private int[] calculatePopWindowPos(final View mAnchorView, final View contentView, PopConfig popConfig) {
        // Falls back to the default config so a null argument still positions the popup.
        if (popConfig == null) {
            popConfig = defaultConfig;
        }
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        mAnchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = mAnchorView.getHeight();
        // 获取屏幕的高
        final int screenHeight = ScreenUtils.getScreenHeight(mAnchorView.getContext());
        // 测量contentView
        contentView.measure(0, 0);
        int popHeight = contentView.getMeasuredHeight();
        int popWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < popHeight);
        if (isNeedShowUp) {
            windowPos[0] = popConfig.getX(mAnchorView, contentView, windowPos, anchorLoc, popWidth);
            windowPos[1] = anchorLoc[1] - popHeight;
        } else {
            windowPos[0] = popConfig.getX(mAnchorView, contentView, windowPos, anchorLoc, popWidth);
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }
}
