/*
 * Shows a dialog in the lode_dialog style that holds a single text line, which setPercent replaces
 * with whatever string the caller passes.
 */
package com.brarinor.znzf.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarinor.znzf.R;

public class CustomPercentDialog extends Dialog {
    private Context context;
    private TextView percentTv;
    private WindowManager.LayoutParams lp;

    public CustomPercentDialog(Context context) {
        super(context, R.style.lode_dialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_percent, null);
        setContentView(view);
        percentTv = (TextView) view.findViewById(R.id.tv_percent);
    }

    /**
     * Sets the text exactly as given, e.g. "45%"; nothing is formatted here, and the null check
     * skips the update if the view was not found.
     */
    public void setPercent(String percent) {
        if(percentTv!=null){
            percentTv.setText(percent);
        }

    }

}
