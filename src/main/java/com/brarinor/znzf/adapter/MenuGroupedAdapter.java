/*
 * Grouped RecyclerView adapter for a filter menu in which each group has a header and toggleable
 * child options and no footer. Tapping a child flips its selected flag and redraws only that
 * child. getParams records the current selections and turns them into a query fragment with one
 * "&key=ids" part per group. The key comes from one of two DataProvider maps, chosen by type.
 * setDefaultSource either selects options by name or restores the last recorded selection, and
 * clearData deselects everything.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.view.View;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.MenuGroupBean;
import com.brarinor.znzf.view.list_select.DataProvider;

import java.util.ArrayList;
import java.util.List;

public class MenuGroupedAdapter extends GroupedRecyclerViewAdapter {
    private List<MenuGroupBean> mGroups;
    /**
     * Picks the DataProvider map that getParams uses. The two-argument constructor defaults it to
     * NEW_PROPERTY_TYPE.
     */
    private        String         type;

    public MenuGroupedAdapter(Context context, List<MenuGroupBean> mGroups) {
        this(context, mGroups, "NEW_PROPERTY_TYPE");
    }

    public MenuGroupedAdapter(Context context, List<MenuGroupBean> mGroups, String type) {
        super(context);
        this. mGroups = mGroups;
        this.type = type;
    }

    @Override
    public int getGroupCount() {
        // A null group list yields no groups; the other methods do not guard against null in the
        // same way.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MenuBaseBean> children = mGroups.get(groupPosition).getChildren();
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
        // Never used, because hasFooter returns false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.layout_item_menu_more_item2;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

        // Adds the square-metre unit to any header containing the area word. The stored header is
        // left unchanged, so the DataProvider lookups still match.
        holder.setText(R.id.tv_header_title, mGroups.get(groupPosition).getHeader().replace("面积", "面积(㎡)"));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        final MenuBaseBean item = mGroups.get(groupPosition).getChildren().get(childPosition);
        holder.setText(R.id.text, item.getName());
        (holder.get(R.id.text)).setSelected(item.isSelected());
        (holder.get(R.id.text)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the bean in place and refreshes only this child; the selection is not
                // recorded until getParams is called.
                item.setSelected(!item.isSelected());
                notifyChildChanged(groupPosition, childPosition);

            }
        });

    }

    /**
     * Deselects every child but leaves the recorded flags alone, so a later setDefaultSource(null)
     * restores the last applied selection.
     */
    public void clearData() {
        for (MenuGroupBean groups : mGroups) {
            List<MenuBaseBean> children = groups.getChildren();
            for (MenuBaseBean child : children) {
                child.setSelected(false);
            }
        }
        notifyDataChanged();
    }


    /**
     * Example: a group whose children with ids 3 and 5 are selected builds item "3,5,", which is
     * trimmed to "3,5" and gives "&key=3,5". A group with nothing selected still adds "&key=".
     * Every child's recorded flag is set to its current selection.
     */
    public MenuGroupBean getParams() {
        List<MenuBaseBean> items = new ArrayList<>();
        String  temp = "";
        for (MenuGroupBean groups : mGroups) {
            List<MenuBaseBean> children = groups.getChildren();
            String item = "";
            for (MenuBaseBean child : children) {
                child.setRecorded(child.isSelected());
                if (child.isSelected()) {
                    item = item + child.getId() + ",";
                    items.add(child);
                }
            }
            // type must be non-null. Any value other than NEW_PROPERTY_TYPE selects MORE_ID.
            if (type.equals("NEW_PROPERTY_TYPE")) {
                temp = temp + "&" + DataProvider.more_ID.get(groups.getHeader()) + "=" + (!item.isEmpty() ? item.substring(0, item.length() - 1) : "");
            } else {
                temp = temp + "&" + DataProvider.MORE_ID.get(groups.getHeader()) + "=" + (!item.isEmpty() ? item.substring(0, item.length() - 1) : "");
            }
        }
        return new MenuGroupBean(temp, items);
    }



    public void setDataSource(List<MenuGroupBean> source){

    }


    /**
     * A non-empty source selects, in every group, only the children whose name equals it, and
     * records that state. A null or empty source restores each child from its recorded flag, which
     * discards toggles made since the last getParams.
     */
    public void setDefaultSource(String source) {
        for (MenuGroupBean groups : mGroups) {
            List<MenuBaseBean> children = groups.getChildren();

            for (MenuBaseBean child : children) {
                if (source != null && !source.isEmpty()) {
                    child.setSelected(child.getName().equals(source));
                    child.setRecorded(child.isSelected());
                } else {
                    child.setSelected(child.isRecorded());
                }
            }
        }
        notifyDataChanged();
    }



}
