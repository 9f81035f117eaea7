/*
 * The single instance method makes the status bar transparent on Lollipop and later and
 * translucent on KitKat. Below KitKat it does nothing.
 */
package com.brarinor.znzf.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Makes the status bar of an activity or dialog window transparent, with the content laid out
 * under it.
 */
public class Custom_statusbar {

    public void CustomStatusbar(Activity activity, Window window) {
        // A window passed in, such as a dialog's, takes precedence. The activity's window is only
        // the fallback.
        if (window == null && activity != null) {
            window = activity.getWindow();
        }
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Replaces the decor view's whole system UI visibility with these two flags, rather
            // than adding them to the current ones.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
