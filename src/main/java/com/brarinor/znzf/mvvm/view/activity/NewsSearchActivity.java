/*
 * Runs a news keyword search screen: a keyword typed and submitted, tapped from the history chips
 * or passed in as the "searchKey" extra is saved to the local history table and then sent to the
 * view model with the current page and city filter. The LiveData observer replaces or appends the
 * result list, swaps the history panel for the results panel, and sets the paging footer state.
 * page, searchContent, cityId and isRefresh are shared between the triggers, getSearch and the
 * observer. Every new search clears the adapter data and sets page to 1 before calling getSearch.
 * A two-tab indicator switches cityId between the stored city and an empty string.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.NewsSearchAdapter;
import com.brarinor.znzf.mvvm.adapter.NewsSearchHistoryAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.http.HttpResult;
import com.brarinor.znzf.mvvm.model.bean.NewsSearchHistory;
import com.brarinor.znzf.mvvm.model.bean.para.SearchNewsPara;
import com.brarinor.znzf.mvvm.model.bean.result.SearchNewsResult;
import com.brarinor.znzf.mvvm.model.db.CommonDaoUtils;
import com.brarinor.znzf.mvvm.model.db.DaoUtilsStore;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.mvvm.view.widget.expandsflowlayout.ExpansionFoldLayout;
import com.brarinor.znzf.mvvm.viewmodel.NewsSearchViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DateUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.KeyboardStateObserver;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.translucentparent.StatusNavUtils;
import com.brarinor.znzf.view.NewRefreshHeader;
import com.brarinor.znzf.view.ProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.StatusBarUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class NewsSearchActivity extends BaseActivity<NewsSearchViewModel> {
    /**
     * Status bar height plus 5dp, computed in initView and used only for the search bar's top
     * margin.
     */
    private int barHeight = 0;
    private SearchLayout searchLayout;
    private RelativeLayout rlSearchHistory;
    private ExpansionFoldLayout flowListView;
    private NewsSearchHistoryAdapter newsSearchHistoryAdapters;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView newsRv;
    private Dialog loadingDialog;
    /**
     * One-based page number sent with each request. The observer reads it to choose between
     * replacing and appending results, so it must be set before getSearch and left alone until the
     * response arrives.
     */
    private int page = 1;
    /*清除按钮*/
    private ImageView ivClearHistory;
    private MagicIndicator magicIndicator;
    /**
     * Read from shared preferences when the activity is constructed. Tab 0 resets it to the stored
     * value and tab 1 sets it to an empty string; getSearch sends it as the site city id.
     */
    private String cityId = SharedPreferencesUtil.getString(AppUtils.getContext(), "CityID");
    private NewsSearchAdapter adapter;
    private LinearLayout llRv;
    private LinearLayout llSearchHistory;
    /**
     * Set true by onShowCustomLoading once the loading dialog has been shown, and while true later
     * loading calls skip the dialog. New searches from the keyboard, history chips and tabs reset
     * it so their loads show the dialog again; refresh and load more do not reset it.
     */
    private boolean isRefresh = false;
    /*键盘收起时是否隐藏光标*/
    private boolean isClear = false;
    private DaoUtilsStore daoUtilsStore;
    private CommonDaoUtils<NewsSearchHistory> daoUtils;
    /**
     * Cached result of the last history query. insertSearchHistory looks for duplicate keys in it,
     * and the text watcher reads its size; it is first filled in initData before the listeners are
     * attached.
     */
    private List<NewsSearchHistory> newsSearchHistoryList;
    /**
     * Keyword of the current search, reused by refresh, load more and tab switches so they repeat
     * the same query.
     */
    private String searchContent;
    private String searchKey = "";
    /**
     * Root background is set to white while history or the empty result view shows, and to grey
     * while results are listed.
     */
    private RelativeLayout rlRoot;

    /**
     * 布局的id
     *
     * @param savedInstanceState
     * @return
     */
    @Override
    public int initContentView(Bundle savedInstanceState) {
        //状态栏透明
        StatusNavUtils.setStatusBarColor(this, 0);
        setSetSateBar(false);
        return R.layout.activity_news_search;
    }

    /**
     * 初始化ViewModel，获取到ViewModel，包含view发现改变的监听（通知view更新）
     *
     * @return
     */
    @Override
    public NewsSearchViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建NewsSearchViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        // The singleton factory from getInstance builds the view model, and ViewModelProviders
        // scopes it to this activity, so it is reused across configuration changes rather than
        // rebuilt.
        return ViewModelProviders.of(this, factory).get(NewsSearchViewModel.class);
    }

    /**
     * 注册ViewModel与View的契约UI回调事件
     */
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Runs on every response the view model posts. It first settles the refresh or load-more
        // animation for the request that matched the current page, then updates the panels and
        // list.
        viewModel.getListMutableLiveData().observe(this, new Observer<HttpResult<List<SearchNewsResult>>>() {
            @Override
            public void onChanged(HttpResult<List<SearchNewsResult>> result) {
                //当前第一页之时获取请求之后取消刷新状态
                if (page == 1) {
                    smartRefreshLayout.finishRefresh();
                    // Load more is disabled in initView and only enabled after the first page
                    // answers, so paging cannot start before a search has returned.
                    smartRefreshLayout.setEnableLoadMore(true);
                } else {
                    smartRefreshLayout.finishLoadMore();
                }

                //判断是否有返回数据
                if (result == null || result.getData().size() == 0) {
                    if (page == 1) {
                        //隐藏搜索历史，显示搜索结果
                        llSearchHistory.setVisibility(View.GONE);
                        llRv.setVisibility(View.VISIBLE);
                        // Adding an empty list leaves the adapter data cleared by the triggering
                        // search, so the adapter's empty view is what appears.
                        rlRoot.setBackgroundColor(getResources().getColor(R.color.white_bg));
                        //显示暂无数据
                        adapter.addData(new ArrayList<>());
                    }
                } else {
                    //隐藏搜索历史，显示搜索结果
                    llSearchHistory.setVisibility(View.GONE);
                    llRv.setVisibility(View.VISIBLE);
                    // A non-empty result hides history and shows the list on a grey background,
                    // whatever page it is.
                    rlRoot.setBackgroundColor(getResources().getColor(R.color.grey_bg));
                    //按内容类型设置条目类型
                    for (int i = 0; i < result.getData().size(); i++) {
                        // Content type "1" gets item type 1 and "2" gets item type 2, the same two
                        // types the child click handler branches on. Any other content type keeps
                        // the item type it already had.
                        if ("1".equals(result.getData().get(i).getContentType())) {
                            result.getData().get(i).setItemType(1);
                        } else if ("2".equals(result.getData().get(i).getContentType())) {
                            result.getData().get(i).setItemType(2);
                        }
                    }
                    // Page 1 replaces the whole list, and later pages append to it.
                    if (page == 1) {
                        adapter.setNewData(result.getData());
                    } else {
                        adapter.addData(result.getData());
                    }

                    //判断是否还能加载更多
                    if (result.getData().size() < 10) {
                        // Fewer than 10 items marks the end. For example, page 3 returning 7 items
                        // stops load more, while exactly 10 items leaves it open even if the next
                        // page turns out empty.
                        smartRefreshLayout.setNoMoreData(true);
                    } else {
                        smartRefreshLayout.setNoMoreData(false);
                    }
                }
            }
        });
    }

    /**
     * 加载数据
     */
    @Override
    public void initData() {
        super.initData();

        //初始化数据库工具
        daoUtilsStore = DaoUtilsStore.getInstance();
        // The history DAO helper must exist before setSearchHistoryData runs. initView must also
        // run first, because setSearchHistoryData uses the views found there.
        daoUtils = daoUtilsStore.getNewsSearchHistoryCommonDaoUtils();

        //初始化UI
        initView();

        //获取搜索历史数据
        setSearchHistoryData();

        //搜索键的监听
        setSearchLayoutListener();

        //初始化刷新
        initRefreshLoadMore();

        //带搜索词进入时直接搜索
        if (getIntent().hasExtra("searchKey")) {
            // With a preset key, initView skips opening the keyboard and the search runs at once
            // with page 1 and the stored city.
            searchContent = getIntent().getStringExtra("searchKey");
            searchLayout.setSearchKeyToEnd(searchContent);
            //数据入库
            insertSearchHistory(searchContent);

            //获取动态
            getSearch(searchContent);
        }
    }

    public void setSearchHistoryData() {
        // Fetches the DAO helper again if it is missing, so this public method also works when
        // called before initData assigned it.
        if (daoUtilsStore == null || daoUtils == null) {
            daoUtilsStore = DaoUtilsStore.getInstance();
            daoUtils = daoUtilsStore.getNewsSearchHistoryCommonDaoUtils();
        }
        //获取搜索历史
        newsSearchHistoryList = daoUtils.queryByQueryBuilder();
        // Empty history hides the panel, and the chip view is then not rebuilt.
        if (newsSearchHistoryList == null || newsSearchHistoryList.size() == 0) {
            llSearchHistory.setVisibility(View.GONE);
        } else {
            // The history panel only reappears when results are not showing, so reloading history
            // right after a search does not cover the results.
            if (llRv.getVisibility() != View.VISIBLE) {
                llSearchHistory.setVisibility(View.VISIBLE);
                rlRoot.setBackgroundColor(getResources().getColor(R.color.white_bg));
            }
            // The flow layout is thrown away and rebuilt on each call so the chips match the
            // freshly queried list; the adapter instance is kept and only its data is replaced.
            rlSearchHistory.removeAllViews();
            flowListView = new ExpansionFoldLayout(this);
            flowListView.setEqually(false);
            flowListView.setFold(false);
            flowListView.setMAX_LINE(2);
            if (newsSearchHistoryAdapters == null) {
                newsSearchHistoryAdapters = new NewsSearchHistoryAdapter();
            }
            // maxSize is set to the full history count before the adapter is attached.
            flowListView.maxSize = newsSearchHistoryList.size();
            newsSearchHistoryAdapters.setNewData(newsSearchHistoryList);
            //允许任意宽度
            newsSearchHistoryAdapters.setMaxEms(999);
            flowListView.setAdapter(newsSearchHistoryAdapters);
            rlSearchHistory.addView(flowListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The listener is set again on every rebuild. Tapping a chip starts a new search: it
            // clears the data, sets page 1 and resets isRefresh so the loading dialog shows, puts
            // the text in the box, saves the history entry and requests the results.
            newsSearchHistoryAdapters.setOnItemClick(new NewsSearchHistoryAdapter.onItemClick() {
                @Override
                public void click(String text) {
                    //清空数据
                    adapter.getData().clear();
                    page = 1;
                    isRefresh = false;
                    searchContent = text;
                    searchLayout.setSearchKey(text);
                    //数据入库
                    insertSearchHistory(text);

                    //获取动态
                    getSearch(text);
                }
            });
        }
    }

    /**
     * 搜索数据入库
     * @param key
     */
    private void insertSearchHistory(String key) {
        // The timestamp is taken at call time and becomes the entry's creation time, so an
        // existing entry gets a fresh time on reuse.
        String time = DateUtils.getYMDHMS(System.currentTimeMillis());
        NewsSearchHistory pointSearchHistory;
        if (newsSearchHistoryList != null && newsSearchHistoryList.size() != 0) {
            // Matches by exact, case-sensitive equality against the cached list. A match reuses
            // the first stored entity, which carries its ID; no match creates a new entity without
            // an ID.
            List<NewsSearchHistory> list = Stream.of(newsSearchHistoryList).filter(n -> n.getSearchKey().equals(key)).collect(Collectors.toList());
            if (list == null || list.size() == 0) {
                pointSearchHistory = new NewsSearchHistory();
                pointSearchHistory.setSearchKey(key);
                pointSearchHistory.setCreateTime(time);
            } else {
                pointSearchHistory = list.get(0);
                pointSearchHistory.setCreateTime(time);
            }
        } else {
            pointSearchHistory = new NewsSearchHistory();
            pointSearchHistory.setSearchKey(key);
            pointSearchHistory.setCreateTime(time);
        }
        // A non-null ID means the row already exists and is updated in place; otherwise a new row
        // is inserted. Afterwards history is reloaded from the database so the cache and chips
        // include the change.
        if (pointSearchHistory.getID() != null) {
            daoUtils.update(pointSearchHistory);
        } else {
            daoUtils.insert(pointSearchHistory);
        }
        //重新获取历史数据
        setSearchHistoryData();
    }

    private void initView() {
        //获取状态栏高度
        barHeight = StatusBarUtil.getStatusBarHeight(this);
        // Example: with a 48px status bar and 5dp converting to 10px, barHeight becomes 58 and the
        // search bar's top margin becomes 68.
        barHeight += DensityUtil.dip2px(5);

        // The params object is changed in place before the first layout pass; the cast assumes
        // rl_search sits inside a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(R.id.rl_search).getLayoutParams();
        params.topMargin = barHeight + DensityUtil.dip2px(5);

        rlSearchHistory = findViewById(R.id.rl_search_history);
        llSearchHistory = findViewById(R.id.ll_search_history);
        searchLayout = findViewById(R.id.search_layout);
        magicIndicator = findViewById(R.id.indicator_zx);
        // The two-tab navigator from getCommon is attached here, before any search can run.
        magicIndicator.setNavigator(getCommon());
        llRv = findViewById(R.id.ll_rv);
        ivClearHistory = findViewById(R.id.iv_clear_history);
        smartRefreshLayout = findViewById(R.id.srl_news);
        newsRv = findViewById(R.id.rv);
        rlRoot = findViewById(R.id.rl_root);
        smartRefreshLayout.setRefreshHeader(new NewRefreshHeader(this));
        smartRefreshLayout.setEnableRefresh(false);
        // Refresh and load more both start disabled; the observer enables load more after the
        // first page arrives.
        smartRefreshLayout.setEnableLoadMore(false);
        ivClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏键盘
                if (getCurrentFocus() != null) {
                    // The keyboard is hidden only when some view has focus, before the
                    // confirmation dialog opens.
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                showClearHistoryDialog();
            }
        });

        adapter = new NewsSearchAdapter(new ArrayList<>());
        // The empty view is placed in the RecyclerView's parent and shows whenever the adapter has
        // no data.
        adapter.setEmptyView(R.layout.layout_news_search_no_data, (ViewGroup) newsRv.getParent());
        newsRv.setAdapter(adapter);
        // Child clicks open content by type: "1" opens a web page with the skip link, id, title
        // and "8", and "2" opens the video screen with the id under lookPointId. Any other type
        // does nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                                @Override
                                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                                    //获取实体
                                                    SearchNewsResult bean = (SearchNewsResult) adapter.getItem(position);
                                                    //判断点击类型
                                                    if ("1".equals(bean.getContentType())) {
                                                        //跳转文章详情
                                                        JumpUtils.jumpWeb(NewsSearchActivity.this, "", bean.getSkipLink(), bean.getId(), bean.getTitle(), "8");
                                                    } else if ("2".equals(bean.getContentType())) {
                                                        //跳转视频详情
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("lookPointId", bean.getId());
                                                        JumpUtils.jumpToNewsVideo(NewsSearchActivity.this, bundle);
                                                    }

                                                }
                                            }
        );

        //监听键盘弹出情况
        KeyboardStateObserver.getKeyboardStateObserver(this).setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {
                // The cursor is shown again whenever the keyboard appears.
                searchLayout.getEd_search().setCursorVisible(true);
            }

            @Override
            public void onKeyboardHide() {
                // The first hide event only arms the flag, and every hide after it hides the
                // cursor.
                if (isClear) {
                    searchLayout.getEd_search().setCursorVisible(false);
                }
                isClear = true;
            }
        });

        //针对无key才弹出键盘
        if (!getIntent().hasExtra("searchKey")) {
            // The keyboard is opened only when no preset key was passed in; the preset path
            // searches at once instead.
            searchLayout.openKeyBoard();
        }
    }

    private void initRefreshLoadMore() {
        // A refresh clears the list, goes back to page 1, repeats the current keyword and reopens
        // paging.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新之时，需要将公共数据的值设置默认值,先清空数据
                adapter.getData().clear();
                page = 1;

                getSearch(searchContent);
                smartRefreshLayout.setNoMoreData(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request, so the observer sees page greater
                // than 1 and appends the results.
                page++;
                getSearch(searchContent);
            }
        });
    }

    private CommonNavigator getCommon() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Exactly two tabs, whose titles come from Constant.searchNewType by index, so
                // that array needs at least two entries.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(NewsSearchActivity.this);
                commonPagerTitleView.setContentView(R.layout.item_tab_text_icon);
                ImageView titleImg = commonPagerTitleView.findViewById(R.id.iv_icon);
                TextView titleText = commonPagerTitleView.findViewById(R.id.tv_title);
                titleText.setText(Constant.searchNewType[index]);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected tab uses 18-size bold text with an icon; the deselected tab
                        // uses 14-size normal text with a round white drawable. Both keep the same
                        // text color.
                        titleText.setTextColor(getResources().getColor(R.color.black_word));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.text_18));
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        titleImg.setImageResource(R.mipmap.icon_identification);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.black_word));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.text_14));
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        titleImg.setImageResource(R.drawable.round_white_r2);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //检验是否需要请求新数据
                        boolean isNext = index == 0 && SharedPreferencesUtil.getString(AppUtils.getContext(), "CityID").equals(cityId)
                                || index == 1 && "".equals(cityId);
                        // No pager drives the indicator, so selection and scroll position are
                        // pushed to it by hand.
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0, 0);
                        if (index == 0) {
                            // Tab 0 reads the stored city afresh rather than keeping the value
                            // read at construction.
                            cityId = SharedPreferencesUtil.getString(AppUtils.getContext(), "CityID");
                        } else if (index == 1) {
                            cityId = "";
                        }
                        // A real filter change resets the list and page and runs the same keyword
                        // again with the new cityId.
                        if (!isNext) {
                            //清空数据
                            adapter.getData().clear();
                            page = 1;
                            isRefresh = false;
                            getSearch(searchContent);
                        }
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; selection is shown only through the title styling.
                return null;
            }
        });
        return commonNavigator;
    }

    private void showClearHistoryDialog() {
        getCommonDialog(this, "是否清除所有的搜索记录？", false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes every stored row and clears the cache, so the rebuild sees an empty list
                // and hides the history panel.
                daoUtils.deleteAll();
                newsSearchHistoryList.clear();
                setSearchHistoryData();
            }
        });
    }

    private AlertDialog getCommonDialog(Context context, String title, boolean cancelable, View.OnClickListener confirmListener) {
        // cancelable is false here, so only the dialog's buttons close it.
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .create();
        // The dialog is shown first so its window exists; its content is then replaced by the
        // custom layout on a transparent background.
        alertDialog.show();
        alertDialog.setContentView(R.layout.layout_dialog_common);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        // The width is 70% of the screen, truncated; a 1080px screen gives 756px.
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.7);
        alertDialog.getWindow().setAttributes(params);
        TextView text = alertDialog.findViewById(R.id.text);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        // A null title leaves the layout's own text in place.
        if (text != null && title != null) {
            text.setText(title);
        }

        TextView confirm = alertDialog.findViewById(R.id.tv_confirm);
        if (confirm != null) {
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the confirm listener runs, so the listener's
                    // work happens after the dialog is gone.
                    alertDialog.cancel();
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                }
            });
        }
        TextView cancel = alertDialog.findViewById(R.id.tv_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                }
            });
        }
        return alertDialog;
    }

    private void setSearchLayoutListener() {
        searchLayout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled, and false is returned in every case so
                // default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //清空数据
                    adapter.getData().clear();
                    page = 1;
                    isRefresh = false;
                    searchContent = "";
                    // All spaces are removed before searching, not just trimmed. "new  york "
                    // splits into "new", "", "york" and becomes "newyork".
                    if (v.getText().toString().contains(" ")) {
                        String[] parts = v.getText().toString().split(" ");
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < parts.length; i++) {
                            stringBuffer.append(parts[i]);
                        }
                        searchContent = stringBuffer.toString();
                    } else {
                        searchContent = v.getText().toString();
                    }
                    // Input made only of spaces becomes empty and triggers nothing, although the
                    // list has already been cleared.
                    if (!TextUtils.isEmpty(searchContent)) {
                        //搜索录入
                        insertSearchHistory(searchContent);

                        //数据请求
                        getSearch(searchContent);
                        //先隐藏键盘
                        View view = getWindow().peekDecorView();
                        if (view != null) {
                            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                }
                return false;
            }
        });

        searchLayout.setOnTextChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i1, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i1, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the box hides the results, resets the tab to 0 and cityId to the stored
                // city, shows history if any exists, and hides the clear button. The adapter's old
                // data is not cleared here.
                if (TextUtils.isEmpty(editable.toString())) {
                    if (llRv.getVisibility() == View.VISIBLE) {
                        llRv.setVisibility(View.GONE);
                    }
                    magicIndicator.onPageSelected(0);
                    magicIndicator.onPageScrolled(0, 0, 0);
                    cityId = SharedPreferencesUtil.getString(AppUtils.getContext(), "CityID");

                    if (newsSearchHistoryList.size() != 0) {
                        llSearchHistory.setVisibility(View.VISIBLE);
                        rlRoot.setBackgroundColor(getResources().getColor(R.color.white_bg));
                    } else {
                        llSearchHistory.setVisibility(View.GONE);
                    }

                    searchLayout.isShowClearButton(false);
                } else {
                    searchLayout.isShowClearButton(true);
                }
            }
        });

    }

    /**
     * The parameter hides the field of the same name; page and cityId are read from the fields at
     * call time, with page sent as a string.
     */
    private void getSearch(String searchKey) {
        SearchNewsPara para = new SearchNewsPara();
        para.setSearchWord(searchKey);
        para.setSiteCityId(cityId);
        para.setPage(String.valueOf(page));
        viewModel.searchNews(para);
    }

    /**
     * Finishes the activity only for a view with id tv_cancel; all other ids are ignored.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    @Override
    public void onShowCustomLoading(String title) {
        super.onShowCustomLoading(title);
        // The dialog is created lazily once and reused for every later load.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(NewsSearchActivity.this);
        }
        // Nothing is shown if creation failed, the dialog is already up, or isRefresh is set.
        // After the first show, refresh and load-more loads stay silent until a new search resets
        // isRefresh.
        if (loadingDialog == null || loadingDialog.isShowing() || isRefresh)
            return;
        loadingDialog.show();
        isRefresh = true;
    }

    @Override
    public void onDismissCustomLoading() {
        super.onDismissCustomLoading();
        // Dismissal is skipped when no dialog exists or it is not showing, so extra dismiss calls
        // are harmless.
        if (loadingDialog == null || !loadingDialog.isShowing())
            return;
        loadingDialog.dismiss();
    }
}
