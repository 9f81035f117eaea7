/*
 * Shows a paged, pull-to-refresh list whose kind is chosen by the integer "type" extra of the
 * launching intent: 0, 1 or any other value, each with its own title and its own view-model
 * loader. initData sets the title, refresh callbacks and adapter, then requests page 1. The view
 * model's list LiveData delivers each page to the observer, which replaces or appends the adapter
 * data depending on the shared page counter. After every delivery the message centre state is
 * updated through LastMsgCenterUtil.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.MsgHouseListAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.model.bean.MsgHouseListBean;
import com.brarinor.znzf.mvvm.viewmodel.MsgHousesViewModel;
import com.brarinor.znzf.utils.LastMsgCenterUtil;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

public class MsgHousesActivity extends BaseActivity<MsgHousesViewModel> implements View.OnClickListener {
    private RecyclerView rVmsgHouse;
    private MsgHouseListAdapter msgHouseListAdapter;
    private String dynamicId;
    /**
     * Page number of the next request; 1 means the list is being rebuilt, higher values append.
     */
    private int page = 1;
    private SmartRefreshLayout srlData;
    List<MsgHouseListBean> mData = new ArrayList<>();
    /**
     * Selects both the screen title and which view-model loader getData calls; read once from the
     * intent.
     */
    private int type = 0;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_messge_house;
    }

    @Override
    public MsgHousesViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(MsgHousesViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.getMsgHouseList().observe(this, new Observer<List<MsgHouseListBean>>() {
            @Override
            public void onChanged(List<MsgHouseListBean> msgHouseBeans) {
                // page is read at delivery time, so it must still hold the value used for the
                // request that produced this list.
                if (page == 1) {
                    // A full first page of 10 clears any no-more-data state left by an earlier
                    // short page. Example: a refresh returns 10 items, so loading more is
                    // re-enabled; a following page 2 with 4 items is appended and loading more
                    // stops.
                    if (msgHouseBeans.size() == 10) {
                        srlData.setNoMoreData(false);
                    }
                    srlData.finishRefresh();
                    msgHouseListAdapter.setNewData(msgHouseBeans);
                } else {
                    srlData.finishLoadMore();
                    msgHouseListAdapter.addData(msgHouseBeans);
                }
                // a page shorter than 10 items is the last one
                if (msgHouseBeans.size() < 10) {
                    srlData.setNoMoreData(true);
                }
                msgHouseListAdapter.notifyDataSetChanged();
                // Runs on every delivered page, including empty ones.
                LastMsgCenterUtil.getInstance().updateMsg();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        TextView textView = findViewById(R.id.title_bar_centerTitle);
        // Defaults to 0 when the extra is absent, which picks the first list kind.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            textView.setText(R.string.msg_hot_house_title);
        } else if (type == 1) {
            textView.setText(R.string.msg_house_title);
        } else {
            textView.setText(R.string.msg_community_title);
        }
        findViewById(R.id.textView_back).setOnClickListener(this);
        srlData = findViewById(R.id.srl_data);
        srlData.setRefreshHeader(new NewRefreshHeader(this));
        srlData.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before requesting so the observer sees a page above 1 and appends.
                page += 1;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the observer replace the whole list instead of appending.
                page = 1;
                getData();
            }
        });

        rVmsgHouse = findViewById(R.id.rv_data);
        msgHouseListAdapter = new MsgHouseListAdapter(mData, type, viewModel);
        rVmsgHouse.setAdapter(msgHouseListAdapter);
        rVmsgHouse.setLayoutManager(new LinearLayoutManager(this));
        // Initial load, with page still at 1.
        getData();
    }

    private void getData() {
        // Uses the same type mapping as the title in initData, so the list matches the heading.
        if (type == 0) {
            viewModel.getHotPropertyList(page);
        } else if (type == 1) {
            viewModel.houseDynamicList(page);
        } else {
            viewModel.communityDynamicList(page);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_back:
                finish();
                break;
        }
    }
}
