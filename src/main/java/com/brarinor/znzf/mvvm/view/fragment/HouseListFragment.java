/*
 * Shows one category of home-page house listings, chosen by the "type" argument, followed by a
 * "view more" row that opens the full listing screen. initLoadData reads the type and asks
 * HomeViewModel to load the matching resource key. initViewObservable observes getHouselist, and
 * on each emission rebuilds houseBeanList from the matching list plus the "view more" row, then
 * installs a new HouseListAdapter. The private init helpers append a typed list when it is
 * non-null, and toTop scrolls back to the first row.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseBusinessListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseRentingListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import com.brarinor.znzf.mvvm.model.bean.result.HomePersionalOpResult;
import com.brarinor.znzf.mvvm.viewmodel.HomeViewModel;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

public class HouseListFragment extends BaseFragment<HomeViewModel> {
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Replaced with a new list on each emission; the click listener reads this field, so it always
     * indexes the latest list.
     */
    private List<HouseBean> houseBeanList = new ArrayList<>();
    private HouseListAdapter adapter;
    private LinearLayout ll_no_data;
    /**
     * Set in initLoadData before data arrives; both the observer's switch and the click handler
     * branch on it.
     */
    private String type = "";
    private ImageView listBg;

    @Override
    public HomeViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(HomeViewModel.class);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        listBg = view.findViewById(R.id.iv_house_list_bg);
        ll_no_data = view.findViewById(R.id.ll_no_data);
        recyclerView = view.findViewById(R.id.rl_house_list);
        // Logs the first visible position each time scrolling is queried and always allows
        // vertical scrolling; the field is assigned before the RecyclerView can query it.
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                Log.i("滑动啦1111", "Top():" + linearLayoutManager.findFirstVisibleItemPosition());
                return true;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);

        //适配图片高
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(),
                ScreenUtil.getScreenHeight());
        listBg.setLayoutParams(layoutParams);
    }

    public void toTop() {
        // recyclerView is null until initView runs, so an earlier call does nothing.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The observer is tied to this fragment's lifecycle, so it only receives updates while the
        // fragment is active.
        viewModel.getHouselist().observe(this, new Observer<HomePersionalOpResult>() {
            @Override
            public void onChanged(HomePersionalOpResult homePersionalOpResult) {
                // Item type 10 marks the "view more" row, which is always added after the
                // listings. Example: "NEW_PROPERTY_TYPE" with 3 new houses gives 4 rows, the last
                // titled "查看更多新房".
                HouseBean houseBean = new HouseBean();
                houseBean.setItemType(10);
                // A fresh list is created so the previous adapter's data is never mutated; the
                // init helpers append to this new instance.
                houseBeanList = new ArrayList<>();
                if (homePersionalOpResult != null) {
                    // An unmatched type adds no listings and leaves the "view more" row without a
                    // title.
                    switch (type) {
                        case "RENT_PROPERTY_TYPE":
                            initRenting(homePersionalOpResult.getRentHouseList());
                            houseBean.setTitle("查看更多租房");
                            break;
                        case "NEW_PROPERTY_TYPE":
                            initNewHouse(homePersionalOpResult.getNewHouseList());

                            houseBean.setTitle("查看更多新房");
                            break;
                        case "LUXURYHOUSE":
                            initLuxury(homePersionalOpResult.getHaoZhaiList());
                            houseBean.setTitle("查看更多豪宅");

                            break;
                        case "BUSINESSHOUSE":
                            initBusiness(homePersionalOpResult.getShangYeList());
                            houseBean.setTitle("查看更多商业");

                            break;
                        case "SECOND_PROPERTY_TYPE":
                            initSecond(homePersionalOpResult.getSecondHouseList());

                            houseBean.setTitle("查看更多二手房");
                            break;
                    }
                    houseBeanList.add(houseBean);
                    if (houseBeanList == null || houseBeanList.size() == 0) {
                        ll_no_data.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_data.setVisibility(View.GONE);

                    }
                    // A new adapter is built and attached on every emission instead of notifying
                    // the old one.
                    adapter = new HouseListAdapter(houseBeanList, null);
                    adapter.setHomePage(true);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Only the "view more" row reacts to taps. The business type also
                            // passes "STORE_SALES"; every other type passes null in that slot.
                            if (10 == houseBeanList.get(position).getItemType()) {
                                if ("BUSINESSHOUSE".equals(type)) {
                                    JumpUtils.jumpToHouseResources(getActivity(), type, null
                                            , "STORE_SALES", null, false, null, null, false);
                                } else {
                                    JumpUtils.jumpToHouseResources(getActivity(), type, null
                                            , null, null, false, null, null, false);
                                }
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void initLoadData() {
        super.initLoadData();
        isLazyLoaded = true;
        // Clears rows left from a previous load before the new request.
        houseBeanList.clear();
        // Requires a non-null "type" argument, since switching on a null String throws
        // NullPointerException; unmatched types send no request.
        type = getArguments().getString("type");
        switch (type) {
            case "RENT_PROPERTY_TYPE"://租房
                viewModel.getHomeHouseResource("RENT_HOUSE");
                break;
            case "NEW_PROPERTY_TYPE"://新房
                viewModel.getHomeHouseResource("NEW_HOUSE");
                break;
            case "LUXURYHOUSE"://豪宅
                viewModel.getHomeHouseResource("ELITE_HOUSE");
                break;
            case "BUSINESSHOUSE"://商业
                viewModel.getHomeHouseResource("BUSINESS_HOUSE");
                break;
            case "SECOND_PROPERTY_TYPE"://二手房
                viewModel.getHomeHouseResource("SECOND_HOUSE");
                break;
        }
    }

    /**
     * Appends the new-house list to the current houseBeanList when it is non-null; the four other
     * helpers below follow the same pattern for their own list types.
     */
    private void initNewHouse(List<HouseNewHouseBean> newHouseList) {
        if (newHouseList != null) {
            houseBeanList.addAll(newHouseList);
        }
    }

    private void initLuxury(List<HouseLuxuryListBean> haoZhaiList) {
        if (haoZhaiList != null)
            houseBeanList.addAll(haoZhaiList);
    }

    private void initBusiness(List<HouseBusinessListBean> shangYeList) {
        if (shangYeList != null)
            houseBeanList.addAll(shangYeList);
    }

    private void initRenting(List<HouseRentingListBean> rentHouseList) {
        if (rentHouseList != null) {
            houseBeanList.addAll(rentHouseList);
        }
    }

    private void initSecond(List<HouseSecondListBean> secondHouseList) {
        if (secondHouseList != null) {
            houseBeanList.addAll(secondHouseList);
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_list_house;
    }
}
