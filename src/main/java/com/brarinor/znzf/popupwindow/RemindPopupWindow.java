/*
 * A full-screen popup that shows the remind_popupwindow layout over a transparent background and
 * closes when its content is tapped anywhere.
 */
package com.brarinor.znzf.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brarinor.znzf.R;

/**
 * 上传图片页的提示浮层（remind_popupwindow），铺满屏幕，点一下关闭
 */
public class RemindPopupWindow extends PopupWindow {

    public RemindPopupWindow(Context context) {
        super(context);
        View view = View.inflate(context, R.layout.remind_popupwindow, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the back key close the popup as well, and the background drawable
        // set below lets the popup dismiss itself.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
