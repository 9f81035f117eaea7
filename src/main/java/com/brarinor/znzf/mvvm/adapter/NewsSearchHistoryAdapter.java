/*
 * Turns news search history entries into chips for a flow layout: getView inflates one
 * item_search_history view per entry, and initView fills that view with the entry's search key and
 * sends taps on the chip to the onItemClick listener.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.NewsSearchHistory;
import com.brarinor.znzf.mvvm.view.widget.expandsflowlayout.FlowAdapter;

public class NewsSearchHistoryAdapter extends FlowAdapter<NewsSearchHistory> {

    /**
     * Maximum label width in ems, applied in initView at bind time, so a change made through
     * setMaxEms only affects chips bound after the call.
     */
    private int maxEms = 6;

    @Override
    public View getView(ViewGroup parent, NewsSearchHistory data, int position) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, null);
    }

    public void setMaxEms(int maxEms) {
        this.maxEms = maxEms;
    }

    @Override
    public void initView(View view, final NewsSearchHistory data, int position) {
        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setMaxEms(maxEms);
        tv_name.setText(data.getSearchKey());
        LinearLayout ll_name = view.findViewById(R.id.ll_name);
        ll_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the search key string. The listener field is read when the tap
                // happens, so the listener set most recently is the one that receives it.
                onItemClick.click(data.getSearchKey());
            }
        });
    }

    private onItemClick onItemClick;

    public interface onItemClick{
        void click(String name);
    }

    public void setOnItemClick(NewsSearchHistoryAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
