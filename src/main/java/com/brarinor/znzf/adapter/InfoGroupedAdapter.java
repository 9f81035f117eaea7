/*
 * Feeds grouped certificate file entries to a grouped RecyclerView adapter. Each group has a
 * header showing its title in the yellow color and no footer, and each file in the group becomes
 * one child cell. A child shows its resource image when its file URL is empty or its type is "01";
 * otherwise it loads the URL. The iv_item_del view is visible only for edited items. The layout's
 * delete click is passed to an OnDelListener together with the item and its group and child
 * positions.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.View;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.EntryInfoBean;
import com.brarinor.znzf.bean.InfoGroupBean;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.view.CertificateItemLayout;

import java.util.List;

public class InfoGroupedAdapter extends GroupedRecyclerViewAdapter {

    private List<InfoGroupBean> mGroups;
    private OnDelListener onDelListener;

    public InfoGroupedAdapter(Context context, List<InfoGroupBean> groups) {
        super(context);
        mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as zero groups; within a group, a null child list counts as
        // zero children.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<EntryInfoBean.FileBean> list = mGroups.get(groupPosition).getChildren();
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.layout_group_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Never used, since hasFooter is false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.layout_item_recyle_certificate;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_header_title, mGroups.get(groupPosition).getHeader());
        holder.setTextColor(R.id.tv_header_title, mContext.getResources().getColor(R.color.yellow_color));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final EntryInfoBean.FileBean item = mGroups.get(groupPosition).getChildren().get(childPosition);
        CertificateItemLayout layout = (CertificateItemLayout) holder.get(R.id.layout_root);
        layout.setTag(item);
        LogUtils.i(groupPosition+";"+childPosition+";"+item.getFileUrl());
        // An empty URL is checked first, so such items always use the resource image whatever
        // their type.
        if(item.getFileUrl().isEmpty()){
            layout.setImageRes(item.getResId());
        }else if(item.getType().equals("01")){
            layout.setImageRes(item.getResId());
        }else{
            layout.setImageUrl(item.getFileUrl());
        }
        // The delete view is shown only while the item is marked as edited.
        holder.setVisible(R.id.iv_item_del, item.isEdited());
        // The positions are copied at bind time; if items move without a rebind, the callback
        // reports these older positions.
        final int mGroupPosition = groupPosition;
        final int mChildPosition = childPosition;
        layout.setOnDelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDelListener!=null){
                    onDelListener.onDel(item,mGroupPosition,mChildPosition);
                }
            }
        });
    }
    public interface OnDelListener{
        void onDel(EntryInfoBean.FileBean item,int groupPosition,int childPosition);
    }

    /**
     * May be set after binding, because the listener is looked up only when a delete is tapped.
     */
    public void setOnDelListener(OnDelListener listener){
        onDelListener = listener;
    }
}
