/*
 * Shows a time-picking wheel from the pw_appointment_time layout as a full-width pop-up and
 * reports the chosen date and time through OnClickListenerC. The constructor inflates the layout,
 * wires both buttons and sets up the window, so a caller just registers a listener with
 * SetOnClickListenerC and shows the pop-up. Confirm reads the wheel's current date and time,
 * passes them to the listener if one is set, then dismisses. Cancel only dismisses, so the
 * listener hears nothing on cancel.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.view.wheelview.WheelViewTimeView;

public class AppointmentTimePW extends PopupWindow {
    private Context context;
    private View mMenuView;
    private WheelViewTimeView wheelviewtime;
    private TextView iv_confirm;
    private TextView tv_cancel;
    /**
     * Stays null until SetOnClickListenerC is called; confirm then still closes the pop-up without
     * reporting a value.
     */
    private OnClickListenerC onClickListenerC;

    public interface OnClickListenerC {
        void OnClickListenerC(String date, String time);
    }

    public AppointmentTimePW(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pw_appointment_time, null);
        // Lets an input method open over the pop-up, with the window resized rather than covered
        // when it does.
        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        iv_confirm = (TextView) mMenuView.findViewById(R.id.iv_confirm);
        wheelviewtime = (WheelViewTimeView) mMenuView.findViewById(R.id.wheelviewtime);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListenerC != null){
                    onClickListenerC.OnClickListenerC(wheelviewtime.getDate(), wheelviewtime.getTime());
                }
                dismiss();
            }
        });
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.mystyle);
        // A non-null background is what lets a focusable pop-up close on outside touches and Back
        // on older Android releases; this one is a translucent dark fill.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    public void SetOnClickListenerC(OnClickListenerC onClickListenerC) {
        this.onClickListenerC = onClickListenerC;
    }
}
