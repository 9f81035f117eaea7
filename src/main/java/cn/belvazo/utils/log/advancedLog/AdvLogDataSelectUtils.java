/*
 * Shows a bottom-anchored dialog listing the distinct values of one log column, filterable through
 * a keyword box. The choice is reported through three abstract callbacks that a subclass supplies.
 * showNormalLittleSelect builds the dialog and adapter, then a DataUtil wires the keyword box to
 * AdvLogDBUtil.getDistinctTag. Each edit reruns the query, and a Handler hands the result list to
 * the adapter. Cancel, clear and item taps each call their callback and then dismiss the dialog.
 */
package cn.belvazo.utils.log.advancedLog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ScreenUtils;

import java.util.List;
import java.util.Locale;

abstract class AdvLogDataSelectUtils {

    public abstract void onCancel(AdvLogDBUtil.DistinctType distinctType);

    public abstract void onClear(AdvLogDBUtil.DistinctType distinctType);

    /**
     * index is the tapped list position; result is null when that position lies outside the
     * current list.
     */
    public abstract void onResult(AdvLogDBUtil.DistinctType distinctType, String result, int index);

    /**
     * 简单列表数据选择
     */
    public void showNormalLittleSelect(final Activity context, AdvLogDBUtil.DistinctType distinctType, String defaultValue) {
        final View view = View.inflate(context, R.layout.ihk_chat_adv_log_pop_select_normal_little, null);
        final Dialog dlg = new Dialog(context,
                R.style.ihk_chat_lode_dialog);
        final EditText et_keyword = view.findViewById(R.id.et_keyword);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("选择" + distinctType.getDes());
        ListView lv_select = view.findViewById(R.id.lv_select);
        // The list takes half the screen height and the full screen width.
        lv_select.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight() * 1.0f / 2.0f);
        lv_select.getLayoutParams().width = ScreenUtils.getScreenWidth();

        final AdvDataSelectLittleAdapter adapter = new AdvDataSelectLittleAdapter(context, defaultValue);
        lv_select.setAdapter(adapter);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel(distinctType);
                dlg.dismiss();
            }
        });
        view.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClear(distinctType);
                dlg.dismiss();
            }
        });
        lv_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onResult(distinctType, adapter.getResult(position), position);
                dlg.dismiss();
            }
        });
        dlg.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dlg.show();
        // The window attributes are changed after show() to pin the dialog to the bottom center of
        // the screen.
        WindowManager.LayoutParams dialogWindowAttr = dlg.getWindow().getAttributes();
        if (null != dialogWindowAttr) {
            dialogWindowAttr.gravity = Gravity.CENTER_HORIZONTAL
                    | Gravity.BOTTOM;
            dlg.getWindow().setAttributes(dialogWindowAttr);
        }
        // First load runs with the still-empty keyword, so every distinct value is listed before
        // the user types.
        new DataUtil(distinctType, et_keyword, adapter).get();

    }

    /**
     * Links one keyword box to one adapter for one column.
     */
    private class DataUtil {
        private AdvLogDBUtil.DistinctType distinctType;
        private EditText et_keyword;
        private AdvDataSelectLittleAdapter adapter;

        public DataUtil(final AdvLogDBUtil.DistinctType distinctType,
                        EditText et_keyword,
                        AdvDataSelectLittleAdapter adapter) {
            this.distinctType = distinctType;
            this.et_keyword = et_keyword;
            this.adapter = adapter;
            // Every change to the keyword text reruns the lookup with the trimmed text.
            et_keyword.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    get();
                }
            });
        }

        /**
         * Built with the no-argument constructor, so it is bound to the looper of the thread that
         * created DataUtil, the one showing the dialog. The adapter is therefore updated there,
         * whatever thread runs the database callback.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                List<String> list = (List<String>) msg.obj;
                adapter.updateList(list);
            }
        };

        public void get() {
            AdvLogDBUtil.getInstance().getAdvLogTabManager().getDistinctTag(distinctType, et_keyword.getText().toString().trim(), new AdvLogDBUtil.DistinctCallback() {
                @Override
                public void onDistinctResult(List<String> strings) {
                    Message msg = new Message();
                    msg.obj = strings;
                    handler.sendMessage(msg);
                }
            });
        }

    }


    /**
     * 简单列表数据适配器
     */
    public class AdvDataSelectLittleAdapter extends BaseAdapter {
        private Context context;
        /**
         * Null until the first query result arrives, so the list shows no rows until then.
         */
        private List<String> showList = null;
        private String defaultValue;

        public AdvDataSelectLittleAdapter(Context context, String defaultValue) {
            this.context = context;
            this.defaultValue = defaultValue;
        }

        public void updateList(List<String> list) {
            showList = list;
            notifyDataSetChanged();
        }

        public String getResult(int position) {
            if (showList == null || showList.size() <= position || position < 0) {
                return null;
            }
            return showList.get(position);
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String value = "";
            value = showList.get(position);

            value = getContentText(value);
            TextView tv = new TextView(context);
            tv.setText(ChatStringUtils.replaceNull(value));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            // The row equal to defaultValue is drawn in the highlight color and the rest in dark
            // grey.
            if (ChatStringUtils.isNotTrimEmpty(defaultValue) && defaultValue.equals(ChatStringUtils.replaceNull(value))) {
                tv.setTextColor(Color.parseColor("#e0a253"));
            } else {
                tv.setTextColor(Color.parseColor("#222222"));
            }
            int dp10 = ChatDensityUtil.dip2px(10);
            tv.setPadding(0, dp10, 0, dp10);
            tv.setGravity(Gravity.CENTER);
            return tv;
        }

        /**
         * Integers are padded to two digits (7 gives "07"), null gives an empty string, and
         * anything else uses toString.
         */
        private String getContentText(Object content) {
            if (content == null) {
                return "";
            }
            if (content instanceof Integer) {
                return String.format(Locale.getDefault(), "%02d", (int) content);
            }
            return content.toString();
        }
    }


}
