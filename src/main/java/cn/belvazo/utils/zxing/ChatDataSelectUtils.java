/*
 * Shows a bottom popup list of values and reports the user's choice through the two abstract
 * callbacks that a subclass supplies. The varargs overload copies its arguments into a list and
 * hands off to the list overload. The list overload inflates the layout, fills its ListView
 * through the inner adapter and shows it with the shared ChatPopupWindowUtils instance. The cancel
 * button, the item click and the dismiss listener share one flag, so a cancel tap or a selection
 * does not also trigger the dismiss-time onCancel.
 */
package cn.belvazo.utils.zxing;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 数据选择器
 */
public abstract class ChatDataSelectUtils<T> {

    /**
     * A null varargs array gives an empty list, so the popup still opens with no rows; flag is
     * passed unchanged to onResult and onCancel so one subclass can tell its pickers apart.
     */
    public void showNormalLittleSelect(Activity act, String flag, View locationView,
        T... showDatas) {
        List<T> showList = new ArrayList<>();
        if (showDatas != null) {
            for (T temp : showDatas) {
                showList.add(temp);
            }
        }
        showNormalLittleSelect(act, flag, showList, locationView);
    }

    /**
     * 一般小型选择框
     */
    public void showNormalLittleSelect(final Activity act, final String flag, final List<T> showList,
        View locationView) {
        View showView = View.inflate(act, R.layout.ihk_chat_pop_select_normal_little, null);
        ListView listView = showView.findViewById(R.id.lv_select);
        listView.setAdapter(new DataSelectLittleAdapter(act, showList));
        // A one-element array lets the anonymous listeners change a captured final local; the flag
        // belongs to this one showing of the popup.
        final boolean[] handled = {false};
        showView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismissPop fires the dismiss listener registered below, which skips onCancel
                // once the popup has been handled here.
                handled[0] = true;
                ChatPopupWindowUtils.getInstance().dismissPop();
                onCancel(flag);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                T curT = null;
                // curT stays null if the list is null or the position is out of range; onResult
                // still receives the raw position.
                if (showList != null && position >= 0 && position < showList.size()) {
                    curT = showList.get(position);
                }
                // Dismissing first fires the dismiss listener, which skips onCancel for a
                // selection.
                handled[0] = true;
                ChatPopupWindowUtils.getInstance().dismissPop();
                onResult(flag, curT, position);
            }
        });
        ChatPopupWindowUtils.getInstance()
            .showPopOnBottom(act, locationView, showView, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Reached for dismissals that neither the cancel button nor an item click
                    // flagged, such as a tap on the empty area above the list, so onCancel runs
                    // for them too.
                    if (!handled[0]) {
                        onCancel(flag);
                    }
                }
            });
    }

    /**
     * Builds one centred bold text row per element of the list it is given.
     */
    public class DataSelectLittleAdapter extends BaseAdapter {

        private Context context;
        private List<T> showList = null;

        public DataSelectLittleAdapter(Context context, List<T> showList) {
            this.context = context;
            this.showList = showList;
        }

        @Override
        public int getCount() {
            return showList == null ? 0 : showList.size();
        }

        @Override
        public Object getItem(int position) {
            return showList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the item click listener above uses position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built for every call and convertView is not reused.
            String cont = getContentText(showList.get(position));
            TextView textView = new TextView(context);
            textView.setText(ChatStringUtils.replaceNull(cont));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(Color.parseColor("#222222"));
            int padding = ChatDensityUtil.dip2px(20);
            textView.setPadding(0, padding, 0, padding);
            textView.setGravity(Gravity.CENTER);
            return textView;
        }

        /**
         * Integers are zero-padded to two digits, so 5 shows as "05" and 12 as "12"; other objects
         * use toString(), and null shows as an empty string.
         */
        private String getContentText(Object showObj) {
            if (showObj == null) return "";
            String cont;
            if (showObj instanceof Integer) {
                cont = String.format(Locale.getDefault(), "%02d", ((int) showObj));
            } else {
                cont = showObj.toString();
            }
            return cont;
        }

    }

    /**
     * Called after the popup is dismissed, with the tapped element (or null) and its position.
     */
    public abstract void onResult(String flag, T selectObj, int position);

    /**
     * Called after the cancel button or any other dismissal that was not a selection.
     */
    public abstract void onCancel(String flag);

}
