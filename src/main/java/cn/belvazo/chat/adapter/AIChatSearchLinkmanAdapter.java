/*
 * Binds mixed search results into one RecyclerView list: contact rows and chat-history summary
 * rows, picked per position by the runtime type of each element in the data list. Callers pass the
 * list through setData, store the search text with setTag("searchText", …) before binding, and can
 * cap how many rows show with fixItemEnable. Holders are recycled between both row kinds, so each
 * bind method resets the visibility of the shared views, loads the avatar with Glide and installs
 * a click listener that opens the matching chat through ChatJumpUtils.
 */
package cn.belvazo.chat.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.category.search.bean.ChatHistoryCountBean;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.chat.view.ChatBadgeView;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class AIChatSearchLinkmanAdapter extends RecyclerView.Adapter<AIChatSearchLinkmanAdapter.Holder> {
    /**
     * Elements are expected to be ChatListBean or ChatHistoryCountBean; any element that is not a
     * ChatListBean is cast to ChatHistoryCountBean when bound.
     */
    private List<?> data;
    /**
     * A negative value means no cap; zero or more limits the rows reported by getItemCount.
     */
    private int fixItemCount = -1;
    /**
     * Holds caller-supplied values by key, such as the search text that bindLinkman reads for
     * highlighting.
     */
    private ArrayMap<String, Object> tag = new ArrayMap<>(2);

    /**
     * Keeps the given list by reference and rebinds every visible row.
     */
    public void setData(List<?> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setTag(String key, Object t) {
        this.tag.put(key, t);
    }

    /**
     * The Class argument only fixes the return type and is not checked; a missing key gives null,
     * and a value of another type fails with ClassCastException where the caller assigns it.
     */
    public <T> T getTag(String key, Class<T> t) {
        return (T) tag.get(key);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ihk_chat_all_search_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Any element type other than the two beans makes the cast in the else branch throw
        // ClassCastException.
        Object node = data.get(position);
        if (node instanceof ChatListBean) {
            bindLinkman(holder, (ChatListBean) node);
        } else {
            bindChatHistory(holder, (ChatHistoryCountBean) node);
        }
    }

    /**
     * 绑定联系人 核心
     */
    private void bindLinkman(Holder holder, ChatListBean chatListBean) {
        Log.i("test", "人");
        // Reset first because a recycled holder may still carry the two-line history layout;
        // contact rows use only the single name2 line.
        holder.layout_first_line.setVisibility(View.GONE);
        holder.layout_second_line.setVisibility(View.GONE);
        holder.name2.setVisibility(View.VISIBLE);
        holder.root.setVisibility(View.VISIBLE);
        holder.date.setVisibility(View.GONE);
        holder.chatBadgeView.setVisibility(View.GONE);
        holder.title.setVisibility(View.GONE);
        holder.icon.setVisibility(View.VISIBLE);
        holder.iv_icon.setVisibility(View.GONE);
        // The search text must be set through setTag before binding, since String.contains throws
        // NullPointerException on a null argument.
        String searchText = getTag("searchText", String.class);
        String remark = chatListBean.getRemark();
        String name = chatListBean.getUserName();
        if (!TextUtils.isEmpty(remark)) {
            // Builds HTML text such as remark "Ann", name "bob" and search "bo", giving "Ann(用户名："
            // plus bob with its "bo" part colored #e82837, then ")".
            StringBuilder sb = new StringBuilder();
            //备注高亮
            if (remark.contains(searchText)) {
                String remakrSb = ChatStringUtils.replaceColorStr(remark, searchText, "#e82837");
                sb.append(remakrSb);
                sb.append("(用户名：");
            } else {
                sb.append(remark);
                sb.append("(用户名：");
            }
            if (name.contains(searchText)) {
                String nameSb = ChatStringUtils.replaceColorStr(name, searchText, "#e82837");
                sb.append(nameSb);
            } else {
                sb.append(name);
            }
            sb.append(")");
            // fromHtml turns the color markup from replaceColorStr into spans, so the remark and
            // name text are parsed as HTML too.
            holder.name2.setText(Html.fromHtml(sb.toString()));
        } else {
            // Without a remark the name goes to replaceColorStr without a contains check.
            String nameSb = ChatStringUtils.replaceColorStr(name, searchText, "#e82837");
            holder.name2.setText(Html.fromHtml(nameSb));
        }
        holder.chatBadgeView.setTargetView(holder.icon);
        Context context = holder.itemView.getContext();
        // Both image views get the same photo even though iv_icon is hidden; the default head
        // shows while loading.
        Glide.with(context).load(chatListBean.getPhoto()).placeholder(R.drawable.ihk_chat_default_head).dontAnimate()
                .into(holder.icon);
        Glide.with(context).load(chatListBean.getPhoto()).placeholder(R.drawable.ihk_chat_default_head).dontAnimate()
                .into(holder.iv_icon);
        holder.disturb.setVisibility(View.INVISIBLE);
        // A new listener replaces the previous one on each bind, so a recycled holder always opens
        // the chat of its current bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatBaseParams chatBaseParams = new ChatBaseParams();
                chatBaseParams.setPhoto(chatListBean.getPhoto());
                chatBaseParams.setUserId(chatListBean.getUserId());
                chatBaseParams.setUserName(name);
                chatBaseParams.remark = remark;
                chatBaseParams.setGroup(chatListBean.isGroup());
                ChatJumpUtils.toWeiChat(holder.itemView.getContext(), chatBaseParams);
            }
        });
    }

    /**
     * Chat-history rows use the two-line layout: the chat name on the first line and the match
     * summary in detail.
     */
    private void bindChatHistory(Holder holder, ChatHistoryCountBean chatListBean) {
        Log.i("test", "聊天记录");
        holder.layout_first_line.setVisibility(View.VISIBLE);
        holder.layout_second_line.setVisibility(View.VISIBLE);
        holder.name2.setVisibility(View.GONE);
        String remark = chatListBean.getRemark();
        String name = chatListBean.getChatName();
        if (!TextUtils.isEmpty(remark)) {
            // With a remark the text is set as plain text, while the no-remark branch goes through
            // Html.fromHtml.
            holder.name.setText(remark + "（用户名：" + name + ")");
        } else {
            String nameSb = name;
            holder.name.setText(Html.fromHtml(nameSb));
        }
        holder.address.setText("");
        // For a count of 3 this gives "共3条相关记录"; only a count of exactly 1 shows the last message
        // with the search key highlighted instead.
        String s = "共" + chatListBean.getCount() + "条相关记录";
        String messagePretty;
        if (chatListBean.getCount() == 1) {
            messagePretty = ChatStringUtils.replaceColorStr(chatListBean.getLastMsg(), chatListBean.getSearchKey(), "#e82837");
        } else {
            messagePretty = s;
        }
        // Both the summary and the highlighted message are rendered through Html.fromHtml.
        holder.detail.setText(Html.fromHtml(messagePretty));
        holder.root.setVisibility(View.VISIBLE);
        holder.date.setVisibility(View.GONE);
        holder.chatBadgeView.setVisibility(View.GONE);
        holder.title.setVisibility(View.GONE);
        holder.icon.setVisibility(View.VISIBLE);
        holder.iv_icon.setVisibility(View.GONE);
        holder.chatBadgeView.setTargetView(holder.icon);
        Context context = holder.itemView.getContext();
        Glide.with(context).load(chatListBean.getPhoto()).placeholder(R.drawable.ihk_chat_default_head).dontAnimate()
                .into(holder.icon);
        Glide.with(context).load(chatListBean.getPhoto()).placeholder(R.drawable.ihk_chat_default_head).dontAnimate()
                .into(holder.iv_icon);
        holder.disturb.setVisibility(View.INVISIBLE);
        // The listener carries user type and chat id, and adds a jump option so a single matching
        // message can be opened in place.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatBaseParams chatBaseParams = new ChatBaseParams();
                chatBaseParams.setUserType(chatListBean.getType());
                chatBaseParams.setPhoto(chatListBean.getPhoto());
                chatBaseParams.setUserId(chatListBean.getId());
                chatBaseParams.setUserName(chatListBean.getChatName());
                chatBaseParams.remark = chatListBean.getRemark();
                chatBaseParams.setGroup(chatListBean.isGroup());
                // a single matching private message jumps to that message, otherwise -1
                long msgId = !chatListBean.isGroup() && chatListBean.getCount() == 1 ? chatListBean.getLastMsgId() : -1L;
                ChatJumpUtils.toWeiChat(holder.itemView.getContext(), chatBaseParams, ChatJumpUtils.getAppointMsgOption(msgId));
            }
        });
    }

    @Override
    public int getItemCount() {
        // With 10 items and a cap of 3 this returns 3; with 2 items it returns 2; with no cap (-1)
        // it returns 10; a null list gives 0.
        return data == null ? 0 : fixItemCount < 0 ? data.size() : Math.min(fixItemCount, data.size());
    }

    private void fixItemCount(int count) {
        this.fixItemCount = count;
    }

    /**
     * Only the first count is used; passing false or no count sets -1 and removes the cap. It does
     * not notify the adapter, so the new count shows on the next refresh such as setData.
     */
    public void fixItemEnable(boolean b, int... count) {
        fixItemCount((b && count != null && count.length > 0) ? count[0] : -1);

    }

    /**
     * Looks up all child views once per inflated item so binds can reuse them.
     */
    class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        ImageView iv_icon;
        ImageView disturb;
        LinearLayout root;
        TextView name;
        TextView name2;
        TextView detail;
        TextView date;
        TextView address;
        View layout_first_line;
        View layout_second_line;
        View.OnClickListener onClickListener;
        ChatBadgeView chatBadgeView;

        public Holder(View itemView) {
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
            // The badge is created in code and attached to the avatar, with its background color
            // chosen by which app build is running.
            chatBadgeView = new ChatBadgeView(itemView.getContext());
            chatBadgeView.setTargetView(icon);
            chatBadgeView.setBackground(9, itemView.getContext().getResources().getColor(ChatAppUtils.isHFZY() || ChatAppUtils.isHhApp() ? R.color.ihk_chat_hfzy_base_color : R.color.ihk_chat_hfr_base_color));
        }
    }
}
