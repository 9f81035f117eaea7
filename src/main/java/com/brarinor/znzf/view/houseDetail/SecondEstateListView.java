/*
 * A LinearLayout that shows a list of estate deal records in an inner MyListView and relays row
 * clicks to a listener it holds. setData looks up the list child by id, hides the whole view when
 * the data is null or empty, and otherwise installs a new SecondEstateAdapter over the data. The
 * adapter inflates one item layout per row, reuses rows through ViewHolder tags, and builds each
 * row's title as HTML. The child with id lv_second_estate must already exist when setData runs,
 * since the lookup happens there.
 */
package com.brarinor.znzf.view.houseDetail;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.brarinor.znzf.view.MyListView;

import java.util.List;

public class SecondEstateListView extends LinearLayout {
    private MyListView lv_second_estate;
    private AdapterView.OnItemClickListener mOnItemCilckListener;

    public SecondEstateListView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public void setData(List<SecondBuildingDetailInfo.DataBean.EstateDealListBean> dataList){
        // initView runs on every setData call, so the wrapping click listener is replaced each
        // time rather than stacked.
        initView();
        if (dataList!=null && dataList.size()>0){
            this.setVisibility(View.VISIBLE);
            // A fresh adapter per call drops any rows from an earlier list; the list reference is
            // kept, not copied.
            lv_second_estate.setAdapter(new SecondEstateAdapter(this.getContext(),dataList));
        }else {
            this.setVisibility(View.GONE);
        }
    }

    private void initView() {
        if (lv_second_estate==null){
            lv_second_estate=(MyListView)findViewById(R.id.lv_second_estate);
        }
        // The wrapper reads mOnItemCilckListener when a click happens, so a listener set after
        // setData still receives clicks, and a null listener simply ignores them.
        lv_second_estate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemCilckListener != null){
                    mOnItemCilckListener.onItemClick(parent,view,position,id);
                }
            }
        });
    }

    /**
     * Only stores the listener; it takes effect through the wrapper registered in initView.
     */
    public void setOnItmeClickListener(AdapterView.OnItemClickListener onItmeClickListener){
        this.mOnItemCilckListener = onItmeClickListener;
    }



    private class SecondEstateAdapter extends BaseAdapter{
        private Context context;
        private List<SecondBuildingDetailInfo.DataBean.EstateDealListBean> estateDealList;

        public SecondEstateAdapter(Context context, List<SecondBuildingDetailInfo.DataBean.EstateDealListBean> estateDealListBeen){
            this.context = context;
            this.estateDealList = estateDealListBeen;
        }
        @Override
        public int getCount() {
            // A null list yields zero rows instead of failing.
            return estateDealList==null?0:estateDealList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered; its TextViews are
            // cached in a ViewHolder tag so recycled rows skip the lookups.
            if (convertView==null){
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_second_estate_list,null);
                holder.tv_title_pre=(TextView)convertView.findViewById(R.id.tv_title_pre);
                holder.tv_price=(TextView)convertView.findViewById(R.id.tv_price);
                holder.tv_total_price=(TextView)convertView.findViewById(R.id.tv_total_price);
                holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            SecondBuildingDetailInfo.DataBean.EstateDealListBean esListBean = estateDealList.get(position);
            // The title joins house, area and direction, skipping empty parts and putting a grey
            // "|" between those present. It is parsed as HTML so &nbsp; and font render.
            String titlePre = "";
            if (esListBean.getHouse()!=null&&!esListBean.getHouse().equals("")){
                titlePre=titlePre+esListBean.getHouse();
            }
            if (esListBean.square!=null&&!esListBean.square.equals("")){
                if(!titlePre.equals("")){
                    titlePre=titlePre+"&nbsp;<font color='#888888'>|</font>&nbsp;";
                }
                String square = esListBean.square;
                // Keep at most one decimal digit of the area
                if (square.indexOf(".")>0){
                    String[] strs = square.split("\\.");
                    if (strs.length>=2){
                        String xiaoqu = strs[1];
                        if (xiaoqu.length()>1){
                            xiaoqu=xiaoqu.substring(0,1);
                        }
                        if (!xiaoqu.equals("0")){
                            square=strs[0]+"."+xiaoqu;
                        }else {
                            square=strs[0];
                        }
                    }
                }
                // Removes every ".0" that remains, including in values the block above skipped;
                // for example, ".0" becomes empty.
                square=square.replace(".0","");
                titlePre=titlePre+square+"m²";
            }
            if (esListBean.getDirection()!=null&&!esListBean.getDirection().equals("")){
                if (!titlePre.equals("")){
                    titlePre=titlePre+"&nbsp;<font color='#888888'>|</font>&nbsp;";
                }
                titlePre=titlePre+esListBean.getDirection();
            }
            // An empty titlePre renders as empty text.
            holder.tv_title_pre.setText(Html.fromHtml(titlePre));
            holder.tv_price.setText(esListBean.getAvgPrice());
            // String concatenation turns a null price into the text "null" before the unit.
            holder.tv_total_price.setText(esListBean.getPrice()+"万元");
            holder.tv_time.setText(esListBean.getDealDate());
            return convertView;
        }
        /**
         * Holds the four TextViews of one inflated row so getView can refill them without calling
         * findViewById again.
         */
        private class ViewHolder{
            public TextView tv_title_pre;
            public TextView tv_price;
            public TextView tv_total_price;
            public TextView tv_time;
        }
    }
}
