/*
 * Lists the user's browsing history for one property category, grouped under time headings, with
 * pull-to-refresh and load-more paging. The category comes from the "type" argument, and
 * loadingData maps it to a request code that it passes with the page number to the view model.
 * Results return through LiveData, which resets the list on page 1 and appends otherwise. Loading
 * is lazy: initData marks the view prepared, setUserVisibleHint reports visibility, and the first
 * request goes out once both hold; onDestroyView resets the flags and the page. When the fragment
 * is opened with fromMessage, tapping a house asks for confirmation and then returns its id and
 * type to the calling activity as the result.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chinaums.pppay.util.LogUtil;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.ResidentialPriceActivity;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import com.brarinor.znzf.mvvm.model.bean.MyBrowseBean;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.viewmodel.MyBrowseViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.MyTextUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

public class MyBrowseFragemt extends BaseFragment<MyBrowseViewModel> {

    private RecyclerView rlView;
    private List<MyBrowseBean> houseBeanList;
    private MyBrowseAdapter mAdapter;
    private SmartRefreshLayout srHistory;
    private TextView tv_loadend;

    private LinearLayout llNoData;
    private TextView tvNoData;
    private boolean isPrepared = false;
    protected boolean isLazyLoaded = false;
    private int page = 1;

    private String type;
    private boolean isFromMessage = false;

    @Override
    public void initParam() {
        super.initParam();
        // fromMessage defaults to false when the argument is absent; when true, MyBrowseAdapter
        // puts each house list into tap-to-send mode.
        isFromMessage = getArguments().getBoolean("fromMessage", false);
        type = getArguments().getString("type");
    }

    @Override
    public void initData() {
        super.initData();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        rlView = view.findViewById(R.id.rl_house_list);
        srHistory = view.findViewById(R.id.srl_history);
        llNoData = view.findViewById(R.id.ll_no_data);
        tvNoData = view.findViewById(R.id.tv_nodata);
        tv_loadend = view.findViewById(R.id.tv_loadend);
        // The empty-state text is HTML, so its second half renders in red; tapping it opens a
        // browsing screen that matches the current type.
        tvNoData.setText(Html.fromHtml("您还没有浏览过房源，<font color='#e82837'>现在去看看~</font>"));

        houseBeanList = new ArrayList<>();
        mAdapter = new MyBrowseAdapter(houseBeanList);
        rlView.setLayoutManager(new LinearLayoutManager(getContext()));
        rlView.setAdapter(mAdapter);

        //立即看房
        tvNoData.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                // AREA opens the residential price activity; each other type opens the
                // house-resource list with the same type string, and a type not listed here does
                // nothing.
                switch (type) {
                    case "AREA":
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ResidentialPriceActivity.class);
                        getContext().startActivity(intent);
                        break;
                    case "SECOND_PROPERTY_TYPE":
                        JumpUtils.jumpToHouseResources(getActivity(), "SECOND_PROPERTY_TYPE", null, null, null, false, null, null, false);
                        break;
                    case "LUXURYHOUSE":
                        JumpUtils.jumpToHouseResources(getActivity(), "LUXURYHOUSE", null, null, null, false, null, null, false);
                        break;
                    case "BUSINESSHOUSE":
                        JumpUtils.jumpToHouseResources(getActivity(), "BUSINESSHOUSE", null, null, null, false, null, null, false);
                        break;
                    case "NEW_PROPERTY_TYPE":
                        // For a substation, the new-property list opens with a preset query: page
                        // "1", page size "10", query-all flag "1" and usage "ALL".
                        if (AppUtils.isSubstation(getActivity())) {
                            NewHouseListPara para = new NewHouseListPara();
                            para.setPage("1");
                            para.setPageSize("10");
                            para.setQueryAllFlag("1");
                            para.setPropertyUsage("ALL");
                            JumpUtils.jumpToHouseResources(getActivity(), "NEW_PROPERTY_TYPE", para, null, null, true, null, null, false);
                        } else {
                            JumpUtils.jumpToHouseResources(getActivity(), "NEW_PROPERTY_TYPE", null, null, null, false, null, null, false);
                        }
                        break;
                    case "RENT_PROPERTY_TYPE":
                        JumpUtils.jumpToHouseResources(getActivity(), "RENT_PROPERTY_TYPE", null, null, null, false, null, null, false);
                        break;

                }
            }
        });

        srHistory.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request, so the observer sees page > 1 and appends
                // the result instead of replacing the list.
                page++;
                loadingData();

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and clears the no-more-data state that an empty later
                // page may have set.
                page = 1;
                srHistory.setNoMoreData(false);
                loadingData();

            }
        });

    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.getMyBrowseBean().observe(getViewLifecycleOwner(), new Observer<List<MyBrowseBean<? extends HouseBean>>>() {

            @Override
            public void onChanged(List<MyBrowseBean<? extends HouseBean>> myBrowseBeans) {
                // page is read when the response arrives, so it decides between replacing and
                // appending. Example: after a refresh page is 1, the list is cleared and the empty
                // view shows if zero items came back; after two load-mores page is 3, the items
                // are appended and only the load-more indicator is stopped.
                if (page == 1) {
                    tv_loadend.setVisibility(View.GONE);
                    srHistory.finishRefresh();
                    houseBeanList.clear();
                    mAdapter.setNewData(houseBeanList);
                    if (myBrowseBeans.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                } else {
                    srHistory.finishLoadMore();
                }
                mAdapter.addData(myBrowseBeans);
                // An empty page after the first ends paging: load-more is disabled and the end
                // label is shown.
                if (page > 1 && myBrowseBeans.size() <= 0) {
                    srHistory.setNoMoreData(true);
                    tv_loadend.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    @Override
    public MyBrowseViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(MyBrowseViewModel.class);
    }


    /**
     * 懒加载，第一次初始化视图后，然后该fragment对用户有那么，则请求数据
     */
    @SuppressWarnings("unchecked")
    private void lazyLoad() {

        // Whichever of initData and setUserVisibleHint(true) runs second sends the first request;
        // isLazyLoaded stops later visibility changes from repeating it.
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            loadingData();
            isLazyLoaded = true;

        }
    }


    /**
     * viewpager的fragment，就执行这个，第一次可见时呼叫
     *
     * @param isVisibleToUser 当用户可见时
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i("setUserVisibleHint---" + isVisibleToUser);
        // Only becoming visible can trigger loading; hiding the fragment sends no request.
        if (isVisibleToUser) {//先执行前，在执行可见的命令
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting these lets a recreated view load page 1 again through lazyLoad, instead of
        // staying blank with isLazyLoaded still true.
        isLazyLoaded = false;
        isPrepared = false;
        page = 1;
    }

    /**
     * 开始请求数据
     */
    private void loadingData() {

        // Maps the fragment type to the view model's log category, with the page sent as a string.
        // Example: type BUSINESSHOUSE on page 2 requests ("SHOP", "2"); an unlisted type sends
        // nothing.
        switch (type) {
            case "AREA":
                viewModel.getMyBrowseLog("COMMUNITY", page + "");
                break;
            case "SECOND_PROPERTY_TYPE":
                viewModel.getMyBrowseLog("SECOND", page + "");
                break;
            case "LUXURYHOUSE":
                viewModel.getMyBrowseLog("LUXURYHOUSE", page + "");
                break;
            case "NEW_PROPERTY_TYPE":
                viewModel.getMyBrowseLog("NEW", page + "");
                break;
            case "BUSINESSHOUSE":
                viewModel.getMyBrowseLog("SHOP", page + "");
                break;
            case "RENT_PROPERTY_TYPE":
                viewModel.getMyBrowseLog("RENT", page + "");
                break;
        }
    }

    private void toShare(int position, HouseListAdapter houseListAdapter) {
        // The id is taken as text and any fractional part is cut off, so an id printed as "123.0"
        // is sent as "123".
        String id = "" + houseListAdapter.getData().get(position).getId();
        if (id.indexOf(".") >= 0) {
            id = id.split("\\.")[0];
        }
        Intent intent = new Intent();
        // Sets a type code derived from the fragment type; the caller receives it together with
        // the id.
        switch (type) {
            case "AREA":
                intent.putExtra("type", "COMMUNITY");
                break;
            case "SECOND_PROPERTY_TYPE":
                intent.putExtra("type", "SECOND");
                break;
            case "LUXURYHOUSE":
            case "BUSINESSHOUSE":
                // For luxury and business houses the code depends on the house itself. Its status
                // and first usage, or "" when the house has no usage, go through the adapter's
                // getType. A second call with an empty usage picks searchType: RENT stays RENT and
                // any other result becomes SALE. The local type hides the field only inside this
                // case.
                String propertyStatus = houseListAdapter.getData().get(position).getPropertyStatus();
                String propertyUsage = "";
                if (houseListAdapter.getData().get(position).getPropertyUsage() != null && houseListAdapter.getData().get(position).getPropertyUsage().size() > 0) {
                    propertyUsage = houseListAdapter.getData().get(position).getPropertyUsage().get(0);
                }
                intent.putExtra("type", houseListAdapter.getType(propertyStatus, propertyUsage));
                String type = houseListAdapter.getType(propertyStatus, "");
                intent.putExtra("searchType", type.equals("RENT") ? "RENT" : "SALE");
                break;
            case "NEW_PROPERTY_TYPE":
                intent.putExtra("type", "NEW");
                break;
            case "RENT_PROPERTY_TYPE":
                intent.putExtra("type", "RENT");
                break;
        }

        intent.putExtra("id", id);
        // Result code 1 and the intent go back to the activity that started this one, and this
        // activity then closes.
        getActivity().setResult(1, intent);
        getActivity().finish();


    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_list_browse;
    }

    private class MyBrowseAdapter extends BaseQuickAdapter<MyBrowseBean, BaseViewHolder> {

        public MyBrowseAdapter(List<MyBrowseBean> list) {
            super(R.layout.item_history, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, MyBrowseBean item) {
            // The time heading shows only on the first item of each run with the same time title,
            // compared with the previous item in the adapter data. Example: titles Today, Today,
            // Yesterday show headings at positions 0 and 2. setGone with false hides the view.
            if (holder.getLayoutPosition() > 0 && item.getTimeTitle().equals(getData().get(holder.getLayoutPosition() - 1).getTimeTitle())) {
                holder.setGone(R.id.tv_time, false);
            } else {
                holder.setGone(R.id.tv_time, true);
                holder.setText(R.id.tv_time, item.getTimeTitle());
            }
            // Each bound row builds its own vertical list with a new HouseListAdapter over that
            // group's houses.
            RecyclerView rcData = holder.getView(R.id.rv_data);
            rcData.setLayoutManager(new LinearLayoutManager(MyBrowseFragemt.this.getContext()));
            HouseListAdapter houseListAdapter = new HouseListAdapter(item.getHouseBeans(), null);
            rcData.setAdapter(houseListAdapter);
            // Only in message mode do house rows react to taps, and they ask for confirmation
            // before sending.
            if (isFromMessage) {

                houseListAdapter.setAddClick(true);
                houseListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        switch (view.getId()) {
                            case R.id.ll_house:
                            case R.id.rl_house:
                                // The prompt highlights the property name in color e82837;
                                // confirming calls toShare, which sets the activity result and
                                // finishes the activity.
                                SpannableString spannableString = MyTextUtils.matcherSearchText("是否发送 " + houseListAdapter.getData().get(position).getPropertyName() + " 这个楼盘给经纪？", houseListAdapter.getData().get(position).getPropertyName(), MyBrowseFragemt.this.getResources().getColor(R.color.e82837));
                                DialogUtils.getCommonDialog(MyBrowseFragemt.this.getContext(), spannableString, true, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toShare(position, houseListAdapter);
                                    }
                                }).show();
                                break;
                        }
                    }
                });
            }
        }
    }
}
