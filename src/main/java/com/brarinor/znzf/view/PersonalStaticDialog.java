/*
 * Provides two bottom sheets for editing a profile, one for choosing a gender and one for entering
 * a nickname. Each builds a Dialog from a layout, wires its buttons, stretches the window to the
 * screen width at the bottom edge, shows it and returns it so the caller can dismiss it later.
 * Values reach the caller only through MyDialogItemOnClick. Cancelling, or tapping outside, closes
 * the dialog without a call.
 */
package com.brarinor.znzf.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;

public class PersonalStaticDialog {
    /**
     * The listener gets the displayed label of the tapped option, so the value passed depends on
     * the layout's text. It is called without a null check, so it must not be null.
     */
    public static Dialog showSexDialog(Context context, final MyDialogItemOnClick listener) {
        final Dialog dialog = new Dialog(context, R.style.PersonalDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_gender, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        final TextView cancel = (TextView) view.findViewById(R.id.textview_cancel);
        final TextView textView_male = (TextView) view.findViewById(R.id.textView_male);
        final TextView textView_female = (TextView) view.findViewById(R.id.textView_female);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        textView_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.itemSelect(textView_male.getText().toString());
            }
        });
        textView_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.itemSelect(textView_female.getText().toString());
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width equals the full screen width and gravity is bottom, giving a sheet along the lower
        // edge.
        lp.width = ScreenUtil.getScreenWidth(context);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    public static Dialog showNickNameDialog(Context context, String nickName, final MyDialogItemOnClick listener) {
        final Dialog dialog = new Dialog(context, R.style.PersonalDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_nick_name, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        TextView cancel = (TextView) view.findViewById(R.id.textview_cancel);
        TextView determine = (TextView) view.findViewById(R.id.textview_confirm);
        final EditText editText_nickName = view.findViewById(R.id.editText_nickName);
        editText_nickName.setText(nickName);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input shows a toast and returns without dismissing, so
                // the dialog stays open for another try.
                if (editText_nickName.getText().toString().trim().isEmpty()) {
                    ToastUtils.showShort("请输入昵称");
                    return;
                }
                // Trimmed input is compared with the name saved under the NAME key, and a match
                // closes the dialog without notifying. Otherwise the untrimmed text is passed. For
                // example, with "Tom" stored, input " Tom " gives no call, while "Tom2 " is passed
                // with its trailing space.
                if (!editText_nickName.getText().toString().trim().equals(SharedPreferencesUtil.getString("NAME")))
                    listener.itemSelect(editText_nickName.getText().toString());
                dialog.dismiss();
            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ScreenUtil.getScreenWidth(context);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        dialog.show();

        return dialog;
    }

    /**
     * Callback carrying the chosen gender label or the new nickname text.
     */
    public interface MyDialogItemOnClick {
        void itemSelect(String value);
    }
}
