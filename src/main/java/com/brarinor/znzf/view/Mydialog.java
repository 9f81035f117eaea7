/*
 * Builds a confirm dialog with two buttons from a message and the two button labels. Subclasses
 * supply OnClickOK and OnClickCancel, and show() displays the dialog and wires each button to its
 * callback.
 */
package com.brarinor.znzf.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brarinor.znzf.R;

public abstract class Mydialog {
    private String content = "";
    private String ok = "";
    private String cancel = "";

    public Mydialog(Context context, String content, String ok, String cancel) {
        this.context = context;
        this.content = content;
        this.ok = ok;
        this.cancel = cancel;
    }

    private Context context;

    public void show() {
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        // The dialog is shown before setContentView, and that call replaces the whole AlertDialog
        // layout with dialog_truefalse2, so the buttons are looked up through the window.
        dlg.show();
        final Window window = dlg.getWindow();
        final View view = View.inflate(context, R.layout.dialog_truefalse2, null);
        TextView textview_msg = (TextView) view.findViewById(R.id.textview_msg);
        textview_msg.setText(content);
        window.setContentView(view);

        TextView textview_confirm = (TextView) window
                .findViewById(R.id.textview_confirm);
        textview_confirm.setText(ok);
        textview_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The OK callback runs before the dialog closes, and the cancel callback runs
                // after. Back or outside taps close it without calling either callback.
                OnClickOK();
                dlg.cancel();
            }
        });
        TextView textview_cancel = (TextView) window
                .findViewById(R.id.textview_cancel);
        textview_cancel.setText(cancel);
        textview_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.cancel();
                OnClickCancel();
            }
        });
    }

    public abstract void OnClickOK();

    public abstract void OnClickCancel();
}
