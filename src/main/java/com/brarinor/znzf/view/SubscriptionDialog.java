/*
 * Shows a grid of options in a dialog and reports the user's pick through the abstract OnClickOK
 * callback. show copies the caller's maps into mList, which the adapter shares by reference. It
 * then picks single- or multi-choice mode and a selection limit from the title, and marks earlier
 * selections from a value string. Single choice tracks one grid position in index. Multi-choice
 * keeps a Boolean "checked" entry in each map plus a running selectCount. For the two range
 * titles, min/max fields also accept a custom interval, and typing in them clears the grid pick.
 * The OK handler builds the result map, and dismiss resets all selection state so the next show
 * starts from nothing.
 */
package com.brarinor.znzf.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：订阅对话框
 */
public abstract class SubscriptionDialog extends Dialog {

    private TextView titleView;//标题

    private GridView gridView;//gridview

    private DialogAdapter adapter;

    /**
     * The adapter holds this same list object, so show clears and refills it instead of assigning
     * a new list; replacing it would leave the grid showing stale data.
     */
    private List<Map<String, Object>> mList = new ArrayList<>();//数据源

    private Button okBtn;//确定
    private Button cancelBtn;//取消

    private boolean multiChoice = false;//是否多选

    /**
     * Only set for the three multi-choice titles; in single-choice mode it keeps whatever an
     * earlier show left and is not read.
     */
    private int count;//可选择的个数
    /**
     * -1 means no grid item is picked; in single-choice mode the OK handler treats -1 as a request
     * for the custom min/max interval.
     */
    private int index = -1;//单选下标
    /**
     * Must equal the number of maps whose "checked" flag is true; the click handler and initData
     * raise it and dismiss resets it to 0.
     */
    private int selectCount = 0;//多选个数

    private String title;

    //自定义区间控件
    private EditText et_min;
    private EditText et_max;
    private TextView tv_danwei;
    private LinearLayout ll_price;

    public SubscriptionDialog(Context context) {
        super(context, R.style.appointmentstytle);
        initView();
    }

    /**
     * 更新已选中的数据
     *
     * @param values
     */
    private void initData(String values) {
        // An empty string leaves the selection untouched; values must not be null, since isEmpty
        // is called on it directly.
        if (values.isEmpty()) {
            return;
        }
        // Single choice keeps the first map whose "value" equals the whole string; each "value"
        // must be a CharSequence for the cast to hold.
        if (!multiChoice) {//单选
            for (int i = 0; i < mList.size(); i++) {
                if (TextUtils.equals(values, ((CharSequence) mList.get(i).get("value")))) {
                    index = i;
                    break;
                }
            }
        } else {//多选
            // For example "A,C" is split into "A" and "C"; each map whose "value" matches gets its
            // flag set and adds one to selectCount.
            String[] strArray = values.split(",");
            LogUtils.d("strArray:" + strArray.toString());
            for (int i = 0; i < strArray.length; i++) {
                for (int j = 0; j < mList.size(); j++) {
                    if (TextUtils.equals(strArray[i], (CharSequence) mList.get(j).get("value"))) {
                        mList.get(j).put("checked", true);//更新选择状态
                        selectCount++;
                    }
                }
            }
        }
    }

