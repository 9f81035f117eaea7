/*
 * Binds each visit record row: the time, the agent's name and score, how many properties the visit
 * covered, and a circular avatar loaded with a placeholder. It registers child clicks for call,
 * message and the broke card, and fills a nested vertical RecyclerView with a HouseListAdapter
 * built from the record's house beans. setOnDetailItemClickListener must be called before rows
 * bind, because convert wires the listener only if one is already set.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.PropertyInfo;
import com.brarinor.znzf.mvvm.model.bean.VisitHouseRecordBean;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.CircleImageView;

import java.util.List;

public class VisitHouseBrokeAdapter extends BaseQuickAdapter<VisitHouseRecordBean, BaseViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * Both nested adapters are rebuilt on every convert call, so these fields always refer to the
     * row bound most recently.
     */
    private HouseListAdapter adapter;
    private VisitHouseRecordAdapter mVisitHouseRecordAdapter;
    /**
     * Passed through unchanged to each VisitHouseRecordAdapter, where it selects how a property's
     * area and price are shown.
     */
    private String record_type;
    /**
     * @param layoutResId The layout resource id of each item.
     * @param data
     */
    public VisitHouseBrokeAdapter(int layoutResId, List<VisitHouseRecordBean> data,String type) {
        super(layoutResId, data);
        record_type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final VisitHouseRecordBean item) {
        helper.setText(R.id.txt_time, item.getTime());
        helper.setText(R.id.txt_name, item.getUserName());
        helper.setText(R.id.txt_evaluate,"服务评分："+item.getScore());
        // The count comes from the size of the record's property info list.
        helper.setText(R.id.txt_has_visit,"本次带您看了"+item.getPropertyInfo().size()+"个楼盘");
        Glide.with(mContext).load(item.getPhoto()).asBitmap()
                .placeholder(AppUtils.getSaleDefaultHeaderRsId()).dontAnimate()
                .into((CircleImageView) helper.getView(R.id.iv_header));
        helper.addOnClickListener(R.id.iv_call);
        helper.addOnClickListener(R.id.iv_msg);
        helper.addOnClickListener(R.id.cv_broke);
        mVisitHouseRecordAdapter = new VisitHouseRecordAdapter(R.layout.item_house, item.getPropertyInfo(),record_type);
        adapter = new HouseListAdapter(item.getHouseBeanList(),null);
        helper.getView(R.id.rv_record);
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);

        if (mOnItemClickListener!=null){
            // A child click at a position is mapped to that position's property id in the same
            // record, and the id is sent as a string.
            mVisitHouseRecordAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    mOnItemClickListener.OnItemClick(view, String.valueOf(item.getPropertyInfo().get(position).getId()));
                }
            });
        }
    }

    public void setOnDetailItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener=listener;
    }

    public interface OnItemClickListener{
        void OnItemClick(View view, String projectId);
    }
}
