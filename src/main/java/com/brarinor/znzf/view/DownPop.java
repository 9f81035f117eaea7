/*
 * A dropdown popup window, 120 dp wide, that lists strings in a ListView and draws the entry at
 * the given selected index in the red_main colour and the rest in black. setStrings hands the list
 * to the inner adapter, which makes the ListView redraw. Tapping a row passes that row's string to
 * the OnSelected callback, if one is set. The adapter is created in the constructor, so setStrings
 * can be called at any time after construction.
 */
package com.brarinor.znzf.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class DownPop extends PopupWindow {
    private static final String TAG = "DownPop";
    private List<String> strings = new ArrayList<>();
    private Context context;
    private ListView listview;
    private View root;
    private OnSelected onSelected;
    /**
     * Only getView reads this, to colour rows. Tapping a row does not change it, so the highlight
     * stays wherever the last setStrings call put it.
     */
    private int initSeletedIndex = 0;

    public interface OnSelected {
        void onSeleted(String type);
    }

    public void setOnSelected(OnSelected onSelected) {
        this.onSelected = onSelected;
    }

    public void setStrings(List<String> strings, int selectedIndex) {
        this.strings = strings;
        this.initSeletedIndex = selectedIndex;
        // The adapter keeps this same list reference. Its notifyDataSetChanged makes the ListView
        // rebind every visible row, so a new highlight index shows even if the list is unchanged.
        adapters.setStrings(strings);
    }

    public DownPop(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    private void initUI() {
        root = LayoutInflater.from(context).inflate(R.layout.pop_down, null);
        setContentView(root);
        setWidth(DensityUtil.dip2px(context, 120));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A transparent background drawable is set together with outside-touchable so that a touch
        // outside the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        listview = root.findViewById(R.id.listview);
        adapters = new TypeAdapters();
        listview.setAdapter(adapters);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelected != null) {
                    // Rows map one-to-one to list positions, so getItem returns the tapped string.
                    // With no listener set, a tap does nothing and the popup stays open, since
                    // nothing here dismisses it.
                    onSelected.onSeleted((String) adapters.getItem(position));
                }
            }
        });
    }

    TypeAdapters adapters;

    private class TypeAdapters extends BaseAdapter {
        private List<String> strings = new ArrayList<>();

        public void setStrings(List<String> strings) {
            this.strings = strings;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return strings.size();
        }

        @Override
        public Object getItem(int i) {
            return strings.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row view carries its ViewHolder in its tag, so inflating and findViewById
            // run only for new rows.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.item_text, null);
                holder.text = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.text.setText(strings.get(i));
            // The colour is set in both branches because a recycled row may still carry the red
            // colour of the row it showed before.
            if (initSeletedIndex == i) {
                holder.text.setTextColor(context.getResources().getColor(R.color.red_main));
            } else {
                holder.text.setTextColor(context.getResources().getColor(R.color.black));
            }

            return view;
        }

        private class ViewHolder {
            public TextView text;
        }
    }
}
