/*
 * RecyclerView adapter for an endlessly repeating strip of quick-question items. It reports
 * Integer.MAX_VALUE items and maps each position onto mData by modulo, so the list wraps around.
 * Each bound row shows its entry's code, and a tap on ll_item hands that same text to the OnClick
 * callback set through setOnClick.
 */
package com.brarinor.znzf.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.category.entry.bean.ClientIssueTreeDict;

import java.util.List;

/**
 * @Package: com.brarinor.znzf.category.adapter
 * @ClassName: HouseTypeQuickConsultationAdapter
 * @Description: 户型图快捷咨询
 */
public class HouseTypeQuickConsultationAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final Context mContext;
    private final List<ClientIssueTreeDict> mData;
    private OnClick onClick;

    public HouseTypeQuickConsultationAdapter(Context context, List<ClientIssueTreeDict> data) {
        this.mContext = context;
        this.mData = data;
    }

    public interface OnClick {

        void onItemClick(String content);
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_house_type_quick_consultation, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // With an empty list the modulo would throw, because it divides by zero, so the rows are
        // left unbound.
        if(mData.size()!=0){
            // For example, with 3 entries position 7 shows entry 7 % 3 = 1.
            String data = mData.get(position%mData.size()).getCode();
            holder.setText(R.id.tv_content, data);
            holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at click time, so a listener set after binding still
                    // receives taps.
                    if (onClick != null) {
                        onClick.onItemClick(data);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // 无限循环滚动，数据按位置取模重复显示
        return Integer.MAX_VALUE;
    }

}
