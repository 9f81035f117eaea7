/*
 * A confirmation popup with two buttons: the back button closes the popup itself, while the
 * confirm button runs the listener supplied by the caller. It fills the screen width, wraps its
 * content height and takes focus when shown.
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
import android.widget.RelativeLayout;

import com.brarinor.znzf.R;

public class CancelAppointmentTimePW extends PopupWindow {

    private View mMenuView;

    private RelativeLayout rly_cancelapppointment;
    private Button btn_back, btn_confirm_cancel;


    public CancelAppointmentTimePW(Activity context, final View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_cancelappointment_time, null);
        btn_back = (Button) mMenuView.findViewById(R.id.btn_back);
        btn_confirm_cancel = (Button) mMenuView.findViewById(R.id.btn_confirm_cancel);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The popup does not dismiss itself on confirm; the passed listener has to call dismiss if
        // the window should close.
        btn_confirm_cancel.setOnClickListener(itemsOnClick);

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key and touch focus, such as the back key, while shown.
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);

    }

}
