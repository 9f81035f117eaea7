/*
 * Shows a popup listing up to two recommendation sections, built from the new-house and community
 * bean lists, in a RecyclerView with a title bar that follows the section at the top. resetData
 * turns the two input lists into SuperplayerHouseBean sections, and initView hands them to
 * SuperplayerHouseAadapter. A child click in a row and the tv_more text both open either the
 * new-property house list through JumpUtils or ResidentialPriceActivity, depending on the section
 * title. The scroll listener writes findFirstVisibleItemPosition, which tv_more then reads, and
 * videoType chooses between a fixed-height, full-width style and a wrap-content style.
 */
package com.brarinor.znzf.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.ResidentialPriceActivity;
import com.brarinor.znzf.adapter.SuperplayerHouseAadapter;
import com.brarinor.znzf.bean.SuperplayerHouseBean;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryListBean;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

public class SuperplayerPopupwindow extends PopupWindow implements View.OnClickListener {
    private RecyclerView rv_house;
    private Context mContext;
    private RelativeLayout rl_title;
    private RelativeLayout rl_district;
    private TextView tv_title;
    private TextView tv_more;
    private View view_line;
    /**
     * First section index visible after the latest scroll; it stays 0 until the list scrolls, so
     * tv_more starts with the first section.
     */
    private int findFirstVisibleItemPosition = 0;
    private SuperplayerHouseBean mSuperplayerHouseBean;
    private List<HouseLuxuryListBean> houseBean;
    private List<CommunityBean> communityBean;
    private List<SuperplayerHouseBean> mSuperplayerHouseBeanList;
    private SuperplayerHouseAadapter mSuperplayerHouseAadapter;
    /**
     * 0 selects the divider, the districts background and a 332 dp full-width height; any other
     * value hides the divider, uses a white background and wraps content.
     */
    private int videoType;


    public SuperplayerPopupwindow(Context context, List<HouseLuxuryListBean> houseBean, List<CommunityBean> communityBean, int videoType) {
        this.mContext = context;
        this.houseBean = houseBean;
        this.communityBean = communityBean;
        this.videoType = videoType;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_districts, null);
        rv_house = (RecyclerView) view.findViewById(R.id.rv_house);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        tv_more = (TextView) view.findViewById(R.id.tv_more);
        rl_district = (RelativeLayout) view.findViewById(R.id.rl_district);
        view_line = view.findViewById(R.id.view_line);
        tv_more.setOnClickListener(this);
        // Has to run before the adapter is created, since the adapter is built from the
        // mSuperplayerHouseBeanList that resetData assigns.
        resetData();
        if (videoType == 0) {
            view_line.setVisibility(View.VISIBLE);
            rl_district.setBackground(mContext.getResources().getDrawable(R.drawable.bg_popupwindow_districts));
        } else {
            view_line.setVisibility(View.GONE);
            rl_district.setBackground(mContext.getResources().getDrawable(R.drawable.bg_white));
        }
        mSuperplayerHouseAadapter = new SuperplayerHouseAadapter(R.layout.item_superplayer_house, mSuperplayerHouseBeanList);
        rv_house.setLayoutManager(new LinearLayoutManager(mContext));
        rv_house.setAdapter(mSuperplayerHouseAadapter);
        rv_house.setHasFixedSize(true);
        rv_house.setNestedScrollingEnabled(false);
        mSuperplayerHouseAadapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mSuperplayerHouseBeanList.size() == 0)
                    return;
                String title = mSuperplayerHouseBeanList.get(position).getTitle();
                // "小区推荐" shares the default branch, so any title other than "新房推荐" opens
                // ResidentialPriceActivity; only "新房推荐" jumps with the "NEW_PROPERTY_TYPE" key.
                switch (title) {
                    case "小区推荐":
                    default:
                        Intent intent = new Intent();
                        intent.setClass(mContext, ResidentialPriceActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case "新房推荐":
                        JumpUtils.jumpToHouseResources(mContext, "NEW_PROPERTY_TYPE", null, null, null, false, null, null, false);
                        break;

                }
            }
        });
        rv_house.addOnScrollListener(onScrollListener);
        setContentView(view);
        setFocusable(true);// 可以获取焦点
        setOutsideTouchable(true);// 外部可以响应点击事件
        if (videoType == 0) {
            setHeight(DensityUtil.dip2px(mContext, 332));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }


    }


    /**
     * Rebuilds the section list from scratch: a non-empty houseBean adds a "新房推荐" section first,
     * then a non-empty communityBean adds "小区推荐". Both present gives [新房推荐, 小区推荐], only
     * communities gives [小区推荐], and two null or empty lists give an empty list.
     */
    public void resetData() {
        mSuperplayerHouseBeanList = new ArrayList<>();
        if (houseBean != null && houseBean.size() != 0) {
            // mSuperplayerHouseBean is overwritten for each section, so after the call it holds
            // the last one added.
            mSuperplayerHouseBean = new SuperplayerHouseBean();
            mSuperplayerHouseBean.setTitle("新房推荐");
            mSuperplayerHouseBean.setHouseBean(houseBean);
            mSuperplayerHouseBeanList.add(mSuperplayerHouseBean);
        }
        if (communityBean != null && communityBean.size() != 0) {
            mSuperplayerHouseBean = new SuperplayerHouseBean();
            mSuperplayerHouseBean.setTitle("小区推荐");
            mSuperplayerHouseBean.setHouseBean(communityBean);
            mSuperplayerHouseBeanList.add(mSuperplayerHouseBean);
        }
    }

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv_house.getLayoutManager();
            // The first visible adapter position is used directly as an index into
            // mSuperplayerHouseBeanList and kept for tv_more.
            findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            // The title bar appears only after the first onScrolled callback; its text is "新房推荐"
            // when the top section has that title and "小区推荐" for any other title.
            rl_title.setVisibility(View.VISIBLE);
            if (mSuperplayerHouseBeanList.get(findFirstVisibleItemPosition).getTitle().equals("新房推荐")) {
                tv_title.setText("新房推荐");
            } else {
                tv_title.setText("小区推荐");
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:
                // Reads the section left by the last scroll, so with both sections present and the
                // second scrolled to the top, tv_more opens ResidentialPriceActivity rather than
                // the new-property list.
                String title = mSuperplayerHouseBeanList.get(findFirstVisibleItemPosition).getTitle();
                switch (title) {
                    case "小区推荐":
                    default:
                        Intent intent = new Intent();
                        intent.setClass(mContext, ResidentialPriceActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case "新房推荐":
                        JumpUtils.jumpToHouseResources(mContext, "NEW_PROPERTY_TYPE", null, null, null, false, null, null, false);
                        break;

                }
                break;
            default:

                break;
        }
    }
}
