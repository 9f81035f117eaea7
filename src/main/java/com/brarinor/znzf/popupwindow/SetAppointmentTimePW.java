/*
 * Shows a full-width, content-height popup from popupwindow_setappointment_time over a dimmed
 * backdrop, offering change-time and cancel-appointment options plus a cancel button. The cancel
 * button only dismisses, while both options go to the single listener the caller passes, which
 * must tell them apart by the clicked View.
 */
package com.brarinor.znzf.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarinor.znzf.R;

public class SetAppointmentTimePW extends PopupWindow {

    private View mMenuView;
    private Button btn_cancel;
    private TextView tv_changetime;
    private TextView tv_cancleappointment;

    @SuppressWarnings("deprecation")
    public SetAppointmentTimePW(Activity context, View.OnClickListener clickListener) {
        super(context);

        //获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //获取mMenuView
        mMenuView = inflater.inflate(R.layout.popupwindow_setappointment_time, null);

        //获取按钮
        tv_changetime = (TextView) mMenuView.findViewById(R.id.tv_changetime);
        tv_cancleappointment = (TextView) mMenuView.findViewById(R.id.tv_cancleappointment);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });

        // Neither option dismisses the popup here, so closing after a choice is left to the
        // caller's listener.
        tv_changetime.setOnClickListener(clickListener);
        tv_cancleappointment.setOnClickListener(clickListener);

        //设置PopupWindow的View
        this.setContentView(mMenuView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.mystyle2);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
}
