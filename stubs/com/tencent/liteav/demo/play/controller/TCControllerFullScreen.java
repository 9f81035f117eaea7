// Stand-in for the Tencent SuperPlayer UI kit (customised; controller.TCControllerFullScreen): the controls over the
// player in full-screen mode: back, title and share.
package com.tencent.liteav.demo.play.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.play.utils.TCDensityUtil;

/**
 * Back and title are built, and share gets an id but no listener. There are no play, seek or lock
 * controls, which the kit's full-screen controller has.
 */
public class TCControllerFullScreen extends LinearLayout {
    private final TextView backView;
    private final TextView titleView;

    public TCControllerFullScreen(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = TCDensityUtil.dp2px(context, 40);
        backView = new TextView(context);
        backView.setText("返回");
        backView.setTextColor(Color.WHITE);
        backView.setGravity(Gravity.CENTER);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView share = new ImageView(context);
        share.setId(SuperPlayerIds.id(context, "superplayer_full_share"));
        share.setImageResource(android.R.drawable.ic_menu_share);
        addView(share, new LayoutParams(size, size));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }
}
