/*
 * Shows a paged, pull-to-refresh list of news items whose behaviour depends on the "fragmentType"
 * argument. initView reads the arguments into the shared request map and builds the adapter on
 * pointListBeans. initData wires the refresh and load-more listeners. initLoadData registers the
 * broadcast receiver and starts an auto refresh, which reaches reloadData. The view-model
 * observers then merge each result into pointListBeans, toggle the empty view, and send broadcasts
 * after follow and like actions. The receiver patches matching items in place or reloads the list.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.mvvm.adapter.NewChannelsAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.model.CreatorsRecommendListResult;
import com.brarinor.znzf.mvvm.model.bean.AppVideoDetailBean;
import com.brarinor.znzf.mvvm.model.bean.NewChannelsBean;
import com.brarinor.znzf.mvvm.model.bean.NewChannelsOuterBean;
import com.brarinor.znzf.mvvm.model.bean.NewsLikeBean;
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
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;

/**
 * The type argument binds the base fragment's viewModel field to NewsChannelsListViewModel, which
 * initViewModel creates.
 */
public class MyNewsFragment extends BaseFragment<NewsChannelsListViewModel> {

    private static final String TAG = "NewsChannelsListFragmen";
    /**
     * pageSize is written into the request only once, in initView. page starts at 1, is raised by
     * load-more and is stepped back when a load-more result is null.
     */
    private int pageSize = 10;
    private int page = 1;
    private String columnId = "";//默认栏目ID

    private LinearLayout ll_no_data;
    private SmartRefreshLayout srl_zxt;
    /**
     * One map serves both reloads and load-more, so keys persist between calls. columnId, pageSize
     * and type are set once, page on every request, and a FRAG_CHANGECITY broadcast can overwrite
     * columnId and type.
     */
    Map<String,String> request=new HashMap<>();

    private RecyclerView rv_zxt;//首页资讯列表

    BannerViewPager banner;
    List<String> urlList;

    /**
     * The adapter is constructed on this same list, so editing it and then calling setNewData
     * redraws the rows. Index 0 may hold the author group item (item type 7), which refreshes
     * keep.
     */
    private List<NewChannelsBean> pointListBeans = new ArrayList<>();
    private NewChannelsAdapter ncAdapter;
    private boolean isFocusAut = false;
    /**
     * These hold adapter positions read by the like and follow observers. They start at -1.
     */
    private int focusIndex = -1,likeIndex=-1,shareIndex=-1,browseIndex=-1;
    String newsDetailUrl = "";//资讯地址
    String creatorDetailUrl = "";//自媒体地址

    private String share_title = "";
    private String share_text = "";
    private String share_imageUrl = "";
    private String share_url = "";

    private static final int share_Complete = 0x04;
    private static final int share_Error = 0x05;
    private static final int share_Cancel = 0x06;
    public static String AUTOREFRESH_ALL = "NewsChannelsSub2";//整个资讯列表
    public static String AUTOREFRESH_LIKE = "NewsChannelsSub2_LIKE";//点赞刷新
    public static String FRAG_CHANGECITY = "FRAG_CHANGECITY";//切换城市
    MessageReceiver mMessageReceiver;
  /**
   * Defaults to "1" and may be replaced from the arguments. It decides which extra requests
   * reloadData makes, the empty-view text, and whether broadcasts reload the list or patch items.
   */
  private String fragmentType="1";
  /**
   * After every first-page result this is called with true when the result bean was null and false
   * otherwise.
   */
  private OnSuccessListener listener;
  private TextView tv_no_msg;
  /**
   * Author id from the last follow tap. The follow observer uses it when focusIndex does not
   * resolve to an item.
   */
  private String followId;



    public interface OnSuccessListener{
        void isSuccess(boolean isSuccess);
        }

    /**
     * Entering the screen does nothing. When an item leaves the screen, the adapter releases its
     * last playing video.
     */
    private OnItemEnterOrExitVisibleHelper.OnScrollStatusListener itemScrollListener = new OnItemEnterOrExitVisibleHelper.OnScrollStatusListener() {

        @Override
        public void onSelectEnterPosition(int position) {

        }

        @Override
        public void onSelectExitPosition(int position) {
            //当最后一个item移出屏幕时，释放掉最后一个VideoView的加载
            ncAdapter.resetPlayLast();
        }
    };
    /**
     * Set in initTopAdv from the screen width. The height falls back to 0 when there are no ads.
     */
    int bannerHeight = 0;
    int bannerWidth = 0;

