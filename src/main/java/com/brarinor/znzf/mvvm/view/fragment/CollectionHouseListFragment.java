/*
 * Shows one tab of the user's saved items, such as new, second-hand, rental, business or luxury
 * listings, communities or agents, chosen by the "type" argument, with area and sort filters and a
 * manage mode for removing selected entries. Requests go out from loadingData through the view
 * model, and the LiveData observers in initViewObservable write the results into houseBeanList,
 * the list that backs the adapter. houseList, findHouseCard and moreBeanList track three segments
 * of that list: saved items, the find-card row and the recommendation rows. Loading starts lazily,
 * and only once the view is built and the tab is visible.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chinaums.pppay.util.LogUtil;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.event.EventCollection;
import com.brarinor.znzf.mvvm.event.EventFindCard;
import com.brarinor.znzf.mvvm.model.HouseAgentListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.mvvm.model.bean.result.CardInfoResult;
import com.brarinor.znzf.mvvm.moduleview.NewAreaSelectModule;
import com.brarinor.znzf.mvvm.moduleview.NewSortModule;
import com.brarinor.znzf.mvvm.viewmodel.CollectionHouseViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.MyTextUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.brarinor.znzf.view.ProgressDialog;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.liteav.demo.play.utils.TCDensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.bus.RxBus;

/**
 * The adapter and every observer share the list fields below, so any direct edit to houseBeanList
 * is followed by a matching notifyItemRange call.
 */
public class CollectionHouseListFragment extends BaseFragment<CollectionHouseViewModel> implements View.OnClickListener {

    /**
     * The pull-to-refresh container. Its refresh and load-more callbacks drive paging, and manage
     * mode switches both of them off.
     */
    private SmartRefreshLayout srlCollection;
    private RecyclerView rvColl;
    private RelativeLayout llMenuContent;
    private RelativeLayout layoutNo;
    private LinearLayout llTo;
    private TextView tvCancle, tvNoTitle, btnGo;
    private RelativeLayout rlBottom;

    private HouseListAdapter houseAdapter;
    private TextView tvArea, tvSort;
    private ImageView ivArea, ivSort;
    private ImageView ivToMap, ivToFeedBack;
    private CheckBox cbSelectAll;
    private Dialog loadingDialog;
    /**
     * Kept so that onDestroyView can dispose the RxBus subscription. Otherwise an event could
     * reach a fragment whose views are gone.
     */
    private Disposable collectionSubscription;
    private Disposable findCardSubscription;

    /**
     * True while the list shows checkboxes for batch removal. showManager is the only place that
     * flips it.
     */
    private boolean isManage = false;
    private String cityId = "";
    private String keyword = "";
    private String areaId = "";
    private String plateId = "";
    private String distance = "";
    private String metroIds = "";
    private String stationIds = "";
    private String type;

    /**
     * True while more pages of saved items are expected. When it is false, load-more requests
     * further recommendation pages from the find card instead.
     */
    private boolean hasMord = true;
    /**
     * pager counts pages of saved items and pagerMore counts pages of find-card recommendations.
     * Each restarts at 1 on refresh, deletion, filter changes and bus events.
     */
    private int pager = 1;
    private int pagerMore = 1;
    /**
     * The list handed to the adapter in initView, so it holds every displayed row: saved items
     * first, then the card row, then the recommendations.
     */
    private List<HouseBean> houseBeanList = new ArrayList<>();
    /**
     * Holds only the saved items. Select-all, removal and the manage-mode index arithmetic use its
     * size as the boundary where card rows begin.
     */
    private List<HouseBean> houseList = new ArrayList<>();
    private List<CardInfoResult> findHouseCard = new ArrayList<>();
    /**
     * The recommendation rows currently appended after the card row. A new first page of
     * recommendations uses it to locate and replace the old ones.
     */
    private List<HouseBean> moreBeanList = new ArrayList<>();
    /**
     * Stays false until the first page arrives, which keeps load-more from firing before any data
     * exists.
     */
    private boolean isLoadMore;
    /**
     * Mirrors setUserVisibleHint so that a card swipe on a hidden tab does not start a request.
     */
    private boolean isVisible = true;
    private boolean fromMessage = false;
    /**
     * The index of the chosen sort option. It is sent as a string with every list query, and 0 is
     * the first (default) entry.
     */
    private int sortNum = 0;
    String pluginCity = "";

    private NewAreaSelectModule newAreaSelectModule;
    private NewSortModule newSortModule;
    private AlertDialog dialog;
    private String moreId;
    private String queryType;
    MenuBaseBean menuBaseBean;

