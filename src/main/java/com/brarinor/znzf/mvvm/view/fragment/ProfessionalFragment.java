/*
 * Shows a paged list of houses for a subscription card, plus a second, separate recommendation
 * list underneath. initView binds the views, builds both adapters and registers the
 * pull-to-refresh and load-more listener. initData reads the fragment arguments and requests page
 * one. The observers in initViewObservable put each result into the matching adapter. A shared
 * page counter tells the main observer whether a result replaces the list or is appended to it,
 * and initData relies on srlayout, which only initView assigns.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import com.brarinor.znzf.mvvm.viewmodel.ProfessionalListViewModel;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.MyTextUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

public class ProfessionalFragment extends BaseFragment<ProfessionalListViewModel> implements View.OnClickListener {
    private SmartRefreshLayout srlayout;
    private RecyclerView refreshListView;
    private RecyclerView rvForYou;
    private TextView tv_loadend;
    private HouseListAdapter adapter;
    private HouseListAdapter forYouAdapter;
    /**
     * The same list object is handed to the main adapter in initView, so page-one results are
     * cleared and refilled in place rather than swapped for a new list.
     */
    private List<HouseLuxuryListBean> listBeans = new ArrayList<>();
    private NestedScrollView nsl_no_data;
    private String id;
    private UserSubscribeBean subscribeBeans;
    private String queryType;
    /**
     * 1-based page number, sent to the view model as a string; refresh resets it to 1 and
     * load-more increments it before each request.
     */
    private int page = 1;
    private String wdUserId;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_list_findhouse_down;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.getHouseLise().observe(this, new Observer<List<HouseLuxuryListBean>>() {

            @Override
            public void onChanged(List<HouseLuxuryListBean> houseSecondListBeans) {
                // Page one replaces the whole list and ends the refresh animation; later pages
                // only end the load-more animation and append.
                if (page == 1) {
                    srlayout.finishRefresh();
                    srlayout.setNoMoreData(false);
                    listBeans.clear();
                    listBeans.addAll(houseSecondListBeans);
                    adapter.notifyDataSetChanged();
                    if (listBeans.size() <= 0) {
                        nsl_no_data.setVisibility(View.VISIBLE);
                    } else {
                        nsl_no_data.setVisibility(View.GONE);
                        if (listBeans.size() == 10) {
                            srlayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    srlayout.finishLoadMore();
                    adapter.addData(houseSecondListBeans);
                }
                // A page shorter than 10 items is taken as the last one: for example, 7 results
                // mark no more data and show the end label, while 10 results hide the label and
                // allow another load-more.
                if (houseSecondListBeans.size() < 10) {
                    srlayout.setNoMoreData(true);
                    tv_loadend.setVisibility(View.VISIBLE);
                } else {
                    tv_loadend.setVisibility(View.GONE);
                    srlayout.setEnableLoadMore(true);
                }
            }
        });
        viewModel.getForYouList().observe(this, new Observer<List<HouseLuxuryListBean>>() {
            @Override
            public void onChanged(List<HouseLuxuryListBean> houseSecondListBeans) {
                // Null results are ignored; non-null results are appended, so repeated emissions
                // accumulate in the recommendation list.
                if (houseSecondListBeans != null) {
                    forYouAdapter.addData(houseSecondListBeans);
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public ProfessionalListViewModel initViewModel() {
        // The factory is built from the hosting activity's application, so this needs the fragment
        // to be attached.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(ProfessionalListViewModel.class);
    }


    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // The arguments must carry a subscription bean and a query type; if the bundle, the bean
        // or the query type is missing, a NullPointerException is thrown here or at the equals
        // calls below.
        subscribeBeans = (UserSubscribeBean) bundle.getSerializable("subscribeBeans");
        id = subscribeBeans.getId();
        queryType = bundle.getString("queryType");
        // Any query type other than "new" or "second" is sent as an empty string.
        if (!queryType.equals("new") && !queryType.equals("second")) {
            queryType = "";
        }
        try {
            wdUserId = bundle.getString("wdUserId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<HouseSecondListBean> secondListBeans = new ArrayList<>();
        secondListBeans.add(new HouseSecondListBean());

        // Load-more stays off until the first page arrives and the observer decides whether more
        // pages exist.
        srlayout.setEnableLoadMore(false);
        viewModel.getPropertyByCard(id, queryType, page + "", wdUserId);
        super.initData();
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        srlayout = root.findViewById(R.id.srl_history);
        refreshListView = root.findViewById(R.id.rl_house_list);
        rvForYou = root.findViewById(R.id.rv_for_you);
        tv_loadend = root.findViewById(R.id.tv_loadend);
        nsl_no_data = root.findViewById(R.id.nsl_no_data);
        rvForYou.setVisibility(View.VISIBLE);
        root.findViewById(R.id.tv_no_text).setVisibility(View.VISIBLE);
        TextView tv_nodata = root.findViewById(R.id.tv_nodata);
        // The given substring is highlighted in the main red colour, and the whole label is
        // clickable through onClick.
        tv_nodata.setText(MyTextUtils.matcherSearchText("很抱歉没有您想找的房源，不如试试换个条件", "试试换个条件", getResources().getColor(R.color.red_main)));
        tv_nodata.setOnClickListener(this);
        Bundle bundle = getArguments();
        try {
            wdUserId = bundle.getString("wdUserId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The main adapter wraps listBeans directly, while the recommendation adapter starts with
        // its own empty list.
        adapter = new HouseListAdapter(listBeans, wdUserId);
        forYouAdapter = new HouseListAdapter(new ArrayList<>(), wdUserId);
        refreshListView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshListView.setAdapter(adapter);
        rvForYou.setLayoutManager(new LinearLayoutManager(getContext()));
        rvForYou.setAdapter(forYouAdapter);
        srlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the next result arrives with page
                // above 1 and is appended.
                page++;
                viewModel.getPropertyByCard(id, queryType, page + "", wdUserId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes the observer replace the list, and the end label is
                // hidden until that result decides it again.
                page = 1;
                tv_loadend.setVisibility(View.GONE);
                viewModel.getPropertyByCard(id, queryType, page + "", wdUserId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_nodata) {
            // Tapping the empty-state text opens the card screen with the same subscription bean
            // read in initData.
            JumpUtils.jumpToFindHouseCard(getContext(), subscribeBeans);
        }
    }
}
