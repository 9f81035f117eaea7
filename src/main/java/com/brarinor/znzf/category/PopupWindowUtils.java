/*
 * Shows one bottom-anchored popup at a time through a lazily created shared instance. Each
 * showPopOnBottom call dismisses any popup still showing, wraps the given view in a new full-width
 * PopupWindow and slides that view up from below. When the five-argument form is called with an
 * activity and isAlpha set, it also dims the activity window until the popup closes; the shorter
 * overloads pass no activity and never dim. dismissPop closes the current popup from outside, and
 * the dismiss listener restores the window and then forwards to the caller's listener.
 */
package com.brarinor.znzf.category;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

public class PopupWindowUtils {

    private PopupWindow popupWindow;
    private static PopupWindowUtils mPopupWindowUtils;
    private TranslateAnimation animation;

    public static PopupWindowUtils getInstance() {

        if (mPopupWindowUtils == null) {
            mPopupWindowUtils = new PopupWindowUtils();
        }
        return mPopupWindowUtils;
    }

    public void showPopOnBottom(View parent, View view) {
        showPopOnBottom(parent, view, null);
    }

    public void showPopOnBottom(View parent, View view, PopupWindow.OnDismissListener dismissListener) {
        showPopOnBottom(null, parent, view, false, dismissListener);
    }

    public void showPopOnBottom(Activity activity, View parent, View view, boolean isAlpha, PopupWindow.OnDismissListener dismissListener) {
        // Dismissing the previous popup runs its dismiss listener here, which nulls the field and
        // restores its activity's alpha before the new popup is assigned below.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A non-null background combined with focusable and outside-touchable lets a touch outside
        // the popup, or the back key, dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The slide animation is built once and reused for later popups: the view moves from one
        // parent height below (y from 1 to 0) to its resting place in 200 ms, accelerating.
        if (animation == null) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
                    1, Animation.RELATIVE_TO_PARENT, 0);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);
        }
        // Dimming sets the window alpha to 0.4 with FLAG_DIM_BEHIND; the dismiss listener below
        // sets the alpha back to 1 and clears the flag.
        if (isAlpha && activity != null) {
            final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 0.4f;
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(lp);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field means a later dismissPop or showPopOnBottom does not act on a
                // popup that has already closed.
                popupWindow = null;
                if (activity != null) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 1f;
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    activity.getWindow().setAttributes(lp);
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        popupWindow.showAtLocation(parent,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        view.startAnimation(animation);
    }

    public void dismissPop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
