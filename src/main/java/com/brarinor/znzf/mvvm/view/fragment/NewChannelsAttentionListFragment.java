/*
 * Shows a vertical list of eight NewChannelsBean entries that are built locally in rv_list through
 * NewChannelsAdapter, with no loaded data involved. initViewModel supplies a
 * NewsChannelsListViewModel from AppViewModelFactory, and initContentView picks the layout.
 * initView looks up the views in that layout, and initData builds the list and attaches the
 * adapter, so rv_list must already be found when initData runs.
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

public class NewChannelsAttentionListFragment extends BaseFragment<NewsChannelsListViewModel> {

    private SmartRefreshLayout srl_nc;
    private RecyclerView rv_list;
    private NewChannelsAdapter ncAdapter;

    @Override
    public NewsChannelsListViewModel initViewModel() {
        // The factory is built from the Application, and getActivity() is dereferenced directly,
        // so this only works while the fragment is attached to an activity.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // Passing this as the owner scopes the ViewModel to this fragment rather than to its
        // activity.
        return ViewModelProviders.of(this, factory).get(NewsChannelsListViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_new_channels_list;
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
        // The four loops append in a fixed order and give eight items: two each of item type 4,
        // then 1, then 2, then 3. The adapter receives them in exactly this order.
        List<NewChannelsBean> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            NewChannelsBean ncb = new NewChannelsBean();
            ncb.setItemType(4);
            list.add(ncb);
        }
        for (int i = 0; i < 2; i++) {
            NewChannelsBean ncb = new NewChannelsBean();
            ncb.setItemType(1);
            list.add(ncb);
        }
        for (int i = 0; i < 2; i++) {
            NewChannelsBean ncb = new NewChannelsBean();
            ncb.setItemType(2);
            list.add(ncb);
        }
        for (int i = 0; i < 2; i++) {
            NewChannelsBean ncb = new NewChannelsBean();
            ncb.setItemType(3);
            list.add(ncb);
        }
        ncAdapter = new NewChannelsAdapter(list);
        // A LinearLayoutManager built without an orientation lays rows out vertically.
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setAdapter(ncAdapter);
    }
}
