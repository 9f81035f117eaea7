/*
 * Shows a popup built from the select_popup layout that spans the screen width, sizes its height
 * to its content and sits on a transparent background. A touch listener on the inflated root
 * dismisses the popup when a finger lifts above the top of the R.id.linear view, so tapping the
 * area above the content closes it, and it consumes all touches on the root.
 */
package com.brarinor.znzf.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarinor.znzf.R;

public class SelectPicPopupWindow extends PopupWindow {

    private View mMenuView;
    private Context context;
    TextView textView_price1;
    TextView textView_price2;
    TextView textView_price3;
    TextView textView_price4;
    TextView textView_price5;
    TextView textView_price6;
    TextView textView_price7;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = mInflater.inflate(R.layout.select_popup, null);
        this.context = context;
        initView();
        // Display height and width in pixels, read through the Display getHeight and getWidth
        // getters.
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        //设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.mystyle);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top is compared with the touch y in the root's coordinates: for a
                // root 1000 px tall with linear starting at 600, a release at y = 400 dismisses
                // and one at y = 700 does not.
                int height = mMenuView.findViewById(R.id.linear)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private void initView() {
    }

}
