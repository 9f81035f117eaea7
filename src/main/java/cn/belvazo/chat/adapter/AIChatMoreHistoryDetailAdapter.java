/*
 * Adapter for matching messages inside one chat's search result. Each row shows avatar, sender
 * name, last message and a time label; with no data there is one empty placeholder. setData
 * replaces the list and refreshes, and the empty case is carried as view type -1 with a count of
 * 1. At bind time the holder reads the "searchText" tag to colour the message, then formats the
 * modify date through timeShow. Clicks pass the bound bean to the listener.
 */
package cn.belvazo.chat.adapter;

import android.text.Html;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.fragment.OnClickItemListener;
import cn.belvazo.utils.ChatDateUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatUtils;

import com.bumptech.glide.Glide;

import java.util.List;

public class AIChatMoreHistoryDetailAdapter extends RecyclerView.Adapter{
    private List<ChatListBean> data;
    private OnClickItemListener listener;
    private ArrayMap<String,Object> tag = new ArrayMap<>();

    public void setListener(OnClickItemListener listener){
        this.listener = listener;
    }

    /**
     * A null value is stored as it is rather than removing the key; getTag then returns null.
     */
    public void setTag( String s,Object o ){
        tag.put(s, o);
    }
    public<T>T getTag( String s , Class<T> tClass ){
        return (T) tag.get(s);
    }

    public void setData(List<ChatListBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if( viewType<0 ){
            return new EmptyDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ihk_chat_layout_empty_data, parent, false));
        }
        return new ChatHistoryDetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ihk_chat_item_ai_chat_more_history_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders carry no bean, so data is only indexed for real rows.
        if( holder instanceof  ChatHistoryDetailHolder){
            ((ChatHistoryDetailHolder)holder).onBindHolder(data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return data==null || data.isEmpty()?1:data.size();
    }

    class ChatHistoryDetailHolder extends RecyclerView.ViewHolder {
        private final ImageView img;
        private final TextView name;
        private final TextView code;
        private final TextView time;

        public ChatHistoryDetailHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.name);
            code = itemView.findViewById(R.id.code);
            time = itemView.findViewById(R.id.time);
        }

        public void onBindHolder(Object object) {
            String searchText = getTag("searchText", String.class);
            if (object instanceof ChatListBean) {
                ChatListBean bean = (ChatListBean) object;
                Glide.with(itemView.getContext()).load(bean.getPhoto()).error(R.drawable.ihk_chat_default_head).into(img);
                name.setText(bean.getUserName());
                // ChatStringUtils receives the fixed colour #e0a253, and the string it returns is
                // parsed as HTML, so markup in it is rendered rather than shown literally.
                code.setText(Html.fromHtml(ChatStringUtils.replaceColorStr(bean.getLastMsg(),searchText,"#e0a253")));
                timeShow(bean,time);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if( listener!=null ){
                            listener.onClickItem(bean);
                        }
                    }
                });
            }
        }

        /**
         * The date string from ChatUtils.parseDate is read by position. Characters 0–9 are the day
         * part, later shown with '-' replaced by '/'. Characters 11–15 are shown as the clock
         * time.
         */
        private void timeShow( ChatListBean bean , TextView dateTv ) {
            String trimDate = ChatUtils.parseDate(bean.getModifyDate());

            // A null date becomes empty, so the checks below need no null test.
            if( trimDate==null ){
                trimDate = "";
            }

            // A string shorter than 16 characters cannot supply substring(0, 16), so the label is
            // cleared and hidden instead.
            if (ChatStringUtils.isTrimEmpty(trimDate)|| trimDate.length()<16) {
                dateTv.setText("");
                dateTv.setVisibility(View.GONE);
            } else {
                String noTime = ChatUtils.parseDate(System.currentTimeMillis());
                boolean isToday = noTime.subSequence(0, 10).equals(trimDate.substring(0, 10));
                if (isToday) {
                    dateTv.setText(trimDate.substring(11, 16));
                } else {
                    dateTv.setText(trimDate.substring(0, 16));
                }
                // The switch writes the label last, so its result is what shows. 0 keeps the clock
                // part; 1 shows 昨天 (yesterday). Any other value shows only the date part, so a
                // string shaped "yyyy-MM-dd HH:mm" yields "yyyy/MM/dd".
                int res = ChatDateUtils.parseDate(trimDate);
                // 0: today, 1: yesterday
                switch (res) {
                    case 0:
                        dateTv.setText(trimDate.substring(11, 16));
                        break;
                    case 1:
                        dateTv.setText("昨天");
                        break;
                    default:
                        dateTv.setText(trimDate.substring(0, 10).replace("-", "/"));
                        break;
                }
                // Made visible again because a recycled row may have been hidden by the short-date
                // branch.
                dateTv.setVisibility(View.VISIBLE);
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
