/*
 * Hides or shows the soft keyboard through the input method service, either for an activity's
 * focused view or for a given edit text. It also tells whether the keyboard is showing by
 * measuring the window's visible frame.
 */
package com.brarinor.znzf.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers.
 */
public class KeyBoardUtils {

    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void hintKeyBoard(Context context) {
        // A context that is not an activity has no window to take a token from, so nothing
        // happens.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With no focused view, the decor view's token is used, which belongs to the same
            // window.
            focus = activity.getWindow().getDecorView();
        }
        if (imm != null && focus != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the soft keyboard of the edit text.
     */
    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Shows the soft keyboard for the edit text.
     */
    public static void openKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && editText != null) {
            // Focus is requested first because the input method shows only for the view that has
            // input focus.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * True when the soft keyboard covers part of the activity's window.
     */
    public static boolean isSoftShowing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int screenHeight = decorView.getRootView().getHeight();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Uses the same rule as KeyBoardListener: the keyboard is shown when more than a fifth of
        // the root height lies below the visible frame.
        return screenHeight - rect.bottom > screenHeight / 5;
    }
}
