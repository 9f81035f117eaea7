/*
 * Adapter listing chat-history search hits, one row per ChatHistoryCountBean, with a single
 * placeholder row when there is no data. setData swaps the list and refreshes. For a null or empty
 * list, getItemCount and getItemViewType report one row of type -1, which onCreateViewHolder turns
 * into the empty layout. Each ChatHistoryHolder reads the "searchText" tag at bind time to
 * highlight the last message. A click hands the row's bean to the listener given through
 * setListener.
 */
package cn.belvazo.chat.adapter;

import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.category.search.bean.ChatHistoryCountBean;
import cn.belvazo.chat.fragment.OnClickItemListener;
import cn.belvazo.chat.utils.TextColorUtil;

import com.bumptech.glide.Glide;

import java.util.List;

public class AIChatMoreHistoryAdapter extends RecyclerView.Adapter {
    private List<ChatHistoryCountBean> data;
    private OnClickItemListener listener;
    /**
     * Keyed extras that holders read while binding; "searchText" is the key they read.
     */
    private ArrayMap<String, Object> tag = new ArrayMap<>();

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void setTag(String s, Object o) {
        // A null value for an existing key removes the entry. A null for an absent key is stored,
        // and getTag reads it back as null either way.
        if( o==null && tag.containsKey(s) ){
            tag.remove(s);
        }else {
            tag.put(s, o);
        }
    }

    /**
     * tClass only fixes the return type. The value is cast unchecked, so a mismatched type fails
     * where the caller uses the result.
     */
    public <T> T getTag(String s, Class<T> tClass) {
        return (T) tag.get(s);
    }

    public void setData(List<ChatHistoryCountBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType < 0) {
            // Reached only for the -1 type given for a null or empty list.
            return new EmptyDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ihk_chat_layout_empty_data, parent, false));
        }
        return new ChatHistoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ihk_chat_item_ai_chat_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The empty holder is skipped, so data.get is never called on a null or empty list.
        if (holder instanceof ChatHistoryHolder) {
            ((ChatHistoryHolder) holder).onBindHolder(data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // One slot stays for the empty placeholder.
        return data==null || data.isEmpty()?1:data.size();
    }

    class ChatHistoryHolder extends RecyclerView.ViewHolder {
        private final ImageView img;
        private final TextView action;
        private final TextView name;
        private final TextView name2;
        private final TextView code;
        private final TextView tag;
        private final TextView tag2;

        public ChatHistoryHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            action = itemView.findViewById(R.id.action);
            name = itemView.findViewById(R.id.name);
            name2 = itemView.findViewById(R.id.name2);
            code = itemView.findViewById(R.id.code);
            tag = itemView.findViewById(R.id.tag);
            tag2 = itemView.findViewById(R.id.tag2);
            // These two views are hidden once per holder, and nothing in this adapter shows them
            // again.
            action.setVisibility(View.GONE);
            tag.setVisibility(View.GONE);
        }

        public void onBindHolder(Object object) {
            String searchText = getTag("searchText", String.class);
            if (object instanceof ChatHistoryCountBean) {
                ChatHistoryCountBean bean = (ChatHistoryCountBean) object;
                name.setVisibility(View.VISIBLE);
                code.setVisibility(View.VISIBLE);
                Glide.with(itemView.getContext()).load(bean.getPhoto()).error(R.drawable.ihk_chat_default_head).into(img);
                name.setText(bean.getChatName());
                int count = bean.getCount();
                // A count of 3 shows "3条相关聊天记录". A count of 0 or 1 shows the last message instead,
                // passed to TextColorUtil with the search text and the base colour resource.
                if( count>1 ){
                    code.setText(count+"条相关聊天记录");
                }else {
                    TextColorUtil.setText(bean.getLastMsg(), searchText, code, R.color.ihk_chat_hfr_base_color);
                }
                // The listener is set again on every bind, so a recycled row always reports the
                // bean it currently shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickItem(bean);
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        return data==null || data.isEmpty()?-1:0;
    }

    class EmptyDataHolder extends RecyclerView.ViewHolder {
        public EmptyDataHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

}
