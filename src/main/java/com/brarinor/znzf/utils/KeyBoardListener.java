/*
 * Tells a listener when the soft keyboard of an activity opens or closes. It decides this on each
 * global layout of the decor view, by how much of the root height lies below the visible window
 * frame. isShow remembers the last state, so only changes are reported.
 */
package com.brarinor.znzf.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports when the soft keyboard of an activity opens or closes, and its height.
 */
public class KeyBoardListener {

    public interface BoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View rootView;
    private BoardListener listener;
    private boolean isShow;

    public KeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
    }

    public void setKeyBoardListener(BoardListener boardListener) {
        this.listener = boardListener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = rootView.getRootView().getHeight();
                int keyboardHeight = screenHeight - rect.bottom;
                // Counts as shown when the hidden part is more than a fifth of the root height.
                // For example, at 2000 px a gap of 800 px is shown and a gap of 100 px is not.
                boolean show = keyboardHeight > screenHeight / 5;
                if (show != isShow) {
                    isShow = show;
                    if (listener != null) {
                        // A closed keyboard is reported with height 0.
                        listener.onKeyboardChange(show, show ? keyboardHeight : 0);
                    }
                }
            }
        });
    }
}