    private void initView() {
        // Binds every child view once; the listeners below all read and write the shared index,
        // selectCount and mList state.
        View view = View.inflate(getContext(), R.layout.dialog_subscription, null);
        titleView = (TextView) view.findViewById(R.id.dialog_subscription_title);//标题
        et_min = (EditText) view.findViewById(R.id.et_min);//最小值
        et_max = (EditText) view.findViewById(R.id.et_max);//最大值
        tv_danwei = (TextView) view.findViewById(R.id.tv_danwei);
        gridView = (GridView) view.findViewById(R.id.gv_subscription);//数据表格
        okBtn = (Button) view.findViewById(R.id.btn_ok);//确定
        cancelBtn = (Button) view.findViewById(R.id.btn_cancel);//取消
        ll_price = (LinearLayout) view.findViewById(R.id.ll_price);//整个自定义布局

        setContentView(view);

        // The adapter receives mList itself, not a copy, so later changes to the list and its
        // flags show up after notifyDataSetChanged.
        adapter = new DialogAdapter(getContext(), mList);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断是否多选
                if (multiChoice) {
                    Map<String, Object> map = mList.get(position);
                    // For multi-choice titles every map the caller passes must carry a Boolean
                    // "checked" entry, or this unboxing fails.
                    boolean checked = (boolean) map.get("checked");
                    if (!checked) {//未选中
                        //选中个数是否小于限制个数
                        if (selectCount < count) {
                            selectCount++;
                            map.put("checked", !checked);
                        } else {
                            ToastUtils.showShort("限选" + count + "个");
                        }
                    } else {
                        // Unchecking is always allowed and gives one slot back under the limit.
                        selectCount--;
                        map.put("checked", !checked);
                    }
                    adapter.notifyDataSetChanged();
                    LogUtils.d("checked:" + checked + " selectCount:" + selectCount + " count:" + count);
                } else {
                    // Storing the position and redrawing makes getView check only this cell,
                    // because single mode compares each position with index.
                    index = position;
                    adapter.notifyDataSetChanged();
                    // Clearing the range fields fires their text watchers, but those act only on
                    // non-empty text, so the index just set survives.
                    if (TextUtils.equals(title, "价格范围") || TextUtils.equals(title, "面积范围")) {
                        et_min.setText("");
                        et_max.setText("");
                    }

                }
            }
        });

        //最小值监听
        et_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any typed minimum drops the grid pick so OK takes the custom-interval branch;
                // erasing the text does not bring the old pick back.
                if (!et_min.getText().toString().isEmpty()) {
                    index = -1;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        //最大值监听
        et_max.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the minimum field: typing a maximum moves the dialog into
                // custom-interval mode.
                if (!et_max.getText().toString().isEmpty()) {
                    index = -1;
                    adapter.notifyDataSetChanged();
                }
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked items are joined in list order. For example, checked A (id 1) and C (id
                // 3) give "A,C," and "1,3," before the trailing comma is cut.
                String valueStr = "";//值集合
                String idStr = "";//id集合
                //判断是否多选
                if (multiChoice) {
                    for (int i = 0; i < mList.size(); i++) {
                        if ((boolean) mList.get(i).get("checked")) {
                            valueStr = valueStr + mList.get(i).get("value") + ",";
                            idStr = idStr + mList.get(i).get("id") + ",";
                        }
                    }
                    if (valueStr.isEmpty()) {
                        ToastUtils.showShort("至少选择一项");
                    } else {
                        //去除字符串最后逗号
                        valueStr = valueStr.lastIndexOf(",") == valueStr.length() - 1 ? valueStr.substring(0, valueStr.length() - 1) : valueStr;
                        idStr = idStr.lastIndexOf(",") == idStr.length() - 1 ? idStr.substring(0, idStr.length() - 1) : idStr;

                        // The callback gets a new map holding only the joined value and id
                        // strings, not the caller's maps.
                        Map<String, Object> temp = new HashMap<>();
                        temp.put("value", valueStr);
                        temp.put("id", idStr);

                        OnClickOK(temp, title);
                        dismiss();
                    }
                } else {
                    // For titles without the range layout the fields are hidden and empty, so
                    // reaching here with nothing picked ends at the toast below.
                    if (index == -1) {//自定义区间
                        if (et_min.getText().toString().isEmpty() || et_max.getText().toString().isEmpty()) {
                            ToastUtils.showShort("请输入自定义区间");
                        } else {
                            // With "100" and "200" typed, the value is "100-200" followed by the
                            // unit text; the raw strings are also passed on as minValue and
                            // maxValue, without any numeric check.
                            String value = et_min.getText().toString() + "-" + et_max.getText().toString() + tv_danwei.getText().toString();
                            Map<String, Object> temp = new HashMap<>();
                            temp.put("value", value);
                            temp.put("minValue", et_min.getText().toString());
                            temp.put("maxValue", et_max.getText().toString());
                            OnClickOK(temp, title);
                            dismiss();
                        }
                    } else {
                        // addAll copied references, so this is the caller's own map object being
                        // handed back.
                        Map<String, Object> map = mList.get(index);
                        OnClickOK(map, title);
                        dismiss();
                    }
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The reset runs on every dismissal, including from the cancel button, so a later show
        // never inherits the old pick or typed range.
        super.dismiss();
        index = -1;
        selectCount = 0;
        // Setting empty text triggers the watchers, which ignore empty text, so index stays -1.
        et_min.setText("");
        et_max.setText("");
        // Clears the flags on the caller's own map objects, because mList holds the same
        // references.
        if (multiChoice) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).put("checked", false);
            }
        }
        KeyBoardUtils.closeKeybord(et_min, getContext());
        KeyBoardUtils.closeKeybord(et_max, getContext());
    }

    /**
     * danwei is the unit shown beside the range fields; values is a single value or a
     * comma-separated list of earlier picks, matched against each map's "value".
     */
    public void show(List<Map<String, Object>> list, String title, String values, String danwei) {
        // A null or empty list returns without showing the dialog at all.
        if (list == null || list.size() == 0) {
            return;
        }
        this.title = title;
        // Clearing and refilling keeps the list object the adapter already holds.
        mList.clear();
        mList.addAll(list);

        //区域/类别/标签多选
        if ((TextUtils.equals(title, "行政区域") || TextUtils.equals(title, "户型类别") || TextUtils.equals(title, "特色标签"))) {
            //行政区域最多选3个
            if (TextUtils.equals(title, "行政区域")) {
                // Each multi-choice title has its own limit: 3, 2 or 4 picks.
                count = 3;
            }
            if (TextUtils.equals(title, "户型类别")) {
                count = 2;
            }
            if (TextUtils.equals(title, "特色标签")) {
                count = 4;
            }
            multiChoice = true;
            // The limit is appended in smaller text, for example "行政区域(限选3个)".
            titleView.setText(Html.fromHtml(title + "<small>(限选" + count + "个)</small>"));
        } else {
            multiChoice = false;
            titleView.setText(title);
        }

        //价格范围或面积范围时显示单位
        if (TextUtils.equals(title, "价格范围") || TextUtils.equals(title, "面积范围")) {
            // Only the range titles update the unit; others keep the previous text, but its layout
            // is hidden for them.
            tv_danwei.setText(danwei);//显示单位

        }
        // The custom-interval layout appears only for the two range titles, which also get two
        // columns instead of three.
        ll_price.setVisibility((TextUtils.equals(title, "价格范围") || TextUtils.equals(title, "面积范围")) ? View.VISIBLE : View.GONE);//自定义区间布局显示或隐藏

        //价格范围或面积范围两列，其他列三列
        gridView.setNumColumns((TextUtils.equals(title, "价格范围") || TextUtils.equals(title, "面积范围")) ? 2 : 3);

        // Refreshes the grid for the new list and mode before the dialog appears.
        adapter.notifyDataSetChanged();

        show();

        // Earlier picks are matched after the dialog is shown, using the mode chosen above.
        initData(values);
    }

    /**
     * The map is the picked list map in single mode, a map with joined "value" and "id" strings in
     * multi mode, or "value", "minValue" and "maxValue" for a custom interval; the dialog
     * dismisses right after this returns.
     */
    public abstract void OnClickOK(Map<String, Object> map, String title);

    /**
     * Draws one CheckBox per map in the list it was given, which is always mList. It reads the
     * outer dialog's title, multiChoice and index on every call.
     */
    private class DialogAdapter extends BaseAdapter {
        private Context mContext;
        private List<Map<String, Object>> list;

        public DialogAdapter(Context context, List<Map<String, Object>> list) {
            this.list = list;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder mHolder = null;
            final int position = i;
            // Recycled views carry their holder in the tag, so the CheckBox is looked up only when
            // a cell is first inflated.
            if (view == null) {
                mHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.dialog_item, null);
                mHolder.cb_item = (CheckBox) view.findViewById(R.id.cb_item);
                view.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) view.getTag();
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHolder.cb_item.getLayoutParams();
            // Cell width is the screen width minus 100dp, split by the column count; if 100dp were
            // 300px on a 1080px screen, cells would be 390px for two columns or 260px for three.
            layoutParams.width = (TextUtils.equals(title, "价格范围") || TextUtils.equals(title, "面积范围")) ? (ScreenUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 100)) / 2 : (ScreenUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 100)) / 3;
            mHolder.cb_item.setLayoutParams(layoutParams);
            mHolder.cb_item.setText((CharSequence) (list.get(position).get("value")));
            // In multi mode the map's own flag decides the check; in single mode only the cell at
            // index is checked.
            if (multiChoice) {
                mHolder.cb_item.setChecked((boolean) (list.get(position).get("checked")));
            } else {
                mHolder.cb_item.setChecked(index == position);
            }
            return view;
        }

        public class ViewHolder {
            private CheckBox cb_item;
        }
    }
}
