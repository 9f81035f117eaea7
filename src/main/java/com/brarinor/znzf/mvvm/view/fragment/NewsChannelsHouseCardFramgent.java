/*
 * Fragment for one house image card that shows a "position/total" indicator built from its
 * arguments. initView looks up the image and label views. initData reads "position" and "total"
 * from the arguments and writes the label, so it needs initView to have run first.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinor.znzf.R;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class NewsChannelsHouseCardFramgent extends BaseFragment<BaseViewModel> {
    private ImageView iv_house_pic;
    private TextView tv_position;

    /**
     * 当前位置
     */
    private int position;
    /**
     * 数据总条数
     */
    private int total;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        iv_house_pic = rootView.findViewById(R.id.iv_house_pic);
        tv_position = rootView.findViewById(R.id.tv_position);
    }

    @Override
    public void initData() {
        super.initData();
        // With no arguments, position and total stay 0 and the label keeps its layout text.
        if (getArguments() != null) {
            position = getArguments().getInt("position", 0);
            total = getArguments().getInt("total", 0);
            // A single card gets no indicator. For example, position 2 and total 5 show "2/5" with
            // the 2 in black.
            if (total > 1) {
                tv_position.setText(Html.fromHtml("<font color='black'>" + position + "</font>" + "/" + total));
            }
        }

    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is returned to BaseFragment rather than a view being inflated here.
        return R.layout.item_news_house_card;
    }

}
