/*
 * Feeds a grouped RecyclerView of pictures. Each GroupBean gives one header showing its title,
 * followed by its children as picture cells, with no footer. Selection is kept in two places: the
 * selected flag on each child bean, which decides each cell's checked state, and a separate list
 * of selected pictures that callers fill and read. clearData resets both. The click and check
 * listeners are stored and attached to each cell when it binds, so cells bound before a listener
 * is set keep the old one until they rebind.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.View;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.CodePicBean;
import com.brarinor.znzf.bean.GroupBean;
import com.brarinor.znzf.view.PicItemLayout;

import java.util.ArrayList;
import java.util.List;

public class GroupedAdapter extends GroupedRecyclerViewAdapter {

    /**
     * The constructor replaces this with the caller's list itself, not a copy, and getAllPics
     * hands back that same list.
     */
    private List<GroupBean> mGroups = new ArrayList<>();

    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mOnCheckListener;

    /**
     * Owned by the adapter. Callers replace its contents through setSelectedPics and read it live
     * through getSelectedPics.
     */
    private List<CodePicBean.DataBean.DataInfoBean> mSelectedPics = new ArrayList<>();

    public GroupedAdapter(Context context, List<GroupBean> allPics) {
        super(context);
        this.mGroups = allPics;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children list is null counts as having zero children.
        List<CodePicBean.DataBean.DataInfoBean> children = mGroups.get(groupPosition).getChildren();
        return children == null ? 0 : children.size();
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
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.layout_code_recycle_item;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.tv_header_title, mGroups.get(groupPosition).getHeader());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        // The bean is both the tag of the cell and the source of its checked state, so a recycled
        // cell shows the state of its current bean rather than the previous one.
        CodePicBean.DataBean.DataInfoBean bean = mGroups.get(groupPosition).getChildren().get(childPosition);

        PicItemLayout layout = (PicItemLayout) holder.get(R.id.layout_code_pic_root);
        layout.setTag(bean);
        layout.setImageUrl(bean.getImageUrl());
        layout.setChecked(bean.isSelected());
        layout.setOnClickListener(mOnClickListener);
        // Hands the check listener the cell and its bean together, so the listener can tell which
        // picture was toggled.
        layout.setOnCheckListener(layout, bean, mOnCheckListener);
    }

    public void setOnCheckedListener(View.OnClickListener listener) {
        this.mOnCheckListener = listener;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.mOnClickListener = listener;
    }

    /**
     * A null list is ignored and the previous selection is kept. Otherwise the contents are copied
     * into the adapter's own list, replacing what was there.
     */
    public void setSelectedPics(List<CodePicBean.DataBean.DataInfoBean> list) {
        if (list == null) return;
        mSelectedPics.clear();
        mSelectedPics.addAll(list);
    }

    /**
     * Returns the internal list, so later changes from setSelectedPics or clearData show through
     * it.
     */
    public List<CodePicBean.DataBean.DataInfoBean> getSelectedPics() {
        return mSelectedPics;
    }

    /**
     * Clears the selected list and the selected flag on every child of every group, then calls
     * notifyDataChanged so visible cells rebind unchecked. Each group's children list must be
     * non-null for the loop.
     */
    public void clearData() {
        mSelectedPics.clear();
        for (GroupBean group : mGroups) {
            for (CodePicBean.DataBean.DataInfoBean st : group.getChildren()) {
                st.setSelected(false);
            }
        }
        notifyDataChanged();
    }

    public List<GroupBean> getAllPics() {
        return mGroups;
    }
}
