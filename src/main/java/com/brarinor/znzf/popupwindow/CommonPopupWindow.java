/*
 * Shows a caller-built CommonAdapter in a full-width drop-down popup, sends item clicks to the
 * caller's listener, and dismisses when a touch is released below the list. The type parameter
 * only matches the adapter's item type; this class never reads the items.
 */
package com.brarinor.znzf.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.CommonAdapter;

/**
 * 自定义的popupwindow
 */
public class CommonPopupWindow <T> extends PopupWindow {

    private Context mContext;
    private View mMenuView;
    private ListView listView;

    public CommonPopupWindow(Activity context, CommonAdapter<T> adapter,
                             AdapterView.OnItemClickListener itemsOnClick) {
        super(context);

        this.mContext = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 导入布局
        mMenuView = inflater.inflate(R.layout.popupwindow_pulldown, null);
        listView = (ListView) mMenuView.findViewById(R.id.lv);
        // No reference to the adapter is kept here, so the caller must keep it and make any data
        // change and refresh through it.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.mystylecontarty);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框OnTouchListener
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The list's bottom and the touch's y are both in root view coordinates; a release
                // below the list dismisses the popup.
                int height = listView.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                // Every touch that reaches the root view is consumed, but only ACTION_UP below the
                // list does anything.
                return true;
            }
        });

    }
}
