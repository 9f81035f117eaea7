/*
 * Shows a list of nearby estates, using the MyListView with id lv_near_by_community from this
 * LinearLayout's children. setData hides the whole view when the list is null or empty. Otherwise
 * it shows the view and binds a new NearCommunityAdapter, which fills one row per estate and loads
 * its picture through xUtils BitmapUtils. Item clicks are forwarded to the listener that
 * setOnItmeClickListener last stored, read at click time, so it may be set before or after
 * setData.
 */
package com.brarinor.znzf.view.houseDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;
import com.brarinor.znzf.view.MyListView;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Description: 周边小区列表展示
 */
public class CircumEstateListView extends LinearLayout {
    private MyListView lv_near_by_community;
    private AdapterView.OnItemClickListener mOnItemCilckListener;

    public CircumEstateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * initView runs first even for empty input, so the list is looked up and the forwarding
     * listener installed on every path.
     */
    public void setData(List<SecondBuildingDetailInfo.DataBean.NearbyCommunityBean> nearbyCommunity) {
        initView();
        if (nearbyCommunity != null && nearbyCommunity.size() > 0) {
            setVisibility(View.VISIBLE);
            NearCommunityAdapter nearCommunityAdapter = new NearCommunityAdapter(getContext(), nearbyCommunity);
            lv_near_by_community.setAdapter(nearCommunityAdapter);
        } else setVisibility(GONE);

    }

    /**
     * 初始化组件，设置控件默认属性
     */
    private void initView() {
        // The lookup is cached after the first call; the forwarding listener is installed again on
        // each call, replacing the previous one.
        if (lv_near_by_community == null) lv_near_by_community = findViewById(R.id.lv_near_by_community);
        lv_near_by_community.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 转发给外部设置的点击回调
                if (mOnItemCilckListener != null) mOnItemCilckListener.onItemClick(parent, view, position, id);
            }
        });
    }

    /**
     * 页面外部点击事件处理
     *
     * @param onItemClickListener 事件回调
     */
    public void setOnItmeClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemCilckListener = onItemClickListener;
    }

    /**
     * 附近的小区 adapter
     */
    private class NearCommunityAdapter extends BaseAdapter {
        private Context context;
        private List<SecondBuildingDetailInfo.DataBean.NearbyCommunityBean> nearbyCommunity;
        /**
         * One BitmapUtils is created per adapter, so each setData call makes a new one; the same
         * placeholder drawable is shown while loading and when loading fails.
         */
        private BitmapUtils bitmapUtils;

        public NearCommunityAdapter(Context context, List<SecondBuildingDetailInfo.DataBean.NearbyCommunityBean> nearbyCommunity) {
            this.context = context;
            this.nearbyCommunity = nearbyCommunity;
            bitmapUtils = new BitmapUtils(context);
            bitmapUtils.configDefaultLoadingImage(R.drawable.defalut_pic);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.defalut_pic);
        }

        @Override
        public int getCount() {
             return nearbyCommunity == null ? 0 : nearbyCommunity.size();
        }

        /**
         * getItem returns null and getItemId returns 0 for every row, so click callbacks get id 0
         * and should use the position to index the list given to setData.
         */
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
            // Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only
            // when convertView is null. Otherwise the tag is reused and each text field is
            // overwritten with the estate at this position.
            ViewHolder holder = null;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(context, R.layout.item_near_community_list, null);
                holder.iv_pre = view.findViewById(R.id.iv_pre);
                holder.tv_address = view.findViewById(R.id.tv_address);
                holder.tv_name = view.findViewById(R.id.tv_name);
                holder.tv_total_price = view.findViewById(R.id.tv_total_price);
                holder.tv_time = view.findViewById(R.id.tv_time);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            SecondBuildingDetailInfo.DataBean.NearbyCommunityBean nearCommunityBean = nearbyCommunity.get(position);
             bitmapUtils.display(holder.iv_pre, nearCommunityBean.picUrl);
            holder.tv_name.setText(nearCommunityBean.estateName);
            holder.tv_address.setText(nearCommunityBean.estateAddr);
            holder.tv_total_price.setText(nearCommunityBean.strAveragePrice);
            holder.tv_time.setText(nearCommunityBean.strHousInfo);

            return view;
        }

        private class ViewHolder {
            public ImageView iv_pre;
            public TextView tv_address;
            public TextView tv_name, tv_total_price, tv_time;
        }
    }


}
