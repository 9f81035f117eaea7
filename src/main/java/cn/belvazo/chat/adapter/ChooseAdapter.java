/*
 * Lists candidate chat targets for a pick screen, with each row showing an avatar and the remark
 * or else the user name. Unlike the conversation list adapter, it copies the entries into its own
 * list. Changes the caller makes to its list later therefore appear only after updateData, which
 * clears the copy, refills it and redraws. getView recycles rows through a ViewHolder kept in the
 * view tag.
 */
package cn.belvazo.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.utils.ChatAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择聊天对象（转发等）：头像 + 名字（有备注显示备注）
 */
public class ChooseAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is a private copy that both the constructor and updateData fill; a null input leaves it
     * empty.
     */
    private List<ChatListBean> beans = new ArrayList<>();

    public ChooseAdapter(Context context, List<ChatListBean> list) {
        this.context = context;
        if (list != null) {
            beans.addAll(list);
        }
    }

    /**
     * 重置数据
     */
    public void updateData(List<ChatListBean> list) {
        beans.clear();
        if (list != null) {
            beans.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public ChatListBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Views are looked up once, when a row is created; recycled rows reuse the holder from
            // the tag.
            convertView = View.inflate(context, R.layout.ihk_chat_item_batch_choose_list, null);
            holder = new ViewHolder();
            holder.ci_icon = convertView.findViewById(R.id.ci_icon);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            View select = convertView.findViewById(R.id.iv_select_state);
            // The selection indicator is hidden only if the layout contains it. Because this
            // happens at inflation, recycled rows keep it hidden.
            if (select != null) {
                select.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatListBean bean = beans.get(position);
        // The avatar always comes from the photo value here; a local photo resource on the bean is
        // not consulted.
        ChatAppUtils.loadAvatar(context, holder.ci_icon, bean.getPhoto());
        holder.tv_name.setText(TextUtils.isEmpty(bean.getRemark()) ? bean.getUserName() : bean.getRemark());
        return convertView;
    }

    static class ViewHolder {
        ImageView ci_icon;
        TextView tv_name;
    }
}
