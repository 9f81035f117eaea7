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

/**
 * A single shared instance. Each showDateSelect call builds a new dialog and wheel view and
 * overwrites the stored ones.
 */
public class HouseSubscribeDateSelectDialogUtils {
    private Dialog dlg;
    private WheelViewTimeView wheelViewTime;
    private static HouseSubscribeDateSelectDialogUtils mHouseSubscribeDateSelectDialogUtils;

    private HouseSubscribeDateSelectDialogUtils() {
        super();
    }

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
        View view = View.inflate(context, R.layout.pop_select_house_subscribe_date_dialog, null);

        wheelViewTime = view.findViewById(R.id.wheelviewtime);

        // 取消
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs. The type is passed back
                // unchanged, so one callback can serve several pickers.
                dlg.dismiss();
                if (callBack != null){
                    callBack.onCancel(type);
                }
            }

        });

        // 保存
        view.findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (callBack != null){
                    //点击确定的时候回传选择的时间
                    callBack.onResult(type, wheelViewTime.getDate(), wheelViewTime.getTime());
                }
            }

        });

        // Created after the listeners are set. That works because the listeners read dlg only when
        // clicked, and by then it is assigned.
        dlg = new Dialog(context, R.style.lode_dialog);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dlg.setContentView(view, params);
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        Window win = dlg.getWindow();
        win.setGravity(Gravity.BOTTOM);
        dlg.show();
    }

    /**
     * Closing the dialog any other way calls neither method, because the dismiss listener is
     * empty.
     */
    public interface DateSelectCallBack {
        /**
         * 回调方法
         */
        public void onResult(String type, String date, String time);

        public void onCancel(String type);
    }
}
