/*
 * Builds a bottom-sheet style dialog entirely in code: a grey title, then one divider and one
 * centred text row per item with an optional left icon, then a separate cancel row. The dialog is
 * pinned to the bottom of the screen at full width, shown at once and returned so the caller can
 * dismiss it. Tapping an item row dismisses the dialog and passes that row's text to the callback.
 * Tapping cancel or outside the dialog only dismisses it.
 */
package com.brarinor.znzf.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;

/**
 * Bottom dialog with a title and one row per choice (icon and text), plus "取消"; a tapped row
 * closes the dialog and reports its text.
 */
public class HeadDialog {

    /**
     * Callback for a chosen row; it receives the row's text exactly as given in items.
     */
    public interface MyDialogItemOnClick {
        void itemSelect(String select);
    }

    public static Dialog showPhotoDialog(Activity activity, String title, int[] icons, final String[] items,
                                         final MyDialogItemOnClick onClick) {
        final Dialog dialog = new Dialog(activity, R.style.BottomDialog);
        // Display density converts the dp paddings and margins below to pixels, e.g. 12 dp at
        // density 2.0 is 24 px.
        float d = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView tvTitle = new TextView(activity);
        tvTitle.setText(title);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.parseColor("#999999"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTitle.setPadding(0, (int) (12 * d), 0, (int) (12 * d));
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // items must not be null; one divider and one row are added per entry, in array order.
        for (int i = 0; i < items.length; i++) {
            final String item = items[i];
            TextView row = new TextView(activity);
            row.setText(item);
            row.setGravity(Gravity.CENTER);
            row.setTextColor(Color.parseColor("#333333"));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding((int) (16 * d), (int) (14 * d), (int) (16 * d), (int) (14 * d));
            // icons may be null or shorter than items, and rows past its end simply have no icon.
            // Each entry is a drawable resource id placed to the left of the text.
            if (icons != null && i < icons.length) {
                row.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
                row.setCompoundDrawablePadding((int) (8 * d));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes first; a null callback is allowed and the tap then only
                    // closes it.
                    dialog.dismiss();
                    if (onClick != null) {
                        onClick.itemSelect(item);
                    }
                }
            });
            // The divider height is 1 raw pixel and is not scaled by density.
            root.addView(divider(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.parseColor("#333333"));
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setPadding(0, (int) (14 * d), 0, (int) (14 * d));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // An 8 dp gap separates the cancel row from the last item row.
        cancelParams.topMargin = (int) (8 * d);
        root.addView(cancel, cancelParams);

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // getWindow can return null, in which case the dialog shows with its default placement and
        // width.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        dialog.show();
        return dialog;
    }

    private static View divider(Activity activity) {
        View line = new View(activity);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        return line;
    }
}
