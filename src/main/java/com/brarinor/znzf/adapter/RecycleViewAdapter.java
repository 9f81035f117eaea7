/*
 * Shows house entries in a RecyclerView with optional head and foot slots around the content.
 * Positions are laid out as HEAD_COUNT head slots first, then the content list, then FOOT_COUNT
 * foot slots, and getItem subtracts HEAD_COUNT to reach the list. notifyDataSetChanged(type,
 * length) chooses how content rows are bound, either the sale fields with a unit price or the rent
 * fields without one. It also shows the foot when there are more than five entries. Content and
 * foot views send clicks to this adapter, which reads the position tag set in onBindViewHolder and
 * passes it to the registered listener.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.SecondBuildingDetailInfo;

import java.util.List;

public class RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private OnRecycleViewItemClickListener mOnItemClickListener;
    /**
     * Number of leading slots before the content. Only position 0 is ever typed as a head,
     * whatever the count.
     */
    private int HEAD_COUNT = 0;
    /**
     * Set to 0 or 1 by notifyDataSetChanged(type, length), or directly through setFOOT_COUNT.
     */
    private int FOOT_COUNT = 0;
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_FOOTER = 2;

    private Context context;
    private int resourceId;
    private List<SecondBuildingDetailInfo.HouseTypeListBean> houseTypeListBeans;
    /**
     * Binding mode for content rows: 0 binds sale fields and 1 binds rent fields. Any other value
     * leaves content rows as inflated.
     */
    private int type;

    public RecycleViewAdapter(Context context, int resourceId, List<SecondBuildingDetailInfo.HouseTypeListBean> houseTypeListBeans) {
        this.context = context;
        this.resourceId = resourceId;
        this.houseTypeListBeans = houseTypeListBeans;
    }

    public int getContentSize() {
        return houseTypeListBeans.size();
    }

    public boolean isHead(int position) {
        return HEAD_COUNT != 0 && position == 0;
    }

    public boolean isFoot(int position) {
        // Example: HEAD_COUNT 0 with 6 entries and FOOT_COUNT 1 puts the foot at position 6, right
        // after the last content slot at 5.
        return FOOT_COUNT != 0 && (position == HEAD_COUNT + getContentSize());
    }

    @Override
    public int getItemViewType(int position) {
        final int contentSize = getContentSize();
        if (HEAD_COUNT != 0 && position == 0)
            return TYPE_HEAD;

        // Same position rule as isFoot. Every slot that is neither head nor foot counts as
        // content.
        if (FOOT_COUNT != 0 && (position == HEAD_COUNT + contentSize))
            return TYPE_FOOTER;
        return TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        final int contentSize = getContentSize();
        // Example: 6 entries, no head and one foot gives 7 slots.
        return contentSize + HEAD_COUNT + FOOT_COUNT;
    }

    public SecondBuildingDetailInfo.HouseTypeListBean getItem(int position) {
        // Example: with HEAD_COUNT 1, adapter position 1 maps to list index 0.
        return houseTypeListBeans.get(position - HEAD_COUNT);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return null;
        } else if (viewType == TYPE_FOOTER) {//带加载更多
            // Inflated against the parent without attaching, so the foot layout's params are kept.
            View view = LayoutInflater.from(context).inflate(R.layout.foot_for_recyclerview, parent, false);
            // The foot also routes clicks to onClick, and its tag is set in onBindViewHolder like
            // a content row.
            view.setOnClickListener(this);
            return new FootHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(resourceId, null);
            view.setOnClickListener(this);
            return new ContentHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
        } else {
            if (holder instanceof FootHolder) {
            } else {
                ContentHolder vh = (ContentHolder) holder;
                // The mode is read at bind time, so changing type only affects rows after the
                // adapter is notified.
                if (type == 0) {
                    SecondBuildingDetailInfo.SaleListBean item = (SecondBuildingDetailInfo.SaleListBean) getItem(position);
                    Glide.with(context)
                            .load(item.getPicUrl())
                            .placeholder(R.drawable.defalut_pic)
                            .into(vh.iv);
                    vh.tv_house_type.setText(item.getShortHouse() == null ? "" : item.getShortHouse());
                    vh.tv_house_area.setText(item.getStrSquare() == null ? "" : item.getStrSquare());
                    vh.tv_house_direction.setText(item.getDirection() == null ? "" : item.getDirection());
                    // A missing price shows "--" in sale mode, while rent mode leaves it blank.
                    vh.tv_house_price.setText(item.getStrPrice() == null ? "--" : item.getStrPrice());
                    // The average price is shown in parentheses, so a value X becomes "(X)".
                    vh.tv_house_unit_price.setText(item.getAvgPrice() == null ? "" : "(" + item.getAvgPrice() + ")");
                    // Visibility is set in both modes because holders are recycled across mode
                    // changes, and the rent branch hides this view.
                    vh.tv_house_unit_price.setVisibility(View.VISIBLE);
                } else if (type == 1) {
                    SecondBuildingDetailInfo.RentListBean item = (SecondBuildingDetailInfo.RentListBean) getItem(position);
                    Glide.with(context)
                            .load(item.getPicUrl())
                            .placeholder(R.drawable.defalut_pic)
                            .into(vh.iv);
                    vh.tv_house_type.setText(item.getShortHouse() == null ? "" : item.getShortHouse());
                    vh.tv_house_area.setText(item.getStrSquare() == null ? "" : item.getStrSquare());
                    vh.tv_house_direction.setText(item.getDirection() == null ? "" : item.getDirection());
                    vh.tv_house_price.setText(item.getStrPrice() == null ? "" : item.getStrPrice());
                    vh.tv_house_unit_price.setVisibility(View.GONE);
                }
            }
        }
        // onClick casts this tag to Integer, so every bound view carries its adapter position.
        holder.itemView.setTag(position);
    }

    public void notifyDataSetChanged(int type, int length) {
        this.type = type;
        // Example: length 8 sets FOOT_COUNT to 1, and length 5 sets it to 0.
        if (length > 5)
            setFOOT_COUNT(1);
        else
            setFOOT_COUNT(0);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is registered.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.OnItemClick(v, (Integer) v.getTag());
        }
    }

    public void setOnItemClickListener(OnRecycleViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecycleViewItemClickListener {
        void OnItemClick(View view, int postion);
    }

    private class HeadHolder extends RecyclerView.ViewHolder {

        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    private class FootHolder extends RecyclerView.ViewHolder {

        public FootHolder(View itemView) {
            super(itemView);
        }
    }

    public class ContentHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv_house_type, tv_house_area, tv_house_direction, tv_house_price, tv_house_unit_price;

        public ContentHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_house_type = (TextView) itemView.findViewById(R.id.tv_house_type);
            tv_house_area = (TextView) itemView.findViewById(R.id.tv_house_area);
            tv_house_direction = (TextView) itemView.findViewById(R.id.tv_house_direction);
            tv_house_price = (TextView) itemView.findViewById(R.id.tv_house_price);
            tv_house_unit_price = (TextView) itemView.findViewById(R.id.tv_house_unit_price);

        }
    }

    public int getHEAD_COUNT() {
        return HEAD_COUNT;
    }

    /**
     * Changing the count does not refresh the list. The caller has to notify the adapter
     * afterwards.
     */
    public void setHEAD_COUNT(int HEAD_COUNT) {
        this.HEAD_COUNT = HEAD_COUNT;
    }

    public int getFOOT_COUNT() {
        return FOOT_COUNT;
    }

    /**
     * Like setHEAD_COUNT, this only stores the value. notifyDataSetChanged(type, length) calls it
     * before redrawing.
     */
    public void setFOOT_COUNT(int FOOT_COUNT) {
        this.FOOT_COUNT = FOOT_COUNT;
    }
}
