/*
 * Backs a ListView of chat contacts and groups that can switch into a multi-select mode.
 * updateData replaces the rows, setShowBatchSelect and toggleBatch show or hide the per-row select
 * icon, and toggleSelect flips a row's selection, which is stored by user ID in selectIdList
 * rather than by position. getView rebuilds every row's look on each call because views are
 * recycled: it picks a tag text, background and colour from the user type or group type, then
 * measures the name and tag to decide whether the tag sits after the name or over its padded end.
 * getSelectList reads the selection back in row order.
 */
package cn.belvazo.chat.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.enums.ChatGroupType;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.view.ChatCircleImageView;
import cn.belvazo.sdk.ChatSDKManager;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;

import java.util.ArrayList;
import java.util.List;

public class BatchChooseAdapter extends BaseAdapter {

    private Context context;
    /**
     * Adapter-owned copy of the rows: updateData clears and refills it, so the caller's list
     * object is not kept, and a null list leaves the adapter empty.
     */
    private List<ChatListBean> beans = new ArrayList<>();
    //是否显示批量选择按钮状态
    private boolean showBatchSelect = false;
    //被点击选中的选项
    private List<String> selectIdList = new ArrayList<>();

    public BatchChooseAdapter(Context context) {
        this.context = context;
    }

    public boolean isShowBatchSelect() {
        return showBatchSelect;
    }

    public void setShowBatchSelect(boolean showBatchSelect) {
        this.showBatchSelect = showBatchSelect;
        // Invalidation rather than a change notice makes every visible row redraw, so the select
        // icons appear or disappear at once.
        notifyDataSetInvalidated();
    }

    public void toggleBatch() {
        setShowBatchSelect(!showBatchSelect);
    }

