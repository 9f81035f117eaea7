/*
 * Lists a house's past deals in a list view. Each row shows a title joined from layout, area and
 * facing, then the total price with "万" appended, the deal date and the average price. The
 * subclass supplies onItemClick, which a per-row listener on the row root calls with that row's
 * bean and position. setData swaps the list and refreshes, and a null list gives no rows.
 */
package com.brarinor.znzf.category.secondHouseDetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.category.secondHouseDetail.bean.EstateDealListBean;
import com.brarinor.znzf.utils.StringUtils;

import java.util.List;

public abstract class SecondHouseDealHistoryAdapter extends BaseAdapter {

    private List<EstateDealListBean> dealHistoryList;
    private Context context;

    public SecondHouseDealHistoryAdapter(Context context, List<EstateDealListBean> dealHistoryList) {
        this.context = context;
        this.dealHistoryList = dealHistoryList;
    }

    /**
     * Replaces the reference rather than copying; notifyDataSetChanged makes the list view rebind
     * with the new data.
     */
    public void setData(List<EstateDealListBean> dealHistoryList){
        this.dealHistoryList = dealHistoryList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any.
        return dealHistoryList==null? 0: dealHistoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return dealHistoryList==null ? null : dealHistoryList.get(position);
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
            // Inflated without a parent, so the list view supplies the row's layout params.
            convertView= View.inflate(context, R.layout.item_second_house_deal_history_list,null);
        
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

        EstateDealListBean bean = dealHistoryList.get(position);
         // Each part is added only if non-blank, with " / " only after existing text. For example,
         // house "3室2厅", square "89", unit "㎡" and direction "南" give "3室2厅 / 89㎡ / 南". With no
         // house the title is "89㎡ / 南". The unit is added only when square is present.
         String houseType = "";
        if (!StringUtils.isTrimEmpty(bean.getHouse())) {
            houseType += bean.getHouse();
        }

        if (!StringUtils.isTrimEmpty(bean.getSquare())) {
            if (!StringUtils.isTrimEmpty(houseType)) houseType += " / ";
            houseType += bean.getSquare();
            houseType+=bean.getSquareUnit();
        }

        if (!StringUtils.isTrimEmpty(bean.getDirection())) {
            if (!StringUtils.isTrimEmpty(houseType)) houseType += " / ";
            houseType += bean.getDirection();
        }


        viewHolder.tv_title.setText(houseType);
        viewHolder.tv_deal_date.setText(bean.getDealDate());
        String price = bean.getPrice();
        // A price of "350" becomes "350万"; a blank or null price is shown without the unit.
        if(!StringUtils.isTrimEmpty(price)){
            price += "万";
        }
        viewHolder.tv_total_price.setText(price);
        viewHolder.tv_average_price.setText(bean.getAvgPrice());

        //设置事件监听器
        viewHolder.ll_root.setOnClickListener(new MyItemClickListener(bean, position));
        return convertView;
    }

    /**
     * Subclass hook called from the row-root click with the bean and position captured at bind
     * time.
     */
    public abstract void onItemClick(EstateDealListBean bean, int position);

    /**
     * Holds the bean and position of the bind that created it; each bind sets a new one, so a
     * recycled row reports its current data.
     */
    private class MyItemClickListener implements View.OnClickListener {
        public EstateDealListBean bean;
        public int position;

        public MyItemClickListener(EstateDealListBean bean, int position) {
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
