/*
 * Shows one channel's paged news list in a RecyclerView inside a pull-to-refresh layout supplied
 * by the host, optionally topped by an ad banner and a header row of creator columns (item type 7)
 * or recommended authors (item type 8). Requests go through the view model with the shared request
 * map, and each LiveData observer rebuilds pointListBeans, keeping any header at index 0 before
 * feeding the adapter. The host must call setControlView before lazy loading, because initRefresh
 * and the observers use the refresh layout and recommendation label it passes in. fragmentType
 * picks the behaviour: an empty first page of type "2" switches to "4" to show recommended authors
 * with a type "1" list, and reloadData or onResume set it back to "2". A broadcast receiver keeps
 * follow state in step across instances and reloads on city or login changes.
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

import androidx.annotation.Nullable;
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

/**
 * @Description:资讯频道的子布局
 */
public class NewsChannelsListSubFragment extends BaseFragment<NewsChannelsListViewModel> {
    private static final String TAG = "NewsChannelsListFragmen";
    /**
     * SharedPreferences key holding the time of the last first-page load; the next first-page load
     * counts the items published after it.
     */
    private static String GETDATATIME = "GET_DATA_TIME";
    private RefreshCallBack refreshCallBack;
    private NewChannelsAdapter ncAdapter;
    private TextView tvNoMsg;
    private SmartRefreshLayout srlZxt;
    private RecyclerView rvZxt;
    /**
     * page counts list pages and pageAuthor counts recommended-author pages, both from 1 and both
     * reset by reloadData. A reply with fewer than pageSize (10) items marks the end of the list.
     */
    private int pageSize = 10, page = 1, pageAuthor = 1;
    private String columnId = "";
    /**
     * Query parameters reused for every list request; columnId and pageSize stay in place while
     * type and page are overwritten before each call.
     */
    Map<String, String> request = new HashMap<>();
    /**
     * Backing list for the adapter; index 0 may hold one header item of type 7 or 8, which a
     * first-page list reply keeps while replacing everything after it.
     */
    private List<NewChannelsBean> pointListBeans = new ArrayList<>();
    String newsDetailUrl = "";
    String creatorDetailUrl = "";
    private String dataTime = "";

    private String fragmentType = "1";
    /**
     * Broadcast action sent after a follow succeeds; the receivers of other instances update focus
     * flags or mark themselves for reload.
     */
    public static String AUTOREFRESH_ALL = "NewsChannelsSub2";  //刷新全部
    private LinearLayout llNoData, ivTop;
    /**
     * Becomes 1 after the first reloadData, so the loading dialog is shown only for the first load
     * and later reloads show none.
     */
    private int loadNum = 0;
    private List<NewChannelsBean.CreatorsColumnListResult> creatorsColumnList = new ArrayList<>();
    private List<CreatorsRecommendListResult.RecordsBean> recordsBeanList = new ArrayList<>();
    private OnSuccessListener listener;
    /**
     * Set after a follow, here or in another instance through the broadcast; types "2" and "4"
     * reload on resume or when becoming visible while it is set.
     */
    private boolean isUpdate = false;
    private TextView tvRecommend;
    /**
     * Author id of the last follow tap, matched against the recommended-author header when the
     * follow result arrives.
     */
    private String followId;
    private ChangeBackground changeBackground;

    /**
     * Supplies views owned by the host; it must run before initLoadData, since initRefresh
     * registers listeners on srlZxt without a null check.
     */
    public void setControlView(SmartRefreshLayout srlZxt, TextView tvRecommend, LinearLayout ivTop) {
        this.srlZxt = srlZxt;
        this.tvRecommend = tvRecommend;
        this.ivTop = ivTop;
    }