    @Override
    public NewsChannelsListViewModel initViewModel() {
        // The factory is application-scoped, but ViewModelProviders.of(this) ties the view model's
        // lifetime to this fragment.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(NewsChannelsListViewModel.class);
    }

    public void setListener(OnSuccessListener Listener){
        listener=Listener;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_news_channels_first;
    }

    /**
     * Pull-down goes through reloadData, which resets to page 1. Load-more reuses the request map,
     * so its filters match the last reload.
     */
    private void initRefresh() {
        srl_zxt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadData();
            }
        });
        srl_zxt.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request. If the result is null, the newschnels
                // observer steps it back so the next load-more asks for the same page again.
                page++;
                request.put("page",String.valueOf(page));
                viewModel.getLookPointList(request);
            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        // Keeps at most one author group item (type 7) at position 0. A non-empty list replaces an
        // existing header or inserts a new one, or seeds pointListBeans when the adapter is empty.
        // An empty or null list removes the header if present.
        viewModel.getCreatorsColumnListBean().observe(this, list -> {
            if (list != null) {
                // The list instance is reused, so a header already in the adapter points at the
                // same list that is refilled here.
                creatorsColumnList.clear();
                creatorsColumnList.addAll(list);
                NewChannelsBean newChannelsBean = new NewChannelsBean();
                newChannelsBean.setItemType(7);
                newChannelsBean.setCreatorsColumnListResults(creatorsColumnList);
                if (creatorsColumnList.size() > 0) {
                    if (ncAdapter.getData().size() > 0) {
                        if (ncAdapter.getData().get(0).getItemType() == 7) {
                            ncAdapter.setData(0, newChannelsBean);
                        } else {
                            ncAdapter.addData(0, newChannelsBean);
                        }
                    } else {
                        pointListBeans.add(newChannelsBean);
                        ncAdapter.setNewData(pointListBeans);
                    }
                } else {
                    if (ncAdapter.getData().size() > 0 && ncAdapter.getData().get(0).getItemType() == 7) {
                        ncAdapter.remove(0);
                        ncAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (ncAdapter.getData().size() > 0 && ncAdapter.getData().get(0).getItemType() == 7) {
                    ncAdapter.remove(0);
                    ncAdapter.notifyDataSetChanged();
                }
            }
        });
        viewModel.getTopAds().observe(this, new Observer<NewsChannesTopAdsBean>() {
            @Override
            public void onChanged(NewsChannesTopAdsBean bean) {
                // Every observer closes the loading dialog first, even when the result is null.
                // Here a null result leaves the banner and newsDetailUrl unchanged.
                AppUtils.close_dialog(getContext());
                if (bean == null) return;
                newsDetailUrl = bean.getNewsDetailUrl();
                initTopAdv(bean.getList());
            }
        });

        viewModel.getNewschnels().observe(this, new Observer<NewChannelsOuterBean>() {
            @Override
            public void onChanged(NewChannelsOuterBean bean) {
                AppUtils.close_dialog(getContext());

                // On a first-page result the old rows are cleared before merging, but the author
                // group at index 0 survives. With size 5, for example, index 1 is removed 4 times,
                // leaving only the header.
                if(page == 1) {//刷新
                    if(pointListBeans.size() > 0) {
                        if(pointListBeans.get(0).getItemType() == 7) {//作者
                            // 保留作者这一组，移除其余
                            int size = pointListBeans.size();
                             for(int i = 0; i < size - 1; i++) {
                                 pointListBeans.remove(1);
                             }
                        } else {
                            pointListBeans.clear();
                        }
                    }
                    // Load-more is switched off in initView until the first page answers, and
                    // setNoMoreData below may end it again.
                    srl_zxt.setEnableLoadMore(true);
                }
                if (bean != null) {
                    newsDetailUrl = bean.getNewsDetailUrl();
                    creatorDetailUrl = bean.getCreatorDetailUrl();
                    // A null list is treated as empty, so a page with no items still reaches the
                    // no-more-data branch.
                    List<NewChannelsBean> list = bean.getList() != null ? bean.getList() : new ArrayList<NewChannelsBean>();
                    if(page == 1) {//刷新
                        pointListBeans.addAll(list);
                        ncAdapter.setNewData(pointListBeans);
                    } else {//加载更多
                        ncAdapter.addData(list);
                    }
                    // An empty page stops further load-more. For type "2" on the first page, the
                    // list is set again so a header-only list is still shown.
                    if (list.size() == 0) {//没有更多数据
                        if (fragmentType.equals("2")&&page==1) {
                            ncAdapter.setNewData(pointListBeans);
                        }
                        srl_zxt.setNoMoreData(true);
                    }
                }

                // Refresh and load-more must each be finished, or the layout's spinner stays
                // visible. Only a null result rolls the page back, so an empty list does not
                // trigger a retry.
                if (page == 1) {
                    if ( listener!= null) {
                        if (bean == null) {//没数据
                            listener.isSuccess(true);
                        } else {
                            listener.isSuccess(false);
                        }
                    }
                    srl_zxt.finishRefresh();
                } else {
                    if (bean == null) {
                        page--;
                    }
                    srl_zxt.finishLoadMore();
                }
                // Runs after every result, so the empty view follows the current contents of
                // pointListBeans.
                checkdata();
            }

        });

        // The like result is broadcast, not applied directly. MessageReceiver in every registered
        // instance, this one included, updates the matching item by id, or reloads for type "4".
        viewModel.getUpdateGiveUpStuts().observe(this, new Observer<NewsLikeBean>() {
            @Override
            public void onChanged(NewsLikeBean giveUpData) {
                AppUtils.close_dialog(getContext());
                if (giveUpData != null) {
                    //发送刷新信号
                    Intent refreshIntent2 = new Intent(AUTOREFRESH_LIKE);
                    refreshIntent2.putExtra("focus", giveUpData.isThumbsUp());
                    refreshIntent2.putExtra("objId", ncAdapter.getItem(likeIndex).getLookPointId());
                    refreshIntent2.putExtra("showUpNumber", giveUpData.getShowUpNumber());
                    getActivity().sendBroadcast(refreshIntent2);
                    logshare(likeIndex,"17");
                }
            }
        });

        // On success, focus is sent as the inverse of isFocusAut. The creator id comes from the
        // item at focusIndex when that resolves, otherwise from followId, so every list showing
        // that author updates. On failure a toast is shown.
        viewModel.getIsFollowAut().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                AppUtils.close_dialog(getContext());
                if (isSuccess) {
                    NewChannelsBean bean = ncAdapter.getItem(focusIndex);
                    if(bean != null) {
                        if (bean.getCreatorId() != null) {//发送一个刷新广播去刷新同一个作者的列表
                            Intent refreshIntent = new Intent(AUTOREFRESH_ALL);
                            refreshIntent.putExtra("focus", !isFocusAut);
                            refreshIntent.putExtra("creatorId", bean.getCreatorId());
                            getContext().sendBroadcast(refreshIntent);
                        }
                    } else if (followId != null) {//作者组关注，按作者ID发送刷新广播
                        Intent refreshIntent = new Intent(AUTOREFRESH_ALL);
                        refreshIntent.putExtra("focus", !isFocusAut);
                        refreshIntent.putExtra("creatorId", followId);
                        getContext().sendBroadcast(refreshIntent);
                    }
                } else {
                    ToastUtils.showShort("关注失败，请稍后再试");
                }
            }
        });

        //视频详情返回
        viewModel.getVideoDetailBean().observe(this, new Observer<AppVideoDetailBean>() {
            @Override
            public void onChanged(AppVideoDetailBean bean) {
                AppUtils.close_dialog(getContext());
                if (bean != null) {
                    // The displayed browse count is built by AppUtils.getShowNum from the two
                    // counts and handed to the adapter. upDataBrowse starts this request.
                    String showBrowseNumber = AppUtils.getShowNum(bean.getBrowseNumber(), bean.getLookPointBrowseNumber());
                    ncAdapter.setShowBrowseNumber(showBrowseNumber);
                }
            }
        });

    }

    private void checkdata() {
        // A list holding only the author group counts as empty. The message then depends on
        // fragmentType, with types "2", "4" and "5" having their own text.
        if(pointListBeans.size() == 0 || (pointListBeans.size() == 1 && pointListBeans.get(0).getItemType() == 7)) {
            //无数据
            ll_no_data.setVisibility(View.VISIBLE);
            if("2".equals(fragmentType))
                tv_no_msg.setText("暂无关注作者哦！\n 赶快去关注吧！");
                else if("4".equals(fragmentType))
                tv_no_msg.setText("暂无点赞内容");
                else if("5".equals(fragmentType)){
                tv_no_msg.setText("暂无浏览足迹");
            } else  tv_no_msg.setText("暂无数据");
        } else {//有数据
            ll_no_data.setVisibility(View.GONE);
        }
    }

    /**
     * pageAuthor starts at 1 and is raised each time the adapter asks for more authors through
     * addAuthor.
     */
    private List<NewChannelsBean.CreatorsColumnListResult> creatorsColumnList = new ArrayList<>();
    private int pageAuthor = 1;

    @Override
    public void initView(View view) {
        super.initView(view);
        tv_no_msg = view.findViewById(R.id.tv_msg);
        ll_no_data = view.findViewById(R.id.ll_no_data);
        ll_no_data.setBackgroundResource(R.color.translucence_all);
        Bundle bundle = getArguments();
        // columnId is added only when it is present. pageSize and type are added only when a
        // bundle exists, so without arguments the request carries just page.
        if (bundle != null) {
            if (bundle.containsKey("fragmentType")) {
                fragmentType=bundle.getString("fragmentType");
            }
            if (bundle.containsKey("columnId")) {
                columnId = bundle.getString("columnId");
                request.put("columnId",columnId);
            }
            request.put("pageSize",String.valueOf(pageSize));
            request.put("type",fragmentType);
        }
        srl_zxt = (SmartRefreshLayout) view.findViewById(R.id.srl_zxt);
        srl_zxt.setRefreshHeader(new NewRefreshHeader(getActivity()));
        banner = view.findViewById(R.id.banner2);
        rv_zxt = view.findViewById(R.id.rv_zxt);
        rv_zxt.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter wraps pointListBeans itself rather than a copy of it, which is why later
        // code edits that list and calls setNewData.
        ncAdapter = new NewChannelsAdapter(pointListBeans,10);
        ncAdapter.setChildFragmentManager(getChildFragmentManager());
        rv_zxt.setAdapter(ncAdapter);
        ncAdapter.setOnViewClick(new NewChannelsAdapter.OnViewClick() {
            @Override
            public void follow(CreatorsRecommendListResult.RecordsBean bean1, int position) {
                // The author id is stored before the request, so the follow observer can build its
                // broadcast even when focusIndex does not name an item.
                if(bean1 == null) return;
                Map<String, String> map = new HashMap<>();
                map.put("creatorId", bean1.getAuthorId());
                map.put("focus", "true");
                AppUtils.loadingDialog_show(getContext());
                followId = bean1.getAuthorId();
                viewModel.isFollow(map);
            }

            @Override
            public void addAuthor() {
                // The author page is raised before the call and is never rolled back here.
                pageAuthor++;
                viewModel.getCreatorsByWatchPoint(pageAuthor);
                AppUtils.loadingDialog_show(getContext());
            }
        });

        ncAdapter.setOnItemClick(new NewChannelsAdapter.OnItemClick() {

            @Override
            public void clickItem(NewChannelsBean bean, int position) {
                // Any exception from the item or its fields becomes a "parameter error" toast, so
                // the tap fails without crashing.
                try {
                    JumpUtils.jumpWeb(getContext(), "", bean.getLink(), ncAdapter.getItem(position).getLookPointId()
                            , ncAdapter.getItem(position).getTitle(), "8"
                    );

                } catch (Exception e) {
                    ToastUtils.showShort("参数异常");
                }


            }  @Override
            public void upDataBrowse(NewChannelsBean bean, int position) {
        // Records the tapped row, then requests the video detail. The answer arrives in the
        // getVideoDetailBean observer.
        browseIndex=position;
            viewModel.getAppVideoDetail("", bean.getLookPointId(), 1);
            }
        });
        //视频自动播放
        OnItemEnterOrExitVisibleHelper visibleHelper = new OnItemEnterOrExitVisibleHelper();
        // The helper watches this RecyclerView's scrolling and reports through itemScrollListener,
        // which stops video playback for items leaving the screen.
        visibleHelper.setRecyclerScrollListener(rv_zxt);
        visibleHelper.setOnScrollStatusListener(itemScrollListener);
        rv_zxt.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView rv, int dx, int dy) {
                        super.onScrolled(rv, dx, dy);
                    }
                }
        );
        // Load-more stays off until the first-page result enables it.
        srl_zxt.setEnableLoadMore(false);
        ll_no_data.setBackgroundResource(R.color.translucence_all);
    }

    @Override
    public void initData() {
        super.initData();
        initRefresh();
    }



   @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the fragment leaves the foreground.
        ncAdapter.resetPlayLast();
    }

    public void resetPlayLast(){
       // Acts only after the base fragment's isLazyLoaded flag is set.
       if(isLazyLoaded)
        ncAdapter.resetPlayLast();
    }

    @Override
    public void initLoadData() {
        super.initLoadData();
        // The receiver is registered before the first refresh, so broadcasts sent while that load
        // runs are still received. autoRefresh fires onRefresh, which calls reloadData.
        registerMessageReceiver();
        srl_zxt.autoRefresh();
        if("2".equals(fragmentType))
            tv_no_msg.setText("暂无关注作者哦！\n 赶快去关注吧！");
    }

    private void initTopAdv(final List<NewsChannesTopAdsBean.ListBean> topData) {
        // The banner is emptied and the URL list rebuilt on every call, so repeated ad results do
        // not stack pages.
        banner.removeAllViews();
        urlList=new ArrayList<>();
        if (topData == null || topData.size() == 0) {
            banner.setVisibility(View.GONE);
            bannerHeight = 0;
            return;
        }
        banner.setVisibility(View.VISIBLE);

        // The page is 260/375 of the screen width at a 640:365 ratio. On a 1080 px screen:
        // 1080*260/375 = 748 and 748*365/640 = 426 after integer division. The view is then 426 px
        // plus 20 dp tall.
        bannerWidth = ScreenUtil.getScreenWidth()*260/375;
        bannerHeight = bannerWidth * 365/640;//按640x365的比例

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(), bannerHeight + DensityUtil.dip2px(20));
        banner.setLayoutParams(layoutParams);

        /*设置滑动轮播图*/
        final int paddingX = (ScreenUtil.getScreenWidth() - bannerWidth) / 2;
        for (int i = 0; i < topData.size(); i++) {
            urlList.add(topData.get(i).getPictureUrl());
        }
        banner.initBanner(urlList, true, bannerHeight)
                .addPageMargin(0, DensityUtil.px2dip(getContext(), ScreenUtil.getScreenWidth() - bannerWidth) / 2)
                .addPointMargin(5)
                .addRoundCorners(DensityUtil.dip2px(5))
                .finishConfig().addBannerListener(new BannerViewPager.OnClickBannerListener() {
            @Override
            public void onBannerClick(int position) {
                // A tap passes the ad at the tapped index to MyCallBack, which handles what
                // happens next.
                MyCallBack.newInstance(getContext()).set(topData.get(position));
            }
        })
                .addStartTimer(5);
        return;
    }

    /**
     * Public trigger for a reload. srl_zxt is assigned only in initView, so a call before that
     * does nothing.
     */
    public void updateDate()
    {
        if(srl_zxt != null) {
            srl_zxt.autoRefresh();
        }
    }

    public void registerMessageReceiver() {
        // Registers once, at priority 1000, for four actions. The receiver is not exported, and
        // nothing is registered when the fragment has no context yet.
        if(mMessageReceiver == null) {
            mMessageReceiver = new MessageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.setPriority(1000);
            filter.addAction(AUTOREFRESH_ALL);
            filter.addAction(AUTOREFRESH_LIKE);
            filter.addAction("com.brarinor.znzf.Login");
            filter.addAction(FRAG_CHANGECITY);
            if(getContext() != null)
            {
                ContextCompat.registerReceiver(getContext(), mMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            }
        }
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, intent.getAction() + " fragmentType:" + fragmentType);
            // Type "2" reloads the whole list. Other types change the follow flag on every item by
            // the broadcast creator, or reload when the list is empty.
            if (intent.getAction().equals(AUTOREFRESH_ALL)) {
                if(fragmentType.equals("2")) {
                    srl_zxt.autoRefresh();
                } else {
                    String creatorId = intent.getStringExtra("creatorId");
                    boolean isFocus = intent.getBooleanExtra("focus", false);
                    if(pointListBeans.size() > 0) {
                        for (int i = 0; i < pointListBeans.size(); i++) {
                            NewChannelsBean bean = pointListBeans.get(i);
                            // Items without a creator id are skipped. An intent without creatorId
                            // matches nothing, because equals(null) is false.
                            if (bean.getCreatorId() != null && bean.getCreatorId().equals(creatorId)) {
                                bean.setIsFocus(isFocus);
                            }
                        }
                        // The same list is passed back so the adapter redraws the changed flags.
                        ncAdapter.setNewData(pointListBeans);
                    } else {
                        srl_zxt.autoRefresh();
                    }
                }

            } else if(intent.getAction().equals(AUTOREFRESH_LIKE)) {
                // Type "4" reloads. Other types update the like flag and count on items whose id
                // matches objId.
                if (fragmentType.equals("4")){//点赞刷新
                    srl_zxt.autoRefresh();
                } else {
                    String objId = intent.getStringExtra("objId");
                    boolean isGiveUp = intent.getBooleanExtra("focus", false);
                    String showUpNumber = intent.getStringExtra("showUpNumber");
                    if(pointListBeans.size() > 0) {
                        for (int i = 0; i < pointListBeans.size(); i++) {
                            NewChannelsBean bean = pointListBeans.get(i);
                            if (bean.getLookPointId() != null && bean.getLookPointId().equals(objId)) {
                                bean.setIsThumbsUp(isGiveUp);
                                bean.setShowUpNumber(showUpNumber);
                            }
                        }
                        ncAdapter.setNewData(pointListBeans);
                    }

                }
            }else if(intent.getAction().equals(FRAG_CHANGECITY)){
        // Overwrites columnId and type only in the request map. The fragmentType field keeps its
        // value, so reloadData still issues the extra requests chosen by the original type.
        String columnId1 = intent.getStringExtra("columnId");
        request.put("columnId",columnId1);
                    request.put("type",intent.getStringExtra("fragmentType"));
        reloadData();
            } else if (intent.getAction().equals("com.brarinor.znzf.Login")) {
                // For type "2", logging out clears the list at once instead of loading. Every
                // other case reloads.
                if (fragmentType.equals("2") && !AppUtils.isLogin()) {
                    pointListBeans.clear();
                    ncAdapter.notifyDataSetChanged();
                } else
                    srl_zxt.autoRefresh();

            }
        }
    }

    private void reloadData(){
        // The page resets to 1 before the request, and the newschnels observer treats page 1 as a
        // refresh. Type "1" also loads the top ads, and type "2" also loads the author columns.
        page = 1;
        request.put("page",String.valueOf(page));
        if ("1".equals(fragmentType))
            viewModel.getAdvertisementList();
        if("2".equals(fragmentType))
            viewModel.getCreatorsColumnList();
                viewModel.getLookPointList(request);
    }

    @Override
    public void onDestroy() {
        if(mMessageReceiver != null) {
            // Unregisters only if initLoadData registered the receiver.
            getActivity().unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }


    private void logshare(int position,String customerDynamicType) {//customerDynamicType 动态类型
        // A local map is used here, so the fragment's request map is untouched. The item id and
        // title come from the adapter row at the given position.
        Map<String,String> request=new HashMap<>();
        request.put("itemId",ncAdapter.getItem(position).getLookPointId());
        request.put("itemName",ncAdapter.getItem(position).getTitle());
        request.put("customerDynamicType",customerDynamicType);
        viewModel.recordCustomerDynamicEnd(request);
    }


    private void toUrl(String toUrl) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebViewActivity.class);
        intent.putExtra("type", "");
        intent.putExtra("title", "");
        intent.putExtra("url", toUrl);
        getActivity().startActivity(intent);
    }


}
