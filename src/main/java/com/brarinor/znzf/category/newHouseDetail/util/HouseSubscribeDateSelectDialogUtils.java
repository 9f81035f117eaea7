/*
 * Shows a bottom-anchored dialog with a date and time wheel and reports the user's choice through
 * a callback. A single shared instance, created on the first getInstance call, remembers the most
 * recently shown dialog and wheel view. Each showDateSelect call builds a fresh dialog, and its
 * dismiss listener clears those fields only when that dialog is still the latest one.
 */
package com.brarinor.znzf.category.newHouseDetail.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.brarinor.znzf.R;
import com.brarinor.znzf.view.wheelview.WheelViewTimeView;

public class HouseSubscribeDateSelectDialogUtils {
    private Dialog dlg;
    private WheelViewTimeView wheelViewTime;
    private static HouseSubscribeDateSelectDialogUtils mHouseSubscribeDateSelectDialogUtils;

    private HouseSubscribeDateSelectDialogUtils() {
        super();
    }

    /**
     * Creates the instance lazily on first use and returns the same one afterwards.
     */
    public static HouseSubscribeDateSelectDialogUtils getInstance(){
        if(mHouseSubscribeDateSelectDialogUtils == null){
            mHouseSubscribeDateSelectDialogUtils = new HouseSubscribeDateSelectDialogUtils();
        }
        return mHouseSubscribeDateSelectDialogUtils;
    }

    /**
     * 弹出带时间选择的对话框
     *
     * @param callBack 回调
     */
    public void showDateSelect(Context context, final String type, final DateSelectCallBack callBack) {
        // Inflated without a parent, so the layout params passed to setContentView below give it
        // the full window width and a content-sized height.
        View view = View.inflate(context, R.layout.pop_select_house_subscribe_date_dialog, null);
        final Dialog currentDlg = new Dialog(context, R.style.lode_dialog);

        final WheelViewTimeView currentWheel = view.findViewById(R.id.wheelviewtime);
        wheelViewTime = currentWheel;

        // 取消
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDlg.dismiss();
                // The dialog is dismissed before the callback runs, and callBack may be null, in
                // which case the buttons only close the dialog.
                if (callBack != null){
                    callBack.onCancel(type);
                }
            }

        });

        // 保存
        view.findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                currentDlg.dismiss();
                if (callBack != null){
                    //点击确定的时候回传选择的时间
                    callBack.onResult(type, currentWheel.getDate(), currentWheel.getTime());
                }
            }

        });

        // Stored after the listeners are set. The listeners use the dialog and wheel view of
        // this call, not the stored ones.
        dlg = currentDlg;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dlg.setContentView(view, params);
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Comparing with currentDlg keeps an older dialog that closes late from wiping the
                // fields of a newer one.
                if (dlg == currentDlg) {
                    dlg = null;
                    wheelViewTime = null;
                }
            }
        });

        Window win = dlg.getWindow();
        win.setGravity(Gravity.BOTTOM);
        dlg.show();
    }

    /**
     * Closing the dialog any other way calls neither method, because the dismiss listener only
     * drops the stored dialog and wheel view.
     */
    public interface DateSelectCallBack {
        /**
         * 回调方法
         */
        public void onResult(String type, String date, String time);

        public void onCancel(String type);
    }
}
