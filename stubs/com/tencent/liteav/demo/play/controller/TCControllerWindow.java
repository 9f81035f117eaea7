// Stand-in for the Tencent SuperPlayer UI kit (customised; controller.TCControllerWindow): the controls over the
// player in window mode: back, title, share and full-screen at the top, a bottom bar; toggle() shows or hides them.
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.play.utils.TCDensityUtil;

/**
 * Back and share get ids but no click listeners, so tapping them does nothing here, unlike the
 * kit.
 */
public class TCControllerWindow extends RelativeLayout {
    private final TextView titleView;
    private final TextView fullScreenView;

    public TCControllerWindow(Context context) {
        super(context);
        int size = TCDensityUtil.dp2px(context, 40);
        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back = new ImageView(context);
        back.setId(SuperPlayerIds.id(context, "superplayer_iv_back"));
        back.setImageResource(android.R.drawable.ic_media_previous);
        top.addView(back, new LinearLayout.LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setId(SuperPlayerIds.id(context, "superplayer_tv_title"));
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        top.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView share = new ImageView(context);
        share.setId(SuperPlayerIds.id(context, "superplayer_iv_share"));
        share.setImageResource(android.R.drawable.ic_menu_share);
        top.addView(share, new LinearLayout.LayoutParams(size, size));
        fullScreenView = new TextView(context);
        fullScreenView.setText("全屏");
        fullScreenView.setTextColor(Color.WHITE);
        fullScreenView.setGravity(Gravity.CENTER);
        top.addView(fullScreenView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, size));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // This bar is left empty, where the kit's window controller holds the play button, seek
        // bar and times.
        LinearLayout bottom = new LinearLayout(context);
        bottom.setId(SuperPlayerIds.id(context, "superplayer_ll_bottom"));
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottom, bottomParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnFullScreenClickListener(View.OnClickListener listener) {
        fullScreenView.setOnClickListener(listener);
    }

    public void toggle() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }
}
