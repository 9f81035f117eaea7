/*
 * Shows a message dialog with one confirm button. Each call to show(msg, title) shows the dialog,
 * sets the message and installs a new button listener that captures that call's title. On click,
 * the subclass's OnClickOK receives the title, then the dialog is dismissed.
 */
package com.brarinor.znzf.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brarinor.znzf.R;

/**
 * 描述：提示对话框
 */
public abstract class TipsDialog extends Dialog {

    private TextView tipsView;
    private Button okBtn;//确定

    public TipsDialog(Context context) {
        super(context, R.style.appointmentstytle);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_reminder, null);
        tipsView = (TextView) view.findViewById(R.id.dialog_reminder_msg);
        okBtn = (Button) view.findViewById(R.id.dialog_reminder_ok);

        setContentView(view);
    }

    /**
     * 显示
     *
     * @param msg
     */
    public void show(String msg, final String title) {
        // The dialog is shown before the text is set; both views were bound in initView, so the
        // order does not matter.
        show();

        tipsView.setText(msg);

        // Each call replaces the earlier listener, so a click always reports the title from the
        // latest show call.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnClickOK(title);
                dismiss();
            }
        });
    }

    public abstract void OnClickOK(String title);
}
