/*
 * Adapter for the search home screen: one row per non-empty result list, each nesting an
 * AIChatSearchChildAdapter that shows at most two items. setData keeps each non-empty list under
 * the index it was passed at. positionIndex maps a row position back to that index, which decides
 * whether the row is titled contacts (0) or chat history (any other index). With no non-empty
 * list, one placeholder row of type -1 is shown. "result" must be set before holders are created,
 * because it is read once per holder; "searchText" is copied into the child adapter on each bind.
 */
package cn.belvazo.chat.adapter;

import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.AIChatMoreHistoryActivity;
import cn.belvazo.chat.activity.AIChatSearchLinkmanActivity;
import cn.belvazo.chat.view.album.view.CommonItemDecoration;

import java.util.List;

public class AIChatSearchHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayMap<Integer,Object> data ;
    private ArrayMap<String,Object> tag = new ArrayMap<>(2);
    private final int fixItemCount = 2;
    /**
     * Maps row position to argument index; rebuilt on every setData call that has arguments.
     */
    private Object[] positionIndex;

    public AIChatSearchHomeAdapter() {
        data = new ArrayMap<>();
    }

    public void setData( List<?>...data ){
        if( data!=null && data.length>0 ){
            this.data.clear();
            // Example: setData(emptyList, historyList) stores only key 1, so positionIndex is [1]
            // and the single row is the chat-history section.
            for( int i = 0 ; i < data.length ; i++ ){
                List<?> list = data[i];
                if( list != null && !list.isEmpty() ){
                    this.data.put(i,list);
                }
            }
            // ArrayMap orders keys by hash, and an Integer hashes to its value, so sections keep
            // the order they were passed in.
            positionIndex = this.data.keySet().toArray();
            notifyDataSetChanged();
        }else {
            // positionIndex is left as it is here; it is not read, because the only row is then
            // the placeholder.
            this.data.clear();
            notifyDataSetChanged();
        }
    }

    public void setTag( String key,Object value ){
        tag.put(key, value);
    }
    public <T>T getTag( String s , Class<T> tClass ){
        return (T) tag.get(s);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if( viewType==-1 ){
            return new EmptyDataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ihk_chat_layout_empty_data, parent, false));
        }
        return new AIChatSearchHomeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ihk_chat_all_search_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if( holder instanceof AIChatSearchHomeHolder){
            AIChatSearchHomeHolder searchHolder = (AIChatSearchHomeHolder) holder;
            Object o = data.get(positionIndex[position]);
            searchHolder.bindData(o);
        }
    }

    @Override
    public int getItemCount() {
        // data is created in the constructor, so the count is 1 for the placeholder or else the
        // number of sections.
        return data==null?0:data.size()==0?1:data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if( position==0 && data.size()==0 ){
            return -1;
        }
        return 0;
    }

    class AIChatSearchHomeHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView tv_more;
        private final RecyclerView list_recyclerview;
        private final View divider;
        private final AIChatSearchChildAdapter adapter;

        public AIChatSearchHomeHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            tv_more = itemView.findViewById(R.id.tv_more);
            list_recyclerview = itemView.findViewById(R.id.list_recyclerview);
            divider = itemView.findViewById(R.id.divider);
            adapter = new AIChatSearchChildAdapter();
            // The cap of 2 matches bindData, which shows "more" only when a section has more than
            // 2 items.
            adapter.fixItemEnable(true,2);
            list_recyclerview.addItemDecoration(new CommonItemDecoration(itemView.getContext(),1, 20));
            list_recyclerview.setAdapter(adapter);
            // Captured once when the holder is built, so changing the "result" tag later does not
            // reach existing holders.
            List result = getTag("result",List.class);
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result entry is looked up by adapter position. An Integer 0 opens the
                    // contact search; any other Integer opens the more-history screen with no row
                    // and the search text.
                    if( result!=null && result.size()>getAdapterPosition() ){
                        Object resultItem = result.get(getAdapterPosition());
                        if( resultItem instanceof Integer){
                            if ( (Integer)resultItem==0 ){
                                AIChatSearchLinkmanActivity.startInstance( itemView.getContext(),"联系人" ,  getTag("searchText",String.class));
                            }else {
                                AIChatMoreHistoryActivity.startInstance(itemView.getContext(),null,new String[]{getTag("searchText",String.class)});
                            }
                        }
                    }
                }
            });
        }

        public void bindData(Object bean) {
            int type = (int) positionIndex[getAdapterPosition()];
            title.setText( type == 0?"联系人":"聊天记录" );
            tv_more.setText( type == 0?"更多联系人":"更多聊天记录" );
            divider.setVisibility( type==0?View.VISIBLE: View.GONE);
            List data = (List) bean;
            tv_more.setVisibility(data==null || data.size()<=2?View.GONE:View.VISIBLE);
            // The search text is handed over before setData, so the child's refresh binds with it.
            adapter.setTag("searchText",getTag("searchText",String.class));
            adapter.setData(data);
        }
    }


    static class EmptyDataHolder extends RecyclerView.ViewHolder {

        public EmptyDataHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

}
