/*
 * Shows a paged, pull-to-refresh feed in a RecyclerView, with an optional ad banner on top and an
 * optional header row at index 0 listing creators (item type 7) or recommended authors (item type
 * 8). The lifecycle hooks build the views and wire the refresh listeners, then initLoadData calls
 * reloadData, which asks the view model for the list and, depending on fragmentType, for ads or
 * creators. The LiveData observers registered in initViewObservable merge each response into
 * pointListBeans and the adapter; page and pageAuthor decide whether a response replaces the data
 * or appends to it. A broadcast receiver, onResume and setUserVisibleHint reload after follow,
 * login or city changes. When the follow tab has nothing to show, its type switches from 2 to 4 so
 * it loads general content, and reloadData switches it back to 2.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.NewChannelsAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.CreatorsRecommendListResult;
import com.brarinor.znzf.mvvm.model.bean.AppVideoDetailBean;
import com.brarinor.znzf.mvvm.model.bean.NewChannelsBean;
import com.brarinor.znzf.mvvm.model.bean.NewChannelsOuterBean;
import com.brarinor.znzf.mvvm.model.bean.result.NewsChannesTopAdsBean;
import com.brarinor.znzf.mvvm.view.widget.OnItemEnterOrExitVisibleHelper;
import com.brarinor.znzf.mvvm.view.widget.bannerviewpager.views.BannerViewPager;
import com.brarinor.znzf.mvvm.viewmodel.NewsChannelsListViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;

public class NewsChannelsListFragment extends BaseFragment<NewsChannelsListViewModel> {
    private static final String TAG = "NewsChannelsListFragmen";
    /**
     * Sent as the pageSize request parameter; the list observer treats a response of fewer than 10
     * items as the last page, so the two values go together.
     */
    private int pageSize = 10;
    /**
     * Page 1 replaces the feed below the header, and any higher page appends; it is reset to 1 by
     * reloadData and raised by load-more.
     */
    private int page = 1;//分页参数
    /**
     * Page of recommended authors; the author observer steps it back by one when a later page
     * comes back empty.
     */
    private int pageAuthor = 1;//作者分页
    private String columnId = "";
    private SmartRefreshLayout srlZxt;
    private RecyclerView rvZxt;
    private TextView tvNoMsg;
    private TextView tvRecommend;
    private LinearLayout ivTop;
    private LinearLayout llNoData;
    /**
     * Shared query map reused for every list request; the columnId, pageSize, type and page keys
     * are overwritten in place rather than rebuilt.
     */
    Map<String, String> request = new HashMap<>();
    /**
     * Backing list handed to the adapter; index 0 may hold a header item of type 7 or 8, and feed
     * items follow it.
     */
    private List<NewChannelsBean> pointListBeans = new ArrayList<>();
    String newsDetailUrl = "";
    String creatorDetailUrl = "";
    private NewChannelsAdapter ncAdapter;
    /**
     * Time of the previous first-page load, read from preferences to count how many newly
     * published items arrived.
     */
    private String dataTime = "";
    /**
     * Besides 1 and 2, the code also uses 4: a follow tab that found nothing and is showing
     * general items (request type "1") plus author recommendations.
     */
    private String fragmentType = "1";//1是资讯，2是关注
    /**
     * Broadcast action sent after an author is followed; every registered instance receives it and
     * updates follow state or marks itself for reload.
     */
    public static String AUTOREFRESH_ALL = "NewsChannelsSub2";

    public static String AUTOREFRESH_LIKE = "NewsChannelsSub2_LIKE";

    /**
     * Makes reloadData show the loading dialog only on its first call, not on later refreshes.
     */
    private int loadNum = 0;

    /**
     * Preferences key for the last first-page load time, which isLater parses with the pattern
     * yyyy-MM-dd HH:mm:ss.
     */
    private static String GETDATATIME = "GET_DATA_TIME";
    BannerViewPager banner;
    //轮播图广告url
    List<String> urlList;
    /**
     * Contents of the type 7 header item; the list is cleared and refilled in place, so the header
     * item keeps pointing at the same list.
     */
    private List<NewChannelsBean.CreatorsColumnListResult> creatorsColumnList = new ArrayList();
    /**
     * Contents of the type 8 header item; page 1 of the authors refills it, and a creators update
     * clears it.
     */
    private List<CreatorsRecommendListResult.RecordsBean> recordsBeanList = new ArrayList();
    /**
     * Author id of the pending follow request, saved before calling isFollow so the follow
     * observer can find the matching header entry.
     */
    private String followId;


    private ChangeBackground changeBackground;
    /**
     * Set when follow state changes while this is the follow tab; onResume or setUserVisibleHint
     * then reloads and clears it.
     */
    private boolean isUpdate = false; //数据是否需要更新
    private OnSuccessListener listener;

    public void setChangeBackground(ChangeBackground changeBackground) {
        this.changeBackground = changeBackground;
    }

    public void setListener(OnSuccessListener l) {
        this.listener = l;
    }

    /**
     * 改变背景色的回调接口
     */
    public interface ChangeBackground {
        void changeBackground(String string);
    }


    /**
     * 首页数据加载结果回调
     */
    public interface OnSuccessListener {
        void isSuccess(boolean isSucess);
    }


    /**
     * Stops the adapter's last playing item whenever a row scrolls out of view; entering rows need
     * no action.
     */
    private OnItemEnterOrExitVisibleHelper.OnScrollStatusListener itemScrollListener = new OnItemEnterOrExitVisibleHelper.OnScrollStatusListener() {
        @Override
        public void onSelectEnterPosition(int position) {
        }

        @Override
        public void onSelectExitPosition(int position) {
            ncAdapter.resetPlayLast();
        }
    };

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return R.layout.fragment_news_channels_first;
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Creators header: a non-empty result first drops any author header at index 0, then puts
        // a type 7 item at index 0, replacing an existing one or inserting a new one. An empty or
        // null result removes a type 7 header from the adapter.
        viewModel.getCreatorsColumnListBean().observe(this, (List<NewChannelsBean.CreatorsColumnListResult> creatorList) -> {
            if (creatorList != null && creatorList.size() > 0) {
                recordsBeanList.clear();
                if (pointListBeans.size() > 0 && pointListBeans.get(0).getItemType() == 8) {
                    pointListBeans.remove(0);
                }
                creatorsColumnList.clear();
                creatorsColumnList.addAll(creatorList);
                NewChannelsBean newChannelsBean = new NewChannelsBean();
                newChannelsBean.setItemType(7);
                newChannelsBean.setCreatorsColumnListResults(creatorsColumnList);
                if (pointListBeans.size() > 0 && pointListBeans.get(0).getItemType() == 7) {
                    pointListBeans.set(0, newChannelsBean);
                } else {
                    pointListBeans.add(0, newChannelsBean);
                }
                // The adapter's data is updated through its own calls, kept in step with
                // pointListBeans; when the adapter is empty, it is handed the whole list instead.
                if (ncAdapter.getData().size() > 0) {
                    if (ncAdapter.getData().get(0).getItemType() == 7) {
                        ncAdapter.setData(0, newChannelsBean);
                    } else {
                        ncAdapter.addData(0, newChannelsBean);
                    }
                } else {
                    ncAdapter.setNewData(pointListBeans);
                }
                // Scrolls to the top so the new header is visible.
                rvZxt.scrollToPosition(0);
            } else {
                if (ncAdapter.getData().size() > 0 && ncAdapter.getData().get(0).getItemType() == 7) {
                    ncAdapter.remove(0);
                    ncAdapter.notifyDataSetChanged();
                }
            }
        });
        //广告数据获取
        viewModel.getTopAds().observe(this, new Observer<NewsChannesTopAdsBean>() {
            @Override
            public void onChanged(NewsChannesTopAdsBean newsChannesTopAdsBean) {
                // Closes the loading dialog opened by reloadData, load-more or a follow action,
                // whatever the result.
                AppUtils.close_dialog(getContext());
                if (newsChannesTopAdsBean == null) return;
                newsDetailUrl = newsChannesTopAdsBean.getNewsDetailUrl();
                List<NewsChannesTopAdsBean.ListBean> topData = newsChannesTopAdsBean.getList();
                initTopAdv(topData);
            }
        });
        //各个tab数据获取
        viewModel.getNewschnels().observe(this, new Observer<NewChannelsOuterBean>() {
            @Override
            public void onChanged(NewChannelsOuterBean newChannelsOuterBean) {
                AppUtils.close_dialog(getContext());
                // First page: keep only a type 7 or 8 header and drop everything after it. For
                // example, header plus 10 items is 11 entries, so the loop removes index 1 ten
                // times; with no header the list is simply cleared.
                if (page == 1) {
                    if (pointListBeans.size() > 0) {
                        if (pointListBeans.get(0).getItemType() == 7 || pointListBeans.get(0).getItemType() == 8) {
                            int depthSize = pointListBeans.size();
                            for (int i = 0; i < depthSize - 1; i++) {
                                pointListBeans.remove(1);
                            }
                        } else {
                            pointListBeans.clear();
                        }
                    }
                    // Load-more was disabled in initView until the first page arrives.
                    srlZxt.setEnableLoadMore(true);//重新打开上拉加载
                }
                if (newChannelsOuterBean != null) {
                    if (page == 1) {
                        //下拉刷新时提示新资讯数量（关注页除外）
                        if (!"2".equals(fragmentType) && !"4".equals(fragmentType)
                                && newChannelsOuterBean != null && newChannelsOuterBean.getList() != null) {
                            try {
                                dataTime = SharedPreferencesUtil.getString(GETDATATIME);
                                int dataNums;
                                // On the first load there is no saved time, so no hint is shown
                                // and only the time is saved.
                                if (dataTime != null && !"".equals(dataTime)) {
                                    dataNums = compareTime(newChannelsOuterBean.getList(), dataTime);
                                    if (dataNums > 0) {
                                        tvRecommend.setText("为您推荐" + dataNums + "条新资讯");
                                    } else {
                                        tvRecommend.setText("内容已更新");
                                    }
                                    tvRecommend.setVisibility(View.VISIBLE);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                                tvRecommend.setText("内容已更新");
                            }
                            // Hides the hint again after 3 seconds.
                            new Handler().postDelayed(() -> tvRecommend.setVisibility(View.GONE), 3 * 1000);
                            //保存新的时间
                            SharedPreferencesUtil.saveString(GETDATATIME, AppUtils.getDate("1"));
                        } else if (newChannelsOuterBean != null && newChannelsOuterBean.getList() == null) {
                            tvRecommend.setVisibility(View.GONE);
                        }
                    }
                    newsDetailUrl = newChannelsOuterBean.getNewsDetailUrl();
                    creatorDetailUrl = newChannelsOuterBean.getCreatorDetailUrl();
                    // A null list is treated as empty, so paging and the empty-state checks below
                    // still run.
                    List<NewChannelsBean> newList = newChannelsOuterBean.getList() != null ? newChannelsOuterBean.getList() : new ArrayList<>();
                    if (page == 1) {
                        pointListBeans.addAll(newList);
                        ncAdapter.setNewData(pointListBeans);
                    } else {
                        ncAdapter.addData(newList);

                    }
                    // A short page ends paging: for example, 7 items on page 2 sets no-more-data,
                    // while 10 items leaves load-more on. Follow tabs reset the adapter with the
                    // full list on a short first page.
                    if (newList.size() < 10) {
                        if ((fragmentType.equals("2") || fragmentType.equals("4")) && page == 1) {
                            ncAdapter.setNewData(pointListBeans);
                        }
                        srlZxt.setNoMoreData(true);
                    } else {
                        srlZxt.setNoMoreData(false);
                    }
                } else {
                    // A null response also ends paging.
                    srlZxt.setNoMoreData(true);
                }
                //刷新状态
                if (page == 1) {
                    if (listener != null) {
                        if (pointListBeans.size() == 0) {
                            listener.isSuccess(false);
                            rvZxt.setVisibility(View.GONE);
                            ivTop.setVisibility(View.GONE);
                        } else {
                            if (!"4".equals(fragmentType)) {
                                listener.isSuccess(true);
                            }
                            rvZxt.setVisibility(View.VISIBLE);
                        }
                    }
                    srlZxt.finishRefresh();
                } else {
                    srlZxt.finishLoadMore();
                }
                // Must run after the merge: it inspects pointListBeans to choose the empty state
                // or the follow-tab fallback.
                checkdata();
            }
        });
        //作者数据
        viewModel.getCreatorsRecommendListResult().observe(this, new Observer<CreatorsRecommendListResult>() {
            // Author recommendations: page 1 builds or replaces a type 8 header carrying the total
            // count and the records, while later pages are appended through addAuthor.
            @Override
            public void onChanged(CreatorsRecommendListResult recommendListResult) {
                AppUtils.close_dialog(getContext());
                List<CreatorsRecommendListResult.RecordsBean> resultList = recommendListResult.getRecords();
                if (resultList != null && resultList.size() > 0) {
                    if (pageAuthor == 1) {
                        // The first page of authors notifies the host with the current
                        // fragmentType so it can change its background.
                        if (changeBackground != null) {
                            changeBackground.changeBackground(fragmentType);
                        }
                        recordsBeanList.clear();
                        recordsBeanList.addAll(resultList);
                        //如果item是作者
                        NewChannelsBean newChannelsBeanAuthor = new NewChannelsBean();
                        newChannelsBeanAuthor.setNum(recommendListResult.getTotal());
                        newChannelsBeanAuthor.setItemType(8);//作者推荐类型为8

                        newChannelsBeanAuthor.setRecordsBeansList(recordsBeanList);
                        if (pointListBeans.size() > 0 && pointListBeans.get(0).getItemType() == 8) {
                            pointListBeans.set(0, newChannelsBeanAuthor);
                        } else {
                            pointListBeans.add(0, newChannelsBeanAuthor);
                        }
                        if (ncAdapter.getData().size() > 0) {
                            if (ncAdapter.getData().get(0).getItemType() == 8) {
                                ncAdapter.setData(0, newChannelsBeanAuthor);
                            } else {
                                ncAdapter.addData(0, newChannelsBeanAuthor);
                            }
                        } else {
                            pointListBeans.add(newChannelsBeanAuthor);
                            ncAdapter.setNewData(pointListBeans);
                        }
                        ncAdapter.notifyDataSetChanged();
                    } else {
                        ncAdapter.addAuthor(resultList);
                    }
                } else {
                    //没有作者数据时移除作者推荐项
                    if (pageAuthor == 1 && ncAdapter.getData().size() > 0 && ncAdapter.getData().get(0).getItemType() == 8) {
                        ncAdapter.remove(0);
                    }
                    if (pageAuthor > 1) pageAuthor--;
                }
            }
        });
        //用户关注作者
        viewModel.getIsFollowAut().observe(this, new Observer<Boolean>() {
            // A successful follow marks the matching author in the type 8 header as followed,
            // refreshes that entry and broadcasts AUTOREFRESH_ALL with focus true and the creator
            // id so other instances update. It stops at the first match.
            @Override
            public void onChanged(Boolean aBoolean) {
                AppUtils.close_dialog(getContext());
                if (aBoolean) {
                    isUpdate = true;
                    if (pointListBeans.get(0).getItemType() == 8) {
                        int size = pointListBeans.get(0).getRecordsBeansList().size();
                        for (int i = 0; i < size; i++) {
                            if (pointListBeans.get(0).getRecordsBeansList().get(i).getAuthorId().equals(followId)) {
                                pointListBeans.get(0).getRecordsBeansList().get(i).setFollow(true);
                                ncAdapter.updataAuthor(i);
                                Intent intent = new Intent(AUTOREFRESH_ALL);
                                intent.putExtra("focus", true);
                                intent.putExtra("creatorId", pointListBeans.get(0).getRecordsBeansList().get(i).getAuthorId());
                                getContext().sendBroadcast(intent);
                                return;
                            }
                        }
                    }

                }
            }
        });
        //更新浏览数
        viewModel.getVideoDetailBean().observe(this, new Observer<AppVideoDetailBean>() {
            // Result of the detail request made by upDataBrowse; its two counts are combined by
            // AppUtils.getShowNum into the text the adapter shows.
            @Override
            public void onChanged(AppVideoDetailBean appVideoDetailBean) {
                if (appVideoDetailBean != null) {
                    String showNum = AppUtils.getShowNum(appVideoDetailBean.getBrowseNumber(), appVideoDetailBean.getLookPointBrowseNumber());
                    ncAdapter.setShowBrowseNumber(showNum);
                }
            }
        });
    }

    /**
     * Counts the items published strictly after saveTime. A ParseException from any item stops the
     * count and reaches the caller, which shows the generic message.
     */
    private int compareTime(List<NewChannelsBean> mChannelsNewList, String saveTime) throws ParseException {
        int dataNum = 0;
        for (int i = 0; i < mChannelsNewList.size(); i++) {
            if (isLater(saveTime, mChannelsNewList.get(i).getPublishTime())) {
                dataNum++;
            }
        }
        return dataNum;
    }

    /**
     * Returns true only when str2 is strictly later than str1; equal times give false. A new
     * SimpleDateFormat is created on every call.
     */
    private boolean isLater(String str1, String str2) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date1 = dateFormat.parse(str1);

        Date date2 = dateFormat.parse(str2);

        System.out.println("date1 : " + dateFormat.format(date1));

        System.out.println("date2 : " + dateFormat.format(date2));
        if (date2.compareTo(date1) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Empty state: no items, or only a type 7 or 8 header. On the follow tab's first page it
     * switches to type 4 and requests general items (type "1") and author recommendations.
     * Otherwise it shows the no-data view.
     */
    private void checkdata() {
        if (pointListBeans.size() == 0 || (pointListBeans.size() == 1 && (pointListBeans.get(0).getItemType() == 7 || pointListBeans.get(0).getItemType() == 8))) {
            if ("2".equals(fragmentType) && page == 1) {
                fragmentType = "4";
                request.put("type", "1");
                viewModel.getCreatorsByWatchPoint(pageAuthor);
                viewModel.getLookPointList(request);
            } else {
                llNoData.setVisibility(View.VISIBLE);
            }
        } else {
            llNoData.setVisibility(View.GONE);
        }
    }


    @Override
    public void initView(View view) {
        super.initView(view);

        tvNoMsg = view.findViewById(R.id.tv_msg);
        llNoData = view.findViewById(R.id.ll_no_data);
        // Background of the no-data view, which overlays the list area.
        llNoData.setBackgroundResource(R.color.translucence_all);
        tvRecommend = view.findViewById(R.id.tv_recommend);
        // Arguments pick the tab type and column. pageSize and type are put into request only when
        // arguments exist.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("fragmentType")) {
                fragmentType = bundle.getString("fragmentType");
            }
            if (bundle.containsKey("columnId")) {
                columnId = bundle.getString("columnId");
                request.put("columnId", columnId);//栏目id
            }
            request.put("pageSize", String.valueOf(pageSize));
            request.put("type", fragmentType);
        }
        srlZxt = view.findViewById(R.id.srl_zxt);
        srlZxt.setRefreshHeader(new NewRefreshHeader(getActivity()));
        banner = view.findViewById(R.id.banner2);
        rvZxt = view.findViewById(R.id.rv_zxt);
        ivTop = view.findViewById(R.id.iv_top);
        rvZxt.setLayoutManager(new LinearLayoutManager(getContext()));
        // The follow tab builds the adapter with mode 5; every other type uses 0.
        if ("2".equals(fragmentType)) {
            ncAdapter = new NewChannelsAdapter(pointListBeans, 5);
        } else {
            ncAdapter = new NewChannelsAdapter(pointListBeans, 0);
        }
        ncAdapter.setChildFragmentManager(getChildFragmentManager());
        rvZxt.setAdapter(ncAdapter);
        ncAdapter.setOnViewClick(new NewChannelsAdapter.OnViewClick() {
            @Override
            public void follow(CreatorsRecommendListResult.RecordsBean recordsBean, int pos) {
                if (recordsBean != null) {
                    Map<String, String> request = new HashMap<>();
                    request.put("creatorId", recordsBean.getAuthorId());
                    request.put("focus", "true");
                    AppUtils.loadingDialog_show(getContext());
                    followId = recordsBean.getAuthorId();
                    viewModel.isFollow(request);
                }

            }

            @Override
            public void addAuthor() {//获取下一页数据recordsBeanList
                pageAuthor++;
                viewModel.getCreatorsByWatchPoint(pageAuthor);
                AppUtils.loadingDialog_show(getContext());
            }
        });
        ncAdapter.setOnItemClick(new NewChannelsAdapter.OnItemClick() {
            @Override
            public void clickItem(NewChannelsBean newChannelsBean, int type) {
                try {
                    JumpUtils.jumpWeb(getContext(), "", newChannelsBean.getLink(), ncAdapter.getItem(type).getLookPointId(), ncAdapter.getItem(type).getTitle(), "8");
                } catch (Exception e) {
                    ToastUtils.showShort("参数异常");
                }
            }

            @Override
            public void upDataBrowse(NewChannelsBean newChannelsBean, int pos) {
                // Requests the item's detail so the detail observer can refresh the displayed
                // browse count.
                viewModel.getAppVideoDetail("", newChannelsBean.getLookPointId(), 1);
            }
        });
        OnItemEnterOrExitVisibleHelper onItemEnterOrExitVisibleHelper = new OnItemEnterOrExitVisibleHelper();
        onItemEnterOrExitVisibleHelper.setRecyclerScrollListener(rvZxt);
        onItemEnterOrExitVisibleHelper.setOnScrollStatusListener(itemScrollListener);
        // Load-more stays off until the first page of the list has arrived.
        srlZxt.setEnableLoadMore(false);//首次
    }

    @Override
    public void initData() {
        super.initData();
        // Only wires the listeners; the first load happens in initLoadData.
        initRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing item when the fragment leaves the foreground.
        ncAdapter.resetPlayLast();
    }

    public void resetPlayLast() {
        if (isLazyLoaded) { //因为fragment是懒加载的，可能还没有初始化
            ncAdapter.resetPlayLast();
        }
    }

    @Override
    public void initLoadData() {
        super.initLoadData();
        // Lazy-load entry point: registers the receiver once, starts the first load and sets the
        // follow tab's empty-state text.
        registerMessageReceiver();
        reloadData();
        if ("2".equals(fragmentType)) {
            tvNoMsg.setText("暂无关注作者哦！\n 赶快去关注吧！");
        }

    }

    @Override
    public NewsChannelsListViewModel initViewModel() {
        // The view model is scoped to this fragment and built through the app-wide factory.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(NewsChannelsListViewModel.class);
    }

    int bannerheight = 0, bannerWidth = 0;

    /**
     * Rebuilds the banner from scratch on every ad response. Width is the screen width minus 30dp
     * and height is width*24/69 in integer math; for example, 990 px wide gives 344 px high. No
     * ads hides the banner.
     */
    private void initTopAdv(List<NewsChannesTopAdsBean.ListBean> topData) {
        //轮播
        banner.removeAllViews();
        urlList = new ArrayList();
        if (topData != null && topData.size() != 0) {
            banner.setVisibility(View.VISIBLE);
            int ww = ScreenUtil.getScreenWidth() - DensityUtil.dip2px(30);
            bannerheight = bannerWidth = ww;
            bannerheight = bannerWidth * 24 / 69;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bannerWidth, bannerheight);
            layoutParams.setMargins(DensityUtil.dip2px(15), 0, DensityUtil.dip2px(15), DensityUtil.dip2px(10));
            banner.setLayoutParams(layoutParams);
            for (int i = 0; i < topData.size(); i++) {
                urlList.add(topData.get(i).getPictureUrl());
            }
            banner.initBanner(urlList, false, bannerheight).addPageMargin(10, 0).addPointMargin(5).addRoundCorners(DensityUtil.dip2px(5)).finishConfig().addBannerListener(new BannerViewPager.OnClickBannerListener() {
                @Override
                public void onBannerClick(int pos) {
                    // Hands the clicked ad item to MyCallBack, which handles navigation.
                    MyCallBack.newInstance(getContext()).set(topData.get(pos));
                }

            }).addStartTimer(5);
        } else {
            banner.setVisibility(View.GONE);
            bannerheight = 0;
        }
    }

    /**
     * Registers at most once per instance, listening for follow, login and city-change actions; it
     * is skipped while the fragment has no context.
     */
    public void registerMessageReceiver() {
        if (mMessageReceiver == null) {
            mMessageReceiver = new MessageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.setPriority(1000);
            filter.addAction(AUTOREFRESH_ALL);
            filter.addAction("com.brarinor.znzf.Login");
            filter.addAction(Constant.CHANGECITY);
            if(getContext() != null) getContext().registerReceiver(mMessageReceiver, filter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The follow tab reloads on every resume; the fallback type 4 reloads only when a follow
        // change set isUpdate, and then returns to type 2.
        if ((isUpdate && "4".equals(fragmentType)) || ("2".equals(fragmentType))) {
            isUpdate = false;
            fragmentType = "2";
            reloadData();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible after a follow change triggers autoRefresh, which runs onRefresh and
        // then reloadData.
        if (isUpdate && ("4".equals(fragmentType) || "2".equals(fragmentType))) {
            if (isVisibleToUser) {
                isUpdate = false;
                fragmentType = "2";
                srlZxt.autoRefresh();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Resets both pages and maps type 4 back to 2. Ads are requested only for type 1 and creators
     * only for type 2; the list is always requested.
     */
    private void reloadData() {
        pageAuthor = 1;
        page = 1;
        if ("4".equals(fragmentType)) {
            fragmentType = "2";
        }

        request.put("type", fragmentType);
        request.put("page", String.valueOf(page));
        if ("1".equals(fragmentType)) {
            viewModel.getAdvertisementList();
        }
        if ("2".equals(fragmentType)) {
            viewModel.getCreatorsColumnList();
        }
        viewModel.getLookPointList(request);
        if (loadNum == 0) {
            AppUtils.loadingDialog_show(getContext());
            loadNum = 1;
        }
    }


    /**
     * 下拉刷新和上拉加载
     */

    private void initRefresh() {
        //刷新
        srlZxt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadData();
            }

        });
        //加载更多
        srlZxt.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more on type 4 keeps asking for general items (type "1") rather than
                // followed content.
                page++;
                if ("4".equals(fragmentType)) {
                    request.put("type", "1");
                } else {
                    request.put("type", fragmentType);
                }
                request.put("page", String.valueOf(page));
                viewModel.getLookPointList(request);
            }
        });
    }


    @Override
    public void onDestroy() {
        // Undoes registerMessageReceiver; the receiver field is set only once registration was
        // attempted.
        if (mMessageReceiver != null) {
            getContext().unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }

    /**
     * 注册的广播
     */
    MessageReceiver mMessageReceiver;

    /**
     * Non-follow tabs apply AUTOREFRESH_ALL by setting isFocus on items that have a lookPointId
     * and a matching creator id, or auto-refresh when empty; follow tabs only set isUpdate. A city
     * change reloads. Login refreshes, except that a follow tab clears its list when the user is
     * logged out.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, intent.getAction() + " fragmentType:" + fragmentType);
            if (AUTOREFRESH_ALL.equals(intent.getAction())) {
                if (!(fragmentType.equals("2") || fragmentType.equals("4"))) {
                    String creatorId = intent.getStringExtra("creatorId");
                    boolean focus = intent.getBooleanExtra("focus", false);
                    if (pointListBeans.size() > 0) {
                        int size = pointListBeans.size();
                        for (int i = 0; i < size; i++) {
                            NewChannelsBean newChannelsBean = pointListBeans.get(i);
                            if (newChannelsBean.getLookPointId() != null) {
                                if (newChannelsBean.getCreatorId().equals(creatorId)) {
                                    newChannelsBean.setIsFocus(focus);
                                }
                            }
                        }
                        ncAdapter.setNewData(pointListBeans);
                    } else {
                        srlZxt.autoRefresh();
                    }
                } else {
                    isUpdate = true;
                }
            } else if (Constant.CHANGECITY.equals(intent.getAction())) {
                reloadData();
            } else if ("com.brarinor.znzf.Login".equals(intent.getAction())) {
                if (fragmentType.equals("2") || fragmentType.equals("4")) {
                    //作者关注
                    if (AppUtils.isLogin()) {
                        srlZxt.autoRefresh();
                    } else {
                        pointListBeans.clear();
                        ncAdapter.notifyDataSetChanged();
                    }
                } else {
                    srlZxt.autoRefresh();
                }
            }
        }
    }
}
