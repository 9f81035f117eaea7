/*
 * Adapter for one section of the combined search screen, binding a mixed list. ChatListBean
 * elements are contacts, and every other element is treated as a ChatHistoryCountBean. Both kinds
 * share one Holder layout, so each bind method sets the visibility of every view it touches,
 * undoing what the other kind left on a recycled row. Contact rows highlight the "searchText" tag
 * and open a chat on click. History rows use the search key stored on the row and open either the
 * single matching message or the more-history screen. fixItemEnable caps how many elements
 * getItemCount reports.
 */
package cn.belvazo.chat.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.AIChatMoreHistoryActivity;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.category.search.bean.ChatHistoryCountBean;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.chat.view.ChatBadgeView;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;

import java.util.List;

public class AIChatSearchChildAdapter extends RecyclerView.Adapter<AIChatSearchChildAdapter.Holder> {
    private List<?> data;
    /**
     * Holds "searchText", which only contact rows read.
     */
    private ArrayMap<String,Object> tag = new ArrayMap<>(2);
    /**
     * -1 means no cap; a non-negative value limits the row count.
     */
    private int fixItemCount = -1;

    public void setData( List<?> list ){
        data = list;
        notifyDataSetChanged();
    }

    public void setTag( String s,Object o){
        tag.put(s, o);
    }
    public <T>T getTag( String s,Class<T> tClass){
        return (T) tag.get(s);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ihk_chat_all_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object object = data.get(position);
        if( object instanceof ChatListBean ){
            bindLinkman(holder, (ChatListBean) object);
        }else {
            // The element is cast without a check, so an element of any third type throws
            // ClassCastException here.
            bindChatHistory(holder, (ChatHistoryCountBean) object);
        }
    }

