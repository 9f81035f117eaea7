/*
 * Renders house search history entries as chips in a flow layout. getView inflates
 * item_search_history. initView sets the key text, hides the tag, places the tag just past the
 * measured text width, and reports touches on the chip to the onItemClick listener.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.model.bean.HouseSearchHistory;
import com.brarinor.znzf.mvvm.view.widget.expandsflowlayout.FlowAdapter;

public class SearchHistoryAdapter extends FlowAdapter<HouseSearchHistory> {

    private boolean isFromHomePage;

    @Override
    public View getView(ViewGroup parent, HouseSearchHistory data, int position) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, null);
    }

    public void setFromHomePage(boolean isFromHomePage) {
        this.isFromHomePage = isFromHomePage;
    }

    @Override
    public void initView(View view, final HouseSearchHistory data, int position) {
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_tag = view.findViewById(R.id.tv_tag);
        LinearLayout ll_name = view.findViewById(R.id.ll_name);
        // The appended space is part of the text measured below, so it adds to the margin computed
        // for the tag.
        tv_name.setText(data.getSearchKey()+" ");
        tv_tag.setVisibility(View.GONE);
        //先测量文字宽度，用于定位标签
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measure specs of size 0 with UNSPECIFIED let the TextView report its natural width, free
        // of any parent constraint.
        tv_name.measure(w, h);
        int width = tv_name.getMeasuredWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_tag.getLayoutParams();
        // Margins are in pixels: the left margin is the text width plus 40 and the right margin is
        // 30. For example, a label that measures 120 px places the tag 160 px from the left edge
        // of its RelativeLayout parent.
        layoutParams.setMargins(width + 40, 0, 30, 0);
        tv_tag.setLayoutParams(layoutParams);
        ll_name.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Reports the key on ACTION_DOWN, when the finger first touches, not on release.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    onItemClick.click(data.getSearchKey());
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
    }

    private onItemClick onItemClick;

    public interface onItemClick {
        void click(String f);
    }

    public void setOnItemClick(SearchHistoryAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
