/*
 * Dialog with an activate button and a cancel button, each of which notifies the optional
 * OnClickActivate listener and then dismisses the dialog. While the dialog is started it listens
 * for the system close-dialogs broadcast. A Home key press dismisses it, calls the listener's hide
 * and stops listening. The mReceiverRegistered flag keeps registration and unregistration paired
 * across onStart, onStop and the receiver.
 */
package com.brarinor.znzf.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtils;

public class ActivateAcountAlertDialog extends Dialog {

    private Window mWindow;
    OnClickActivate onClickActivate;
    ActivateAcountAlertDialog.CloseSystemDialogsReceiver mCloseSystemDialogsReceiver;
    private boolean mReceiverRegistered;

    public ActivateAcountAlertDialog(Context context) {
        super(context, R.style.MyDialog);

        setContentView(R.layout.dialog_activate_account);
        mWindow = getWindow();

        TextView tv_33 = findViewById(R.id.tv_33);
        TextView tv_cancel = findViewById(R.id.tv_cancel);

        tv_33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickActivate != null)
                    onClickActivate.onActivate();
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickActivate != null)
                    onClickActivate.onCancel();
                dismiss();
            }
        });

        final int width = ScreenUtils.getScreenWidth();
        final int height = ScreenUtils.getScreenHeight();

        // The width is the screen width minus the pixel value dip2px returns for 80, and the
        // height wraps the content.
        mWindow.setLayout(width - DensityUtil.dip2px(80f), ViewGroup.LayoutParams.WRAP_CONTENT);

        mCloseSystemDialogsReceiver = new ActivateAcountAlertDialog.CloseSystemDialogsReceiver();
        // Registered while the dialog is shown (onStart) and unregistered when it stops.

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag stops the same receiver from being registered twice if onStart runs again
        // before onStop.
        if (!mReceiverRegistered) {
            IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            mWindow.getContext().registerReceiver(mCloseSystemDialogsReceiver, homeFilter);
            mReceiverRegistered = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterHomeReceiver();
    }

    private void unregisterHomeReceiver() {
        if (mReceiverRegistered) {
            // The flag is cleared before unregistering, so an onStop that follows the Home-key
            // path does not unregister the receiver a second time.
            mReceiverRegistered = false;
            mWindow.getContext().unregisterReceiver(mCloseSystemDialogsReceiver);
        }
    }

    public void setOnClickActivate(OnClickActivate oca) {
        onClickActivate = oca;
    }

    /**
     * An inner class, so it can dismiss this dialog and reach its listener directly.
     */
    private class CloseSystemDialogsReceiver extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // Only the "homekey" reason closes the dialog; other reasons carried by the same
                // broadcast are ignored.
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {  //按HOME键
                    dismiss();
                    if (onClickActivate != null)
                        onClickActivate.hide();
                    unregisterHomeReceiver();
                }
            }
        }
    }

    /**
     * Callbacks for the activate button, the Home-key dismissal and the cancel button.
     */
    public interface OnClickActivate {
        void onActivate();

        void hide();

        void onCancel();

    }
}
