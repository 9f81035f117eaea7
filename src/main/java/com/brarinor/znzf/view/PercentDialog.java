/*
 * Builds an alert dialog whose window content is replaced by a percent layout with its text
 * cleared. newInstance keeps one shared object built on the application context.
 */
package com.brarinor.znzf.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brarinor.znzf.R;

public class PercentDialog {
    private static PercentDialog instance;
    private Context context;

    public static void newInstance(Context context) {
        // Only the first call creates the instance; contexts passed later are ignored.
        if (instance == null)
            instance = new PercentDialog(context.getApplicationContext());
    }

    public PercentDialog(Context context) {
        this.context = context;
    }

    public void show() {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // Shown first so AlertDialog installs its own content during show; setting the window
        // content afterwards replaces it instead of being overwritten.
        dialog.show();
        Window window = dialog.getWindow();
        View view = View.inflate(context, R.layout.dialog_percent, null);
        TextView tvPercent = view.findViewById(R.id.tv_percent);
        tvPercent.setText("");
        window.setContentView(view);
    }
}
