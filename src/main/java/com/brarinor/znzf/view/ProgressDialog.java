/*
 * Builds the dialog's view in code: a 48dp image playing a frame animation sits above a white
 * message line, centred in a full-size vertical layout, inside a Dialog using the loadind_dialog
 * style. The one-argument variant passes a default loading text. Each call returns a new Dialog
 * that has not yet been shown, and the caller shows and dismisses it.
 */
package com.brarinor.znzf.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;

/**
 * Builds the loading dialog the screens show while a request runs.
 */
public class ProgressDialog {

    public Dialog reateLoadingDialog(Context context) {
        return reateLoadingDialogs(context, "加载中...");
    }

    public Dialog reateLoadingDialogs(Context context, String msg) {
        // Sizes below are dp converted to pixels, so at density 3.0 the image is 144px square and
        // the text sits 24px below it.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView ivLoading = new ImageView(context);
        layout.addView(ivLoading, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        TextView tipTextView = new TextView(context);
        tipTextView.setTextColor(Color.WHITE);
        tipTextView.setPadding(0, (int) (8 * density), 0, 0);
        layout.addView(tipTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ivLoading.setBackgroundResource(R.drawable.search_house_loading);
        // The drawable animates only when the resource resolves to an AnimationDrawable; any other
        // drawable shows as a still picture.
        Drawable background = ivLoading.getBackground();
        if (background instanceof AnimationDrawable) {
            final AnimationDrawable animationDrawable = (AnimationDrawable) background;
            // The start is posted until the image is attached and laid out, because an
            // AnimationDrawable started earlier may not run.
            ivLoading.post(new Runnable() {
                @Override
                public void run() {
                    animationDrawable.start();
                }
            });
        }
        tipTextView.setText(msg);

        Dialog loadingDialog = new Dialog(context, R.style.loadind_dialog);
        // The back key cancels the dialog, but taps outside it do not.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }
}
