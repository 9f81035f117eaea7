/*
 * Lets the user tick which record types to include, with one checkbox row per item and an "all"
 * row that ticks or clears them together. The adapter is built over the caller's list, while
 * recordList holds copies of the item maps; row clicks and the all row edit recordList, and show()
 * copies its ticks back into the adapter's items before opening. On confirm, either "all" or the
 * comma-joined "type" values of the ticked items are passed to OnCallBack.onConfirm, and nothing
 * is sent when no item is chosen. Each item map is read for a boolean "tick", a String "name", a
 * String "type" and an int "drawble".
 */
package com.brarinor.znzf.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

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

/**
 * 操作记录
 */
public class CloudRecordPopupWindow extends PopupWindow {

    /**
     * Bound to the caller's list, not to recordList; initSelected copies ticks across by index to
     * keep the two in step.
     */
    private CommonAdapter<Map<String, Object>> adapter;//常规适配器
    private OnCallBack onCallBack;//回调
    private Context context;//上下文
    @ViewInject(R.id.listView_cloud)
    private ListView listView;//列表控件
    @ViewInject(R.id.cb_item_all_tick)
    private CheckBox cb_item_all_tick;//全选框
    /**
     * Holds new HashMaps filled from the caller's maps, so putting "tick" here does not change the
     * caller's maps, while values such as names are shared.
     */
    private List<Map<String, Object>> recordList = new ArrayList<>();

    /**
     * Whether the all box should be checked. It starts true, is recomputed by initSelected and by
     * row clicks, and is flipped by the all row.
     */
    private boolean isTack = true;

    public  CloudRecordPopupWindow (Activity context, List<Map<String, Object>> data, OnCallBack onCallBack) {
        super(context);
        // initView injects the views and builds the adapter; initRecord then fills recordList,
        // which the listeners and show() read.
        initView(context, data, onCallBack);

        initRecord(data);

    }

    /**
     * 初始化记录
     */
    private void initRecord(List<Map<String, Object>> data) {
        // A map with no "tick" entry gets copied as is, and the later casts to boolean then throw
        // NullPointerException when they unbox it.
        for (int i = 0; i < data.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.putAll(data.get(i));
            recordList.add(map);
        }
    }

