/*
 * Shows a short, non-scrolling ranking list of one kind of house (new, second-hand or rental)
 * inside a larger screen, plus a link that opens the full ranking list. The host must call one of
 * the three setters before the view is built, because initView calls setData, which reads
 * whichever list is non-null, flags every item to show its sort tag and builds the adapter. The
 * click handler uses the same null checks to choose which ranking list to open.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseRentingListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import com.brarinor.znzf.utils.JumpUtils;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

public class AllHouseSearchBottomFragment extends BaseFragment<BaseViewModel> implements View.OnClickListener {


    /**
     * A null list means that kind is not shown; a non-null list decides both what the adapter
     * displays and which ranking the see-all link opens.
     */
    private List<HouseSecondListBean> secondHouseList;
    private List<HouseRentingListBean> rentHouseList;
    private List<HouseNewHouseBean> newHouseList;
    private RecyclerView rvHouse;
    private TextView tvLookAllList;
    private HouseListAdapter houseListAdapter;

    public void setSecondHouseList(List<HouseSecondListBean> secondHouseList) {
        this.secondHouseList = secondHouseList;
    }

    public void setRentHouseList(List<HouseRentingListBean> rentHouseList) {
        this.rentHouseList = rentHouseList;
    }

    public void setNewHouseList(List<HouseNewHouseBean> newHouseList) {
        this.newHouseList = newHouseList;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_all_house_search_bottom;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        rvHouse = view.findViewById(R.id.rv_house);
        tvLookAllList = view.findViewById(R.id.tv_look_all_list);
        tvLookAllList.setOnClickListener(this);
        setData();
    }

    public void setData() {
        //为RecyclerView指定一个布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        manager.setOrientation(RecyclerView.VERTICAL);
        rvHouse.setLayoutManager(manager);
        // 用于优化RecyclerView
        rvHouse.setNestedScrollingEnabled(false);
        rvHouse.setHasFixedSize(true);
        rvHouse.setFocusable(false);

        //适配器
        if (newHouseList != null) {
            // Items are flagged in place, so the caller's own bean objects are changed as well; an
            // empty list also hides the see-all link.
            for (int i = 0; i < newHouseList.size(); i++) {
                newHouseList.get(i).setShowSortTag(true);
            }
            if (newHouseList.size() == 0) {
                tvLookAllList.setVisibility(View.GONE);//没有数据时隐藏查看全部
            }
            houseListAdapter = new HouseListAdapter(newHouseList, null);
        }
        if (secondHouseList != null) {
            for (int i = 0; i < secondHouseList.size(); i++) {
                secondHouseList.get(i).setShowSortTag(true);
            }
            if (secondHouseList.size() == 0) {
                tvLookAllList.setVisibility(View.GONE);
            }
            houseListAdapter = new HouseListAdapter(secondHouseList, null);
        }
        // The blocks run in the order new, second-hand, rental, so if several lists are set, the
        // last non-null one replaces the earlier adapter.
        if (rentHouseList != null) {
            for (int i = 0; i < rentHouseList.size(); i++) {
                rentHouseList.get(i).setShowSortTag(true);
            }
            if (rentHouseList.size() == 0) {
                tvLookAllList.setVisibility(View.GONE);
            }
            houseListAdapter = new HouseListAdapter(rentHouseList, null);
        }
        // With all three lists null no adapter is made and the RecyclerView stays blank; otherwise
        // an empty list shows the empty layout, attached to the RecyclerView's parent, with its
        // message text replaced.
        if(houseListAdapter!=null){
            houseListAdapter.setEmptyView(R.layout.layout_house_list_empty2, (ViewGroup) rvHouse.getParent());


            ((TextView) houseListAdapter.getEmptyView().findViewById(R.id.tv_msg)).setText("暂无榜单信息");


            rvHouse.setAdapter(houseListAdapter);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checks go new, second-hand, rental, and each kind passes its own code to
            // JumpUtils.jumpToRankingList; with every list null the click does nothing.
            case R.id.tv_look_all_list:
                if (newHouseList != null) {
                    JumpUtils.jumpToRankingList(getActivity(), 0);
                } else if (secondHouseList != null) {
                    JumpUtils.jumpToRankingList(getActivity(), 2);
                } else if (rentHouseList != null) {
                    JumpUtils.jumpToRankingList(getActivity(), 4);
                }
                break;
        }
    }
}
