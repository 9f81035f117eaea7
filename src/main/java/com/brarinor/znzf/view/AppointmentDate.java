/*
 * A bottom popup with a date wheel and cancel and confirm buttons. Cancel only dismisses. Confirm
 * passes the wheel's first formatted value and its selected position to the callback, if one is
 * set, and then dismisses. The callback can be given in the constructor or replaced later.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.view.wheelview.WheelViewDate_Appointment;

/**
 * 描述：日期
 */

public class AppointmentDate extends PopupWindow {
    private View mMenuView;
    private OnClickListenerC onClickListenerC;
    private TextView iv_confirm;
    private TextView tv_cancel;
    private WheelViewDate_Appointment wheelviewtime;
    private Context context;
    /**
     * onClickListenerC may be null here and set later through SetOnClickListenerC.
     */
    public AppointmentDate(Context context, final OnClickListenerC onClickListenerC) {
        super(context);
        this.context = context;
        this.onClickListenerC = onClickListenerC;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pw_appointment_date, null);
        // These let an input method show and make the popup resize above it.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        iv_confirm = (TextView) mMenuView.findViewById(R.id.iv_confirm);
        wheelviewtime= (WheelViewDate_Appointment) mMenuView.findViewById(R.id.wheelviewtime);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });

        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so a null callback only dismisses, and a
                // replacement takes effect on the next confirm.
                if (AppointmentDate.this.onClickListenerC!=null){
                    AppointmentDate.this.onClickListenerC.OnClickListenerC(wheelviewtime.formatData()[0],wheelviewtime.getCurrentSelectedPosition());
                }
                dismiss();
            }
        });

        // 设置外部视图
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mystyle);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }
    /**
     * Replaces the callback used by the next confirm; null disables it.
     */
    public void SetOnClickListenerC(OnClickListenerC onClickListenerC){
        this.onClickListenerC=onClickListenerC;
    }

    public interface OnClickListenerC{

        /**
         * Receives the selected date text and the wheel's selected position.
         */
        void OnClickListenerC(String text,int index);
    }
}
