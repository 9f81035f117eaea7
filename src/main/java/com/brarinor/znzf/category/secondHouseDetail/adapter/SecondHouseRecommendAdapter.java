/*
 * Lists recommended listings on the house detail page. Each row shows the estate name and property
 * title joined by a space, then the price and unit-price strings. The subclass supplies
 * onItemClick, which a per-row listener on the row root calls with that row's bean and position.
 * setData swaps the list and refreshes, and a null list gives no rows.
 */
package com.brarinor.znzf.category.secondHouseDetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.bean.LikeListBean;

import java.util.List;

public abstract class SecondHouseRecommendAdapter extends BaseAdapter {

    private List<LikeListBean> recommendList;
    private Context context;

    /**
     * The parameter named dealHistoryList holds the recommended listings; the reference is kept,
     * not copied.
     */
    public SecondHouseRecommendAdapter(Context context, List<LikeListBean> dealHistoryList) {
        this.context = context;
        this.recommendList = dealHistoryList;
    }

    /**
     * Replaces the reference and calls notifyDataSetChanged so the list view rebinds every visible
     * row.
     */
    public void setData(List<LikeListBean> dealHistoryList){
        this.recommendList = dealHistoryList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not called and the list.get in getView is
        // not reached.
        return recommendList==null? 0: recommendList.size();
    }

    @Override
    public Object getItem(int position) {
        return recommendList==null ? null : recommendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(convertView==null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent; the holder cached in the tag lets recycled rows skip
            // findViewById.
            convertView= View.inflate(context, R.layout.item_second_house_recommend_list,null);

            viewHolder.ll_root = ( LinearLayout) convertView.findViewById(R.id.ll_root);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.text);
            viewHolder.tv_total_price=(TextView)convertView.findViewById(R.id.tv_total_price);
            viewHolder.tv_deal_date=(TextView)convertView.findViewById(R.id.tv_deal_date);
            viewHolder.tv_average_price=(TextView)convertView.findViewById(R.id.tv_average_price);


            // 设置控件为可复用状态
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LikeListBean bean = recommendList.get(position);
        // The listing bean has no deal date, so tv_deal_date keeps no text.
        viewHolder.tv_title.setText(bean.getEstateName() + " " + bean.getPropertyTitle());
        // Both price strings are shown as the bean gives them, with no unit added here, unlike the
        // deal-history rows.
        viewHolder.tv_total_price.setText(bean.getStrPrice());
        viewHolder.tv_average_price.setText(bean.getUtilPrice());
        //设置事件监听器
        viewHolder.ll_root.setOnClickListener(new MyItemClickListener(bean, position));
        return convertView;
    }

    /**
     * Subclass hook called when a row's root is tapped, with the bean and position from the most
     * recent bind.
     */
    public abstract void onItemClick(LikeListBean bean, int position);

    /**
     * Each bind sets a new listener on the row root, replacing one left on a recycled row.
     */
    private class MyItemClickListener implements View.OnClickListener {
        public LikeListBean bean;
        public int position;

        public MyItemClickListener(LikeListBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            onItemClick(bean, position);
        }
    }

    /**
     * 保存控件
     */
    private class ViewHolder{

        public LinearLayout ll_root;//整个项目
        public TextView tv_title;//标题
        public TextView tv_total_price;//总价
        public TextView tv_deal_date;//日期
        public TextView tv_average_price;//均价

    }
}
