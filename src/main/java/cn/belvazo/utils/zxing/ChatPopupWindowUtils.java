/*
 * Keeps a single PopupWindow at a time behind a lazily created static instance. showPopOnBottom
 * first dismisses any popup still showing. It then wraps the caller's view in a full-screen
 * vertical layout, puts a tappable empty view above it and slides the content up from the bottom.
 * The dismiss listener clears the stored window before forwarding to the caller's listener, and
 * dismissPop closes whatever is stored.
 */
package cn.belvazo.utils.zxing;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * PopupWindow 工具
 */

public class ChatPopupWindowUtils {

    /**
     * Created on the first getInstance call and reused by every caller afterwards.
     */
    private static ChatPopupWindowUtils mPopupWindowUtils;
    private PopupWindow popupWindow;
    /**
     * Built once and reused for every popup shown through this instance.
     */
    private TranslateAnimation animation;

    public static ChatPopupWindowUtils getInstance() {
        if (mPopupWindowUtils == null) {
            mPopupWindowUtils = new ChatPopupWindowUtils();
        }
        return mPopupWindowUtils;
    }

    public void showPopOnBottom(Activity activity, View locationView, View showView) {
        showPopOnBottom(activity, locationView, showView, null);
    }

    public void showPopOnBottom(Activity activity, View locationView, View showView,
        final PopupWindow.OnDismissListener onDismissListener) {
        // Dismissing the old window runs its own dismiss listener, so the previous caller is
        // notified before the new popup replaces the field.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        LinearLayout showLayout = new LinearLayout(activity);
        showLayout.setBackgroundColor(Color.parseColor("#80000000"));
        showLayout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 makes the empty view take all height the content view leaves, so
        // taps anywhere above the content close the popup.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        View emptyView = new View(activity);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        showLayout.addView(emptyView, params);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        showLayout.addView(showView, params);
        // The window covers the whole screen; the content view ends up at the bottom because the
        // empty view above it stretches.
        popupWindow = new PopupWindow(showLayout, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);// 设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true);// 设置PopupWindow外部可触摸
        if (animation == null) {
            // Moves the view from one parent height below its place (fromY 1) to its place (toY 0)
            // over 200 ms, speeding up as it goes.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
        }
        popupWindow.showAtLocation(locationView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Clearing the field here means a later dismissPop or showPopOnBottom sees no window,
        // whatever closed this one.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow = null;
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        // Only the content slides; the backdrop appears at once.
        showView.startAnimation(animation);
    }

    /**
     * Does nothing when no popup is stored.
     */
    public void dismissPop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // The dismiss listener also clears the field, so any dismissal releases the window.
            popupWindow = null;
        }
    }
}
