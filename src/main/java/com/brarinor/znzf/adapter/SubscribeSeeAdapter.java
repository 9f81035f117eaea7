/*
 * A RecyclerView adapter that lists booked house viewings, or one empty-state cell whose
 * highlighted text opens a house listing. setData decides between the two modes: a non-null list
 * fills the rows, while null stores a single null placeholder and sets the state flag. The flag
 * decides both the view type and which layout onCreateViewHolder inflates. A row tap goes from the
 * holder's click listener through the adapter's private onClick to the registered OnItemListener,
 * with the bean at that position. The empty cell's link picks its target screen from the tab index
 * given at construction.
 */
package com.brarinor.znzf.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MySubscribeListBean;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.RichText;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are bound only for SubscriSeeHolder; the empty-state holder gets its text and link once, in
 * its constructor.
 */
public class SubscribeSeeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private LayoutInflater layoutInflater;
    private OnItemListener listener;
    /**
     * The list is owned by the adapter, and setData and addData copy into it. In empty state it
     * holds one null, so getItemCount returns 1 and exactly one empty cell is shown.
     */
    private List<MySubscribeListBean.Data.Info> data = new ArrayList<>();
    private int pageTypeIndex;//一级Tab标签 0,1,2
    private int VIEW_TYPE_STATE = -1;// -1:empty ,0:有数据



    /**
     * pageTypeIndex picks the listing that the empty-state link opens: 0, 1 or 2, as the switch in
     * EmptyHolder handles them.
     */
    public SubscribeSeeAdapter(Context context, int pageTypeIndex){
        this.context = context;
        this.pageTypeIndex = pageTypeIndex;
    }

    /**
     * The layout is chosen from VIEW_TYPE_STATE rather than from the viewType argument. The two
     * always agree, because getItemViewType returns -1 in exactly the same state.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and then reused for every
        // holder.
        if(layoutInflater==null){
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        if(VIEW_TYPE_STATE<0){
            return new EmptyHolder(layoutInflater.inflate(R.layout.layout_subscribe_empty, parent, false));
        }
        return new SubscriSeeHolder(layoutInflater.inflate(R.layout.item_subscribe_see, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SubscriSeeHolder){
            // In data mode the list holds no placeholder, so position indexes a real entry. The
            // null check still skips any null element inside a list passed in.
            MySubscribeListBean.Data.Info info = data.get(position);
            if(info!=null){
                SubscriSeeHolder subscriSeeHolder = (SubscriSeeHolder) holder;
                subscriSeeHolder.houseName.setText(info.getHouseName());
                String brokerName = info.getBrokerName();
                // An empty or null broker name becomes "", so the label never ends in the text
                // "null".
                if(TextUtils.isEmpty(brokerName)){
                    brokerName = "";
                }
                subscriSeeHolder.broker.setText("带看经纪："+brokerName);
                subscriSeeHolder.subscribeTime.setText("预约时间："+info.getBookTime());
                String bookState = info.getBookState();
                // The comparison is made on the constant, so a null bookState simply counts as not
                // cancelled. Cancelled bookings are grey and every other state is red.
                boolean isCancleSub = "已取消".equalsIgnoreCase(bookState);
                subscriSeeHolder.state.setTextColor(subscriSeeHolder.itemView.getContext().getResources().getColor(isCancleSub?R.color.aaaaaa: R.color.colorRed));
                subscriSeeHolder.state.setText(bookState);

            }
        }
    }

    @Override
    public int getItemCount() {
        return data==null?0:data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Outside empty state this returns super's default, 0.
        if(VIEW_TYPE_STATE<0){
            return -1;
        }
        return super.getItemViewType(position);
    }

    /**
     * A non-null list, even an empty one, switches to data mode. With an empty list the count is 0
     * and nothing is shown at all, not even the empty cell.
     */
    public void setData(List<MySubscribeListBean.Data.Info> data) {
        this.data.clear();
        if(data!=null){
            this.VIEW_TYPE_STATE = 0;
            this.data.addAll(data);
        }else{
            this.VIEW_TYPE_STATE = -1;
            // The null placeholder exists only so that getItemCount reports one row for the empty
            // layout.
            this.data.add(null);
        }
        notifyDataSetChanged();
    }

    /**
     * VIEW_TYPE_STATE is left as it was, so the next addData keeps whichever mode setData last
     * chose.
     */
    public void clearData(){
        this.data.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rows and ignores null. The new rows are notified as inserted after the old ones:
     * with 10 rows and 5 new ones, startIndex is 10 and positions 10 to 14 are inserted.
     */
    public void addData(List<MySubscribeListBean.Data.Info> data){
        if(data!=null){
            int startIndex = this.data.size();
            this.data.addAll(data);
            notifyItemRangeInserted(startIndex, data.size());
        }
    }

    class SubscriSeeHolder extends RecyclerView.ViewHolder{
        private final TextView houseName;
        private final TextView broker;
        private final TextView subscribeTime;
        private final TextView state;

        public SubscriSeeHolder(View view){
            super(view);
            // The listener is set before the views are looked up. Each tap reads the holder's
            // current adapter position at click time.
            itemView.setOnClickListener(this::click);
            houseName = itemView.findViewById(R.id.house_name);
            broker = itemView.findViewById(R.id.subscribe_broker);
            subscribeTime = itemView.findViewById(R.id.subscribe_time);
            state = itemView.findViewById(R.id.subscribe_state);
        }

        void click(View view){
            onClick(view, getAdapterPosition());
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder{

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            TextView textView =  itemView.findViewById(R.id.empty_hint);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // The tail of the layout's hint text is colored and made clickable.
            // LinkMovementMethod, set just above, is what lets the span receive taps.
            textView.setText(RichText.getColorStrAndSetClick(textView.getText().toString(), "现在去预约~", context.getResources().getColor(R.color.colorRed), new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Any index other than 0, 1 or 2 makes the link do nothing.
                    switch (pageTypeIndex){
                        case 0://新房
                            // Only on this branch is a prepared first-page query (page 1, size 10,
                            // all usages) passed to the listing, along with the true flag.
                            if(AppUtils.isSubstation(context)){
                                    NewHouseListPara listPara = new NewHouseListPara();
                                    listPara.setPage("1");
                                    listPara.setPageSize("10");
                                    listPara.setQueryAllFlag("1");
                                    listPara.setPropertyUsage("ALL");
                                    JumpUtils.jumpToHouseResources(context, "NEW_PROPERTY_TYPE", listPara, null, null, true,null,null,false);
                            }else {
                                JumpUtils.jumpToHouseResources(context, "NEW_PROPERTY_TYPE", null, null, null,false,null,null,false);
                            }
                            break;
                        case 1://二手房
                            JumpUtils.jumpToHouseResources(context, "SECOND_PROPERTY_TYPE", null, null, null,false,null,null,false);
                            break;
                        case 2://租房
                            JumpUtils.jumpToHouseResources(context, "RENT_PROPERTY_TYPE", null, null, null,false,null,null,false);
                            break;
                    }

                }

                // This overrides the span's default link look: red text and no underline.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(context.getResources().getColor(R.color.colorRed));
                    ds.setUnderlineText(false);
                }
            }));
        }
    }

    /**
     * The position comes from getAdapterPosition, so it can be NO_POSITION if a tap lands while
     * the list is changing.
     */
    private void onClick(View v, int position){
        if(listener!=null){
            listener.onClick(v, position, data.get(position));
        }
    }

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public SubscribeSeeAdapter setListener(OnItemListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnItemListener{
        void onClick(View view, int position, MySubscribeListBean.Data.Info bean);
    }
}
