/*
 * Shows a report dialog that displays a phone number and an email address. Confirming dismisses it
 * and passes the phone number, with hyphens removed, to AppUtils.newCallRuleMethod; cancelling
 * only dismisses it. The shared instance holds no state, so each showDialog call builds a new
 * dialog from the layout.
 */
package com.brarinor.znzf.utils.report;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.StringUtils;

/**
 * 类说明：   举报dialog工具类，显示电话和邮箱，确认后拨打电话
 */
public class ReportDialogUtil {

    private static ReportDialogUtil mDialogUtils = null;

    private ReportDialogUtil() {

    }

    /**
     * The instance is created lazily without synchronization, which is harmless because it has no
     * fields and any two instances behave the same.
     */
    public static ReportDialogUtil getInstance() {
        if (mDialogUtils == null) {
            mDialogUtils = new ReportDialogUtil();
        }
        return mDialogUtils;
    }

    public void showDialog(final Context context, final String phone, final String mail) {
        View view = View.inflate(context, R.layout.dialog_report, null);
        final Dialog dlg = new Dialog(context, R.style.lode_dialog);
        dlg.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView tv_phone = view.findViewById(R.id.tv_phone);
        TextView tv_mail = view.findViewById(R.id.tv_mail);
        tv_phone.setText(StringUtils.replaceNull(phone));
        tv_mail.setText(StringUtils.replaceNull(mail));
        // Hyphens are removed only from the number that gets dialed, so "010-1234" is shown as
        // typed but called as "0101234".
        final String phone1 = StringUtils.replaceNull(phone).replaceAll("-", "");
        view.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the call is started, so it is not left open
                // underneath whatever the call opens.
                dlg.dismiss();
                AppUtils.newCallRuleMethod(context, phone1);
            }
        });

        view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();

            }
        });

        dlg.show();
    }
}
