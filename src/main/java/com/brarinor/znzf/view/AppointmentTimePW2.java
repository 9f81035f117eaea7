/*
 * Embeds the same pw_appointment_time picker layout as an inline LinearLayout instead of a pop-up,
 * so it can be placed in an XML layout. Every constructor runs init, which inflates the layout,
 * adds it as a child and wires the two buttons. Unlike the pop-up version it never hides itself:
 * confirm hands the wheel's date and time to OnTopButtonClicked.OnOk, cancel calls OnCancel, and
 * the owner decides what happens next.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.view.wheelview.WheelViewTimeView;

public class AppointmentTimePW2 extends LinearLayout {
    private Context context;
    private View mMenuView;
    private WheelViewTimeView wheelviewtime;
    private TextView iv_confirm;
    private TextView tv_cancel;

    public interface OnTopButtonClicked {
        void OnOk(String date, String time);

        void OnCancel();
    }

    /**
     * Null until setOnTopButtonClicked is called; while null, both buttons do nothing.
     */
    private OnTopButtonClicked onTopButtonClicked;

    public void setOnTopButtonClicked(OnTopButtonClicked onTopButtonClicked) {
        this.onTopButtonClicked = onTopButtonClicked;
    }

    public AppointmentTimePW2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AppointmentTimePW2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppointmentTimePW2(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's layout_ attributes are ignored and addView
        // gives it this LinearLayout's default parameters.
        mMenuView = inflater.inflate(R.layout.pw_appointment_time, null);
        addView(mMenuView);

        tv_cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        iv_confirm = (TextView) mMenuView.findViewById(R.id.iv_confirm);
        wheelviewtime = (WheelViewTimeView) mMenuView.findViewById(R.id.wheelviewtime);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTopButtonClicked != null) {
                    onTopButtonClicked.OnCancel();
                }
            }
        });
        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTopButtonClicked != null) {
                    onTopButtonClicked.OnOk(wheelviewtime.getDate(), wheelviewtime.getTime());
                }
            }
        });
        setFocusable(true);
    }
}
