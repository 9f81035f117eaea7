/*
 * Shows four NewChannelsBean entries that are built locally, all of item type 4, in a vertical
 * RecyclerView through NewChannelsAdapter. The setup matches the attention list: the ViewModel
 * comes from AppViewModelFactory, and initView finds srl_nc and rv_list in
 * fragment_new_channels_video. initData then builds the list and attaches the adapter, so rv_list
 * must be set before initData runs.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.NewChannelsAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.model.bean.NewChannelsBean;
import com.brarinor.znzf.mvvm.viewmodel.NewsChannelsListViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

public class NewChannelsVideoListFragment extends BaseFragment<NewsChannelsListViewModel> {

    private SmartRefreshLayout srl_nc;
    private RecyclerView rv_list;
    private NewChannelsAdapter ncAdapter;

    @Override
    public NewsChannelsListViewModel initViewModel() {
        // getActivity() is dereferenced directly, so this needs the fragment to be attached to an
        // activity.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(NewsChannelsListViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_new_channels_video;
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        srl_nc = parentView.findViewById(R.id.srl_nc);
        rv_list = parentView.findViewById(R.id.rv_list);
    }

    @Override
    public void initData() {
        super.initData();
        List<NewChannelsBean> list = new ArrayList<>();
        // Unlike the attention list, all four entries carry the same item type 4.
        for (int i = 0; i < 4; i++) {
            NewChannelsBean ncb = new NewChannelsBean();
            ncb.setItemType(4);
            list.add(ncb);
        }
        ncAdapter = new NewChannelsAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setAdapter(ncAdapter);
    }
}