    /**
     * 重置数据
     *
     * @param list 数据列表
     */
    public void updateData(List<ChatListBean> list) {
        beans.clear();
        if (list != null) {
            beans.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 切换选中
     *
     * @param position 选中下标
     */
    public void toggleSelect(int position) {
        //添加/删除选择列表
        if (beans != null && beans.size() > position) {
            // Selection is keyed by user ID, so it survives updateData for rows whose IDs are
            // still present, and rows sharing one ID are selected or cleared together.
            String itemId = beans.get(position).getUserId();
            if (selectIdList.contains(itemId)) {
                selectIdList.remove(itemId);
            } else {
                selectIdList.add(itemId);
            }

            notifyDataSetInvalidated();
        }
    }

    /**
     * Builds a new list of the beans whose ID is selected, in current row order rather than click
     * order; selected IDs with no matching row are left out of the result but stay in
     * selectIdList.
     */
    public List<ChatListBean> getSelectList() {
        List<ChatListBean> list = new ArrayList<>();
        if (beans != null && selectIdList.size() > 0) {
            for (ChatListBean bean : beans) {
                if (selectIdList.contains(bean.getUserId())) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public ChatListBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are just positions, so they do not stay with a bean across updateData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // Empty text and -1 stand for no tag, no background and the default colour; the type
        // checks below only overwrite them when a type matches.
        String tagString = "";
        int tag1Color = -1;
        int tag1BackgroundResId = -1;

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.ihk_chat_item_batch_choose_list, null);
            holder.ci_icon = convertView.findViewById(R.id.ci_icon);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.address = convertView.findViewById(R.id.address);
            holder.layout_tags = convertView.findViewById(R.id.layout_tags);
            holder.layout_name_parent = convertView.findViewById(R.id.layout_name_parent);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.iv_select_state = convertView.findViewById(R.id.iv_select_state);

            // The holder is kept on the view so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatAppUtils.loadAvatar(context, holder.ci_icon, beans.get(position).getPhoto());

        //设置Tag
        try {
            // The user type is tried first; only when it maps to no ChatUserType is the same value
            // read as a group type.
            ChatUserType chatUserType = ChatAppUtils.getChatUserType(beans.get(position).getUserType());
            boolean showUserSourceTag = false;
            // The source tag for client users can only appear when a page config exists and asks
            // for it.
            if (ChatSDKManager.getInstance().getChatPageConfig() != null) {
                showUserSourceTag = ChatSDKManager.getInstance().getChatPageConfig().showUserSourceTag();
            }
            if (chatUserType != null) {
                switch (chatUserType) {
                    case type_client:
                        // Clients get the APP tag only if ChatAppUtils.isForbidMini() is false and
                        // showUserSourceTag is true; otherwise the tag stays empty and is hidden
                        // below.
                        if (ChatAppUtils.isForbidMini() || !showUserSourceTag) {
                            tagString = "";
                        } else {
                            tagString = "APP";
                            tag1BackgroundResId = R.drawable.round_chat_list_user_type_app;
                            tag1Color = context.getResources().getColor(R.color.c5E8DCD);
                        }
                        break;
                    case type_sales:
                    case type_hh_sales:
                        // Sales users show their department; replaceNull keeps a null department
                        // from reaching setText.
                        tagString = ChatStringUtils.replaceNull(beans.get(position).getDepartment());
                        tag1BackgroundResId = R.drawable.round_chat_list_user_type_sales;
                        tag1Color = context.getResources().getColor(R.color.ihk_chat_hfr_base_color);
                        break;
                    default:
                        break;
                }
            } else {
                ChatGroupType chatGroupType = ChatAppUtils.getChatGroupType(beans.get(position).getUserType());
                if (chatGroupType != null) {
                    //设置Tag
                    switch (chatGroupType) {
                        case TYPE_COMMON:
                            tagString = "普通群";
                            tag1BackgroundResId = R.drawable.round_chat_list_user_type_group_normal;
                            tag1Color = context.getResources().getColor(R.color.ihk_chat_group_normal);
                            break;
                        case TYPE_DEPARTMENT:
                            tagString = "部门群";
                            tag1BackgroundResId = R.drawable.round_chat_list_user_type_group_department;
                            tag1Color = context.getResources().getColor(R.color.ihk_chat_group_department);
                            break;
                        case TYPE_FAMILY:
                            tagString = "家庭群";
                            // Family groups get text only, so the row falls back to no background
                            // and the default black text.
                            tag1Color = -1;
                            tag1BackgroundResId = -1;
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            //出错时保留已设置的标签，未取到的颜色使用默认值
        }

        //仅销售显示部门标签，不设背景，文字为灰色
        if (ChatAppUtils.isHFZY()) {
            // When ChatAppUtils.isHFZY() is true, the result of the type switch is thrown away: no
            // row gets a background, the text is grey, and only sales users keep a department tag.
            tagString = "";
            tag1BackgroundResId = -1;
            tag1Color = context.getResources().getColor(R.color.black_aaa);
            try {
                ChatUserType chatUserType = ChatAppUtils.getChatUserType(beans.get(position).getUserType());
                if (chatUserType != null) {
                    switch (chatUserType) {
                        case type_sales:
                        case type_hh_sales:
                            tagString = ChatStringUtils.replaceNull(beans.get(position).getDepartment());
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                tagString = "";
            }
        }


        holder.address.setText(tagString);
        // A tag that is blank after trimming is hidden, so a sales user with an empty department
        // shows no tag at all.
        holder.address.setVisibility(ChatStringUtils.isNotTrimEmpty(tagString) ? View.VISIBLE : View.GONE);

        //前缀标签与名字间距10dp
        if (ChatAppUtils.isHFR()) {
            // The 10dp gap is set only when ChatAppUtils.isHFR() is true; if the label has no
            // LinearLayout params, new wrap-content params replace them.
            ViewGroup.LayoutParams params = holder.address.getLayoutParams();
            LinearLayout.LayoutParams layoutParams;
            if (!(params instanceof LinearLayout.LayoutParams)) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams = (LinearLayout.LayoutParams) params;
            }

            // 10dp is converted to pixels for the screen density, e.g. 30 px at a density of 3.0.
            layoutParams.setMarginStart((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()));
            holder.address.setLayoutParams(layoutParams);
        }

        // Both branches always set a background and a colour, because a recycled row would
        // otherwise keep the previous row's tag style.
        if (tag1BackgroundResId != -1) {
            holder.address.setBackgroundResource(tag1BackgroundResId);
        } else {
            holder.address.setBackground(null);
        }

        if (tag1Color != -1) {
            holder.address.setTextColor(tag1Color);
        } else {
            holder.address.setTextColor(context.getResources().getColor(R.color.text_black));
        }

        holder.tv_name.setText(beans.get(position).getUserName());

        //处理名称间距问题
        float nameWidth = holder.tv_name.getPaint().measureText(holder.tv_name.getText().toString().trim());

        // The name width comes from the trimmed text, while the tag container and the name's
        // parent are measured with no width limit to get their natural widths.
        holder.layout_tags.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int tagWidth = holder.layout_tags.getMeasuredWidth();

        holder.layout_name_parent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int totalWidth = holder.layout_name_parent.getMeasuredWidth();

        holder.tv_name.setPadding(holder.tv_name.getPaddingLeft(), holder.tv_name.getPaddingTop(), 0, holder.tv_name.getPaddingBottom());
        // Example: parent 300 px, name 220 px, tag 100 px gives 300 < 320, so the tag does not fit
        // beside the name and moreSpace is true.
        boolean moreSpace = totalWidth < nameWidth + tagWidth;

        // When the tag does not fit, right padding equal to the tag width reserves room at the
        // name's end so the end-aligned tag does not cover the text; otherwise the padding is 0.
        holder.tv_name.setPadding(holder.tv_name.getPaddingLeft(), holder.tv_name.getPaddingTop(), moreSpace ? tagWidth : 0, holder.tv_name.getPaddingBottom());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.layout_tags.getLayoutParams();
        if (!moreSpace) {
            //排列在名字的后面
            layoutParams.removeRule(RelativeLayout.END_OF);
            // Both rules are removed before one is added because a recycled row may still carry
            // the other rule from its last use.
            layoutParams.removeRule(RelativeLayout.ALIGN_END);
            // Enough room: the tag is placed directly after the name.
            layoutParams.addRule(RelativeLayout.END_OF, holder.tv_name.getId());
        } else {
            //与名字的末端对齐
            layoutParams.removeRule(RelativeLayout.END_OF);
            layoutParams.removeRule(RelativeLayout.ALIGN_END);
            // Not enough room: the tag's end is aligned with the name's end, over the padding
            // reserved above.
            layoutParams.addRule(RelativeLayout.ALIGN_END, holder.tv_name.getId());
        }

        holder.iv_select_state.setVisibility(showBatchSelect ? View.VISIBLE : View.GONE);
        // The icon is set on every call, selected or not, so recycled rows never show a stale
        // state; outside batch mode it is hidden entirely.
        holder.iv_select_state.setBackgroundResource(selectIdList.contains(beans.get(position).getUserId()) ? R.drawable.ihk_chat_batch_select : R.drawable.ihk_chat_batch_un_select);
        return convertView;
    }

    /**
     * Caches the row's child views so getView looks them up only when it inflates a new row.
     */
    private class ViewHolder {
        public ChatCircleImageView ci_icon;
        public TextView tv_name;
        public View layout_name_parent;
        public View layout_tags;
        public TextView tag1;
        public TextView address;
        public ImageView iv_select_state;
    }
}
