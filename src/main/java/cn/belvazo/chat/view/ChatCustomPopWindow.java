/*
 * Hands every call to the app's CustomPopWindow. The nested builder forwards each setting to a
 * CustomPopWindow.PopupWindowBuilder, and create wraps whatever that builder creates, so a window
 * can only be made through the builder. Sizes, showing and dismissing all go to the wrapped
 * window, and the show methods return this so calls can be chained.
 */
package cn.belvazo.chat.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.brarinor.znzf.view.CustomPopWindow;

/**
 * The chat library's popup window: hands every call to the app's CustomPopWindow, built with the
 * same kind of builder.
 */
public class ChatCustomPopWindow {

    private final CustomPopWindow popWindow;

    /**
     * Private, so instances come only from PopupWindowBuilder.create.
     */
    private ChatCustomPopWindow(CustomPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    public int getWidth() {
        return popWindow.getWidth();
    }

    public int getHeight() {
        return popWindow.getHeight();
    }

    /**
     * The PopupWindow the wrapped window returns, for settings the wrapper does not forward.
     */
    public PopupWindow getPopupWindow() {
        return popWindow.getPopupWindow();
    }

    public boolean isShowing() {
        return popWindow.isShowing();
    }

    /**
     * Each show method forwards to the wrapped window and returns this for chaining.
     */
    public ChatCustomPopWindow showAsDropDown(View anchor) {
        popWindow.showAsDropDown(anchor);
        return this;
    }

    public ChatCustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        popWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public ChatCustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        popWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        popWindow.dissmiss();
    }

    public static class PopupWindowBuilder {
        /**
         * Settings go to the app builder in the order they are called; each setter returns this.
         */
        private final CustomPopWindow.PopupWindowBuilder builder;

        public PopupWindowBuilder(Context context) {
            builder = new CustomPopWindow.PopupWindowBuilder(context);
        }

        public PopupWindowBuilder size(int width, int height) {
            builder.size(width, height);
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            builder.setFocusable(focusable);
            return this;
        }

        /**
         * Forwards a layout resource id; the other setView takes a ready-made view instead.
         */
        public PopupWindowBuilder setView(int resLayoutId) {
            builder.setView(resLayoutId);
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            builder.setView(view);
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            builder.setOutsideTouchable(outsideTouchable);
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            builder.setAnimationStyle(animationStyle);
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener onDismissListener) {
            builder.setOnDissmissListener(onDismissListener);
            return this;
        }

        /**
         * Wraps whatever the app builder creates.
         */
        public ChatCustomPopWindow create() {
            return new ChatCustomPopWindow(builder.create());
        }
    }
}
