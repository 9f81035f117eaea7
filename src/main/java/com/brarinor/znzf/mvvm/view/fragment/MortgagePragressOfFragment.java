/*
 * Shows mortgage progress rows in a RecyclerView inside a pull-to-refresh layout, loading the
 * first page lazily once the fragment is both prepared and visible. initData sets the prepared
 * flag and setUserVisibleHint reports visibility, and each then calls lazyLoad, which runs
 * refreshRequest the first time both conditions hold. refreshRequest resets the page to 1 and asks
 * the view model for rows for the type taken from the fragment arguments, filtered by the search
 * name and ID number read from the host activity's intent. The view model's LiveData delivers each
 * response to setData, which replaces the list on page 1 and then notifies the adapter.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MortgageInfo;
import com.brarinor.znzf.bean.MortgageRow;
import com.brarinor.znzf.mvvm.adapter.MortgagePragressOfAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.viewmodel.MortgageProgressOfViewModel;
import com.brarinor.znzf.utils.DateUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

public class MortgagePragressOfFragment extends BaseFragment<MortgageProgressOfViewModel> {


    /**
     * Broadcast action that registerMessageReceiver adds to the IntentFilter, so MessageReceiver
     * only matches intents carrying this exact action.
     */
    public static String pragress_action = "MortgagePragressOfFragment";
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.smartRefreshLayout)
    private SmartRefreshLayout smartRefreshLayout;



    private String selectTitleName;
    private String type;
    /**
     * refreshRequest sets this to 1 before each request, so setData treats every response as a
     * first page and replaces the list.
     */
    private int page = 1;//页数
    private int pageSize = 20;//每一页的数据

    /**
     * 列表的填充适配器
     */
    private List<MortgageRow> mMortgageRowList;
    private MortgagePragressOfAdapter mMortgagePragressOfAdapter;


    private boolean isVisibleToUser;
    private MessageReceiver mMessageReceiver;
    private String searchName;//查询的参数
    private String userIdNumber;//查询的编号




    /**
     * 广播接受者，
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(pragress_action)) {


            }
        }
    }


    /**
     * 注册一个广播
     */
    public void registerMessageReceiver() {
        // An earlier receiver is unregistered first, so repeated calls leave a single registered
        // instance.
        if (mMessageReceiver != null) {
            getActivity().unregisterReceiver(mMessageReceiver);
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);


        intentFilter.addAction(pragress_action);
        getActivity().registerReceiver(mMessageReceiver, intentFilter);
    }


    @Override
    public void initView(View view) {


            // Injection fills the @ViewInject fields and binds the @OnClick handler; recyclerView
            // and smartRefreshLayout are used below, so this must come first.
            ViewUtils.inject(this,view);
            super.initView(view);
            registerMessageReceiver();
        type = getArguments().getString("type");
        userIdNumber = getActivity().getIntent().getStringExtra("userIdNumber");
        searchName = getActivity().getIntent().getStringExtra("searchName");

        // Missing extras become empty strings, so the request always receives non-null search
        // parameters.
        if (userIdNumber == null){
            userIdNumber = "";
        }
        if (searchName == null){
            searchName = "";
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMortgageRowList = new ArrayList<>();
        mMortgagePragressOfAdapter = new MortgagePragressOfAdapter(getActivity(), mMortgageRowList);
        recyclerView.setAdapter(mMortgagePragressOfAdapter);



        // Load-more stops at once and marks no more data, so new requests come only from
        // pull-to-refresh, which always fetches page 1 again.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.setNoMoreData(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                refreshRequest(type);

            }
        });


    }

    @Override
    public MortgageProgressOfViewModel initViewModel() {

        return ViewModelProviders.of(this, AppViewModelFactory.getInstance( getActivity().getApplication())).get(MortgageProgressOfViewModel.class);

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // Each delivered response stops both the refresh and load-more indicators before setData
        // merges the rows.
        viewModel.getToMortgageProgress().observe(this, new Observer<MortgageInfo.Data>() {
            @Override
            public void onChanged(MortgageInfo.Data data) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                setData(data);
                LogUtils.i("获取请求的数据" + data);
            }
        });

    }



    private void setData(MortgageInfo.Data data){
            // On page 1 the shown rows are replaced; otherwise the new rows are appended after the
            // existing ones.
            if (page == 1) {
                mMortgageRowList.clear();
            }

            for (int i = 0;i < data.rows.size();i++){
                mMortgageRowList.add(data.rows.get(i));
            }

        mMortgagePragressOfAdapter.notifyDataSetChanged();


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration made in initView through registerMessageReceiver.
        if (mMessageReceiver != null) {
            getActivity().unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();

        // Clearing the flag lets lazyLoad issue its first request again if this instance runs
        // initData once more.
        isLazyLoaded = false;
    }


    protected boolean isLazyLoaded = false;
    private boolean isPrepared = false;


    private void lazyLoad() {
        // Loads only once the view is prepared and visible, and only the first time. lazyLoad is
        // called from initData and again when the fragment becomes visible.
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            loadingData();
            isLazyLoaded = true;
        }
    }


    private void loadingData() {
        refreshRequest(type);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager may call this before initData, when isPrepared is still false; lazyLoad then
        // does nothing, and the call from initData sends the request instead.
        super.setUserVisibleHint(isVisibleToUser);
       this.isVisibleToUser = isVisibleToUser;
        lazyLoad();
        LogUtils.i("aaaaa:" + type);
    }

    @Override
    public void dismissDialog() {
        // Also stops both refresh indicators, so they end along with the base dialog dismissal.
        super.dismissDialog();

        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();


    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };




    /**
     * 开始第一次请求
     * @param type
     */
    private void refreshRequest(String type) {

        // Always restarts at page 1. Only type "二手买卖" sends a request, passing pageSize 20, page
        // 1, the search name and the ID number.
        page = 1;
        if (type.equals("二手买卖")){
            viewModel.requestGetToMortgageList(pageSize,page,searchName,userIdNumber);//二手买卖

        }else if (type.equals("租约")){

        }



    }

    @Override
    public void initData() {
        super.initData();


        selectTitleName = DateUtils.getWeekOfDate(new Date());
        // Marking the view prepared before lazyLoad means that if the fragment is already visible,
        // the first request goes out here.
        isPrepared = true;
        lazyLoad();
        LogUtils.i("选中的initData：");
    }


    @OnClick({R.id.ll_to_repower, R.id.tv_not_pass, R.id.tv_to_plan, R.id.tv_to_plan_input})
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_mortgage_progress_of;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }


}