    @Override
    public NewsChannelsListViewModel initViewModel() {

        // The factory is built from the activity's application, so getActivity() must be non-null
        // when the base class calls this.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity()
                .getApplication())).get(NewsChannelsListViewModel.class);
    }

    public void setChangeBackground(ChangeBackground changeBackground) {
        this.changeBackground = changeBackground;
    }

    public void setListener(OnSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * Pull-to-refresh restarts from page 1 and notifies the host; load-more asks for the next page
     * with the current type, sending type "1" while in mode "4" so the recommended list keeps
     * paging.
     */
    private void initRefresh() {

        srlZxt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadData();
                if (refreshCallBack != null) {
                    refreshCallBack.onRefresh();
                }
            }
        });
        srlZxt.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; the list observer treats every page other than 1
                // as an append.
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

    public void setRefreshCallBack(RefreshCallBack refreshCallBack) {
        this.refreshCallBack = refreshCallBack;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //步骤一：在观察者中创建订阅者
        viewModel.getCreatorsColumnListBean().observe(this, new Observer<List<NewChannelsBean.CreatorsColumnListResult>>() {
            @Override
            public void onChanged(@Nullable List<NewChannelsBean.CreatorsColumnListResult> creatorsColumnListResultList) {
                // A non-empty creator column list drops any type-8 header and sets or inserts a
                // type-7 header at index 0, in both pointListBeans and the adapter; an empty
                // result removes an existing type-7 header from the adapter. recordsBeanList is
                // cleared because recommended authors no longer show.
                if (creatorsColumnListResultList != null && creatorsColumnListResultList.size() > 0) {
                    recordsBeanList.clear();
                    if (pointListBeans.size() > 0 && pointListBeans.get(0).getItemType() == 8) {
                        pointListBeans.remove(0);
                    }
                    creatorsColumnList.clear();
                    creatorsColumnList.addAll(creatorsColumnListResultList);
                    NewChannelsBean newChannelsBean = new NewChannelsBean();
                    newChannelsBean.setItemType(7);
                    newChannelsBean.setCreatorsColumnListResults(creatorsColumnList);
                    if (pointListBeans.size() > 0 && pointListBeans.get(0).getItemType() == 7) {
                        pointListBeans.set(0, newChannelsBean);
                    } else {
                        pointListBeans.add(0, newChannelsBean);
                    }
                    // If the adapter already shows rows, its first row is replaced or the header
                    // inserted before it; when it is empty, pointListBeans, now holding the
                    // header, becomes its data.
                    if (ncAdapter.getData().size() > 0) {
                        if (ncAdapter.getData().get(0).getItemType() == 7) {
                            ncAdapter.setData(0, newChannelsBean);
                        } else {
                            ncAdapter.addData(0, newChannelsBean);
                        }
                    } else {
                        ncAdapter.setNewData(pointListBeans);
                    }

                    rvZxt.scrollToPosition(0);
                } else if (ncAdapter.getData().size() > 0 && ncAdapter.getData().get(0).getItemType() == 7) {

                    ncAdapter.remove(0);
                    ncAdapter.notifyDataSetChanged();
                }


            }
        });
        //步骤一：在观察者中创建订阅者,获取顶部广告
        viewModel.getTopAds().observe(this, new Observer<NewsChannesTopAdsBean>() {
            @Override
            public void onChanged(@Nullable NewsChannesTopAdsBean newsChannesTopAdsBean) {
                // The observers close the loading dialog first, since any reply ends the wait
                // started by reloadData or by a follow or add-author tap.
                AppUtils.close_dialog(getContext());
                if (newsChannesTopAdsBean == null) {
                    return;
                }
                // The list reply also writes newsDetailUrl, so whichever of the two replies
                // arrives last decides its value.
                newsDetailUrl = newsChannesTopAdsBean.getNewsDetailUrl();
                initTopAdv(newsChannesTopAdsBean.getList());
            }
        });

        //步骤一：在观察者中创建订阅者,获取列表数据
        viewModel.getNewschnels().observe(this, new Observer<NewChannelsOuterBean>() {
            @Override
            public void onChanged(@Nullable NewChannelsOuterBean newChannelsResult) {
                AppUtils.close_dialog(getContext());
                // On page 1 old rows are dropped but a type-7 or type-8 header at index 0 is kept:
                // removing index 1 size-1 times leaves only the first entry, so 11 entries become
                // 1. Load-more is re-enabled here after initView disabled it.
                if (page == 1) {
                    if (pointListBeans.size() > 0) {
                        if (pointListBeans.get(0).getItemType() == 7 || pointListBeans.get(0).getItemType() == 8) {
                            int size = pointListBeans.size();
                            for (int i = 0; i < size - 1; i++) {
                                pointListBeans.remove(1);
                            }
                        } else {
                            pointListBeans.clear();
                        }

                    }
                    srlZxt.setEnableLoadMore(true);
                }

                if (newChannelsResult != null) {
                    if (page == 1) {
                        // Only types other than "2" and "4" show the new-content label.
                        // compareTime counts items published after the saved time: with 10 items
                        // of which 3 are later the label reads "为您推荐3条新资讯", with none it reads
                        // "内容已更新". On the first load no time is saved yet, so no label is set.
                        if (!"2".equals(fragmentType) && !"4".equals(fragmentType) && newChannelsResult != null && newChannelsResult.getList() != null) {
                            try {
                                dataTime = SharedPreferencesUtil.getString(GETDATATIME);
                                if (dataTime != null && !"".equals(dataTime)) {
                                    int z = compareTime(newChannelsResult.getList(), dataTime);

                                    if (z > 0) {
                                        tvRecommend.setText("为您推荐" + z + "条新资讯");

                                    } else {
                                        tvRecommend.setText("内容已更新");
                                    }
                                    tvRecommend.setVisibility(View.VISIBLE);

                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                                tvRecommend.setText("内容已更新");

                            }

                            // Hides the label three seconds later; the Handler is created on the
                            // thread running this observer, so the hide runs there too.
                            new Handler().postDelayed(() -> {
                                tvRecommend.setVisibility(View.GONE);
                            }, 3000);


                            // Saves the current time as the reference for the next first-page
                            // load. isLater parses stored values as yyyy-MM-dd HH:mm:ss, so a
                            // value in any other format makes the next count throw ParseException
                            // and fall into the catch branch.
                            SharedPreferencesUtil.saveString(GETDATATIME, AppUtils.getDate("1"));

                        } else if (newChannelsResult != null && newChannelsResult.getList() == null) {
                            tvRecommend.setVisibility(View.GONE);
                        }
                    }

                    newsDetailUrl = newChannelsResult.getNewsDetailUrl();
                    creatorDetailUrl = newChannelsResult.getCreatorDetailUrl();
                    // A null list is treated as empty, which then also counts as the last page.
                    List<NewChannelsBean> items = newChannelsResult.getList() != null ? newChannelsResult.getList() : new ArrayList<NewChannelsBean>();
                    // Page 1 appends the fresh items after any kept header and hands the whole
                    // list to the adapter; later pages append only the new items.
                    if (page == 1) {
                        pointListBeans.addAll(items);
                        ncAdapter.setNewData(pointListBeans);
                    } else {
                        ncAdapter.addData(items);
                    }
                    // Fewer than pageSize items ends paging: 7 items against a pageSize of 10
                    // turns off further load-more. For types "2" and "4" on page 1 the full list
                    // is set on the adapter once more.
                    if (items.size() < pageSize) {
                        if ((fragmentType.equals("2") || fragmentType.equals("4")) && page == 1) {
                            ncAdapter.setNewData(pointListBeans);

                        }
                        srlZxt.setNoMoreData(true);
                    } else {
                        srlZxt.setNoMoreData(false);
                    }
                } else {
                    // A null reply ends paging as well.
                    srlZxt.setNoMoreData(true);
                }
                // The host hears the outcome only on page 1 and only when a listener is set, which
                // also gates the RecyclerView visibility change; an empty list reports false, and
                // mode "4" reports nothing on success.
                if (page == 1) {
                    if (listener != null) {
                        if (pointListBeans.size() == 0) {
                            listener.isSuccess(false);
                            rvZxt.setVisibility(View.GONE);

                        } else {
                            if (!"4".equals(fragmentType)) {
                                listener.isSuccess(true);
                            }
                            rvZxt.setVisibility(View.VISIBLE);
                        }
                    }
                    // Ends whichever indicator started the request: refresh for page 1, load-more
                    // otherwise.
                    srlZxt.finishRefresh();
                } else {
                    srlZxt.finishLoadMore();
                }
                // Runs after every list reply and may switch an empty followed list over to
                // recommendations.
                checkdata();


            }
        });

        //步骤一：在观察者中创建订阅者,获取推荐作者
        viewModel.getCreatorsRecommendListResult().observe(this, new Observer<CreatorsRecommendListResult>() {
            @Override
            public void onChanged(@Nullable CreatorsRecommendListResult newChannelsResult) {
                AppUtils.close_dialog(getContext());
                List<CreatorsRecommendListResult.RecordsBean> list = newChannelsResult.getRecords();
                // A non-empty first page builds a type-8 header holding the authors and their
                // total, replaces or inserts it at index 0 and tells the host through
                // changeBackground; later pages append authors through addAuthor.
                if (list != null && list.size() > 0) {

                    if (pageAuthor == 1) {
                        if (changeBackground != null) {
                            changeBackground.changeBackground(fragmentType);
                        }
                        recordsBeanList.clear();
                        recordsBeanList.addAll(list);
                        NewChannelsBean newChannelsBean = new NewChannelsBean();
                        newChannelsBean.setNum(newChannelsResult.getTotal());
                        newChannelsBean.setItemType(8);
                        newChannelsBean.setRecordsBeansList(recordsBeanList);
                        if (pointListBeans.size() > 0 && pointListBeans.get(0).getItemType() == 8) {
                            pointListBeans.set(0, newChannelsBean);
                        } else {
                            pointListBeans.add(0, newChannelsBean);
                        }
                        if (ncAdapter.getData().size() > 0) {
                            if (ncAdapter.getData().get(0).getItemType() == 8) {
                                ncAdapter.setData(0, newChannelsBean);
                            } else {
                                ncAdapter.addData(0, newChannelsBean);
                            }
                        } else {
                            pointListBeans.add(newChannelsBean);
                            ncAdapter.setNewData(pointListBeans);
                        }
                        // Forces a full redraw after the header change.
                        ncAdapter.notifyDataSetChanged();


                    } else {
                        ncAdapter.addAuthor(list);
                    }

                } else {
                    // An empty first page removes any type-8 header; an empty later page steps
                    // pageAuthor back, so when page 3 returns nothing it drops to 2 and the next
                    // add-author tap asks for page 3 again.
                    if (pageAuthor == 1 && ncAdapter.getData().size() > 0 && ncAdapter.getData().get(0).getItemType() == 8) {
                        ncAdapter.remove(0);
                    }
                    if (pageAuthor > 1) {
                        pageAuthor--;
                    }

                }

            }
        });

        viewModel.getIsFollowAut().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean newsChannesTopAdsBean) {
                AppUtils.close_dialog(getContext());
                // On a successful follow, marks the tapped author in the type-8 header as
                // followed, refreshes that row and broadcasts AUTOREFRESH_ALL with the creator id
                // so other instances update their focus flags; the loop stops at the first match.
                if (newsChannesTopAdsBean) {
                    // Makes this instance reload on its next resume or visibility change so the
                    // followed author's content appears.
                    isUpdate = true;
                    if (pointListBeans.get(0).getItemType() == 8) {
                        for (int i = 0; i < pointListBeans.get(0).getRecordsBeansList().size(); i++) {
                            if (pointListBeans.get(0).getRecordsBeansList().get(i).getAuthorId().equals(followId)) {
                                pointListBeans.get(0).getRecordsBeansList().get(i).setFollow(true);
                                ncAdapter.updataAuthor(i);
                                Intent intent = new Intent(AUTOREFRESH_ALL);
                                intent.putExtra("focus", true);
                                intent.putExtra("creatorId", pointListBeans.get(0).getRecordsBeansList().get(i).getAuthorId());
                                // 发送广播
                                getContext().sendBroadcast(intent);
                                break;
                            }
                        }
                    }
                }
            }
        });
        viewModel.getVideoDetailBean().observe(this, new Observer<AppVideoDetailBean>() {
            @Override
            public void onChanged(@Nullable AppVideoDetailBean appVideoDetailBean) {
                if (appVideoDetailBean != null) {
                    // The browse count text combined from the two counters is passed to the
                    // adapter after an upDataBrowse request.
                    String ctNum = AppUtils.getShowNum(appVideoDetailBean.getBrowseNumber(), appVideoDetailBean.getLookPointBrowseNumber());
                    ncAdapter.setShowBrowseNumber(ctNum);
                }
            }
        });

    }

    /**
     * Counts the items published strictly after dataTime; one unparsable publish time in any item
     * aborts the whole count with ParseException.
     */
    private int compareTime(List<NewChannelsBean> newChannelsBeans, String dataTime) throws ParseException {
        int a = 0;
        for (int i = 0; i < newChannelsBeans.size(); i++) {
            if (isLater(dataTime, newChannelsBeans.get(i).getPublishTime())) {
                a++;
            }

        }
        return a;
    }

    /**
     * True only when str2 is strictly later than str1, so equal times return false. Both strings
     * must match yyyy-MM-dd HH:mm:ss, and both parsed dates are printed to standard output.
     */
    private boolean isLater(String str1, String str2) throws ParseException {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = format.parse(str1);
        Date date2 = format.parse(str2);
        System.out.println("date1 : " + format.format(date1));
        System.out.println("date2 : " + format.format(date2));
        if (date2.compareTo(date1) > 0) {
            return true;
        } else {
            return false;
        }


    }

    /**
     * Treats the list as empty when it has no rows or only a type-7 or type-8 header. An empty
     * type-"2" first page switches to mode "4" and requests recommended authors plus a type-"1"
     * list instead of showing the empty view; every other empty case shows llNoData.
     */
    private void checkdata() {
        if (pointListBeans.size() == 0 || (pointListBeans.size() == 1 && (pointListBeans.get(0).getItemType() == 7 || pointListBeans.get(0).getItemType() == 8))) {
            if ("2".equals(fragmentType) && page == 1) {
                // Mode "4" lasts until reloadData or onResume sets the type back to "2".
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

    /**
     * 跟布局view被实例化时调用
     *
     * @param view
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        tvNoMsg = view.findViewById(R.id.tv_msg);
        llNoData = view.findViewById(R.id.ll_no_data);
        llNoData.setBackgroundResource(R.color.translucence_all);

        // Arguments choose the type and the column; pageSize and type enter the request map only
        // when arguments exist.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("fragmentType")) {
                fragmentType = bundle.getString("fragmentType");
            }
            if (bundle.containsKey("columnId")) {
                columnId = bundle.getString("columnId");
                request.put("columnId", columnId);

            }
            request.put("pageSize", String.valueOf(pageSize));
            request.put("type", fragmentType);
        }
        banner = (BannerViewPager) view.findViewById(R.id.banner2);
        rvZxt = view.findViewById(R.id.rv_zxt);
        rvZxt.setLayoutManager(new LinearLayoutManager(getContext()));
        // The followed type uses adapter mode 5 and all others mode 0; the adapter is constructed
        // with pointListBeans.
        if ("2".equals(fragmentType)) {
            ncAdapter = new NewChannelsAdapter(pointListBeans, 5);
        } else {
            ncAdapter = new NewChannelsAdapter(pointListBeans, 0);
        }
        ncAdapter.setChildFragmentManager(getChildFragmentManager());
        rvZxt.setAdapter(ncAdapter);
        ncAdapter.setOnViewClick(new NewChannelsAdapter.OnViewClick() {
            @Override
            public void follow(CreatorsRecommendListResult.RecordsBean focusId, int postion2) {

                // Remembers the tapped author id before the request so the follow observer can
                // find that author in the header.
                if (focusId != null) {
                    Map<String, String> request = new HashMap<>();
                    request.put("creatorId", focusId.getAuthorId());
                    request.put("focus", "true");
                    AppUtils.loadingDialog_show(getContext());
                    followId = focusId.getAuthorId();
                    viewModel.isFollow(request);
                }

            }

            @Override
            public void addAuthor() {
                // Requests the next recommended-author page; the authors observer appends it or
                // steps the counter back on an empty reply.
                pageAuthor++;
                viewModel.getCreatorsByWatchPoint(pageAuthor);
                AppUtils.loadingDialog_show(getContext());
            }

        });
        ncAdapter.setOnItemClick(new NewChannelsAdapter.OnItemClick() {

            @Override
            public void clickItem(NewChannelsBean ncb, int postions) {
                // Opens the item's link through JumpUtils; any exception, such as a bad position,
                // becomes a short toast.
                try {
                    JumpUtils.jumpWeb(getContext(), "", ncb.getLink(), ncAdapter.getItem(postions).getLookPointId(),
                            ncAdapter.getItem(postions).getTitle(), "8");
                } catch (Exception e) {
                    ToastUtils.showShort("参数异常");
                }


            }

            @Override
            public void upDataBrowse(NewChannelsBean ncb, int postions) {
                viewModel.getAppVideoDetail("", ncb.getLookPointId(), 1);
            }
        });
        // Stops the last playing item when a row scrolls out of view.
        OnItemEnterOrExitVisibleHelper onItemEnterOrExitVisibleHelper = new OnItemEnterOrExitVisibleHelper();
        onItemEnterOrExitVisibleHelper.setRecyclerScrollListener(rvZxt);
        onItemEnterOrExitVisibleHelper.setOnScrollStatusListener(itemScrollListener);

        // Load-more stays off until the first list reply turns it on.
        if (srlZxt != null) {
            srlZxt.setEnableLoadMore(false);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the fragment pauses.
        ncAdapter.resetPlayLast();
    }

    public void resetPlayLast() {
        // Forwards only once the base class reports that lazy loading ran, so the host can call it
        // on pages that have not loaded yet.
        if (isLazyLoaded) {
            ncAdapter.resetPlayLast();
        }
    }

    private OnItemEnterOrExitVisibleHelper.OnScrollStatusListener itemScrollListener = new OnItemEnterOrExitVisibleHelper.OnScrollStatusListener() {
        @Override
        public void onSelectEnterPosition(int position) {

        }

        @Override
        public void onSelectExitPosition(int position) {
            ncAdapter.resetPlayLast();
        }
    };

    /**
     * 懒加载
     */
    @Override
    public void initLoadData() {
        // Runs on the first lazy load: listeners and the receiver are set up before the first
        // request so its replies and later broadcasts are handled. The followed type gets its own
        // empty-view message.
        super.initLoadData();
        initRefresh();
        registerMessageReceiver();
        reloadData();
        if ("2".equals(fragmentType)) {
            tvNoMsg.setText("暂无关注作者哦！\n 赶快去关注吧！");
        }
    }

    BannerViewPager banner;
    List<String> urlList;
    /**
     * Banner size in pixels, recomputed from the screen width on each ads reply and zero when
     * there are no ads.
     */
    int bannerHeight = 0, bannerWidth = 0;

    /**
     * 初始化顶部广告
     *
     * @param topData 广告数据
     */
    private void initTopAdv(List<NewsChannesTopAdsBean.ListBean> topData) {

        // Old banner views are removed and the URL list rebuilt on each call, so repeated replies
        // do not stack pages.
        banner.removeAllViews();
        urlList = new ArrayList<>();
        if (topData == null || topData.size() == 0) {
            banner.setVisibility(View.GONE);
            bannerHeight = 0;
            return;
        } else {
            banner.setVisibility(View.VISIBLE);
        }
        // The banner spans the screen width minus 30dp, matching the 15dp side margins, at a 69:24
        // ratio; with a 1080px screen and 30dp at 90px, width is 990 and height 990*24/69 = 344
        // after integer division.
        bannerWidth = ScreenUtil.getScreenWidth() - DensityUtil.dip2px(30);
        bannerHeight = bannerWidth * 24 / 69;
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(bannerWidth, bannerHeight);
        layoutParams2.setMargins(DensityUtil.dip2px(15), 0, DensityUtil.dip2px(15),
                DensityUtil.dip2px(10));
        banner.setLayoutParams(layoutParams2);
        for (int i = 0; i < topData.size(); i++) {
            urlList.add(topData.get(i).getPictureUrl());
        }

        banner.initBanner(urlList, false, bannerHeight).addPageMargin(10, 0).
                addPointMargin(5).addRoundCorners(DensityUtil.dip2px(5)).finishConfig()
                .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                    @Override
                    public void onBannerClick(int position) {

                        // Hands the clicked ad item to MyCallBack; position indexes topData, which
                        // matches urlList since both follow the same order.
                        MyCallBack.newInstance(getContext()).set(topData.get(position));
                    }
                })
                .addStartTimer(5);

    }

    MessageReceiver mMessageReceiver;

    /**
     * @Description: 注册自定义消息广播接收
     */
    public void registerMessageReceiver() {
        // Registers once per instance, at priority 1000 for the three actions, and only when a
        // context is available; it stays registered until onDestroy.
        if (mMessageReceiver == null) {
            mMessageReceiver = new MessageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.setPriority(1000);
            filter.addAction(AUTOREFRESH_ALL);
            filter.addAction("com.brarinor.znzf.Login");
            filter.addAction(Constant.CHANGECITY);
            if (getContext() != null) {
                getContext().registerReceiver(mMessageReceiver, filter);
            }
        }
    }

    /**
     * Lets the host react when a first page of recommended authors arrives; it receives the
     * current fragmentType.
     */
    public interface ChangeBackground {
        void changeBackground(String fragmentType);
    }


    @Override
    public void onResume() {
        super.onResume();
        // By Java precedence this reads as (isUpdate and mode "4") or type "2": a pending follow
        // in mode "4" reloads, and type "2" reloads on every resume. Both paths leave the type at
        // "2".
        if (isUpdate && "4".equals(fragmentType) || "2".equals(fragmentType)) {
            isUpdate = false;
            fragmentType = "2";
            reloadData();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page turns visible with a pending follow in type "2" or "4", starts the refresh
        // layout, which calls reloadData and the host's RefreshCallBack through initRefresh.
        if (isUpdate && ("4".equals(fragmentType) || "2".equals(fragmentType)) && isVisibleToUser) {
            isUpdate = false;
            fragmentType = "2";
            srlZxt.autoRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean onstop) {
        super.onHiddenChanged(onstop);

    }

    /**
     * Restarts both pagers at page 1, turns mode "4" back into "2", and requests ads for type "1"
     * and creator columns for type "2" along with the list. The replies arrive through the
     * observers set up in initViewObservable.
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

    @Override
    public void onDestroy() {
        // The receiver exists only if registerMessageReceiver ran during lazy loading.
        if (mMessageReceiver != null) {
            getActivity().unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }

    /**
     * Called after a pull-to-refresh has started a reload.
     */
    public interface RefreshCallBack {
        void onRefresh();
    }

    /**
     * Told after first-page list replies whether any rows arrived.
     */
    public interface OnSuccessListener {
        void isSuccess(boolean b);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return R.layout.fragment_news_channels_sub;
    }

    /**
     * Handles three actions: a follow change updates focus flags in other lists or flags followed
     * lists for reload, a city change reloads, and a login change clears followed lists on logout
     * and refreshes the rest.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, intent.getAction() + " fragmentType:" + fragmentType);
            if (AUTOREFRESH_ALL.equals(intent.getAction())) {
                if (!fragmentType.equals("2") && !fragmentType.equals("4")) {
                    String creatorId = intent.getStringExtra("creatorId");
                    boolean hasFocus = intent.getBooleanExtra("focus", false);
                    if (pointListBeans.size() > 0) {
                        for (int i = 0; i < pointListBeans.size(); i++) {
                            // Entries without a look-point id are skipped before their creator id
                            // is compared.
                            if (pointListBeans.get(i).getLookPointId() != null) {
                                if (pointListBeans.get(i).getCreatorId().equals(creatorId)) {
                                    pointListBeans.get(i).setIsFocus(hasFocus);
                                }

                            }
                        }
                        // The whole list is set on the adapter again to redraw focus flags; with
                        // no rows yet, a refresh loads them instead.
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
                    if (!AppUtils.isLogin()) {
                        // Logging out empties a followed list at once; logging in refreshes it.
                        pointListBeans.clear();
                        ncAdapter.notifyDataSetChanged();
                    } else {
                        srlZxt.autoRefresh();
                    }
                } else {
                    srlZxt.autoRefresh();
                }
            }
        }
    }
}
