/*
 * Shows a full-screen dimmed popup holding a ListView of strings, each row drawn as a RadioButton,
 * and passes row taps straight to the caller's OnItemClickListener. The inner adapter reads the
 * shared listItems and mPosition fields and checks only the row whose index equals mPosition,
 * which starts at the last item. A touch listener on the inflated root dismisses the popup when a
 * finger lifts below the list's bottom edge.
 */
package com.brarinor.znzf.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.brarinor.znzf.R;

import java.util.List;

public class PullDownPopupWindow extends PopupWindow {
    private View mMenuView;
    private List<String> listItems;
    /**
     * Index of the checked row; the constructor overwrites it with items.size() - 1, so with three
     * items row 2 starts checked, and an empty list gives -1, which matches no row.
     */
    private int mPosition = -1;
    private ListView listView;
    private Context mContext;

    public PullDownPopupWindow(Activity context, final List<String> items, AdapterView.OnItemClickListener listener) {
        super(context);
        this.listItems = items;
        this.mContext = context;
        mPosition = items.size() - 1;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_pulldown, null);
        listView = (ListView) mMenuView.findViewById(R.id.lv);
        listView.setAdapter(new MyAdapter());
        // The popup does not dismiss itself on item taps; the caller's listener gets the position
        // and decides.
        listView.setOnItemClickListener(listener);
        setContentView(mMenuView);
        //设置Popupwindow显示的大小
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        //这里设置成true就可以拿到焦点了，如果设置成false，Button是可以点击的，
        //但是PopupWindow里面的Button，ListView的Item就不能相应点击事件了
        setFocusable(true);
        setAnimationStyle(R.style.mystylecontarty);
        //设置背景色
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Only an ACTION_UP below the list's lower edge closes the popup; returning true
                // consumes every touch reaching the root, including those that do not dismiss.
                int listHeight = listView.getBottom();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (y > listHeight) {

                        dismiss();

                    }

                }
                return true;
            }

        });

    }

    /**
     * Only stores the index; rows already on screen keep their checked state until getView runs
     * for them again.
     */
    public void setRadioButton(int position) {
        this.mPosition = position;
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listItems.size();
        }

        @Override
        public Object getItem(int position) {
            return listItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            RadioButton tv_item;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled through the tag: a new row inflates textview_pulldown and caches
            // its RadioButton in a ViewHolder, and a reused row reads that holder back.
            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.textview_pulldown, null);
                convertView.setTag(vh);
                vh.tv_item = (RadioButton) convertView.findViewById(R.id.tv_item);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.tv_item.setText(listItems.get(position).toString());
            // Both branches set the checked state because a recycled row may still carry the check
            // from another position.
            if (position == mPosition) {
                vh.tv_item.setChecked(true);
            } else {
                vh.tv_item.setChecked(false);
            }
            return convertView;
        }
    }

}