    /**
     * Reads the arguments before the view exists. The arguments must be present, and "type" must
     * be non-null because later code calls equals and switch on it directly.
     */
    @Override
    public void initParam() {
        super.initParam();
        type = getArguments().getString("type");
        fromMessage = getArguments().getBoolean("fromMessage", false);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //楼盘
        viewModel.getHouseBean().observe(this, new Observer<List<? extends HouseBean>>() {
            @Override
            public void onChanged(List<? extends HouseBean> houseBeans) {
                // Setting isManage to true and then calling showManager, which flips it, always
                // leaves manage mode off. That exit also restores any card and recommendation rows
                // before the new page is handled.
                isLoadMore = true;
                isManage = true;
                showManager();
                // On a first page the displayed list is rebuilt. oldSize is read before clear()
                // because the removal notice needs the old row count, and after clear() the size
                // would be 0.
                if (pager == 1) {
                    pagerMore = 1;
                    int oldSize = houseBeanList.size();
                    houseBeanList.clear();
                    findHouseCard.clear();
                    moreBeanList.clear();
                    houseList.clear();
                    houseList.addAll(houseBeans);
                    houseAdapter.notifyItemRangeRemoved(0, oldSize);
                    hasMord = true;
                    // With no saved items, card-capable tabs outside a substation get a
                    // placeholder row of item type 15 in place of the empty layout.
                    if (houseList.size() == 0) {
                        if (isHaveHouseCard() && !AppUtils.isSubstation(getContext())) {
                            HouseBean houseBean = new HouseBean();
                            houseBean.setItemType(15);
                            houseBean.setShowSortTag(true);
                            houseAdapter.addData(houseBean);
                        } else {
                            layoutNo.setVisibility(View.VISIBLE);
                        }
                    } else {
                        layoutNo.setVisibility(View.GONE);
                    }
                    srlCollection.finishRefresh();
                    // Reports a completed first page to the host. isUpdataNum is false only right
                    // after update() and returns to true here, so the false value is passed
                    // exactly once.
                    if (refresh != null) {
                        refresh.refreshData(isUpdataNum);
                        isUpdataNum = true;
                    }
                } else {
                    houseList.addAll(houseBeans);
                    srlCollection.finishLoadMore();
                }
                houseAdapter.addData(houseBeans);
                // Fewer than 10 rows counts as the last page of saved items. Card-capable tabs
                // that were not opened from a message then ask for find cards and switch load-more
                // to recommendations. Other tabs simply stop paging.
                if (houseBeans.size() < 10) {
                    if (isHaveHouseCard() && !fromMessage && !AppUtils.isSubstation(getContext())) {
                        getFindCard();
                        hasMord = false;
                    } else {
                        srlCollection.setNoMoreData(true);
                    }
                }
            }
        });

        //找房卡列表
        viewModel.getFindList().observe(this, new Observer<List<HouseBean>>() {
            @Override
            public void onChanged(List<HouseBean> houseBeans) {
                // The first element carries the card summary. An empty response becomes a blank
                // CardInfoResult, whose count is read below as the no-subscription case.
                CardInfoResult result;
                if (houseBeans.size() > 0) {
                    result = (CardInfoResult) houseBeans.get(0);
                } else {
                    result = new CardInfoResult();
                }
                //无订阅的找房卡
                if (result.getCount() == 0) {
                    result.setPropertyName("没有更多数据，试试找房卡，帮您高效找房");
                    srlCollection.setNoMoreData(true);
                } else {
                    if (houseList.size() > 0) {
                        result.setPropertyName("没有更多数据，以下推荐房源由找房卡生成");
                    } else {
                        result.setPropertyName("您还没有收藏的房源，不如看看找房卡");
                    }
                    // Starts with the first subscribed card. A later swipe in the card pager
                    // replaces moreId with the id of the selected card.
                    moreId = result.getList().get(0).getId();
                    showMore();
                }
                // The sort tag on the card row is shown only when saved items sit above it.
                if (houseList.size() == 0) {
                    result.setShowSortTag(false);
                } else {
                    result.setShowSortTag(true);
                }
                findHouseCard.add(result);
                // Registers the card pager listener on the adapter. vPager remembers the last
                // selected page so that the settled state can map it to a card.
                houseAdapter.setPageChangeListener(new ViewPager.OnPageChangeListener() {
                    int vPager = 0;

                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        LogUtils.i("");
                    }

                    @Override
                    public void onPageSelected(int i) {
                        vPager = i;
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                        // The subscription switch happens only once the swipe has settled, and
                        // never in manage mode or while the tab is hidden.
                        if (i == ViewPager.SCROLL_STATE_IDLE) {
                            if (!isManage && isVisible && findHouseCard.get(0) != null && findHouseCard.get(0).getCount() > 0) {
                                // vPager may run past the card count, so it wraps modulo the
                                // count. For example, with 3 cards and page 7 selected, pos is 7 %
                                // 3 = 1, and the second card's id is used if result's list holds
                                // at least 2 entries.
                                int pos = vPager % findHouseCard.get(0).getCount();
                                if (pos <= result.getList().size() - 1) {
                                    moreId = result.getList().get(pos).getId();
                                    // The loading dialog is created once and reused. The
                                    // recommendations observer dismisses it when the new page
                                    // arrives.
                                    if (loadingDialog == null) {
                                        loadingDialog = new ProgressDialog().reateLoadingDialog(getContext());
                                    }
                                    loadingDialog.show();
                                    // Restarting at page 1 makes the recommendations observer
                                    // replace the previous card's rows instead of appending to
                                    // them.
                                    pagerMore = 1;
                                    showMore();
                                }
                            }
                        }
                    }
                });
                houseAdapter.addData(findHouseCard);
            }
        });
        //房源
        viewModel.getPropertys().observe(this, new Observer<List<? extends HouseBean>>() {
            @Override
            public void onChanged(List<? extends HouseBean> houseBeans) {
                // showMore turned load-more off while the request was pending, so it is switched
                // back on here. It is then marked finished and paging stops if fewer than 10 rows
                // came back.
                srlCollection.setEnableLoadMore(true);
                srlCollection.finishLoadMore();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (houseBeans.size() < 10) {
                    srlCollection.setNoMoreData(true);
                }
                // On a new first page of recommendations, the old recommendations sit at the end
                // of the list. For example, with 12 rows of which 5 are recommendations, i = 7:
                // those 5 are removed, the new rows are appended at index 7, and the adapter is
                // told of both ranges.
                if (pagerMore == 1 && moreBeanList.size() > 0) {//第一页
                    int i = houseBeanList.size() - moreBeanList.size();//推荐房源开始的位置
                    houseBeanList.removeAll(moreBeanList);//清除旧的推荐房源
                    houseBeanList.addAll(houseBeans);//添加新的数据
                    houseAdapter.notifyItemRangeRemoved(i, moreBeanList.size());
                    houseAdapter.notifyItemRangeInserted(i, houseBeans.size());
                    houseAdapter.getData();
                    moreBeanList.clear();
                } else {//加载更多
                    int size = houseBeanList.size();
                    houseBeanList.addAll(houseBeans);
                    houseAdapter.notifyItemRangeInserted(size, houseBeans.size());
                }
                // Records the rows just shown so that the next first-page swap and manage mode can
                // find them.
                moreBeanList.addAll(houseBeans);
            }
        });
        //删除
        viewModel.getIsDeleter().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A successful batch removal reports to the host and reloads from page 1 of both
                // lists, which rebuilds the view without the removed items.
                if (aBoolean) {
                    if (refresh != null) {
                        refresh.refreshData(true);
                    }
                    pager = 1;
                    pagerMore = 1;
                    loadingData();
                }
            }
        });
        //收藏变化后刷新列表
        collectionSubscription = RxBus.getDefault().toObservable(EventCollection.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventCollection>() {
                    @Override
                    public void accept(EventCollection eventCollection) throws Exception {
                        // Any change to saved items elsewhere resets both page counters and
                        // triggers a pull-refresh. That refresh runs onRefresh and so loadingData.
                        // Manage mode is left so that the rebuilt list has no stale selection.
                        pager = 1;
                        pagerMore = 1;
                        srlCollection.autoRefresh();
                        if (refresh != null) {
                            refresh.refresMessage(true);
                        }
                        if (isManage) {
                            showManager();
                        }
                    }
                });
        //找房卡变化后刷新列表
        if (isHaveHouseCard()) {
            findCardSubscription = RxBus.getDefault().toObservable(EventFindCard.class).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<EventFindCard>() {
                        @Override
                        public void accept(EventFindCard eventFindCard) throws Exception {
                            pager = 1;
                            pagerMore = 1;
                            srlCollection.autoRefresh();
                            if (refresh != null) {
                                refresh.refresMessage(true);
                            }
                            if (isManage) {
                                showManager();
                            }
                        }
                    });
        }
    }

    /**
     * Maps the tab type to the category that showMore sends to getPropertyByCard. Tabs other than
     * new and second-hand, rental and business included, send an empty category.
     */
    private void getQueryType() {
        if (type.equals("NEW_PROPERTY_TYPE")) {
            queryType = "new";
        } else if (type.equals("SECOND_PROPERTY_TYPE")) {
            queryType = "second";
        } else {
            queryType = "";
        }
    }

    /**
     * Requests the user's find cards for the tab's category. The results arrive through the
     * getFindList observer. Tabs without cards fall through the switch and send no request.
     */
    private void getFindCard() {
        switch (type) {
            case "NEW_PROPERTY_TYPE":
                viewModel.myCardInfoByUsersAndType("house", "new");
                break;
            case "SECOND_PROPERTY_TYPE":
                viewModel.myCardInfoByUsersAndType("house", "second");
                break;
            case "RENT_PROPERTY_TYPE":
                viewModel.myCardInfoByUsersAndType("house", "rent");
                break;
            case "BUSINESSHOUSE":
                viewModel.myCardInfoByUsersAndType("business", "");
                break;
        }
    }

    //加载数据
    private void loadingData() {
        if (fromMessage) {
            tvNoTitle.setText("您还没有关注的房源");
        }
        switch (type) {
            case "SECOND_PROPERTY_TYPE":
                viewModel.findSecondEnshrineLogList(pager, keyword, "SECOND", areaId, plateId, distance, metroIds, stationIds,
                        sortNum + "");
                break;
            case "NEW_PROPERTY_TYPE":
                if (AppUtils.isSubstation(getActivity())){
                    btnGo.setVisibility(View.GONE);
                }
                viewModel.findNewEnshrineLogList(pager, keyword, areaId, plateId, distance, metroIds, stationIds, sortNum + "");
                break;
            case "BUSINESSHOUSE":
                houseAdapter.setShowTag(true);
                viewModel.findSecondEnshrineLogList(pager, keyword, "SHANG_YE", areaId, plateId, distance, metroIds, stationIds, sortNum + "");
                break;
            case "LUXURYHOUSE":
                houseAdapter.setShowTag(true);
                if (fromMessage) {
                    btnGo.setVisibility(View.GONE);
                } else {
                    tvNoTitle.setText("您还没有收藏的房源");
                    btnGo.setText("去看看房源吧 >");
                }

                // The luxury query takes no sort argument, which matches the sort row being hidden
                // for this tab in initView.
                viewModel.findMansionsEnshrineLogList(pager, keyword, areaId, plateId, distance, metroIds, stationIds);
                break;
            case "RENT_PROPERTY_TYPE":
                viewModel.findSecondEnshrineLogList(pager, keyword, "RENT", areaId, plateId, distance, metroIds, stationIds,
                        sortNum + "");
                break;
            case "agent":
                tvCancle.setText("取消关注");
                if (fromMessage) {
                    tvNoTitle.setText("没有更多数据");
                    btnGo.setVisibility(View.GONE);
                } else {
                    tvNoTitle.setText("您还没有关注的经纪人");
                    btnGo.setText("去看看经纪人吧 >");
                }
                viewModel.findSaleEnshrineLogList(pager, keyword, areaId, plateId, distance, metroIds, stationIds, sortNum + "");
                break;
            case "AREA":
                if (fromMessage) {
                    btnGo.setVisibility(View.GONE);
                } else {
                    tvNoTitle.setText("您还没有收藏的小区");
                    btnGo.setText("去看看小区吧 >");
                }
                houseAdapter.setShowRentSale(true);
                viewModel.findCommunityEnshrineLogList(pager, keyword, areaId, plateId, distance, metroIds, stationIds, sortNum + "");
                break;
            default:
                break;
        }

    }

    /**
     * When false, the next first-page callback to refreshData passes false. update() clears it,
     * and the getHouseBean observer sets it back to true.
     */
    private boolean isUpdataNum = true;

    /**
     * Lets the host force a reload. The refresh only runs once the tab has loaded, but the flag is
     * cleared either way, so the next first page still reports false.
     */
    public void update() {
        if (isLazyLoaded) {
            srlCollection.autoRefresh();
        }
        isUpdataNum = false;
    }

    /**
     * Implemented by the host. refreshData follows a completed first page or a removal, and
     * refresMessage follows bus events and a confirmed removal.
     */
    public interface Refresh {
        void refreshData(boolean isUpdateNum);

        void refresMessage(boolean isUpdateNum);
    }

    private Refresh refresh;

    public void setRefresh(Refresh refresh) {
        this.refresh = refresh;
    }

    /**
     * The tabs that can fall back to find-card recommendations once saved items run out.
     */
    private boolean isHaveHouseCard() {
        return type.equals("NEW_PROPERTY_TYPE") || type.equals("SECOND_PROPERTY_TYPE") ||
                type.equals("RENT_PROPERTY_TYPE") || type.equals("BUSINESSHOUSE");
    }

    /**
     * Requests one page of recommendations for card moreId. Load-more stays off until the
     * recommendations observer handles the response, so a second scroll cannot send an overlapping
     * request.
     */
    private void showMore() {
        getQueryType();
        srlCollection.setEnableLoadMore(false);
        viewModel.getPropertyByCard(moreId, queryType, pagerMore + "", null);
    }


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_collection_list;
    }

    @Override
    public CollectionHouseViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // The factory is needed because the view model is built with dependencies the default
        // provider cannot supply.
        return ViewModelProviders.of(this, factory).get(CollectionHouseViewModel.class);
    }

    /**
     * Binds the views, sets the initial layout of the floating map and feedback buttons, and wires
     * the refresh, filter and selection listeners. It also creates the adapter over houseBeanList,
     * which is why the observers can edit that list directly.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        srlCollection = (SmartRefreshLayout) view.findViewById(R.id.srl_collection);
        srlCollection.setRefreshHeader(new NewRefreshHeader(getActivity()));
        rvColl = (RecyclerView) view.findViewById(R.id.rv_coll);
        cbSelectAll = (CheckBox) view.findViewById(R.id.cb_select_all);
        tvNoTitle = (TextView) view.findViewById(R.id.tv_no_title);
        btnGo = (TextView) view.findViewById(R.id.btn_go);
        llMenuContent = (RelativeLayout) view.findViewById(R.id.ll_menu_content);
        //区域
        tvArea = (TextView) view.findViewById(R.id.tv_area);
        ivArea = (ImageView) view.findViewById(R.id.iv_area);

        //排序
        tvSort = (TextView) view.findViewById(R.id.tv_sort);
        ivSort = (ImageView) view.findViewById(R.id.iv_sort);
        tvCancle = (TextView) view.findViewById(R.id.tv_cancle);

        layoutNo = (RelativeLayout) view.findViewById(R.id.layout_no);
        ivToMap = (ImageView) view.findViewById(R.id.iv_to_map);
        ivToFeedBack = (ImageView) view.findViewById(R.id.iv_to_feed_back);
        llTo = (LinearLayout) view.findViewById(R.id.ll_to);
        // The empty-state button leads somewhere only for community, luxury and agent tabs. Other
        // types fall through the switch and do nothing.
        view.findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (type) {
                    case "AREA":
                        MyCallBack.newInstance(getActivity()).set("ZXQ4.0","","");
                        break;
                    case "LUXURYHOUSE":
                        JumpUtils.jumpToHouseResources(getActivity(), "LUXURYHOUSE", null, null, null, false, null, null, false);
                        break;
                    case "agent":
                        MyCallBack.newInstance(getActivity()).set("ZJJ4.0","","");
                        break;
                }
            }
        });
        rlBottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        // Uses the layout manager that catches IndexOutOfBoundsException during layout, defined at
        // the end of this class.
        rvColl.setLayoutManager(new MyContentLinearLayoutManager(getContext()));
        rlBottom.setVisibility(isManage ? View.VISIBLE : View.GONE);
        // The floating buttons sit above the bottom action bar in manage mode and at the
        // bottom-right corner otherwise, 15dp from the right and 20dp from the bottom. showManager
        // repeats this layout on every toggle.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, TCDensityUtil.dp2px(getActivity(), 15), TCDensityUtil.dp2px(getActivity(), 20));
        if (isManage) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_bottom);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        llTo.setLayoutParams(layoutParams);
        tvCancle.setOnClickListener(this);
        view.findViewById(R.id.ll_area).setOnClickListener(this);
        view.findViewById(R.id.ll_sort).setOnClickListener(this);
        //商圈、豪宅不显示排序
        if (type.equals("BUSINESSHOUSE") || type.equals("LUXURYHOUSE")) {
            view.findViewById(R.id.ll_sort).setVisibility(View.GONE);
        }

        srlCollection.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more is ignored during a refresh and before the first page. It then either
                // fetches the next page of saved items or, once those are exhausted, the next page
                // of recommendations.
                if (!"Refreshing".equals(srlCollection.getState().name()) && isLoadMore) {
                    if (hasMord) {
                        pager++;
                        loadingData();
                    } else {
                        if (isHaveHouseCard() && findHouseCard.size() > 0) {
                            pagerMore++;
                            showMore();
                        }
                    }
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh during a load-more is ignored. Otherwise both counters restart and the
                // saved-items query runs again. Recommendations are requested again only after
                // that first page comes back short.
                if (!"Loading".equals(srlCollection.getState().name())) {
                    pager = 1;
                    pagerMore = 1;
                    loadingData();
                }
            }
        });


        //全选
        cbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all changes only saved items, never card or recommendation rows, and then
                // redraws every row.
                for (int i = 0; i < houseList.size(); i++) {
                    houseList.get(i).setSelect(cbSelectAll.isChecked());
                }
                houseAdapter.notifyDataSetChanged();
            }
        });
        ivToMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCallBack.newInstance(getContext()).set("DTZF4.0","","");
            }
        });
        ivToFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCallBack.newInstance(getContext()).set("ZXWM","","");
            }
        });
        houseAdapter = new HouseListAdapter(houseBeanList, null);
        houseAdapter.setHomePage(true);
        rvColl.setAdapter(houseAdapter);
        // When opened from a message, tapping an item asks for confirmation and then returns that
        // item to the calling screen through toShare.
        if (fromMessage) {
            houseAdapter.setAddClick(true);
            houseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        // Both item layouts share the confirm-and-share path. The first case falls
                        // through to the second.
                        case R.id.ll_house:
                            //跳转分享页面
                        case R.id.rl_house:
                            SpannableString spannableString = MyTextUtils.matcherSearchText("是否发送 " + houseAdapter.getData().get(position).getPropertyName() + " 这个楼盘给经纪？", houseAdapter.getData().get(position).getPropertyName(), getResources().getColor(R.color.e82837));
                            DialogUtils.getCommonDialog(getContext(), spannableString, true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toShare(position);
                                }
                            }).show();

                            break;
                    }
                }
            });
        }
    }

    /**
     * Puts the chosen item's id and a type code into the result intent and finishes the activity
     * with result code 1. For business and luxury tabs the code comes from the adapter, using the
     * item's status and first usage. searchType is "RENT" when getType with only the status gives
     * "RENT", and "SALE" otherwise.
     */
    private void toShare(int position) {

        Intent intent = new Intent();
        switch (type) {
            case "NEW_PROPERTY_TYPE":
                intent.putExtra("type", "NEW");
                break;
            case "SECOND_PROPERTY_TYPE":
                intent.putExtra("type", "SECOND");
                break;
            case "BUSINESSHOUSE":
            case "LUXURYHOUSE":
                String s = "";
                String s2 = "";
                s = houseAdapter.getData().get(position).getPropertyStatus();
                if (houseAdapter.getData().get(position).getPropertyUsage() != null && houseAdapter.getData().get(position).getPropertyUsage().size() > 0) {
                    s2 = houseAdapter.getData().get(position).getPropertyUsage().get(0);
                }
                intent.putExtra("type", houseAdapter.getType(s, s2));
                intent.putExtra("searchType", houseAdapter.getType(s, "").equals("RENT") ? "RENT" : "SALE");
                break;
            case "AREA":
                intent.putExtra("type", "COMMUNITY");
                break;
            case "RENT_PROPERTY_TYPE":
                intent.putExtra("type", "RENT");
                break;
        }
        intent.putExtra("id", houseAdapter.getData().get(position).getId());
        getActivity().setResult(1, intent);
        getActivity().finish();
    }

    /**
     * Tab visibility drives lazy loading. Becoming visible may start the first load, and becoming
     * hidden leaves manage mode.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i("setUserVisibleHint---" + isVisibleToUser);
        isVisible = isVisibleToUser;

        if (isVisibleToUser) {
            lazyLoad();
        } else {
            if (isManage) {
                showManager();
            }

        }
    }

    /**
     * isLazyLoaded records that the first load has run. isPrepared records that initData has run,
     * so the views exist. onDestroyView clears both, so a rebuilt view loads again.
     */
    protected boolean isLazyLoaded = false;
    private boolean isPrepared = false;

    @Override
    public void initData() {
        super.initData();
        isPrepared = true;
        lazyLoad();
    }

    /**
     * setUserVisibleHint can run before the view exists, so the first load needs all three
     * conditions: visible, prepared and not yet loaded. Stored area filters are applied just
     * before the first query.
     */
    private void lazyLoad() {
        if (!getUserVisibleHint() || !isPrepared || isLazyLoaded) {
            return;
        }
        checkPluginCity();
        loadingData();
        isLazyLoaded = true;
    }

    /**
     * Before the first load, the keyword is only stored, and lazyLoad uses it later. After that, a
     * different keyword reloads page 1. The area label always goes back to its default text.
     */
    public void setKeyword(String keyword) {
        if (isLazyLoaded) {
            if (!this.keyword.equals(keyword)) {
                this.keyword = keyword;
                pager = 1;
                loadingData();
            }
        }
        tvArea.setText("区域");
        tvArea.setTextColor(getResources().getColor(R.color.black22));
        this.keyword = keyword;
    }

    /**
     * Set once the user picks the default area entry. It stops initArea from seeding the picker
     * with the stored city until setPluginCity clears it.
     */
    private boolean clickCityReset = false;

    public void setPluginCity(String pluginCity) {
        this.pluginCity = pluginCity;
        clickCityReset = false;
        checkPluginCity();
    }

    /**
     * Reads the stored city. If one is present, it becomes the area label, and the area and plate
     * ids are loaded from keys made of the city name plus "areaId" or "plateId". Otherwise both
     * filters are cleared and the label goes back to its default.
     */
    private void checkPluginCity() {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString("pluginCity"))) {
            pluginCity = SharedPreferencesUtil.getString("pluginCity");
            tvArea.setText(SharedPreferencesUtil.getString("pluginCity"));
            tvArea.setTextColor(getResources().getColor(R.color.red_main));
            areaId = SharedPreferencesUtil.getString(pluginCity + "areaId");
            plateId = SharedPreferencesUtil.getString(pluginCity + "plateId");
        } else {
            areaId = "";
            plateId = "";
            tvArea.setText("区域");
            tvArea.setTextColor(getResources().getColor(R.color.black22));
        }
    }

    /**
     * Ends the refresh and load-more animations as well, so that a finished request never leaves
     * the list spinning.
     */
    @Override
    public void dismissDialog() {
        super.dismissDialog();
        srlCollection.finishLoadMore();
        srlCollection.finishRefresh();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (collectionSubscription != null) {
            collectionSubscription.dispose();
        }
        if (findCardSubscription != null) {
            findCardSubscription.dispose();
        }
        // Resetting these flags makes lazyLoad run again when the view is recreated.
        isLazyLoaded = false;
        isPrepared = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_area:
                initArea();
                break;
            case R.id.ll_sort:
                initSort();
                break;
            case R.id.tv_cancle:
                // setTvCancelBg also reports whether any row is selected. The confirmation appears
                // only when there is something to remove, and it is built once and reused.
                if (setTvCancelBg()) {
                    if (dialog == null) {
                        String s;
                        if ("agent".equals(type)) {
                            s = "您确定不再关注了吗？";
                        } else {
                            s = "您确定不再收藏了吗？";
                        }
                        dialog = DialogUtils.getCommonDialog(getContext(), s, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming sends the removal request. The getIsDeleter observer
                                // then reloads the list.
                                cancle();
                                dialog.dismiss();
                                if (refresh != null) {
                                    refresh.refresMessage(true);
                                }
                            }
                        }, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        ((TextView) dialog.findViewById(R.id.tv_confirm)).setTextColor(getContext().getResources().getColor(R.color.title_black_bg1));
                        ((TextView) dialog.findViewById(R.id.tv_cancel)).setTextColor(Color.RED);
                    }
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Builds a comma-separated id list of the selected rows, using user ids on the agent tab and
     * elIds elsewhere. For example, selected rows with elIds a and c give "a,c". Only one of the
     * two strings can be non-empty, and nothing is sent when neither is.
     */
    private void cancle() {
        StringBuilder housesId = new StringBuilder();//房源ID
        StringBuilder agentsId = new StringBuilder();//经纪人ID
        // The loop runs over the saved items only, which in manage mode are the first rows of
        // houseBeanList.
        for (int i = 0; i < houseList.size(); i++) {
            if (houseBeanList.get(i).isSelect()) {
                if ("agent".equals(type)) {
                    if (agentsId.length() > 0) {
                        agentsId.append(",");
                    }
                } else {
                    if (housesId.length() > 0) {
                        housesId.append(",");
                    }
                }
                if ("agent".equals(type)) {
                    agentsId.append(((HouseAgentListBean) houseList.get(i)).getUserId());
                } else {
                    housesId.append(houseList.get(i).getElId());
                }
            }
        }
        if (!agentsId.toString().isEmpty() || !housesId.toString().isEmpty()) {
            viewModel.batchDeleteEnshrineLog(housesId.toString(), agentsId.toString());
        }
    }

    /**
     * 排序
     */
    private void initSort() {
        // The options depend on the tab and are chosen only when the popup is first created.
        // Business and luxury tabs keep an empty array, and their sort row is hidden anyway.
        String[] items = new String[0];
        if (newSortModule == null) {
            switch (type) {
                case "SECOND_PROPERTY_TYPE":
                    items = new String[]{"默认排序", "总价由低到高", "总价由高到低", "均价由低到高", "均价由高到低"};
                    break;
                case "RENT_PROPERTY_TYPE":
                    items = new String[]{"默认排序", "租价由低到高", "租价由高到低"};
                    break;
                case "AREA":
                    items = new String[]{"默认排序", "均价由低到高", "均价由高到低", "楼龄低到高", "楼龄高到低"};
                    break;
                case "agent":
                    items = new String[]{"默认排序", "服务评分由高到低", "成交量由高到低", "带看量由高到低", "浏览量由高到低", "关注量由高到低"};
                    break;
                case "BUSINESSHOUSE":
                case "LUXURYHOUSE":
                    break;
                case "NEW_PROPERTY_TYPE":
                    items = new String[]{"默认排序", "均价由低到高", "均价由高到低"};
                    break;
            }
            newSortModule = (NewSortModule) new XPopup.Builder(getContext()).atView(llMenuContent).asCustom(new NewSortModule(getContext(), items));
        }
        newSortModule.toggle();
        // Both listeners are registered again each time the popup opens. They colour the sort
        // label while the popup is open, and after it closes whenever a choice other than the
        // default is active.
        newSortModule.onViewStateSelect(new NewSortModule.OnViewStateSelectListener() {
            @Override
            public void onViewIsShow(boolean isShow, boolean isSelect) {
                if (isShow) {
                    ivSort.setImageResource(R.mipmap.icon_sort_on);
                    tvSort.setTextColor(getResources().getColor(R.color.red_main));
                } else {
                    ivSort.setImageResource(R.mipmap.icon_sort);
                    if (isSelect) {//(排序、区域选择标题变色)
                        tvSort.setTextColor(getResources().getColor(R.color.red_main));
                    } else {
                        tvSort.setTextColor(getResources().getColor(R.color.black22));
                    }
                }
            }
        });
        newSortModule.setOnDetermineListener(new NewSortModule.OnDetermineListener() {
            @Override
            public void onItemClick(String content, int position) {
                if (TextUtils.isEmpty(content) || content.equals("默认排序")) {
                    tvSort.setTextColor(getResources().getColor(R.color.black22));
                    tvSort.setText("排序");
                } else {
                    tvSort.setTextColor(getResources().getColor(R.color.red_main));
                    tvSort.setText(content);
                    ivSort.setImageResource(R.mipmap.icon_sort_on);
                }
                // The position is the option's index in items. For example, on the second-hand tab
                // the third option gives sortNum 2, which is sent as "2". Only a changed choice
                // reloads page 1.
                if (sortNum != position) {
                    sortNum = position;
                    pager = 1;
                    loadingData();
                }
                //弹框消失
                newSortModule.toggle();
            }
        });
    }

    /**
     * 区域选择
     */
    private void initArea() {
        // Until the user resets to the default area, a stored city makes the picker get rebuilt
        // with a MenuBaseBean that carries the city as min and max ids, whenever a stored area or
        // plate id exists.
        if (!TextUtils.isEmpty(pluginCity) && !clickCityReset) {
            newAreaSelectModule = null;
            menuBaseBean = new MenuBaseBean();
            menuBaseBean.setId("区域");
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(pluginCity + "areaId"))) {
                menuBaseBean.setMinId(pluginCity);
            }
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(pluginCity + "plateId"))) {
                menuBaseBean.setMaxId(pluginCity);
            }
        }
        // The popup is rebuilt only when none exists or the stored CityID differs from the one it
        // was built for, so the current selection survives repeated openings in the same city.
        if (newAreaSelectModule == null || !cityId.equals(SharedPreferencesUtil.getString(getActivity(), "CityID"))) {
            cityId = SharedPreferencesUtil.getString(getActivity(), "CityID");
            newAreaSelectModule = (NewAreaSelectModule) new XPopup.Builder(getContext()).atView(llMenuContent).asCustom(new NewAreaSelectModule(getContext(), type.equals("agent") ? "findAgent" : "areaCollection", type, menuBaseBean));
        }
        newAreaSelectModule.toggle();
        newAreaSelectModule.onViewState(new NewAreaSelectModule.OnViewStateListener() {
            @Override
            public void onViewIsShow(boolean isShow) {
                if (isShow) {
                    ivArea.setImageResource(R.mipmap.icon_drop_down003);
                } else {
                    ivArea.setImageResource(R.mipmap.icon_drop_down002);
                }
            }
        });
        newAreaSelectModule.setOnDetermineListener(new NewAreaSelectModule.OnDetermineListener() {
            @Override
            public void onItemClick(MenuBaseBean leftMenuBean, MenuSelectBean areaSelectBean) {
                //修改标题
                String areaName = leftMenuBean.getName();
                tvArea.setText(areaName);
                if (leftMenuBean.getName().equals("区域")) {//区域选择标题变色
                    clickCityReset = true;
                    tvArea.setTextColor(getResources().getColor(R.color.black22));
                } else {
                    tvArea.setTextColor(getResources().getColor(R.color.red_main));
                }
                //修改地区
                if (areaSelectBean.getAreaId() != null) {
                    areaId = areaSelectBean.getAreaId();
                    pager = 1;
                } else {
                    areaId = "";
                }

                //修改板块
                if (areaSelectBean.getPlateId() != null) {
                    plateId = areaSelectBean.getPlateId();
                    pager = 1;
                } else {
                    plateId = "";
                }
                //修改距离
                if (areaSelectBean.getDistance() != null) {
                    distance = areaSelectBean.getDistance();
                } else {
                    distance = "";
                }
                //修改地铁
                if (areaSelectBean.getMetroIds() != null) {
                    metroIds = areaSelectBean.getMetroIds();
                } else {
                    metroIds = "";
                }
                //修改站点
                if (areaSelectBean.getStationIds() != null) {
                    stationIds = areaSelectBean.getStationIds();
                } else {
                    stationIds = "";
                }
                loadingData();
                newAreaSelectModule.toggle();
            }
        });
    }

    /**
     * Toggles manage mode. Entering it disables refresh and load-more and removes the card and
     * recommendation rows, which start at houseList.size(), leaving only saved items selectable.
     * Leaving it clears every selection and appends those rows again at the end.
     */
    public void showManager() {
        isManage = !isManage;
        setTvCancelBg();
        int positionStart = 0;
        // rlBottom is null until initView runs, and the layout and list changes are skipped in
        // that case.
        if (rlBottom != null) {
            rlBottom.setVisibility(isManage ? View.VISIBLE : View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, TCDensityUtil.dp2px(getActivity(), 15), TCDensityUtil.dp2px(getActivity(), 20));
            if (isManage) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_bottom);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            llTo.setLayoutParams(layoutParams);
            tvCancle.setOnClickListener(this);

            //显示管理按钮，禁止刷新和加载更多功能
            if (isManage) {
                srlCollection.setEnableRefresh(false);
                srlCollection.setEnableLoadMore(false);
                if (isHaveHouseCard()) {
                    houseBeanList.removeAll(findHouseCard);
                    houseBeanList.removeAll(moreBeanList);
                    houseAdapter.notifyItemRangeRemoved(houseList.size(), findHouseCard.size() + moreBeanList.size());
                    houseAdapter.notifyItemRangeChanged(houseList.size(), findHouseCard.size() + moreBeanList.size());
                }
            } else {
                srlCollection.setEnableRefresh(true);
                srlCollection.setEnableLoadMore(true);
                for (int i = 0; i < houseBeanList.size(); i++) {//重置选择
                    houseBeanList.get(i).setSelect(false);
                }
                if (isHaveHouseCard()) {
                    positionStart = houseBeanList.size();
                    houseBeanList.addAll(findHouseCard);
                    houseBeanList.addAll(moreBeanList);
                    houseAdapter.notifyItemRangeInserted(positionStart, findHouseCard.size() + moreBeanList.size());
                }
            }
            // The adapter reports whether every row is selected. The checkbox and the remove
            // button's look follow each change.
            houseAdapter.setShowSelecte(isManage, new HouseListAdapter.AllClick() {
                @Override
                public void isSelectAll(boolean isAll) {
                    cbSelectAll.setChecked(isAll);
                    setTvCancelBg();
                }
            });
        }
    }

    /**
     * 设置取消按钮的背景色，以及颜色
     */
    private boolean setTvCancelBg() {
        List<HouseBean> houseBeanList1 = houseAdapter.getData();
        List<Boolean> boolList = new ArrayList<>();
        for (int i = 0; i < houseBeanList1.size(); i++) {
            boolList.add(houseBeanList1.get(i).isSelect());
        }
        if (boolList.contains(true)) {
            tvCancle.setBackgroundResource(R.drawable.round_red_5);
            tvCancle.setTextColor(getActivity().getResources().getColor(R.color.white_word));
            return true;
        } else {
            tvCancle.setBackgroundResource(R.drawable.round_gray_5);
            tvCancle.setTextColor(getActivity().getResources().getColor(R.color.grey_word));
            return false;
        }
    }

    /**
     * A LinearLayoutManager that catches IndexOutOfBoundsException in onLayoutChildren and prints
     * its stack trace, so a mismatch between the list and the notify calls above does not crash
     * during layout.
     */
    public class MyContentLinearLayoutManager extends LinearLayoutManager {

        public MyContentLinearLayoutManager(Context context) {
            super(context);
        }

        public MyContentLinearLayoutManager(Context context, int orientation,
                                            boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public MyContentLinearLayoutManager(Context context, AttributeSet attrs,
                                            int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }
}
