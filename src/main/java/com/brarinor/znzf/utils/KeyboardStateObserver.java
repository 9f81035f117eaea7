/*
 * Listens to global layouts of the first child of the activity's content frame. On each layout it
 * compares the visible window height with the root view height and calls the listener's show or
 * hide method. The last visible height is kept, so nothing is reported until it changes. The
 * layout listener is added in the constructor, and the visibility listener can be set at any time
 * afterwards.
 */
package com.brarinor.znzf.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Watches the content view of an activity and tells when the soft keyboard shows or hides.
 */
public class KeyboardStateObserver {

    public interface OnKeyboardVisibilityListener {
        void onKeyboardShow();

        void onKeyboardHide();
    }

    private final View mChildOfContent;
    private int usableHeightPrevious;
    private OnKeyboardVisibilityListener listener;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // An empty content frame is watched itself.
        mChildOfContent = content.getChildCount() > 0 ? content.getChildAt(0) : content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (listener != null) {
                // The keyboard counts as shown when more than a quarter of the root height is
                // missing. For example, a root of 2000 px with a visible height of 1200 px gives
                // 800, which is more than 500.
                if (heightDifference > usableHeightSansKeyboard / 4) {
                    listener.onKeyboardShow();
                } else if (usableHeightPrevious != 0) {
                    listener.onKeyboardHide();
                }
            }
            // Updated even when there is no listener, so a listener set later hears only of later
            // changes.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
