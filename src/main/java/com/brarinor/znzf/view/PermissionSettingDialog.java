/*
 * Shows a dialog that cannot be cancelled and asks the user to open settings and grant
 * permissions. It has a title, a message and two buttons whose taps go to an optional callback.
 * One shared object is created lazily by getInstance, and each showDialog call inflates and shows
 * a fresh dialog.
 */
package com.brarinor.znzf.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;

public class PermissionSettingDialog {
    private static PermissionSettingDialog mDialogUtils;
    /**
     * Title used by the three-argument showDialog overload.
     */
    static final String defaultTitle = "您需要前往设置页开启以下权限，才能正常使用该功能";

    private PermissionSettingDialog() {

    }

    public static PermissionSettingDialog getInstance() {
        if (mDialogUtils == null) {
            mDialogUtils = new PermissionSettingDialog();
        }
        return mDialogUtils;
    }

    public void showDialog(Context context, String content, final SettingDialogCallBack callBack) {
        showDialog(context, content, defaultTitle, callBack);
    }

    public void showDialog(Context context, String content, String title, final SettingDialogCallBack callBack) {
        View view = View.inflate(context, R.layout.dialog_permission_setting, null);

        final Dialog dlg = new Dialog(context, R.style.sty_dialog_permission_setting);
        // Back presses cannot close the dialog, so one of the two buttons must be tapped to
        // dismiss it.
        dlg.setCancelable(false);

        TextView tv_content = (TextView) view.findViewById(R.id.dialog_content);
        TextView tv_title = (TextView) view.findViewById(R.id.dialog_title);
        TextView tv_right_bt = (TextView) view.findViewById(R.id.dialog_ok);
        TextView tv_left_bt = (TextView) view.findViewById(R.id.dialog_cancel);
        tv_title.setText(title);
        tv_content.setText(content);
        // The content view fills the dialog window in both directions.
        dlg.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tv_right_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismissal and is skipped when null, so callers may pass
                // null just to close the dialog.
                if (callBack != null)
                    callBack.onAffirm();
                dlg.dismiss();
            }
        });
        tv_left_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null)
                    callBack.onCancel();
                dlg.dismiss();
            }
        });
        dlg.show();
    }

     /**
      * Reports which button was tapped: onAffirm for the ok button, onCancel for the cancel
      * button.
      */
     public interface SettingDialogCallBack {
        void onCancel();

        void onAffirm();
    }
}
