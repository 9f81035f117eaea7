/*
 * A bottom popup for choosing a time slot. pw_appointment_time holds two wheels, and the
 * constructor hides the title text and the WheelViewTimeView, shows WheelViewTime_Appointment and
 * labels confirm "完成". Confirm reads the selected data and, if there is a callback and exactly two
 * values, passes both values and dismisses. Otherwise it shows a toast and the popup stays open.
 * setFilterTime forwards a flag to the visible wheel.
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
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.wheelview.WheelViewTimeView;
import com.brarinor.znzf.view.wheelview.WheelViewTime_Appointment;

/**
 * 描述：时间段
 */

public class AppointmentTime extends PopupWindow {
    private View mMenuView;
    private OnClickListenerC onClickListenerC;
    private TextView iv_confirm;
    private TextView tv_cancel;
    /**
     * Looked up only so that it can be hidden.
     */
    private WheelViewTimeView wheel_view;
    private WheelViewTime_Appointment wheelViewTime_Appointment;
    private Context context;
    public AppointmentTime(Context context, final OnClickListenerC onClickListenerC) {
        super(context);
        this.context = context;
        this.onClickListenerC = onClickListenerC;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pw_appointment_time, null);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        iv_confirm = (TextView) mMenuView.findViewById(R.id.iv_confirm);
        // The title text is hidden in this popup.
        TextView text= (TextView) mMenuView.findViewById(R.id.text);
        text.setVisibility(View.GONE);
        iv_confirm.setText("完成");
        wheelViewTime_Appointment= (WheelViewTime_Appointment) mMenuView.findViewById(R.id.wheelViewTime_Appointment);
        wheelViewTime_Appointment.setVisibility(View.VISIBLE);
        wheel_view= (WheelViewTimeView) mMenuView.findViewById(R.id.wheelviewtime);
        wheel_view.setVisibility(View.GONE);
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
                String[] values_date = wheelViewTime_Appointment.getSelectedData();
                // A missing callback, null data or a count other than two each produce the same
                // toast, and the popup stays open.
                if (AppointmentTime.this.onClickListenerC==null||values_date==null || values_date.length!=2){
                    ToastUtils.showShort("请正确选择时间");
                    return;
                }
                // The first and second selected values go to the callback as its text and index
                // arguments.
                AppointmentTime.this.onClickListenerC.OnClickListenerC(values_date[0],values_date[1]);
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
     * The flag is passed straight to the wheel's setTimeFilter; its effect is decided by the
     * wheel.
     */
    public void setFilterTime(boolean flag){
       wheelViewTime_Appointment.setTimeFilter(flag);
    }
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }
    /**
     * Replaces the callback read at the next confirm; with null, confirm only shows the toast.
     */
    public void SetOnClickListenerC(OnClickListenerC onClickListenerC){
        this.onClickListenerC=onClickListenerC;
    }

    public interface OnClickListenerC{

        /**
         * Receives the two selected values, both as strings.
         */
        void OnClickListenerC(String text,String index);
    }
}