    private void bindChatHistory(Holder holder,ChatHistoryCountBean row) {
        TextView name = holder.name;
        TextView name2 = holder.name2;
        TextView date = holder.date;
        TextView detail = holder.detail;
        TextView address = holder.address;
        LinearLayout root = holder.root;
        View layout_first_line = holder.layout_first_line;
        View layout_second_line = holder.layout_second_line;
        ChatBadgeView bv_new = holder.chatBadgeView;
        ImageView icon = holder.icon;
        ImageView iv_icon = holder.iv_icon;
        ImageView disturb = holder.disturb;
        TextView title = holder.title;

        layout_first_line.setVisibility(View.VISIBLE);
        layout_second_line.setVisibility(View.VISIBLE);

        // History rows use name and detail; name2 is the field contact rows use.
        name2.setVisibility(View.GONE);

        String remark = row.getRemark();
        String userName = row.getChatName();
        // Despite its name, remark_empty is true when the remark has text. In that case the name
        // reads the remark followed by the user name in parentheses; otherwise the user name alone
        // is parsed as HTML.
        boolean remark_empty = !TextUtils.isEmpty(remark);

        if( remark_empty ){
            name.setText(remark+"（用户名："+userName+")");
        }else {
            name.setText(Html.fromHtml(userName));
        }

        address.setText("");
        int count = row.getCount();
        // With a count of 4 the detail reads "共4条相关记录". Only a count of exactly 1 shows the last
        // message instead, coloured #e82837 around the row's own search key. Both forms go through
        // Html.fromHtml.
        String detailTxt = "共"+count+"条相关记录";
        if( count == 1 ){
            detailTxt = ChatStringUtils.replaceColorStr(row.getLastMsg(), row.getSearchKey(),"#e82837");
        }
        detail.setText(Html.fromHtml(detailTxt));

        root.setVisibility(View.VISIBLE);
        date.setVisibility(View.GONE);
        bv_new.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
        iv_icon.setVisibility(View.GONE);

        bv_new.setTargetView(icon);

        ChatAppUtils.loadAvatar(holder.itemView.getContext(),icon,row.getPhoto(),0);


        disturb.setVisibility(View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single match goes straight into the chat. Several matches open
                // AIChatMoreHistoryActivity with the row and its search key, so the user can pick
                // one.
                if( count==1 ){
                    ChatBaseParams baseParams = new ChatBaseParams();
                    baseParams.setUserType(row.getType());
                    baseParams.setPhoto(row.getPhoto());
                    baseParams.setUserId(row.getId());
                    baseParams.setUserName(row.getChatName());
                    baseParams.remark = row.getRemark();
                    baseParams.setGroup(row.isGroup());
                    // -1 stays for group chats. For a one-to-one chat the last message id is
                    // passed to getAppointMsgOption, so the chat opens at that message.
                    long appointMsgId = -1;
                    if( !row.isGroup() && count==1 ){
                        appointMsgId = row.getLastMsgId();
                    }
                    ChatJumpUtils.toWeiChat(holder.itemView.getContext(), baseParams , ChatJumpUtils.getAppointMsgOption(appointMsgId));
                }else {
                    AIChatMoreHistoryActivity.startInstance(holder.itemView.getContext(),row,row.getSearchKey());
                }
            }
        });
    }

    private void bindLinkman(Holder holder,ChatListBean row ) {
        TextView name2 = holder.name2;
        TextView date = holder.date;
        LinearLayout root = holder.root;
        View layout_first_line = holder.layout_first_line;
        View layout_second_line = holder.layout_second_line;
        ChatBadgeView bv_new = holder.chatBadgeView;
        ImageView icon = holder.icon;
        ImageView iv_icon = holder.iv_icon;
        ImageView disturb = holder.disturb;
        TextView title = holder.title;

        // Contact rows show only name2, so both detail lines are hidden.
        layout_first_line.setVisibility(View.GONE);
        layout_second_line.setVisibility(View.GONE);

        name2.setVisibility(View.VISIBLE);

        root.setVisibility(View.VISIBLE);
        date.setVisibility(View.GONE);
        bv_new.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        icon.setVisibility(View.VISIBLE);
        iv_icon.setVisibility(View.GONE);


        // Read on every bind, so a search text set on the adapter applies to rows bound
        // afterwards.
        String searchText = getTag("searchText",String.class);

        String remark = row.getRemark();
        String userName = row.getUserName();
        boolean remark_empty = TextUtils.isEmpty(remark);

        if( !remark_empty ){

            StringBuilder build = new StringBuilder();
            // With a remark, each of the remark and the user name is coloured only when it
            // contains the search text. The result reads remark(用户名：user name) and is rendered as
            // HTML.
            if( remark.contains(searchText) ){
                build.append(ChatStringUtils.replaceColorStr(remark, searchText,"#e82837"));
                build.append("(用户名：");
            }else {
                build.append(remark);
                build.append("(用户名：");
            }

            if( userName.contains(searchText) ){
                build.append(ChatStringUtils.replaceColorStr(userName, searchText,"#e82837"));
            }else {
                build.append(userName);
            }
            build.append(")");
            name2.setText(Html.fromHtml(build.toString()));
        }else {
            // Without a remark, only the user name is shown, coloured around the search text.
            String userNameStr = ChatStringUtils.replaceColorStr(userName, searchText,"#e82837");
            name2.setText(Html.fromHtml(userNameStr));
        }

        bv_new.setTargetView(icon);

        ChatAppUtils.loadAvatar(holder.itemView.getContext(),icon,row.getPhoto(),0);


        disturb.setVisibility(View.INVISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike history rows, no user type or message option is set, so the chat opens
                // without jumping to a message.
                ChatBaseParams baseParams = new ChatBaseParams();
                baseParams.setPhoto(row.getPhoto());
                baseParams.setUserId(row.getUserId());
                baseParams.setUserName(userName);
                baseParams.remark = remark;
                baseParams.setGroup(row.isGroup());
                ChatJumpUtils.toWeiChat(holder.itemView.getContext(), baseParams);
            }
        });

    }

    @Override
    public int getItemCount() {
        // With a cap of 2 and five elements the list shows 2, and with one element it shows 1. A
        // null list gives 0 whatever the cap.
        int size = data==null?0:data.size();
        return fixItemCount<0?size:Math.min(fixItemCount,size);
    }

    private void fixItemCount(int fixItemCount) {
        this.fixItemCount = fixItemCount;
    }

    // 快速指定
    public void fixItemEnable(boolean b, int ... itemCount) {
        // Passing false, or true without a count, resets the cap to -1. Only the first count is
        // used.
        fixItemCount( b && itemCount!=null && itemCount.length>0 ? itemCount[0] : -1 );
    }


    class Holder extends RecyclerView.ViewHolder{
        ImageView icon;
        ImageView iv_icon;
        ImageView disturb;
        TextView title;
        LinearLayout root;
        TextView name,name2,detail,date,address;
        View layout_first_line,layout_second_line;
        ChatBadgeView chatBadgeView;
        View.OnClickListener onClickListener;

        public Holder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            disturb = itemView.findViewById(R.id.disturb);
            root = itemView.findViewById(R.id.ll_chat_list_item_root);
            name = itemView.findViewById(R.id.name);
            name2 = itemView.findViewById(R.id.name2);
            layout_first_line = itemView.findViewById(R.id.layout_first_line);
            layout_second_line = itemView.findViewById(R.id.layout_second_line);
            detail = itemView.findViewById(R.id.detail);
            date = itemView.findViewById(R.id.date);
            address = itemView.findViewById(R.id.address);
            // The badge view is built in code and attached to the icon rather than inflated from
            // the layout.
            chatBadgeView = new ChatBadgeView(itemView.getContext());

            chatBadgeView.setTargetView(icon);
            // The badge colour resource depends on the two ChatAppUtils checks.
            chatBadgeView.setBackground(9,itemView.getContext().getResources().getColor(ChatAppUtils.isHFZY()||ChatAppUtils.isHhApp() ? R.color.ihk_chat_hfzy_base_color :R.color.ihk_chat_hfr_base_color ));
        }
    }

}