    /**
     * 初始化选中
     */
    private void initSelected() {
        //是否选中

        isTack = true;
        // isTack stays true only if no item has tick false; an empty list leaves it true.
        for (int i = 0; i < recordList.size(); i++) {
            if (!(boolean) recordList.get(i).get("tick")) {
                isTack = false;
                break;
            }
        }
        cb_item_all_tick.setChecked(isTack);



        // Copies each tick into the adapter's item at the same index, which assumes the adapter
        // holds as many items as recordList and in the same order.
        for (int i = 0; i < recordList.size(); i++) {
            Map<String, Object> map = recordList.get(i);
            String name = (String) map.get("name");
            boolean isSelected = (boolean) map.get("tick");
            LogUtils.d("name:" + name + ";isSelected:" + isSelected);
            adapter.getItem(i).put("tick", isSelected);
        }

        // Redraws the rows so their checkboxes show the copied ticks.
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化视图
     *
     * @param context 上下文
     * @param list    数据源
     */
    private void initView(Activity context, List<Map<String, Object>> list, OnCallBack onCallBack) {
        this.context = context;
        this.onCallBack = onCallBack;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 导入布局
        @SuppressLint("InflateParams")
        View mMenuView = inflater.inflate(R.layout.pop_cloud_record, null);
        // xUtils fills the @ViewInject fields and binds onclick to the listed view ids inside
        // mMenuView; listView and cb_item_all_tick are null before this call.
        ViewUtils.inject(this, mMenuView);

        adapter = new CommonAdapter<Map<String, Object>>(context, list, R.layout.item_pop_cloud_record) {
            @Override
            public void convert(ViewHolder holder, Map<String, Object> item, int position) {
                //显示图标
                holder.setBackground(R.id.img_item_icon, (int) item.get("drawble"));
                //显示标题
                holder.setText(R.id.tv_item_name, (String) item.get("name"));
                //显示选中
                holder.setCheckBoxChecked(R.id.cb_item_tick, (boolean) item.get("tick"));
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position indexes recordList directly, so the list rows and
                // recordList must be in the same order.
                Map<String, Object> item = recordList.get(position);
                boolean boo = (boolean) item.get("tick");
                item.put("tick", !boo);


                // Recomputes the all flag after the toggle; e.g. with three items of which two are
                // ticked, ticking the third makes isAll true and checks the all box.
                boolean isAll = true;
                for (int i = 0; i < recordList.size(); i++) {
                    item = recordList.get(i);
                    if (!(boolean) item.get("tick")) {
                        isAll = false;
                        break;
                    }
                }

                isTack = isAll;
                cb_item_all_tick.setChecked(isAll);

                // Hands the edited copies to the adapter so the rows show the new tick.
                adapter.updateData(recordList);
            }
        });

        // 设置视图
        this.setContentView(mMenuView);

        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置可点击
        this.setFocusable(true);

        // 设置动画
        this.setAnimationStyle(R.style.mystylecontarty);

        // 设置背景
        this.setBackgroundDrawable(new ColorDrawable(0xB0000000));

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框OnTouchListener
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // A release below the list's bottom edge, in root view coordinates, dismisses the
                // popup; every touch reaching the root view is consumed.
                int height = listView.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * 显示
     *
     * @param anchor 锚点视图
     */
    public void show(View anchor) {

        // Re-syncs the all box and the adapter rows from recordList on every call, including a
        // call that ends up dismissing.
        initSelected();

        // Calling show while the popup is open closes it, so one method both opens and closes it.
        if (!isShowing()) {

            showAsDropDown(anchor);
        } else {

            dismiss();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_cancel, R.id.btn_confirm, R.id.rl_item_all})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.rl_item_all:
                // The box is set from !isTack before isTack itself flips, so box, item ticks and
                // flag all end on the same new value.
                cb_item_all_tick.setChecked(!isTack);
                setChecked(!isTack);
                isTack = !isTack;
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:

                int count = 0;
                String condition = "";

                // The all box, not the individual ticks, decides between sending "all" and
                // building the list.
                isTack = cb_item_all_tick.isChecked();

                // With the box checked, count is the list size; an empty list gives 0, so the
                // toast shows and the popup stays open.
                if (isTack) {
                    count = recordList.size();
                    condition = "all";
                } else {
                    // Builds the comma list; e.g. ticked items of types "a" and "c" give "a" after
                    // the first and "a,c" after the second, with count 2.
                    for (int i = 0; i < recordList.size(); i++) {
                        Map<String, Object> item = recordList.get(i);
                        if ((boolean) item.get("tick")) {
                            // 以逗号分隔选中的类型
                            if (count > 0) {
                                condition += ",";
                            }
                            condition += (String) item.get("type");
                            count++;
                        }
                    }
                }





                LogUtils.d("count:" + count + ";condition:" + condition);

                // The popup is dismissed before the callback runs; with no item chosen it stays
                // open and only shows the toast.
                if (count > 0) {
                    //回调接口
                    dismiss();
                    onCallBack.onConfirm(condition);
                } else {
                    ToastUtils.showShort("至少选择一个选项");
                }

                break;
        }
    }

    /**
     * Sets the same tick on every copied item, then pushes recordList to the adapter so every row
     * redraws.
     */
    private void setChecked(boolean isCheck) {



        for (int i = 0; i < recordList.size(); i++) {
            Map<String, Object> item = recordList.get(i);
            item.put("tick", isCheck);
        }

        adapter.updateData(recordList);
    }

    /**
     * 接口
     */
    public interface OnCallBack {
        /**
         * Receives either "all" or the comma-separated "type" values of the ticked items.
         */
        void onConfirm(String condition);
    }
}
