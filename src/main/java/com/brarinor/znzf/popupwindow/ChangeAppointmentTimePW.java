/*
 * A popup for picking an appointment date and time with a WheelViewTimeView. The title passed in
 * chooses the heading text and which of the two back controls shows. Confirm reads the wheel's
 * formatted values, builds a display label, hands the pieces to an optional OnClickListenerC and
 * then dismisses.
 */
package com.brarinor.znzf.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.view.wheelview.WheelViewTimeView;

public class ChangeAppointmentTimePW extends PopupWindow {

    private View mMenuView;

    private RelativeLayout rly_changeapppointment;
    private OnClickListenerC onClickListenerC;
    private WheelViewTimeView wheelviewtime;
    private ImageView iv_back;
    private TextView tv_title;
    private Button btn_back, btn_confirm;
    private Activity context;

    public ChangeAppointmentTimePW(final Activity context, String title) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_changeappointment_time, null);

        // Marks the popup as needing the soft keyboard and resizes its layout around the keyboard
        // instead of letting it cover the content.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tv_title = (TextView) mMenuView.findViewById(R.id.text);
        iv_back = (ImageView) mMenuView.findViewById(R.id.iv_back);
        btn_back = (Button) mMenuView.findViewById(R.id.btn_back);
        btn_confirm = (Button) mMenuView.findViewById(R.id.btn_confirm);
        wheelviewtime = (WheelViewTimeView) mMenuView.findViewById(R.id.wheelviewtime);

        // title must not be null; any title other than these two values keeps the layout's own
        // heading text and the default visibility of both back controls.
        if (title.equals("预约登记")) {
            tv_title.setText("选择预约时间");
            iv_back.setVisibility(View.VISIBLE);
            btn_back.setVisibility(View.GONE);
        } else if (title.equals("我的预约")) {
            tv_title.setText("更改预约时间");
            iv_back.setVisibility(View.GONE);
            btn_back.setVisibility(View.VISIBLE);
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // formatData()[0] must hold at least 13 characters and [1] at least 14, or the
                // substring calls below throw StringIndexOutOfBoundsException.
                String date = wheelviewtime.formatData()[0];
                String time = wheelviewtime.formatData()[1];
                String hour = wheelviewtime.formatData()[1].substring(0, 2);
                // Builds the label from fixed positions: date characters 5-6 followed by the month
                // marker, 8-9 followed by the day marker, then characters 11-12 and the first two
                // characters of the time value, separated by spaces.
                String times = date.substring(5, 7) + "月" + date.substring(8, 10) + "日 " + date.substring(11, 13) + " " + hour;

                String appointment = "预约时间：" + times;
                if (onClickListenerC != null) {
                    // The listener receives the first 10 date characters, time characters 3
                    // through 13 and the full label; with no listener set, confirm only dismisses.
                    onClickListenerC.OnClickListenerC(date.substring(0, 10), time.substring(3, 14), appointment);
                }
                dismiss();
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);

    }

    /**
     * Replaces any previous listener; passing null turns the callback off.
     */
    public void SetOnClickListenerC(OnClickListenerC onClickListenerC) {
        this.onClickListenerC = onClickListenerC;
    }

    public interface OnClickListenerC {
        void OnClickListenerC(String date, String time, String times);
    }
}
