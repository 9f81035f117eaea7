/*
 * Shows a list of strings as a drop-down popup one third of the screen wide, each row a radio
 * button with text set to 14dp, and only the row at mPosition checked. The caller chooses the
 * first checked row through the constructor, receives item clicks through its own listener, and
 * moves the check with setRadioButton. Releasing a touch below the list on the popup's root view
 * dismisses it.
 */
package com.brarinor.znzf.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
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
public class OrderingPopupWindow extends PopupWindow {

    private MyAdapter adapter;
    private Context mContext;
    private View mMenuView;
    private ListView listView;
    private String[] listItems;
    /**
     * Index of the checked row, replaced in the constructor by rentPosition; any value outside
     * 0..length-1 leaves every row unchecked.
     */
    private int mPosition=-1;

    public OrderingPopupWindow(Activity context, String[] listItems,
                               AdapterView.OnItemClickListener itemsOnClick, int rentPosition) {
        super(context);
        this.listItems = listItems;
        this.mContext = context;
       this.mPosition=rentPosition;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 导入布局
        mMenuView = inflater.inflate(R.layout.popupwindow_ordering, null);
        listView = (ListView) mMenuView.findViewById(R.id.lv);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        // A click does not change mPosition here; the caller calls setRadioButton to move the
        // check.
        listView.setOnItemClickListener(itemsOnClick);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽度
        this.setWidth(ScreenUtils.getScreenWidth(mContext)/3);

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

                // The list's bottom and the touch's y are both in root view coordinates, so a
                // release in the area under the list dismisses the popup.
                int height = listView.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        dismiss();
                    }
                }
                // Consumes every touch reaching the root view; only ACTION_UP below the list has
                // an effect.
                return true;
            }
        });

    }

    /**
     * Stores the index and calls notifyDataSetChanged so every visible row is bound again; e.g.
     * setRadioButton(0) checks only the first row.
     */
    public void setRadioButton(int position){
        this.mPosition=position;
        adapter.notifyDataSetChanged();
    }


    /**
     * ListViews的Adapter
     */
    private class MyAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // The row count is the array length; an empty array shows an empty list.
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
            // A null convertView means a new row must be inflated; otherwise its holder is read
            // back from the tag.
            if(convertView==null){
                holder=new ViewHolder();

                convertView= LayoutInflater.from(mContext).inflate(
                        R.layout.textview_pulldown, null);
                // The holder is tagged before its field is filled, which works because the same
                // object is then filled in place.
                convertView.setTag(holder);

                holder.tv_item=(RadioButton)convertView.findViewById(R.id.tv_item);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }

            // Size and text are set on every bind, so a recycled row always shows 14dp text.
            holder.tv_item.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            holder.tv_item.setText(listItems[position]);
            // Set on every bind so a recycled row does not keep a check from its previous
            // position.
            holder.tv_item.setChecked(position==mPosition);
            return convertView;
        }

        class ViewHolder{
          RadioButton tv_item;
        }

    }

}
