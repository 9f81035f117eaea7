/*
 * Lets the user pick one row from the caller's list of maps and confirm it. Row clicks change only
 * the pending pair selectPos and condition, taking condition from the row's "value"; Confirm
 * copies that pair into tempPos and tempCondition and calls onConfirm. Cancel or any other
 * dismissal leaves the committed pair alone, and show() copies it back over the pending pair, so
 * an unconfirmed pick is dropped on the next show. Each map is read for "name" (String), "drawble"
 * (Drawable) and "value" (String).
 */
package com.brarinor.znzf.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;
import com.brarinor.znzf.pager.ViewHolder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;
import java.util.Map;

public class ManagePopupwindow extends PopupWindow {

    private CommonAdapter<Map<String, Object>> adapter;//常规适配器
    private OnCallBack onCallBack;//回调
    private Context context;//上下文
    @ViewInject(R.id.listView_dialog)
    private ListView listView;//列表控件

    /**
     * Pending checked row. It starts at index 1, the second row, so with fewer than two rows no
     * row is shown checked.
     */
    private int selectPos = 1;
    private int tempPos = 1;

    /**
     * Pending condition. This literal, paired with row 1, is what a confirm sends if no row has
     * been clicked.
     */
    private String condition="&ESZTR=1";
    /**
     * Committed condition, starting equal to the pending one.
     */
    private String tempCondition = condition;


    public ManagePopupwindow(Activity context, List<Map<String, Object>> data, OnCallBack onCallBack) {
        super(context);
        initView(context, data, onCallBack);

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
        @SuppressLint("InflateParams") View mMenuView = inflater.inflate(R.layout.dialog_listview, null);
        // xUtils fills listView and binds onclick to the cancel and confirm buttons; listView is
        // null before this call.
        ViewUtils.inject(this, mMenuView);

        adapter = new CommonAdapter<Map<String, Object>>(context, list, R.layout.item_dialog_listview) {
            @Override
            public void convert(ViewHolder holder, Map<String, Object> item, int position) {
                //显示标题和图标
                holder.setTextDrawbleLeft(R.id.tv_item_name, (String) item.get("name"),
                        (Drawable) item.get("drawble"));
                //显示选中
                holder.setCheckBoxChecked(R.id.cb_item_tick, selectPos ==position);
            }
        };

        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the index, redraws so the check moves, then takes the row's "value"; a
                // map without "value" makes condition null.
                selectPos = position;
                adapter.notifyDataSetChanged();
                Map<String, Object> item = adapter.getItem(position);
                condition = (String) item.get("value");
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

                // A release below the list's bottom edge, in root view coordinates, dismisses
                // without committing; every touch reaching the root view is consumed.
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

        // Discards any unconfirmed pick; e.g. picking row 3 and cancelling leaves tempPos at 1, so
        // the next show resets selectPos to 1.
        selectPos = tempPos;
        condition = tempCondition;

        // Calling show while the popup is open closes it instead.
        if (!isShowing()) {

            showAsDropDown(anchor);
        } else {

            dismiss();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel://取消
                dismiss();
                break;
            case R.id.btn_confirm://确定
                // Commits the pending pair before calling back, so a later show restores this
                // choice.
                tempPos = selectPos;
                tempCondition = condition;
                onCallBack.onConfirm(condition);
                dismiss();
                break;
        }
    }



    /**
     * 接口
     */
    public interface OnCallBack {
        /**
         * Receives the "value" of the confirmed row, or the initial literal if no row was clicked.
         */
        void onConfirm(String condition);
    }
}
