/*
 * Supplies a MagicIndicator CommonNavigator with one title view per tab string. The selected title
 * turns red and bold and shows a bottom-line drawable, and deselecting restores dark text, normal
 * weight and no line. Clicks report the tab index to an optional OnTabClickListener. getIndicator
 * returns null, so the only underline is each title's own iv_line.
 */
package com.brarinor.znzf.mvvm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinor.znzf.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class HotListTabNavigatorAdapter extends CommonNavigatorAdapter {


    /**
     * May be null, in which case tab clicks do nothing.
     */
    private final OnTabClickListener listener;
    /**
     * May be null, in which case getCount reports zero tabs.
     */
    private final List<String> tabList;


    public HotListTabNavigatorAdapter(List<String> tabList, OnTabClickListener listener) {
        this.listener = listener;
        this.tabList = tabList;

    }

    @Override
    public int getCount() {
        return tabList == null ? 0 : tabList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {

        // Inflates item_hot_list_tab_title for each index and sets its text once. Later changes
        // only restyle it.
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.item_hot_list_tab_title);
        final ImageView titleImg = (ImageView) commonPagerTitleView.findViewById(R.id.iv_line);
        final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.text);
        titleText.setText(tabList.get(index));
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {

                titleText.setTextColor(Color.parseColor("#E62E2E"));
                titleText.setTypeface(Typeface.DEFAULT_BOLD);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);


                titleImg.setBackground(context.getResources().getDrawable(R.drawable.round_hot_list_bottom_line));
                titleText.invalidate();
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                // Undoes every change made in onSelected, including removing the line background.
                titleText.setTextColor(Color.parseColor("#222222"));

                titleText.setTypeface(Typeface.DEFAULT);
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

                titleImg.setBackground(null);
                titleText.invalidate();
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the index captured when the title view was created, and the whole
                    // title view as v.
                    listener.onClickTab(v, index);
                }
            }
        });
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returns no indicator.
        return null;
    }

    /**
     * Callback for tab clicks, given the clicked title view and its index.
     */
    public interface OnTabClickListener {
        void onClickTab(View view, int position);
    }
}
