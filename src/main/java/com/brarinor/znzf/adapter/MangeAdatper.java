/*
 * List adapter for saved property entries that switches between a normal mode and a multi-select
 * mode. getView reuses convert views through a tag-stored ViewHolder. It fills in the estate name,
 * layout, area and up to three tags, then shows the sale price, the rent or both, depending on the
 * entry's status and the page type. Every clickable area forwards to OnMyClickListener through
 * MyOnClickListener, which carries the position and the mode that were in effect at bind time.
 * Check state lives on each bean. getSeleted gathers the checked beans, and setMlist replaces both
 * the local list and the inherited list that getView draws from.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MyStoreInfo;

import java.util.ArrayList;
import java.util.List;

public class MangeAdatper extends MyBaseAdapter {
    /**
     * The list that getSeleted scans. The constructor, through super, and setMlist keep it in step
     * with the inherited lists field that getView reads.
     */
    List<MyStoreInfo.DataBean.JsonDataBean> mlist;
    /**
     * These fields hold the row being built in the current getView call only; each call overwrites
     * them.
     */
    private ViewHolder holder;
    private Context    context;
    private View       view;
    private OnMyClickListener onMyClickListener;
    private boolean isMultiSeleted = false;
    /**
     * Set only by setMlist. getView calls type.equals for RENT_AND_SALE entries, so setMlist must
     * run before such an entry is drawn.
     */
    private String  type;

    /**
     * Takes a raw List, so the element type is not checked here. The same list is handed to the
     * base adapter and to mlist.
     */
    public MangeAdatper(OnMyClickListener onMyClickListener, List mlist, Context context) {
        super(mlist, context);
        this.context = context;
        this.onMyClickListener = onMyClickListener;
        this.mlist = mlist;
    }

    /**
     * Redraws every row so that the visible controls and the mode captured by click listeners both
     * switch to the new mode.
     */
    public void setMultiSeleted(boolean multiSeleted) {
        isMultiSeleted = multiSeleted;
        notifyDataSetChanged();
    }

    public void setMlist(List<MyStoreInfo.DataBean.JsonDataBean> mlist, String type) {
        this.mlist = mlist;
        // Both references must change together; otherwise getSeleted would scan a list other than
        // the one on screen.
        this.lists = mlist;
        this.type = type;
        notifyDataSetChanged();
    }

    public List<MyStoreInfo.DataBean.JsonDataBean>getMlist(){
        return mlist;
    }

    /**
     * Builds a new list of the checked beans in mlist order. It is empty when nothing is checked.
     */
    public List<MyStoreInfo.DataBean.JsonDataBean> getSeleted() {
        List<MyStoreInfo.DataBean.JsonDataBean> seletedlist = new ArrayList<>();
        for (MyStoreInfo.DataBean.JsonDataBean bean : mlist) {
            if (bean.isCheck()) {
                seletedlist.add(bean);
            }
        }
        return seletedlist;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates the row and stores its holder as the tag on first use; a recycled view reuses
        // that holder.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_mange, null);
            holder = new ViewHolder();
            holder.name = view.findViewById(R.id.name);
            holder.content = view.findViewById(R.id.content);
            holder.square = view.findViewById(R.id.square);
            holder.sale = view.findViewById(R.id.sale);
            holder.rent = view.findViewById(R.id.rent);
            holder.tv_icon1 = view.findViewById(R.id.tv_icon1);
            holder.tv_icon2 = view.findViewById(R.id.tv_icon2);
            holder.tv_1 = view.findViewById(R.id.tv_1);
            holder.tv_2 = view.findViewById(R.id.tv_2);
            holder.tv_3 = view.findViewById(R.id.tv_3);
            holder.sale_ll = view.findViewById(R.id.sale_ll);
            holder.rent_ll = view.findViewById(R.id.rent_ll);
            holder.layout_left = view.findViewById(R.id.layout_left);
            holder.ll_multi = view.findViewById(R.id.ll_multi);
            holder.ll_root = view.findViewById(R.id.ll_root);
            holder.layout_label = view.findViewById(R.id.layout_label);
            holder.iv_uppic = view.findViewById(R.id.iv_uppic);
            holder.iv_sigle_pic = view.findViewById(R.id.iv_sigle_pic);
            holder.tv_check = view.findViewById(R.id.tv_check);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Multi-select mode hides the two picture buttons and shows the selection area; normal
        // mode does the reverse.
        if (isMultiSeleted) {
            holder.iv_uppic.setVisibility(View.GONE);
            holder.iv_sigle_pic.setVisibility(View.GONE);
            holder.ll_multi.setVisibility(View.VISIBLE);
        } else {
            holder.iv_uppic.setVisibility(View.VISIBLE);
            holder.iv_sigle_pic.setVisibility(View.VISIBLE);
            holder.ll_multi.setVisibility(View.GONE);
        }


        // Reads the inherited list, which the base adapter also uses, and not mlist.
        List<MyStoreInfo.DataBean.JsonDataBean> lists = this.lists;
        MyStoreInfo.DataBean.JsonDataBean seletedProperty = lists.get(position);
        holder.name.setText(lists.get(position).getEstateName());
        holder.content.setText(TextUtils.isEmpty(lists.get(position).getShortHouse()) ? "--" : lists.get(position).getShortHouse());
        holder.square.setText(!TextUtils.isEmpty(lists.get(position).getSquareStr()) ? lists.get(position).getSquareStr() : "--");


        // The three tag views are cleared first because a recycled row may still show the previous
        // entry's tags. For tags [a, b], tv_1=a, tv_2=b and tv_3 stays empty; tags past the third
        // are not shown.
        holder.tv_1.setText("");
        holder.tv_2.setText("");
        holder.tv_3.setText("");
        for (int i = 0; i < lists.get(position).getTag().size(); i++) {
            if (i == 0)
                holder.tv_1.setText(lists.get(position).getTag().get(0));
            if (i == 1)
                holder.tv_2.setText(lists.get(position).getTag().get(1));
            if (i == 2)
                holder.tv_3.setText(lists.get(position).getTag().get(2));
        }



        // getPropertyStatus() must be non-null. A status other than SALE, RENT or RENT_AND_SALE
        // leaves the price views as the recycled row had them.
        if (seletedProperty.getPropertyStatus().equals("SALE")) {
            holder.sale_ll.setVisibility(View.VISIBLE);
            holder.rent_ll.setVisibility(View.GONE);
            holder.rent.setText("");
            if (TextUtils.isEmpty(seletedProperty.getPriceStr())) {
                holder.tv_icon1.setVisibility(View.GONE);
                holder.sale.setText("价格待定");
            } else {
                holder.tv_icon1.setVisibility(View.VISIBLE);
                holder.sale.setText(seletedProperty.getPriceStr());
            }
        } else if (seletedProperty.getPropertyStatus().equals("RENT")) {
            if (seletedProperty.getPropertyType().equals("SECOND")) {
                holder.sale_ll.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(seletedProperty.getRentStr())) {
                holder.tv_icon2.setVisibility(View.GONE);
                holder.rent.setText("价格待定");
            } else {
                holder.tv_icon2.setVisibility(View.VISIBLE);
                holder.rent.setText(seletedProperty.getRentStr());
            }
            holder.sale_ll.setVisibility(View.GONE);
            holder.rent_ll.setVisibility(View.VISIBLE);
            holder.sale.setText("");
        } else if (seletedProperty.getPropertyStatus().equals("RENT_AND_SALE")) {
            holder.sale_ll.setVisibility(View.VISIBLE);
            holder.rent_ll.setVisibility(View.VISIBLE);
            //设置价格和租金
            if (TextUtils.isEmpty(seletedProperty.getPriceStr())) {
                holder.tv_icon1.setVisibility(View.GONE);
                holder.sale.setText("价格待定");
            } else {
                holder.tv_icon1.setVisibility(View.VISIBLE);
                holder.sale.setText(seletedProperty.getPriceStr());
            }

            if (TextUtils.isEmpty(seletedProperty.getRentStr())) {
                holder.tv_icon2.setVisibility(View.GONE);
                holder.rent.setText("价格待定");
            } else {
                holder.tv_icon2.setVisibility(View.VISIBLE);
                holder.rent.setText(seletedProperty.getRentStr());
            }
            //按类型只显示售价或租金
            if (type.equals("SECOND")) {
                holder.rent_ll.setVisibility(View.GONE);
                holder.sale_ll.setVisibility(View.VISIBLE);
            } else if (type.equals("RENT")) {
                holder.rent_ll.setVisibility(View.VISIBLE);
                holder.sale_ll.setVisibility(View.GONE);
            }

        }


        // Each bind creates fresh listeners that capture this position and the current mode, and
        // that replace the ones from the row's previous use.
        holder.layout_left.setOnClickListener(new MyOnClickListener(position, isMultiSeleted));
        holder.iv_uppic.setOnClickListener(new MyOnClickListener(position, isMultiSeleted));
        holder.iv_sigle_pic.setOnClickListener(new MyOnClickListener(position, isMultiSeleted));
        holder.ll_root.setOnClickListener(new MyOnClickListener(position, isMultiSeleted));

        // The check icon is updated only in multi-select mode, since the area holding it is hidden
        // otherwise.
        if (isMultiSeleted) {
            if (lists.get(position).isCheck()) {
                holder.tv_check.setImageResource(R.drawable.ic_big_pic_selected);
            } else {
                holder.tv_check.setImageResource(R.drawable.ic_big_pic_unchecked);
            }
        }


        return view;
    }

    /**
     * 接口回调函数
     */
    public interface OnMyClickListener {
        /**
         * Receives the clicked view, the row position and whether the adapter was in multi-select
         * mode when the row was bound.
         */
        void onListener(View view, int position, boolean isMulti);
    }

    /**
     * 接口设置函数
     */
    class MyOnClickListener implements View.OnClickListener {
        /**
         * Captured once per bind. A later mode change reaches the listener only after
         * setMultiSeleted triggers a rebind.
         */
        private int     position;
        private boolean isMulti;

        public MyOnClickListener(int position, boolean isMulti) {
            this.position = position;
            this.isMulti = isMulti;
        }

        @Override
        public void onClick(View v) {
            // When no listener was supplied, clicks are ignored.
            if (onMyClickListener != null) {
                //参数传进去
                onMyClickListener.onListener(v, position, isMulti);
            }
        }
    }

    /**
     * Caches the row's views so that a recycled row does not repeat findViewById on every getView
     * call.
     */
    private class ViewHolder {

        TextView name, content, square, sale, rent, tv_icon1, tv_icon2, tv_1, tv_2, tv_3;
        LinearLayout sale_ll, rent_ll,layout_left, ll_multi, ll_root, layout_label;
        ImageView iv_uppic, iv_sigle_pic, tv_check;
    }
}
