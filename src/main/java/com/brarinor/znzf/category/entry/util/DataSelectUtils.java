/*
 * Shows a single wheel of strings in a popup from PopupWindowUtils and reports the chosen item to
 * a callback. The first three overloads only fill in defaults: a start position of 0 and no colour
 * reversal. The full overload builds the wheel, wires the cancel and confirm buttons, and adds a
 * dismiss listener. Each way of closing the popup ends in one callback: cancel, confirm, or any
 * other dismissal.
 */
package com.brarinor.znzf.category.entry.util;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.bigkoo.pickerview.lib.WheelView;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.PopupWindowUtils;
import com.brarinor.znzf.category.entry.adapter.DataSelectAdapter;
import com.brarinor.znzf.utils.DensityUtil;

import java.util.List;

/**
 * @描述: 选择普通工具类
 */

public class DataSelectUtils {
    /**
     * The type string is passed back unchanged, so one callback can tell apart several pickers
     * that share it.
     */
    public interface NormalSelectCallBack {
        public void onCancel(String type);

        /**
         * select is the item's text, or empty when the list is null or the wheel index falls
         * outside it; position is the raw wheel index in both cases.
         */
        public void onResult(String type, String select, int position);
    }

    public static void showNormalSelect(Activity activity, final String type, final List<String> showList, View showAnchor, final NormalSelectCallBack callBack) {
        showNormalSelect(activity, type, showList, 0, showAnchor, callBack);
    }

    public static void showNormalSelect(Activity activity, final String type, final List<String> showList, int selectPosition, View showAnchor, final NormalSelectCallBack callBack) {
        showNormalSelect(activity, type, showList, selectPosition, showAnchor, false, callBack);
    }

    public static void showNormalSelect(Activity activity, final String type, final List<String> showList, View showAnchor, boolean isStateColorReverse, final NormalSelectCallBack callBack) {
        showNormalSelect(activity, type, showList, 0, showAnchor, isStateColorReverse, callBack);
    }

    public static void showNormalSelect(Activity activity, final String type, final List<String> showList, int selectPosition,
                                        View showAnchor, boolean isStateColorReverse, final NormalSelectCallBack callBack) {
        View popView = View.inflate(activity, R.layout.pop_select_normal, null);
        final WheelView wheelView = (WheelView) popView.findViewById(R.id.wheel);
        wheelView.setCyclic(false);
        wheelView.setTextSize(18);
        wheelView.setTextXOffset(DensityUtil.dip2px(activity, 14));
        DataSelectAdapter adapter = new DataSelectAdapter(showList);
        wheelView.setAdapter(adapter);
        // A null list or an out-of-range start position falls back to the first item. For example,
        // with 5 items, position 7 or -1 both start at index 0.
        if (showList != null && selectPosition >= 0 && selectPosition < showList.size()) {
            wheelView.setCurrentItem(selectPosition);
        } else {
            wheelView.setCurrentItem(0);
        }

        // This is a one-element array because the anonymous listeners can only capture effectively
        // final locals but must still set the flag. If the dismiss listener fires, the flag stops
        // it from sending a second onCancel after a button already reported.
        final boolean[] reported = new boolean[1];
        popView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before dismissPop so that any dismiss callback it triggers
                // already sees the popup as reported.
                reported[0] = true;
                PopupWindowUtils.getInstance().dismissPop();
                if (callBack != null) {
                    callBack.onCancel(type);
                }
            }
        });
        popView.findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is read when confirm is tapped, so it reflects wherever the user left
                // the wheel.
                int position = wheelView.getCurrentItem();
                String select = "";
                if (showList != null && position >= 0 && position < showList.size()) {
                    select = showList.get(position);
                }

                reported[0] = true;
                PopupWindowUtils.getInstance().dismissPop();
                if (callBack != null) {
                    callBack.onResult(type, select, position);
                }
            }
        });
        // The dismiss listener reports onCancel when the popup closes without a button tap.
        PopupWindowUtils.getInstance().showPopOnBottom(activity, showAnchor, popView, isStateColorReverse, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!reported[0] && callBack != null) {
                    callBack.onCancel(type);
                }
            }
        });
    }
}
