/*
 * Shows a modal dialog for editing two log-search filters, URL name and description. The dialog
 * works on a Gson copy of the caller's AdvLogSearchOtherParam, or on a new empty one when null is
 * passed. Tapping a filter row opens an AdvLogDataSelectUtils picker for that DistinctType. A
 * picked value updates the copy and its label, and clearing sets it to null. Confirm hands the
 * edited copy to the ParamCallback and dismisses the dialog; the caller's own object is never
 * modified.
 */
package cn.belvazo.utils.log.advancedLog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ScreenUtils;

import com.google.gson.Gson;

class AdvDialogUtils {

    /**
     * Created on first getInstance call. The public constructor also allows separate instances.
     */
    private static AdvDialogUtils mDialogUtils;

    public static AdvDialogUtils getInstance() {
        if (mDialogUtils == null) {
            mDialogUtils = new AdvDialogUtils();
        }
        return mDialogUtils;
    }

    private Gson gson = new Gson();

    public AdvDialogUtils() {

    }

    public void showDialog(final Activity context, AdvLogSearchOtherParam otherParam, final ParamCallback paramCallback) {
        // 拷贝一份参数，避免直接修改调用方的对象
        if (otherParam == null) {
            otherParam = new AdvLogSearchOtherParam();
        } else {
            // A JSON round trip yields a separate object, so edits in the dialog do not reach the
            // caller's parameter.
            otherParam = gson.fromJson(gson.toJson(otherParam), AdvLogSearchOtherParam.class);
        }

        final AdvLogSearchOtherParam defaultAllGoneParam = otherParam;

        View view = View.inflate(context, R.layout.ihk_chat_item_adv_l_log_param, null);
        final Dialog dlg = new Dialog(context, R.style.ihk_chat_lode_dialog);
        dlg.setCancelable(false);
        LinearLayout layout1 = view.findViewById(R.id.ll_root);
        ViewGroup.LayoutParams para = layout1.getLayoutParams();
        // Width is the screen width minus 50 dp. For example, 1080 px at density 3 gives 1080 −
        // 150 = 930 px.
        para.width = ScreenUtils.getScreenWidth() - ChatDensityUtil.dip2px(50);

        // Minimum height is two-thirds of the screen height; for example, 1920 px gives 1280 px.
        layout1.setMinimumHeight((int) ((float) (ScreenUtils.getScreenHeight() * 2) / 3));

        final TextView tv_by_url_name = view.findViewById(R.id.tv_by_url_name);
        final TextView tv_by_des = view.findViewById(R.id.tv_by_des);

        tv_by_des.setText(ChatStringUtils.replaceNull(defaultAllGoneParam.getByDes()));

        tv_by_url_name.setText(ChatStringUtils.replaceNull(defaultAllGoneParam.getByUrlName()));

        AdvLogDataSelectUtils chatDataSelectUtils = new AdvLogDataSelectUtils() {
            @Override
            public void onResult(AdvLogDBUtil.DistinctType type, String data, int position) {
                // Only the two DistinctType values wired to rows here are handled; any other type
                // changes nothing.
                switch (type) {
                    case type_url_name:
                        defaultAllGoneParam.setByUrlName(data);
                        tv_by_url_name.setText(ChatStringUtils.replaceNull(defaultAllGoneParam.getByUrlName()));
                        break;
                    case type_des:
                        defaultAllGoneParam.setByDes(data);
                        tv_by_des.setText(ChatStringUtils.replaceNull(defaultAllGoneParam.getByDes()));
                        break;
                }
            }

            @Override
            public void onCancel(AdvLogDBUtil.DistinctType type) {

            }

            @Override
            public void onClear(AdvLogDBUtil.DistinctType type) {
                // Clearing reuses onResult with null data and position −1, so the filter becomes
                // null and the label is refreshed through replaceNull.
                onResult(type, null, -1);
            }
        };


        view.findViewById(R.id.ll_by_url_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the filter's current value along with its type when opening the picker.
                chatDataSelectUtils.showNormalLittleSelect(context, AdvLogDBUtil.DistinctType.type_url_name, defaultAllGoneParam.getByUrlName());
            }
        });

        view.findViewById(R.id.ll_by_des).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatDataSelectUtils.showNormalLittleSelect(context, AdvLogDBUtil.DistinctType.type_des, defaultAllGoneParam.getByDes());
            }
        });


        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paramCallback != null) {
                    // The callback receives the edited copy; with a null callback, confirm only
                    // closes the dialog.
                    paramCallback.onParamResult(defaultAllGoneParam);
                }
                dlg.dismiss();
            }
        });

        dlg.setContentView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dlg.show();
    }

    /**
     * Receives the edited filter copy when the user confirms.
     */
    public interface ParamCallback {
        void onParamResult(AdvLogSearchOtherParam param);
    }
}
