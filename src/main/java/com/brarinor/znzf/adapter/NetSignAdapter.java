/*
 * Feeds a GroupedRecyclerViewAdapter from a list of DataGroupBean groups, each holding a header
 * string and a list of child strings. The group and child counts treat a null list as empty. A
 * group gets a header row only when its header string is not empty, and no group has a footer.
 * Children are bound as numbered lines of text.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.View;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.DataGroupBean;

import java.util.List;

/**
 * 网签标准格式
 */
public class NetSignAdapter extends GroupedRecyclerViewAdapter {

    private List<DataGroupBean> mGroups;

    public NetSignAdapter(Context context, List<DataGroupBean> groups) {
        super(context);
        this.mGroups = groups;
    }
    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose children list is null counts as having no children.
        List<String> childs = mGroups.get(groupPosition).getChildren();
        return childs == null ? 0 : childs.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // An empty header string means that group is shown without a header row.
        return !mGroups.get(groupPosition).getHeader().isEmpty();
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }


    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.layout_sign_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // No footer layout is needed because hasFooter returns false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.layout_item_sign;
    }


    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        holder.setText(R.id.tv_header_title, mGroups.get(groupPosition).getHeader());
        // A group with no children hides its header title. Null children count as empty, as in
        // getChildrenCount.
        if(getChildrenCount(groupPosition) == 0 ){
            holder.get(R.id.tv_header_title).setVisibility(View.GONE);
        }else {
            holder.get(R.id.tv_header_title).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, final int childPosition) {
        // Children are numbered from 1, e.g. child 0 with text "abc" shows "1.abc".
        holder.setText(R.id.text,(childPosition+1) + "." + mGroups.get(groupPosition).getChildren().get(childPosition));
    }

}
