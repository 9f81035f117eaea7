/*
 * Detects the soft keyboard by comparing the window's visible frame with the root view height on
 * every global layout pass. Only changes of that state are reported to a listener. The layout
 * listener is added on attach and removed on detach, so detection runs only while attached. When
 * the keyboard is seen to close, the given focus view also loses focus.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout that watches how much of the window the soft keyboard covers and reports
 * when the keyboard opens or closes.
 */
public class KeyboardConstraintLayout extends ConstraintLayout {

    private KeyboardListener keyboardListener;
    private View focusView;
    /**
     * Starts false, so the first layout with the keyboard up is reported as an opening.
     */
    private boolean keyboardVisible;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    getWindowVisibleDisplayFrame(r);
                    int screenHeight = getRootView().getHeight();
                    // The keyboard counts as shown when more than a quarter of the root height is
                    // hidden below the visible frame. For example, a root of 2000 px with a
                    // visible bottom of 1200 gives 800 > 500, so it counts as shown.
                    boolean visible = screenHeight - r.bottom > screenHeight / 4;
                    // Only a change of state reaches the listener; repeated layouts in the same
                    // state stay silent.
                    if (visible != keyboardVisible) {
                        keyboardVisible = visible;
                        if (!visible && focusView != null) {
                            focusView.clearFocus();
                        }
                        if (keyboardListener != null) {
                            keyboardListener.onKeyboardVisibility(visible);
                        }
                    }
                }
            };

    public interface KeyboardListener {
        void onKeyboardVisibility(boolean isVisible);
    }

    public KeyboardConstraintLayout(Context context) {
        super(context);
    }

    public KeyboardConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** focusView (the text field) loses focus when the keyboard closes. */
    public void setKeyboardListener(View focusView, KeyboardListener listener) {
        this.focusView = focusView;
        this.keyboardListener = listener;
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }
}
