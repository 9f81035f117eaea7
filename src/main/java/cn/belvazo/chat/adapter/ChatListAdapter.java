/*
 * Backs the chat conversation list: each row shows an avatar, an unread badge, the remark or else
 * the user name, a draft or the last message, and a short time. The adapter holds the caller's
 * list object itself, so getView reads the current contents on every redraw. getView reuses row
 * views through a ViewHolder stored in the view tag. Each field is written on every bind so that a
 * recycled row never shows a previous conversation's data. formatTime chooses the time pattern by
 * comparing the message date with today's date.
 */
package cn.belvazo.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.utils.ChatAppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 会话列表：头像、未读数、名字（有备注显示备注）、最后一条消息或草稿、时间；置顶的会话底色不同。
 * 持有调用方的列表对象，调用方改了列表后 notifyDataSetChanged 即可。
 */
public class ChatListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Never null: both the constructor and setData swap a null argument for an empty list, so
     * getCount returns 0 rather than throwing.
     */
    private List<ChatListBean> list;

    public ChatListAdapter(List<ChatListBean> list, Context context) {
        this.list = list == null ? new ArrayList<ChatListBean>() : list;
        this.context = context;
    }

    /**
     * 换成新的列表对象并刷新
     */
    public void setData(List<ChatListBean> list) {
        this.list = list == null ? new ArrayList<ChatListBean>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChatListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and its views looked up only for a new row; a recycled row gets
        // the holder that was stored in its tag here.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ihk_chat_item_chat_list, null);
            holder = new ViewHolder();
            holder.iv_chat_avatar = convertView.findViewById(R.id.iv_chat_avatar);
            holder.tv_chat_unread = convertView.findViewById(R.id.tv_chat_unread);
            holder.tv_chat_name = convertView.findViewById(R.id.tv_chat_name);
            holder.tv_chat_time = convertView.findViewById(R.id.tv_chat_time);
            holder.tv_chat_last_msg = convertView.findViewById(R.id.tv_chat_last_msg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatListBean bean = list.get(position);
        // A local photo resource marks a placeholder entry.
        if (bean.getPhotoResource() != 0) {
            ChatAppUtils.loadAvatar(context, holder.iv_chat_avatar, bean.getPhotoResource());
        } else {
            ChatAppUtils.loadAvatar(context, holder.iv_chat_avatar, bean.getPhoto());
        }
        // An empty or null remark falls back to the user name.
        holder.tv_chat_name.setText(TextUtils.isEmpty(bean.getRemark()) ? bean.getUserName() : bean.getRemark());
        if (!TextUtils.isEmpty(bean.getDraft())) {
            // A draft takes precedence over the last message. The draft text is HTML-escaped
            // before it is joined to the red prefix, so markup typed by the user shows as plain
            // text rather than being parsed by Html.fromHtml.
            holder.tv_chat_last_msg.setText(Html.fromHtml("<font color='#f43530'>[草稿]</font>" + TextUtils.htmlEncode(bean.getDraft())));
        } else {
            holder.tv_chat_last_msg.setText(bean.getLastMsg());
        }
        // The empty string clears a recycled row when there is no timestamp (0 or negative).
        holder.tv_chat_time.setText(bean.getModifyDate() > 0 ? formatTime(bean.getModifyDate()) : "");
        int unread = bean.getUnReadCount();
        if (unread > 0) {
            holder.tv_chat_unread.setVisibility(View.VISIBLE);
            // Counts above 99 are capped for display: 150 shows as "99+", while 99 shows as "99".
            holder.tv_chat_unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            // The badge is hidden rather than left alone, because a recycled row may still show a
            // previous count.
            holder.tv_chat_unread.setVisibility(View.GONE);
        }
        // Only isTop == 1 gets the grey background. Every other value sets white explicitly so
        // that a recycled pinned row is reset.
        convertView.setBackgroundColor(bean.getIsTop() == 1 ? Color.parseColor("#f4f4f4") : Color.WHITE);
        return convertView;
    }

    /**
     * 今天显示 时:分，今年显示 月-日，更早显示 年-月-日
     */
    private static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        // The year is compared first. This keeps DAY_OF_YEAR meaningful, since the same day number
        // in two different years would otherwise match. A date from an earlier or a later year
        // both get the full pattern.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        // A new formatter is built on each call with the default locale and time zone, the same
        // zone Calendar.getInstance uses above.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * Caches a row's child views so that getView does not call findViewById each time a row is
     * rebound.
     */
    static class ViewHolder {
        ImageView iv_chat_avatar;
        TextView tv_chat_unread;
        TextView tv_chat_name;
        TextView tv_chat_time;
        TextView tv_chat_last_msg;
    }
}
