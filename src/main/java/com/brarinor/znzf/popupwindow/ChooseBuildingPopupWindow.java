/*
 * Shows a list of strings as a drop-down popup one third of the screen wide, with each row drawn
 * as a radio button and only the row at mPosition checked. Item clicks go straight to the caller's
 * listener, and the caller moves the check by calling setRadioButton, which rebinds the rows.
 * Releasing a touch on the popup's root view below the bottom edge of the list dismisses it.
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
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.ScreenUtils;

/**
 * 自定义的popupwindow
 */
public class ChooseBuildingPopupWindow extends PopupWindow {

    private MyAdapter adapter;
    private Context mContext;
    private View mMenuView;
    private ListView listView;
    private String[] listItems;
    /**
     * Index of the checked row. The constructor sets it to 0, so the first row starts checked; any
     * value outside 0..length-1 leaves every row unchecked.
     */
    private int mPosition = -1;

    public ChooseBuildingPopupWindow(Activity context, String[] listItems,
                                     AdapterView.OnItemClickListener itemsOnClick) {
        super(context);
        this.listItems = listItems;
        this.mContext = context;
        this.mPosition = 0;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 导入布局
        mMenuView = inflater.inflate(R.layout.choose_building_popupwindow, null);
        listView = (ListView) mMenuView.findViewById(R.id.lv);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        // Nothing here changes mPosition on a click, so the caller has to call setRadioButton if
        // the check should follow the tapped row.
        listView.setOnItemClickListener(itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽度
        this.setWidth(ScreenUtils.getScreenWidth(mContext) / 3);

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

                // The touch's y and the list's bottom are both measured in the root view's
                // coordinates, so y greater than the bottom means the finger was released in the
                // dimmed area under the list.
                int height = listView.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view, down and move
                // events included; only an ACTION_UP below the list has any effect.
                return true;
            }
        });

    }

    /**
     * Stores the index and calls notifyDataSetChanged so getView runs again with the new
     * mPosition; e.g. setRadioButton(2) checks the third row and unchecks all others.
     */
    public void setRadioButton(int position) {
        this.mPosition = position;
        adapter.notifyDataSetChanged();
    }

    /*
     * ListViews的Adapter
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count is the array length, so an empty array gives an empty list.
            return listItems.length;
        }

        @Override
        public Object getItem(int position) {
            return listItems[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // A null convertView means a new row must be inflated; otherwise the recycled row
            // already carries its holder in its tag.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.choose_city_list, null);
                // The holder is tagged before its field is filled; this works because the same
                // object is filled in place on the next line.
                convertView.setTag(holder);

                holder.textView_city = (RadioButton) convertView
                        .findViewById(R.id.textView_city);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textView_city.setText(listItems[position]);
            // The checked state is set on every bind because a recycled row would otherwise keep
            // the check it had at its previous position.
            holder.textView_city.setChecked(position == mPosition);
            return convertView;
        }

        class ViewHolder {
            RadioButton textView_city;
        }

    }

}
