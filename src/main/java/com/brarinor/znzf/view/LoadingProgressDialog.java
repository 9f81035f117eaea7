/*
 * Builds a loading dialog but does not show it: an animated frame image and a fixed loading
 * caption inside a custom-styled Dialog that ignores touches outside it. The image's animation is
 * started through the shared handler 50 ms after creation, so the caller is expected to call show
 * on the returned dialog.
 */
package com.brarinor.znzf.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;

public class LoadingProgressDialog {

    public static AnimationDrawable animationDrawable;

    public static Handler handler = new Handler();

    public static Dialog createLoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView ivLoading = (ImageView) v.findViewById(R.id.iv_loading);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        ivLoading.setBackgroundResource(R.drawable.search_house_loading);

        // Static, so this holds the animation of the most recently created dialog. The delayed
        // runnable starts this dialog's own animation.
        animationDrawable = (AnimationDrawable) ivLoading.getBackground();
        final AnimationDrawable dialogAnimation = animationDrawable;

        // The start is posted rather than called directly, so it runs after this method returns,
        // on the thread whose looper the static handler was created with.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogAnimation.start();
            }
        }, 50L);

        tipTextView.setText("加载中...");// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loadind_dialog);// 创建自定义样式dialog

        // Only outside touches are ignored; the dialog stays cancellable, so the back key can
        // still dismiss it.
        loadingDialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }
}
