/*
 * Shows a paged news list with a top image banner, both filled from NewsChannelsFirstViewModel
 * results. initView reads fragmentType from the arguments, finds the views and creates an empty
 * NewsChannelsFirstAdapter. initData wires the pull-to-refresh and load-more handlers and starts a
 * refresh. Each handler sets page and calls viewModel.getAppNewsInfo(pageSize, page), and the
 * observer reads that same page field to choose between ending a refresh or a load-more and
 * between replacing or appending rows. A page-1 result also rebuilds the banner, and taps on a row
 * or a banner image open that entry's goUrl in WebViewActivity.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.mvvm.adapter.NewsChannelsFirstAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.model.bean.result.NewsChannelsResuIt;
import com.brarinor.znzf.mvvm.view.widget.bannerviewpager.views.BannerViewPager;
import com.brarinor.znzf.mvvm.viewmodel.NewsChannelsFirstViewModel;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;

public class NewsChannelsFirstFragment extends BaseFragment<NewsChannelsFirstViewModel> {

    private RecyclerView rv_zxt;

    private SmartRefreshLayout srl_zxt;
    /**
     * Rows requested per call, passed unchanged with every request.
     */
    private int pageSize = 10;
    /**
     * Page number of the request in flight, starting at 1. The refresh handler, the load-more
     * handler and the observer all share it, and the observer may roll it back.
     */
    private int page = 1;
    private NewsChannelsFirstAdapter adapter;
    /**
     * Defaults to "all" and is replaced only when the arguments contain a fragmentType key.
     */
    private String fragmentType = "all";
    private View include_null;

    //广告
    BannerViewPager banner;
    List<String> urlList;
    /**
     * Zero means the banner size has not been computed yet. initTopAdv computes it on the first
     * page-1 result and reuses it afterwards.
     */
    int bannerHeight = 0;
    int bannerWidth = 0;

    @Override
    public NewsChannelsFirstViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(NewsChannelsFirstViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_news_channels_first;
    }

    /**
     * Told the outcome of each page-1 response. It may stay null, and then nothing is reported.
     */
    private OnSuccessListener listener;

    public void setListener(OnSuccessListener listener) {
        this.listener = listener;
    }

    public interface OnSuccessListener {
        void isSuccess(boolean isSuccess);
    }



    //初始化下拉刷新控件
    private void initRefresh() {
        srl_zxt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//刷新
                // Resetting to 1 makes the observer finish the refresh and replace the list and
                // the banner instead of appending.
                page = 1;
                viewModel.getAppNewsInfo(pageSize,page);
            }
        });
        srl_zxt.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//加载更多
                // page is raised before the request because the observer reads page to choose
                // between appending and replacing. A null response sets page back in the observer.
                page++;
                viewModel.getAppNewsInfo(pageSize,page);
            }
        });
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // One observer handles both refresh and load-more responses and tells them apart only
        // through the current page value.
        viewModel.getAppNewsInfo().observe(this, new Observer<NewsChannelsResuIt>() {
            @Override
            public void onChanged(NewsChannelsResuIt newsChannelsResuIt) {
                // Page 1 ends the refresh animation and any other page ends the load-more
                // animation, so the spinner stops whether or not data came back.
                if (page == 1) {
                    srl_zxt.finishRefresh();
                    if(listener!=null){
                        if(newsChannelsResuIt == null){
                            listener.isSuccess(true);
                        }else {
                            listener.isSuccess(false);
                        }
                    }
                } else {
                    srl_zxt.finishLoadMore();
                }
                // A null result leaves the adapter untouched. getListData() and getData() are not
                // null-checked, so a non-null result must carry list data.
                if (newsChannelsResuIt != null) {
                    if (page == 1) {
                        adapter.setNewData(newsChannelsResuIt.getListData().getData());
                        initTopAdv(newsChannelsResuIt.getTopData());
                    } else {
                        adapter.addData(newsChannelsResuIt.getListData().getData());
                    }

                } else if (page > 1) {
                    // Rolling back lets the next load-more ask for the same page again. For
                    // example, a failed request for page 3 leaves page at 2, and the next pull
                    // raises it to 3 once more.
                    page--;
                }

            }
        });
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        include_null = parentView.findViewById(R.id.include_null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the key is present with a null value, fragmentType becomes null, which the
            // isEmpty check below treats as empty.
            if (bundle.containsKey("fragmentType")) {
                fragmentType = bundle.getString("fragmentType");
            }
        }

        // "type2" makes include_null visible and a null or empty type hides it. Any other
        // non-empty type, such as "all", leaves the visibility the layout gives it.
        if (!TextUtils.isEmpty(fragmentType)) {
            if (fragmentType.equals("type2")) {
                include_null.setVisibility(View.VISIBLE);
            }
        } else {
            include_null.setVisibility(View.GONE);
        }

        srl_zxt = parentView.findViewById(R.id.srl_zxt);
        banner = parentView.findViewById(R.id.banner2);
        rv_zxt = parentView.findViewById(R.id.rv_zxt);
        rv_zxt.setLayoutManager(new LinearLayoutManager(getContext()));
        List<NewsChannelsResuIt.NewsChannelsListDataDetails> list = new ArrayList<>();

        // Starts with an empty list so the RecyclerView has an adapter before any data arrives.
        // The observer fills it later through setNewData and addData.
        adapter = new NewsChannelsFirstAdapter(list);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the child view ll_data are handled. The row at that position is
                // cast to list details, and its goUrl is opened.
                if (view.getId() == R.id.ll_data) {
                    NewsChannelsResuIt.NewsChannelsListDataDetails newsChannelsListDataDetails = (NewsChannelsResuIt.NewsChannelsListDataDetails) adapter.getData().get(position);
                    toUrl(newsChannelsListDataDetails.getGoUrl());
                }
            }
        });
        rv_zxt.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        initRefresh();
        // autoRefresh fires the OnRefreshListener set by initRefresh just above, which is why
        // initRefresh must run first. That listener sends the page-1 request.
        srl_zxt.autoRefresh();//自动刷新
    }


    //初始化顶部广告栏
    private void initTopAdv(List<NewsChannelsResuIt.NewsChannelsListDataDetails> topData) {
        // The size is computed once. The banner is 260/375 of the screen width with a 640:385
        // ratio, and integer division truncates. On a 1080 px screen that gives 1080*260/375 = 748
        // px wide and 748*385/640 = 449 px high, and the view gets the full screen width and 449
        // px plus 20 dp in height.
        if (bannerHeight == 0) {
            bannerWidth = ScreenUtil.getScreenWidth() * 260 / 375;
            bannerHeight = bannerWidth * 385 / 640;
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    ScreenUtil.getScreenWidth(), bannerHeight+ DensityUtil.dip2px(20));
            banner.setLayoutParams(linearParams);
            int finalbannerWidth = (ScreenUtil.getScreenWidth() - bannerWidth)/2;
        }
        // Old pages are removed before rebuilding, because this runs again on every page-1 result
        // that is not null.
        banner.removeAllViews();
        //添加数据
        urlList = new ArrayList<>();
        // Banner images follow the order of topData, so a click position maps straight back to the
        // same entry.
        for (int i = 0; i < topData.size(); i++) {
            urlList.add(topData.get(i).getImageUrl());
        }
        // The side page margin is half of the screen width left over beside the banner, converted
        // to dp. In the 1080 px example that leftover is 332 px.
        banner.initBanner(urlList, true, bannerHeight).addPageMargin(0,DensityUtil.px2dip(getContext(),ScreenUtil.getScreenWidth() - bannerWidth)/2) //左右边距
                .addPointMargin(0)
                .addRoundCorners(5) //圆角
                .finishConfig().addBannerListener(new BannerViewPager.OnClickBannerListener() {
            @Override
            public void onBannerClick(final int position) {
                Log.i("test", "--------------00x2");
                // Each rebuild registers a listener that captures its own topData, so the click
                // position indexes the list the banner was built from.
                toUrl(topData.get(position).getGoUrl());
            }
        }).addStartTimer(5);
    }

    /**
     * Opens url in WebViewActivity with empty type and title extras. The intent is started from
     * the host activity, so the fragment must be attached.
     */
    private void toUrl(String url){
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebViewActivity.class);
        intent.putExtra("type", "");
        intent.putExtra("title", "");
        intent.putExtra("url",url);
        getActivity().startActivity(intent);
    }

}
