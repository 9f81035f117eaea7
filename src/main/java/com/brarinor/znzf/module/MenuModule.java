/*
 * Runs a price or area filter menu that combines a ListView of preset options with optional
 * min/max inputs, and reports each choice as a map together with the menu's header. Callers create
 * the module, may chain setDefaultValue, setVisible and setUnit, then call getConvertView to
 * inflate the layout, inject the views, pick the default row and build the adapter. resetIndex,
 * setData and setPriceUnit touch injected views, so they need getConvertView first. index marks
 * the highlighted preset, and it is set to -1 after a custom range is confirmed so that no preset
 * stays highlighted.
 */
package com.brarinor.znzf.module;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.pager.ViewHolder;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuModule {

    private CommonAdapter mAdapter;
    private MenuModule.OnItemListener mOnItemListener;
    private View convertView;
    /**
     * defaultPos keeps the row chosen by checkDefault so the posted scroll can use it after
     * layout.
     */
    private int index = 0, defaultPos;
    private boolean visible = false;
    private List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
    private String defaultParams, defaultHead, unit = "万元", defaultStr, header = "";

    private Context context;

    @ViewInject(R.id.popu_lv)
    private ListView listView;
    @ViewInject(R.id.layout_input_price)
    private LinearLayout layout;
    @ViewInject(R.id.min)
    private EditText edt_min;
    @ViewInject(R.id.max)
    private EditText edt_max;
    @ViewInject(R.id.danwei)
    private TextView danwei;
    @ViewInject(R.id.tv_line)
    private TextView tv_line;

    public MenuModule(Context context, String header) {
        this.context = context;

        LogUtils.i("MenuModule..." + header);
        this.header = header;
    }

    public MenuModule setDefaultValue(String defaultStr) {

        // A null or empty argument is ignored, so any earlier default is kept.
        if (defaultStr != null && !defaultStr.isEmpty()) {
            this.defaultStr = defaultStr;
        }
        return this;
    }

    public View getConvertView(List<Map<String, Object>> list, MenuModule.OnItemListener mOnItemListener) {

        convertView = LayoutInflater.from(context).inflate(R.layout.layout_price, null);

        convertView.setTag(this);

        ViewUtils.inject(this, convertView);
        initView(list, mOnItemListener);

        return convertView;
    }

    private void checkDefault() {


        if (mData != null) {
            boolean flag = false;

            for (int i = 0; i < mData.size(); i++) {
                Map<String, Object> map = mData.get(i);
                // The first row flagged checked whose value is not "不限" wins. Its id becomes
                // defaultParams as "&areaId=<id>" and its value becomes defaultHead. The "checked"
                // entry must hold a Boolean for the cast to unbox.
                if (map.containsKey("checked") && (boolean) map.get("checked")
                        && (!map.get("value").equals("不限"))) {
                    index = i;

                    edt_min.setText("");
                    edt_max.setText("");
                    tv_line.setBackgroundColor(Color.parseColor("#000000"));
                    danwei.setTextColor(Color.parseColor("#000000"));

                    defaultParams = "&areaId=" + map.get("id");
                    defaultHead = (String) map.get("value");
                    flag = true;
                    break;
                }
            }

            // If no row is checked, the last row whose value equals defaultStr becomes index. If
            // defaultStr is null, the method returns and index stays 0.
            if (!flag) {
                for (int i = 0; i < mData.size(); i++) {
                    if (defaultStr != null) {
                        if (mData.get(i).get("value").equals(defaultStr)) {
                            index = i;
                        }
                    } else {
                        return;
                    }
                }
            }
        }
    }

    public String getDefaultParams() {
        return defaultParams;
    }

    public String getDefaultHead() {
        return defaultHead;
    }


    private void initView(List<Map<String, Object>> list, OnItemListener mOnItemListener) {
        this.mOnItemListener = mOnItemListener;

        // visible is only read here, so setVisible has effect only when called before
        // getConvertView.
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);

        danwei.setText(unit);

        // The rows are copied into the module's own list, which the adapter is built on.
        mData.addAll(list);
        checkDefault();
        defaultPos = index;

        mAdapter = new CommonAdapter<Map<String, Object>>(context, mData, R.layout.list_item_card_number) {
            @Override
            public void convert(ViewHolder holder, Map<String, Object> map, int position) {
                holder.setTextSize(R.id.textView1, 12);
                holder.setText(R.id.textView1, (String) map.get("value"));
                holder.setTextColor(R.id.textView1, index == position ? Color.parseColor("#e82837") : Color.BLACK);
                // A value of -1 is opaque white. The selected row shows red text on white, and the
                // other rows show black text on the select_button colour.
                holder.setBackgroundColor(R.id.textView1, index == position ? -1 : ContextCompat.getColor(MenuModule.this.context, R.color.select_button));
            }
        };
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (MenuModule.this.mOnItemListener != null) {
                    // The row map is passed through a raw cast to the listener along with the
                    // current header.
                    Map map = (Map) mAdapter.getItem(position);
                    MenuModule.this.mOnItemListener.onItemClick(map, header);
                }
                index = position;
                mAdapter.notifyDataSetChanged();
                // Picking a preset clears the custom inputs and turns the line and unit back to
                // black.
                edt_min.setText("");
                edt_max.setText("");
                tv_line.setBackgroundColor(Color.parseColor("#000000"));
                danwei.setTextColor(Color.parseColor("#000000"));

            }
        });
        listView.post(new Runnable() {
            @Override
            public void run() {
                // The call is posted so it runs after the list is laid out. It scrolls to the row
                // above the default, so for defaultPos 5 row 4 is at the top and the default sits
                // one row down.
                listView.setSelection(defaultPos - 1);
            }
        });

    }

    @OnClick({R.id.queding})
    private void onclick(View view) {
        switch (view.getId()) {
            case R.id.queding:

                String value = "";
                String min = "";
                String max = "";
                if (!edt_min.getText().toString().isEmpty() && !edt_max.getText().toString().isEmpty()) {//输入了价格

                    // Both bounds are compared as longs. For example, min 300 with max 200 shows
                    // the toast and stops, while 200 with 300 gives "200-300万".
                    if (Long.parseLong(edt_min.getText().toString()) > Long.parseLong(edt_max.getText().toString())) {
                        ToastUtils.showShort("最高价必须大于等于最低价");
                        return;
                    } else {
                        value = edt_min.getText().toString() + "-" + edt_max.getText().toString() + "万";
                        min = edt_min.getText().toString();
                        max = edt_max.getText().toString();
                    }
                } else {
                    if (!edt_min.getText().toString().isEmpty()) {
                        // With only one bound filled, the current unit is used. For example, min
                        // 200 alone gives "200万元以上" with the default unit, and max 200 alone gives
                        // "200万元以下".
                        value = edt_min.getText().toString() + unit + "以上";
                        min = edt_min.getText().toString();
                    } else if (!edt_max.getText().toString().isEmpty()) {
                        value = edt_max.getText().toString() + unit + "以下";
                        max = edt_max.getText().toString();
                    } else {
                        ToastUtils.showShort("请输入价格");
                        return;
                    }
                }
                //key:minValue和maxValue分别代表最小值和最大值
                if (mOnItemListener != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("value", value);
                    map.put("minValue", min);
                    map.put("maxValue", max);
                    mOnItemListener.onItemClick(map, header);
                    // Setting index to -1 un-highlights every preset. This only happens when a
                    // listener is set.
                    index = -1;
                    mAdapter.notifyDataSetChanged();
                }

                // Red line and unit text mark the custom range as the active choice.
                tv_line.setBackgroundColor(Color.parseColor("#e82837"));
                danwei.setTextColor(Color.parseColor("#e82837"));
                break;
        }

    }

    public void resetIndex() {
        index = 0;
        edt_max.setText("");
        edt_min.setText("");

        tv_line.setBackgroundColor(Color.parseColor("#000000"));
        danwei.setTextColor(Color.parseColor("#000000"));

        mAdapter.notifyDataSetChanged();

    }

    public interface OnItemListener {
        void onItemClick(Map<String, String> map, String header);
    }

    public MenuModule setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MenuModule setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public String getHeader() {
        return this.header;
    }

    public void setData(List<Map<String, Object>> list) {
        // The highlight and inputs are reset before the rows are swapped, and the list jumps back
        // to the first row.
        resetIndex();
        mData.clear();
        mData.addAll(list);
        mAdapter.notifyDataSetChanged();

        listView.setSelection(0);

    }

    //设置单位类型
    public void setPriceUnit(String priceType) {
        // "RENT" selects a monthly per-square-metre unit and the 租价 header, and any other type
        // selects 元/m² and 单价. The header changes what later listener calls receive.
        unit = priceType.equals("RENT") ? "元/m²·月" : "元/m²";
        header = priceType.equals("RENT") ? "租价" : "单价";
        danwei.setText(unit);
    }


}
