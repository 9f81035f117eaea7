/*
 * Runs a house search screen: it reads the listing type and flags from the fragment arguments,
 * asks the view model for hot-search tags and ranking lists, shows stored search history, and
 * turns typed text into a delayed keyword search whose results replace the history panel. Four
 * LiveData observers registered in initViewObservable pass each server result to the builder that
 * matches houseType, and log the request and response through AppUtils when a builder throws. The
 * fragment-wide state searchContent, selectType and para is shared by the text watcher, the type
 * tabs, the history panel and the result lists, so each of them reads whatever the last user
 * action stored. initData uses views bound in initView and the DAO helper set in initParam.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.ResidentialPriceActivity;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.adapter.SearchHistoryAdapter;
import com.brarinor.znzf.mvvm.adapter.SearchHouseAdapter;
import com.brarinor.znzf.mvvm.adapter.SelectTypeAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseRentingListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSearchHistory;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import com.brarinor.znzf.mvvm.model.bean.LabelBean;
import com.brarinor.znzf.mvvm.model.bean.SelectTypeTab;
import com.brarinor.znzf.mvvm.model.bean.para.AllHotSearchAndThreeListsPara;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.RentHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SearchAllHousePara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.AllHotSearchAndThreeLists;
import com.brarinor.znzf.mvvm.model.bean.result.BusinessTypeNumResult;
import com.brarinor.znzf.mvvm.model.bean.result.HotSearchListBean;
import com.brarinor.znzf.mvvm.model.bean.result.SearchHouseInfoFirst;
import com.brarinor.znzf.mvvm.model.bean.result.SearchHouseInfoSecond;
import com.brarinor.znzf.mvvm.model.db.CommonDaoUtils;
import com.brarinor.znzf.mvvm.model.db.DaoUtilsStore;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.mvvm.view.widget.SearchLoadingDialog;
import com.brarinor.znzf.mvvm.view.widget.expandsflowlayout.ExpansionFoldLayout;
import com.brarinor.znzf.mvvm.view.widget.stacklabelview.StackLabel;
import com.brarinor.znzf.mvvm.view.widget.stacklabelview.interfaces.OnBindView;
import com.brarinor.znzf.mvvm.viewmodel.HouseResourcesSearchViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DateUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.MyTextUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.WrapContentHeightViewPager;
import com.lxj.xpopup.XPopup;

import greendao.dao.HouseSearchHistoryDao;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.base.BaseFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 房源搜索片段
 */
public class HouseResourcesSearchFragment extends BaseFragment<HouseResourcesSearchViewModel> implements OnBindView<LabelBean>, View.OnClickListener {
    private ImageView ivClearHistory;//清除历史搜索框
    private TextView tvBack;//返回按钮
    private RelativeLayout rlSearchHistory;//搜索历史标签
    private StackLabel<HotSearchListBean> slHotSearch;//热门搜索的标签
    private LinearLayout llSearch;//搜索内容
    private RecyclerView rvSearch;//搜索列表
    private RelativeLayout rlSearchHeader;//搜索文本
    private TextView tvSearchHeader;//搜索文本
    private TextView tv_hot_search;//热门搜索的标题
    private ImageView ivRightMore;//更多
    /**
     * Compared against string literals such as "allHouse", "NEW_PROPERTY_TYPE",
     * "SECOND_PROPERTY_TYPE", "RENT_PROPERTY_TYPE", "BUSINESSHOUSE", "LUXURYHOUSE",
     * "residentialQuarters" and "store" to choose requests, search parameters, list builders and
     * navigation targets.
     */
    private String houseType; //房源界面的类型
    /**
     * Holds one entry of Constant.businessSelectType or Constant.luxurySelectType. It is set in
     * initData and by tab clicks, and read by getSearch, by both list builders and by the "more
     * results" jumps.
     */
    private String selectType; //商业房源界面选择的类型
    private CommonDaoUtils<HouseSearchHistory> daoUtils;
    /**
     * Rows from the last history query. insertSearchHistory searches them for an existing row with
     * the same key, so they must reflect the current filter before a keyword is saved.
     */
    private List<HouseSearchHistory> houseSearchHistories;
    private ExpansionFoldLayout flowListView;
    private SearchHistoryAdapter searchHistoryAdapters;
    private LinearLayout llSearchHistory;
    /**
     * The one pending delayed search. It is replaced on every keystroke, and the text watcher and
     * onDestroyView cancel it.
     */
    private Runnable runnable; //延迟搜索的任务
    private Handler handler = new Handler();
    /**
     * The current keyword. Typed text has its spaces removed, while keys from history or
     * hot-search taps are stored as they are. It is read by the header row, the result lists and
     * the "more" jumps.
     */
    private String searchContent;
    /**
     * Starts true and is not changed in this class. Both list builders add the "more results"
     * footer only when it is true and the type is "allHouse".
     */
    private boolean isAddFooterView = true; //设置是否添加搜索的footer
    /**
     * Set to true by the fold layout's state callback. setSearchHistoryData reads it so that a
     * history panel the user expanded stays expanded when it is rebuilt.
     */
    private boolean isOpenMoreHistory = false;//是否展开更多历史搜索
    private Dialog loadingDialog;
    private SearchLoadingDialog searchLoadingDialog; //加载的dialog
    private boolean isFromHomePage; // 是否是首页过来的搜索
    /**
     * One parameter object for the hot-search and ranking requests. initData fills it, and
     * type-tab clicks change it in place before the same request is sent again.
     */
    private AllHotSearchAndThreeListsPara para; //加载数据的参数
    private RecyclerView rvSelectType; //选择商业界面的各种类型
    private LinearLayout llBottomContent; //搜索没结果底部的相关列表内容
    private RecyclerView rvHouse; //搜索没结果底部房源的列表
    private TextView tvLabel; //搜索没结果底部标题
    private TextView tvLookAllList; //搜索没结果底部查看所有排行榜列表
    private LinearLayout llRv; //搜索结果列表的布局
    private List<MultiItemEntity> list;
    private SearchHouseAdapter adapter;
    /**
     * Initialised to an empty string and not reassigned in this class. Every history row is
     * written with this login ID and every history query filters on it.
     */
    private String userId = ""; //用户的ID
    /**
     * Log record for the page-data requests (hot search, ranking lists, business counts). It holds
     * the parameters, the response JSON, the endpoint path and the exception message when an
     * observer fails.
     */
    private AppErroeInfoBean appErroeInfoBean;
    /**
     * Separate log record for the keyword search, so its parameters, written in getSearch, are not
     * overwritten by page-data requests.
     */
    private AppErroeInfoBean appErroeInfoBean2;
    private DaoUtilsStore daoUtilsStore;
    private LinearLayout llFindHouse; //找房神器的布局
    private boolean isSubstation; //是否是分站
    private SearchLayout searchLayout; //搜索框整个布局
    private LinearLayout llHotSearch; //热门搜索的布局
    private LinearLayout llAllBottomContent; //搜索历史 热门搜索底部的列表数据
    private WrapContentHeightViewPager viewPager; //显示界面底部首页数据
    private MagicIndicator magicIndicator; //对应的viewpager
    /**
     * Child pages of the bottom ranking pager. getCommon's navigator adapter reads the size of
     * this list, so initAllBottomTable has to build it before it sets the navigator.
     */
    private List<Fragment> fragmentList; //所有的fragment
    /**
     * Optional listener that receives the keyword each time a delayed search runs, and "" when the
     * box is cleared.
     */
    private OnSearchTextChange onSearchTextChange; //搜索文本变化的监听


    @Override
    public HouseResourcesSearchViewModel initViewModel() {
        // Scoped to this fragment and created through the app-wide factory, so the observers
        // registered later in initViewObservable watch this instance.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(HouseResourcesSearchViewModel.class);
    }

    @Override
    public void initParam() {
        // Reads the listing type and the two mode flags from the arguments. Without an arguments
        // bundle the getString call would throw, so the fragment has to be created with one.
        super.initParam();
        appErroeInfoBean = new AppErroeInfoBean();
        appErroeInfoBean2 = new AppErroeInfoBean();
        houseType = getArguments().getString("type");
        isFromHomePage = getArguments().getBoolean("isFromHomePage");
        isSubstation = getArguments().getBoolean("isSubstation");
        daoUtilsStore = DaoUtilsStore.getInstance();
        // The DAO helper is cached here. setSearchHistoryData fetches it again only if it is still
        // null.
        daoUtils = daoUtilsStore.getHouseSearchHistoryCommonDaoUtils();
    }

    @Override
    public void initData() {
        super.initData();
        // Builds a new request object on each initData call. The branches below fill it according
        // to the entry mode and houseType.
        para = new AllHotSearchAndThreeListsPara();
        // Home-page entry always asks for the combined data with homeFlag "1". Outside the home
        // page only the new-house type on the main site (not a substation) uses that endpoint.
        if (isFromHomePage) {
            //如果是从首页跳过来的，请求热门搜索的接口，需要区别一下homeFlag
            para.setHomeFlag("1");
            viewModel.getAllHotSearchAndThreeLists(para);
        } else if ("NEW_PROPERTY_TYPE".equals(houseType) && !isSubstation) {
            //如果是全部或者新房下的搜索，请求热门搜索的接口
            para.setHomeFlag("0");
            viewModel.getAllHotSearchAndThreeLists(para);
        }
        // These type checks are independent ifs, not else-ifs. From the home page with houseType
        // "SECOND_PROPERTY_TYPE", the combined request is sent first and then the same para is
        // changed to homeFlag "0" and type "SECOND" and sent to the second endpoint.
        if ("SECOND_PROPERTY_TYPE".equals(houseType)) {
            //如果是二手房搜索，请求热门搜索的接口
            para.setHomeFlag("0");
            para.setType("SECOND");
            viewModel.getSecondAndRentAndBusinessLists(para);
        }
        if ("RENT_PROPERTY_TYPE".equals(houseType)) {
            //如果是出租房搜索，请求热门搜索的接口
            para.setHomeFlag("0");
            para.setType("RENT");
            viewModel.getSecondAndRentAndBusinessLists(para);
        }
        if ("BUSINESSHOUSE".equals(houseType)) {
            //如果是商业房源搜索，请求热门搜索的接口
            tv_hot_search.setText(getString(R.string.hot_search));
            // From the home page no property status or hot-search type is set, so the business
            // request goes out without a tab filter.
            if (!isFromHomePage) {
                para.setPropertyStatus("SALE");
                para.setHotSearchType("SHOP");
            }
            para.setHomeFlag("0");
            para.setType("BUSINESS");
            viewModel.getSecondAndRentAndBusinessLists(para);
        }
        if ("LUXURYHOUSE".equals(houseType)) {
            //如果是豪宅房源搜索，请求热门搜索的接口
            tv_hot_search.setText(getString(R.string.hot_search));
            if (!isFromHomePage) {
                para.setHotSearchType("NEW");
            }
            para.setHomeFlag("0");
            para.setType("HAOZHAI");
            viewModel.getSecondAndRentAndBusinessLists(para);
        }
        // Loads the history panel as soon as data setup runs, whatever the listing type.
        setSearchHistoryData();
        // The type-tab strip is shown only outside the home page. Business tabs are built later,
        // when the count result arrives. Luxury tabs are built now with null counts, so none of
        // them is hidden.
        if (!isFromHomePage) {
            if ("BUSINESSHOUSE".equals(houseType)) {
                //如果是商业房源搜索，请求每个类型房源数量
                rvSelectType.setVisibility(View.VISIBLE);
                // Defaults to the first business type, which matches the tab that setSelectType
                // preselects at index 0.
                selectType = Constant.businessSelectType[0];
                viewModel.getBusinessTypeNum();
            } else if ("LUXURYHOUSE".equals(houseType)) {
                //如果是豪宅房源搜索，显示豪宅的类型标签
                rvSelectType.setVisibility(View.VISIBLE);
                setSelectType(Constant.luxurySelectTypeName, Constant.luxurySelectType, null);
                selectType = Constant.luxurySelectType[0];
            }
        }
        // Serialised after all branches, so the log shows the final state of para, including any
        // overwritten homeFlag.
        appErroeInfoBean.setParameter(new Gson().toJson(para));
    }

    //设置搜索文本变化的监听
    public void setOnSearchTextChange(OnSearchTextChange onSearchTextChange) {
        this.onSearchTextChange = onSearchTextChange;
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //搜索结果的数据
        viewModel.getResultMutableLiveData().observe(this, new Observer<List<SearchHouseInfoFirst>>() {
            @Override
            public void onChanged(List<SearchHouseInfoFirst> list) {
                try {
                    appErroeInfoBean2.setResultMsg(new Gson().toJson(list));
                    String url = "";
                    // The endpoint path is only a label for the log record here. The request
                    // itself was already chosen in getSearch with the same type test.
                    if ("LUXURYHOUSE".equals(houseType) || "BUSINESSHOUSE".equals(houseType)) {
                        url = "/ihkapp_web/hfzyEs/app/v4/search/keyword.htm";
                    } else {
                        url = "/ihkapp_web/hfzyEs/app/v4/search/searchKeyword.htm";
                    }
                    appErroeInfoBean2.setFunctionName(url);
                    appErroeInfoBean2.setFunctionDescribe("全部、新房、二手、租房、商业、豪宅搜索接口");
                    if (list != null) {
                        if ("LUXURYHOUSE".equals(houseType) || "BUSINESSHOUSE".equals(houseType)) {
                            setSearchListData2(list);
                        } else {
                            setSearchListData(list);
                        }
                    }
                } catch (Exception e) {
                    appErroeInfoBean2.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(getContext(), appErroeInfoBean2);
                }
            }
        });
        // 获取热门搜索和热销列表（包括新房、二手、租房）
        viewModel.getAllHotSearchAndThreeListsMutableLiveData().observe(this, new Observer<AllHotSearchAndThreeLists>() {
            @Override
            public void onChanged(AllHotSearchAndThreeLists allHotSearchAndThreeLists) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(allHotSearchAndThreeLists));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/newHouse/searchPage.htm");
                    appErroeInfoBean.setFunctionDescribe("全部、新房界面数据接口");
                    if (allHotSearchAndThreeLists != null) {
                        if ("allHouse".equals(houseType) || "NEW_PROPERTY_TYPE".equals(houseType)) {
                            //给热销搜索标签赋值
                            setHotSearchData(allHotSearchAndThreeLists);
                        }
                        if (isFromHomePage) {
                            //首页搜索底部
                            initAllBottomTable(allHotSearchAndThreeLists);
                        } else {
                            //新房搜索底部
                            initBottomData(allHotSearchAndThreeLists);
                        }
                    }
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(getContext(), appErroeInfoBean);
                }
            }
        });
        // 获取热门搜索和热销列表（包括二手、租房、商业、豪宅）
        viewModel.getSecondAndRentAndBusinessListsMutableLiveData().observe(this, new Observer<AllHotSearchAndThreeLists>() {
            @Override
            public void onChanged(AllHotSearchAndThreeLists allHotSearchAndThreeLists) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(allHotSearchAndThreeLists));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/esf/searchPage.htm");
                    appErroeInfoBean.setFunctionDescribe("二手、租房、商业、豪宅界面数据接口");
                    if (allHotSearchAndThreeLists != null) {
                        if ("SECOND_PROPERTY_TYPE".equals(houseType) || "RENT_PROPERTY_TYPE".equals(houseType)
                                || "BUSINESSHOUSE".equals(houseType) || "LUXURYHOUSE".equals(houseType)) {
                            //给热销搜索标签赋值
                            setHotSearchData(allHotSearchAndThreeLists);
                        }
                        // From the home page this result fills only the hot tags, because the
                        // combined request already built the bottom pager.
                        if (!isFromHomePage) {
                            if ("SECOND_PROPERTY_TYPE".equals(houseType) || "RENT_PROPERTY_TYPE".equals(houseType)) {
                                //搜索底部
                                initBottomData(allHotSearchAndThreeLists);
                            }
                        }
                    }
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(getContext(), appErroeInfoBean);
                }
            }
        });
        //商业类型数量
        viewModel.getBusinessTypeNumResultMutableLiveData().observe(this, new Observer<BusinessTypeNumResult>() {
            @Override
            public void onChanged(BusinessTypeNumResult businessTypeNumResult) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(businessTypeNumResult));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/commercialV4/commercialCount.htm");
                    appErroeInfoBean.setFunctionDescribe("判断各商业类型房源数据的数量接口");
                    setSelectType(Constant.businessSelectTypeName, Constant.businessSelectType, businessTypeNumResult);
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(getContext(), appErroeInfoBean);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending delayed search so that getSearch does not run after the view hierarchy
        // it changes has been destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_house_resources_search;
    }

    @Override
    public void initView(View mView) {
        tvBack = mView.findViewById(R.id.tv_back);
        // This fragment is the click listener for the back button, the search header row, the
        // clear-history icon, the find-house entry and the look-all-list link. onClick dispatches
        // on the view ID.
        tvBack.setOnClickListener(this);
        rlSearchHistory = mView.findViewById(R.id.rl_search_history);
        slHotSearch = mView.findViewById(R.id.sl_hot_search);
        slHotSearch.setOnBindView(this);
        llSearch = mView.findViewById(R.id.ll_search);
        rvSearch = mView.findViewById(R.id.rv_search);
        rlSearchHeader = mView.findViewById(R.id.rl_search_header);
        tvSearchHeader = mView.findViewById(R.id.tv_search_header);
        tv_hot_search = mView.findViewById(R.id.tv_hot_search);
        ivRightMore = mView.findViewById(R.id.iv_right_more);
        rlSearchHeader.setOnClickListener(this);
        rvSelectType = mView.findViewById(R.id.rv_select_type);
        llBottomContent = mView.findViewById(R.id.ll_bottom_content);
        llAllBottomContent = mView.findViewById(R.id.ll_all_bottom_content);
        viewPager = mView.findViewById(R.id.vp);
        magicIndicator = mView.findViewById(R.id.magic_indicator);
        tvLabel = mView.findViewById(R.id.tv_label_search);
        rvHouse = mView.findViewById(R.id.rv_house);
        llRv = mView.findViewById(R.id.ll_rv);
        searchLayout = mView.findViewById(R.id.search_layout);
        llSearchHistory = mView.findViewById(R.id.ll_search_history);
        llHotSearch = mView.findViewById(R.id.ll_hot_search);
        ivClearHistory = mView.findViewById(R.id.iv_clear_history);
        ivClearHistory.setOnClickListener(this);
        llFindHouse = mView.findViewById(R.id.ll_find_house);
        llFindHouse.setOnClickListener(this);
        tvLookAllList = mView.findViewById(R.id.tv_look_all_list);
        tvLookAllList.setOnClickListener(this);
        // Installs the hint, the IME action and the text watcher after searchLayout has been bound
        // just above.
        setSearchLayoutListener();
    }

    /**
     * 设置搜索框的监听
     */
    private void setSearchLayoutListener() {
        // The substation hint takes priority: a substation store search still shows the substation
        // hint.
        if (AppUtils.isSubstation(getContext())) {
            searchLayout.setHint("楼盘/路段");
        } else if ("store".equals(houseType)) {
            searchLayout.setHint("请输入门店名或区域");
        }
        searchLayout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // The keyboard search key only normalises the keyword and hides the soft keyboard.
                // The search itself comes from the delayed task the text watcher started.
                // Returning false leaves the action to the default handling as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // split(" ") followed by concatenation removes every space. For example, "a b
                    // c" splits into "a", "b", "", "c" and becomes "abc".
                    if (tv.getText().toString().contains(" ")) {
                        String[] tempArr = tv.getText().toString().split(" ");
                        StringBuffer sbf = new StringBuffer();
                        for (int i = 0; i < tempArr.length; i++) {
                            sbf.append(tempArr[i]);
                        }
                        searchContent = sbf.toString();
                    } else {
                        searchContent = tv.getText().toString();
                    }
                    if (!TextUtils.isEmpty(searchContent)) {
                        //隐藏软键盘
                        View view = getActivity().getWindow().peekDecorView();
                        if (view != null) {
                            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                }
                return false;
            }
        });
        searchLayout.setOnTextChanged(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box switches back to the history and hot-search panel, hides the
                // clear button and reports "" to the listener. A pending debounce task is
                // cancelled here.
                if (TextUtils.isEmpty(s.toString())) {
                    handler.removeCallbacks(runnable);
                    rlSearchHeader.setVisibility(View.GONE);
                    llRv.setVisibility(View.GONE);
                    llSearch.setVisibility(View.VISIBLE);
                    searchLayout.isShowClearButton(false);
                    if (onSearchTextChange != null) {
                        onSearchTextChange.OnSearchTextChange("");
                    }
                } else {
                    // Any non-empty text shows the clear button and starts a new delayed search
                    // through onUserTextChanged.
                    searchLayout.isShowClearButton(true);
                    onUserTextChanged(s.toString());
                }
            }
        });
    }

    /**
     * 当用户自己输入文本的时候
     *
     * @param searchText
     */
    public void onUserTextChanged(String searchText) {
        // Same space removal as the IME handler: "x y" becomes "xy" before it is stored in
        // searchContent.
        if (searchText.contains(" ")) {
            String[] tempArr = searchText.split(" ");
            StringBuffer sbf = new StringBuffer();
            for (int i = 0; i < tempArr.length; i++) {
                sbf.append(tempArr[i]);
            }
            searchContent = sbf.toString();
        } else {
            searchContent = searchText;
        }
        // The old task must be removed before runnable is reassigned, because otherwise the
        // earlier task could no longer be cancelled and an out-of-date keyword would be searched.
        handler.removeCallbacks(runnable);
        runnable = new Runnable() {
            @Override
            public void run() {
                //在这里去请求网络数据
                getSearch();
            }
        };
        //注意这里延迟发送的方式
        handler.postDelayed(runnable, 500);
    }

    /**
     * 搜索数据
     */
    private void getSearch() {
        // Switches from the history and hot-search panel to the result area before the request, so
        // the loading state shows over the results.
        llRv.setVisibility(View.VISIBLE);
        llSearch.setVisibility(View.GONE);
        SearchAllHousePara para = new SearchAllHousePara();
        // The keyword search asks for 3 entries per page, the preview size for the suggestion
        // list.
        para.setPageSize("3");
        para.setKeywords(searchContent);
        if (onSearchTextChange != null) {
            onSearchTextChange.OnSearchTextChange(searchContent);
        }
        // Maps the screen type to the server's house type. "allHouse" and any unmatched type leave
        // it unset, which searches every kind.
        if ("NEW_PROPERTY_TYPE".equals(houseType)) {
            para.setHouseType("newHouse");
        } else if ("SECOND_PROPERTY_TYPE".equals(houseType)) {
            para.setHouseType("secondHandHouse");
        } else if ("RENT_PROPERTY_TYPE".equals(houseType)) {
            para.setHouseType("rentHouse");
        } else if ("residentialQuarters".equals(houseType)) {
            para.setHouseType("residentialQuarters");
        } else if ("store".equals(houseType)) {
            para.setHouseType("store");
        } else if ("BUSINESSHOUSE".equals(houseType)) {
            para.setHouseType("business");
            // The tab filter is sent only outside the home page, the same condition under which
            // the tab strip is shown.
            if (!isFromHomePage) {
                para.setBusinessType(selectType);
            }
        } else if ("LUXURYHOUSE".equals(houseType)) {
            para.setHouseType("highEnd");
            if (!isFromHomePage) {
                para.setHighEndType(selectType);
            }
        }
        // Stored before the request so that the observer can log the exact parameters if building
        // the result list fails.
        appErroeInfoBean2.setParameter(new Gson().toJson(para));
        // Business and luxury use the keyword endpoint and get no header row. Other types show the
        // tappable header "搜索“keyword”" with the keyword highlighted; tapping it saves the keyword
        // and opens the full list through onClick.
        if ("LUXURYHOUSE".equals(houseType) || "BUSINESSHOUSE".equals(houseType)) {
            viewModel.getSearchAllHousekeyword(para);
        } else {
            rlSearchHeader.setVisibility(View.VISIBLE);
            tvSearchHeader.setText(MyTextUtils.matcherSearchText("搜索" + "“" + searchContent + "”", searchContent, getResources().getColor(R.color.e82837)));
            //搜索所有的房源
            viewModel.getSearchAllHouse(para);
        }
    }

    /**
     * 初始化底部数据
     */
    private void initAllBottomTable(AllHotSearchAndThreeLists allHotSearchAndThreeLists) {
        llAllBottomContent.setVisibility(View.VISIBLE);
        fragmentList = new ArrayList<>();
        for (int i = 0; i < Constant.allHouseSearchBottomType.length; i++) {
            AllHouseSearchBottomFragment allHouseSearchBottomFragment = new AllHouseSearchBottomFragment();
            switch (i) {
                case 0:
                    allHouseSearchBottomFragment.setNewHouseList(allHotSearchAndThreeLists.getNewHouseList());
                    break;
                case 1:
                    allHouseSearchBottomFragment.setSecondHouseList(allHotSearchAndThreeLists.getSecondHouseList());
                    break;
                case 2:
                    allHouseSearchBottomFragment.setRentHouseList(allHotSearchAndThreeLists.getRentHouseList());
                    break;
            }
            fragmentList.add(allHouseSearchBottomFragment);
        }
        // The child fragment manager keeps the pages owned by this fragment rather than by the
        // activity.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        //设置预加载
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setSlide(false);
        //设置锚点
        magicIndicator.setNavigator(getCommon());
        // Forwards pager events to the indicator so that the title styles follow swipes and
        // selections.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // Asks for a new measure pass when a page is selected, so the pager is laid out
                // again for the newly shown page.
                viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // Opens on the tab that matches the entry type: new is 0, second-hand is 1 and rent is 2.
        // Any other type stays on the default first page. houseType must not be null here.
        if (houseType.equals("NEW_PROPERTY_TYPE")) {
            viewPager.setCurrentItem(0);
        } else if (houseType.equals("SECOND_PROPERTY_TYPE")) {
            viewPager.setCurrentItem(1);
        } else if (houseType.equals("RENT_PROPERTY_TYPE")) {
            viewPager.setCurrentItem(2);
        }
    }

    //根据房源类型切换底部列表的页面
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewPager != null) {
            if ("SECOND_PROPERTY_TYPE".equals(houseType)) {
                viewPager.setCurrentItem(1);
            } else if ("RENT_PROPERTY_TYPE".equals(houseType)) {
                viewPager.setCurrentItem(2);
            } else {
                viewPager.setCurrentItem(0);
            }
        }
    }

    //搜索结果为空，底部的内容
    public void initBottomData(AllHotSearchAndThreeLists allHotSearchAndThreeLists) {
        llBottomContent.setVisibility(View.VISIBLE);
        HouseListAdapter mAdapter = null;
        if ("NEW_PROPERTY_TYPE".equals(houseType)) {
            tvLabel.setText(R.string.top_selling_list);
            List<HouseNewHouseBean> newHouseList = allHotSearchAndThreeLists.getNewHouseList();
            for (int i = 0; i < newHouseList.size(); i++) {
                newHouseList.get(i).setShowSortTag(true);
            }
            mAdapter = new HouseListAdapter(newHouseList, null);
            // An empty ranking hides the "look all" link, since there is nothing more to open. A
            // null list would throw in the loop above, and the calling observer catches and logs
            // that.
            if (newHouseList.size() == 0) {
                tvLookAllList.setVisibility(View.GONE);
            }
        }
        if ("SECOND_PROPERTY_TYPE".equals(houseType)) {
            tvLabel.setText(R.string.second_new_list);
            List<HouseSecondListBean> secondHouseList = allHotSearchAndThreeLists.getSecondHouseList();
            for (int i = 0; i < secondHouseList.size(); i++) {
                secondHouseList.get(i).setShowSortTag(true);
            }
            mAdapter = new HouseListAdapter(secondHouseList, null);
            if (secondHouseList.size() == 0) {
                tvLookAllList.setVisibility(View.GONE);
            }
        }
        if ("RENT_PROPERTY_TYPE".equals(houseType)) {
            tvLabel.setText(R.string.renting_new_list);
            List<HouseRentingListBean> rentHouseList = allHotSearchAndThreeLists.getRentHouseList();
            for (int i = 0; i < rentHouseList.size(); i++) {
                rentHouseList.get(i).setShowSortTag(true);
            }
            mAdapter = new HouseListAdapter(rentHouseList, null);
            if (rentHouseList.size() == 0) {
                tvLookAllList.setVisibility(View.GONE);
            }
        }
        // Vertical scrolling is turned off and nested scrolling disabled so that the ranking rows
        // lay out in full inside the enclosing scroll container.
        LinearLayoutManager llmAll = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        llmAll.setOrientation(LinearLayoutManager.VERTICAL);
        rvHouse.setLayoutManager(llmAll);
        rvHouse.setNestedScrollingEnabled(false);
        rvHouse.setHasFixedSize(true);
        rvHouse.setFocusable(false);
        rvHouse.setAdapter(mAdapter);
        if (mAdapter != null) {
            // The empty view replaces the list with the text "暂无榜单信息" when the ranking has no
            // entries.
            mAdapter.setEmptyView(R.layout.layout_house_list_empty2, (ViewGroup) rvHouse.getParent());
            TextView tvMsg = mAdapter.getEmptyView().findViewById(R.id.tv_msg);
            tvMsg.setText("暂无榜单信息");
        }
    }

    /**
     * 得到通用的锚点
     *
     * @return
     */
    private CommonNavigator getCommon() {
        // Navigator for the bottom pager. Tabs are not stretched to fill the width, each title
        // comes from Constant.allHouseSearchBottomType at the same index as its page, and tapping
        // a title selects that page.
        CommonNavigator mCommon = new CommonNavigator(getActivity());
        mCommon.setAdjustMode(false);
        mCommon.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.item_tab_text_icon);
                final ImageView titleImg = commonPagerTitleView.findViewById(R.id.iv_icon);
                final TextView titleText = commonPagerTitleView.findViewById(R.id.tv_title);
                titleText.setText(Constant.allHouseSearchBottomType[index]);
                //判断是否被选中
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    // The selected tab gets dark, larger text and the marker icon, and the
                    // deselected tabs go back to grey, smaller text with the plain round drawable.
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.black22));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_18));
                        titleImg.setImageResource(R.mipmap.icon_identification);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.aaaaaa));
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_15));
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
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn under the titles, because the selected state is shown
                // only by the title's own style and icon.
                return null;
            }
        });
        return mCommon;
    }

    /**
     * 给商业界面设置类型
     */
    private void setSelectType(String[] allHouseSelectTypeName, String[] allHouseSelectType, BusinessTypeNumResult businessTypeNumResult) {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSelectType.setLayoutManager(llm);
        final List<SelectTypeTab> selectTypeTabList = new ArrayList<SelectTypeTab>();
        for (int i = 0; i < allHouseSelectTypeName.length; i++) {
            // Each term (i != k || count_k equals zero) holds for every index except k, so only
            // the term for the current index decides. For example, i = 2 is hidden exactly when
            // getOfficeList() equals "0". With a null result nothing is hidden.
            boolean isGone = businessTypeNumResult != null
                    && (i != 0 || businessTypeNumResult.getShopList().equals(0))
                    && (i != 1 || businessTypeNumResult.getShopRentList().equals("0"))
                    && (i != 2 || businessTypeNumResult.getOfficeList().equals("0"))
                    && (i != 3 || businessTypeNumResult.getOfficeRentList().equals("0"))
                    && (i != 4 || businessTypeNumResult.getApartmentList().equals("0"))
                    && (i != 5 || businessTypeNumResult.getApartmentRentList().equals("0"))
                    && (i != 6 || businessTypeNumResult.getNewApartmentList().equals("0"))
                    && (i != 7 || businessTypeNumResult.getNewApartmentRentList().equals("0"));
            if (isGone) {
                //数量为零就不显示了
                continue;
            }
            SelectTypeTab selectTypeTab = new SelectTypeTab();
            selectTypeTab.setSelectTypeName(allHouseSelectTypeName[i]);
            selectTypeTab.setSelectType(allHouseSelectType[i]);
            // Only index 0 starts selected, which matches selectType defaulting to element 0 of
            // the same constant array in initData.
            if (i == 0) {
                //默认选中第一个
                selectTypeTab.setSelect(true);
            } else {
                selectTypeTab.setSelect(false);
            }
            selectTypeTabList.add(selectTypeTab);
        }
        SelectTypeAdapter mSelectTypeAdapter = new SelectTypeAdapter(R.layout.item_select_type, selectTypeTabList);
        rvSelectType.setAdapter(mSelectTypeAdapter);
        mSelectTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_name:
                        // The new selectType is used by the next getSearch and the "more" jumps.
                        // The current result list is not searched again until the text changes.
                        selectType = selectTypeTabList.get(position).getSelectType();
                        for (int i = 0; i < selectTypeTabList.size(); i++) {
                            if (position == i) {
                                selectTypeTabList.get(i).setSelect(true);
                            } else {
                                selectTypeTabList.get(i).setSelect(false);
                            }
                        }
                        // The same list instance is handed back to the adapter so that it redraws
                        // with the new selection flags.
                        adapter.setNewData(selectTypeTabList);
                        // Maps the chosen value to the hot-search filter: business types set type,
                        // sale or rent status and a category, while luxury types set type
                        // "HAOZHAI" and a category and leave propertyStatus as it was.
                        if (Constant.businessSelectType[0].equals(selectType)) {
                            //商铺出售
                            para.setType("BUSINESS");
                            para.setPropertyStatus("SALE");
                            para.setHotSearchType("SHOP");
                        } else if (Constant.businessSelectType[1].equals(selectType)) {
                            //商铺出租
                            para.setType("BUSINESS");
                            para.setPropertyStatus("RENT");
                            para.setHotSearchType("SHOP");
                        } else if (Constant.businessSelectType[2].equals(selectType)) {
                            //写字楼出售
                            para.setType("BUSINESS");
                            para.setPropertyStatus("SALE");
                            para.setHotSearchType("OFFICE");
                        } else if (Constant.businessSelectType[3].equals(selectType)) {
                            //写字楼出租
                            para.setType("BUSINESS");
                            para.setPropertyStatus("RENT");
                            para.setHotSearchType("OFFICE");
                        } else if (Constant.businessSelectType[4].equals(selectType)) {
                            //商办公寓出售
                            para.setType("BUSINESS");
                            para.setPropertyStatus("SALE");
                            para.setHotSearchType("SHANGBAN");
                        } else if (Constant.businessSelectType[5].equals(selectType)) {
                            //商办公寓出租
                            para.setType("BUSINESS");
                            para.setPropertyStatus("RENT");
                            para.setHotSearchType("SHANGBAN");
                        } else if (Constant.businessSelectType[6].equals(selectType)) {
                            //新商办出售
                            para.setType("NEW");
                            para.setPropertyStatus("SALE");
                            para.setHotSearchType("SHANGBAN");
                        } else if (Constant.businessSelectType[7].equals(selectType)) {
                            //新商办出租
                            para.setType("NEW");
                            para.setPropertyStatus("RENT");
                            para.setHotSearchType("SHANGBAN");
                        } else if (Constant.luxurySelectType[0].equals(selectType)) {
                            //新房
                            para.setType("HAOZHAI");
                            para.setHotSearchType("NEW");
                        } else if (Constant.luxurySelectType[1].equals(selectType)) {
                            //二手房
                            para.setType("HAOZHAI");
                            para.setHotSearchType("SECOND");
                        } else if (Constant.luxurySelectType[2].equals(selectType)) {
                            //租房
                            para.setType("HAOZHAI");
                            para.setHotSearchType("RENT");
                        }
                        //重新请求热门搜索数据
                        viewModel.getSecondAndRentAndBusinessLists(para);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                getActivity().finish();
                break;
            case R.id.rl_search_header:
                // Saves the keyword first, so history is updated even when the jump below does
                // nothing for the current type.
                insertSearchHistory(searchContent);
                jumpToList(searchContent);
                break;
            case R.id.iv_clear_history:
                //清除历史记录
                showClearHistoryDialog();
                break;
            case R.id.ll_find_house:
                //找房神器
                JumpUtils.jumpToProfessionalFindHouse(getActivity());
                break;
            case R.id.tv_look_all_list:
                //查看列表
                if ("NEW_PROPERTY_TYPE".equals(houseType)) {
                    JumpUtils.jumpToRankingList(getActivity(), 0);
                } else if ("SECOND_PROPERTY_TYPE".equals(houseType)) {
                    JumpUtils.jumpToRankingList(getActivity(), 2);
                } else if ("RENT_PROPERTY_TYPE".equals(houseType)) {
                    JumpUtils.jumpToRankingList(getActivity(), 4);
                }
                break;
        }
    }

    /**
     * 跳转到对应的列表的界面
     *
     * @param searchKey
     */
    private void jumpToList(String searchKey) {
        // Records the keyword with card type "2" through the view model before any navigation, for
        // every house type.
        viewModel.saveSearchKeywordData(searchKey, houseType, "2");
        // Routes by house type. "allHouse", business and luxury match no branch, so for them only
        // the keyword record above happens.
        if ("residentialQuarters".equals(houseType)) {
            //跳转到住宅房产的界面
            Intent intent = new Intent();
            intent.setClass(getContext(), ResidentialPriceActivity.class);
            intent.putExtra("comeFrom", "search");
            intent.putExtra("searchText", searchKey);
            getContext().startActivity(intent);
        } else if ("store".equals(houseType)) {
            JumpUtils.jumpToNearbyDepartmentList(getContext(), searchKey, "");
        } else if ("NEW_PROPERTY_TYPE".equals(houseType)) {
            //跳转到新房的界面
            NewHouseListPara newHouseListPara = new NewHouseListPara();
            // Every list screen opened from search starts on page "1" with 10 rows and is marked
            // as coming from search. The new-house list also asks for all property usages.
            newHouseListPara.setPage("1");
            newHouseListPara.setPageSize("10");
            newHouseListPara.setFromSearch(true);
            newHouseListPara.setPropertyUsage("ALL");
            newHouseListPara.setSearchKey(searchKey);
            JumpUtils.jumpToHouseResources(getContext(), "NEW_PROPERTY_TYPE", newHouseListPara, null,
                    null, false, null, null, false);
        } else if ("SECOND_PROPERTY_TYPE".equals(houseType)) {
            //跳转到二手房的界面
            SecondHouseListPara secondHouseListPara = new SecondHouseListPara();
            secondHouseListPara.setPage("1");
            secondHouseListPara.setPageSize("10");
            secondHouseListPara.setFromSearch(true);
            secondHouseListPara.setSearchKey(searchKey);
            JumpUtils.jumpToHouseResources(getContext(), "SECOND_PROPERTY_TYPE", secondHouseListPara, null,
                    null, false, null, null, false);
        } else if ("RENT_PROPERTY_TYPE".equals(houseType)) {
            //跳转到租房的界面
            RentHouseListPara rentHouseListPara = new RentHouseListPara();
            rentHouseListPara.setPage("1");
            rentHouseListPara.setPageSize("10");
            rentHouseListPara.setFromSearch(true);
            rentHouseListPara.setSearchKey(searchKey);
            JumpUtils.jumpToHouseResources(getContext(), "RENT_PROPERTY_TYPE", rentHouseListPara, null,
                    null, false, null, null, false);
        }
    }


    /**
     * 显示是否清除搜索历史的dialog
     */
    private void showClearHistoryDialog() {
        // On confirm, a home-page entry deletes every history row of the user for all types, while
        // other entries delete only rows of the current type. The panel is then reloaded from the
        // database.
        getCommonDialog(getContext(), "确定要删除搜索记录吗？", false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFromHomePage) {
                    daoUtils.deleteByQueryBuilder(HouseSearchHistoryDao.Properties.LoginID.eq(userId));
                } else {
                    daoUtils.deleteByQueryBuilder(HouseSearchHistoryDao.Properties.LoginID.eq(userId)
                            , HouseSearchHistoryDao.Properties.Type.eq(houseType));
                }
                setSearchHistoryData();
            }
        });
    }

    /**
     * Shows a centred confirm dialog with a transparent window background, a bold message and
     * confirm and cancel buttons. Confirm closes the dialog first and then runs the listener.
     */
    private AlertDialog getCommonDialog(Context context, String message, boolean cancelable, final View.OnClickListener confirmListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(cancelable).create();
        // show() comes before setContentView because the alert installs its own layout when it is
        // first created during show(). A content view set earlier would be replaced.
        dialog.show();
        dialog.setContentView(R.layout.layout_dialog_common);
        Window window = dialog.getWindow();
        //去掉dialog的白色背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = dialog.getWindow().getAttributes();
        //设置dialog的宽度为屏幕宽度的70%
        wlp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.7);
        dialog.getWindow().setAttributes(wlp);
        //设置标题
        TextView text = (TextView) dialog.findViewById(R.id.text);
        //设置字体加粗
        text.setTypeface(Typeface.DEFAULT_BOLD);
        if (text != null && message != null) {
            text.setText(message);
        }
        TextView confirmView = (TextView) dialog.findViewById(R.id.tv_confirm);
        if (confirmView != null) {
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                }
            });
        }
        TextView cancelView = (TextView) dialog.findViewById(R.id.tv_cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
        return dialog;
    }


    /**
     * 插入输入到历史记录里面
     *
     * @param input
     */
    private void insertSearchHistory(String input) {
        if (TextUtils.isEmpty(input)) {
            return;
        }
        String createTime = DateUtils.getYMDHMS(System.currentTimeMillis());
        HouseSearchHistory newHouseSearchHistory;
        if (houseSearchHistories != null && houseSearchHistories.size() != 0) {
            //说明有数据
            List<HouseSearchHistory> temp = Stream.of(houseSearchHistories).filter(searchHistory -> searchHistory.getSearchKey().equals(input.trim())).collect(Collectors.toList());
            if (temp == null || temp.size() == 0) {
                //说明历史记录中没有 需要新增一条记录
                newHouseSearchHistory = new HouseSearchHistory();
                newHouseSearchHistory.setSearchKey(input.trim());
                newHouseSearchHistory.setType(houseType);
                newHouseSearchHistory.setLoginID(userId);
                newHouseSearchHistory.setCreateTime(createTime);
            } else {
                //改时间
                newHouseSearchHistory = temp.get(0);
                newHouseSearchHistory.setCreateTime(createTime);
            }
        } else {
            //说明是第一条数据，需要新增数据
            newHouseSearchHistory = new HouseSearchHistory();
            newHouseSearchHistory.setSearchKey(input.trim());
            newHouseSearchHistory.setType(houseType);
            newHouseSearchHistory.setLoginID(userId);
            newHouseSearchHistory.setCreateTime(createTime);
        }
        // A row taken from the cache has a database ID and is updated in place. A new row has none
        // and is inserted.
        if (newHouseSearchHistory.getID() != null) {
            daoUtils.update(newHouseSearchHistory);
        } else {
            daoUtils.insert(newHouseSearchHistory);
        }
        setSearchHistoryData();
    }


    /**
     * 获取传进来的数据
     *
     * @param searchContent 用户传进来的数据
     */
    public void setSearchContent(String searchContent) {
        if (!TextUtils.isEmpty(searchContent)) {
            if (!TextUtils.isEmpty(this.searchContent) && this.searchContent.equals(searchContent)) {
                return;
            }
            this.searchContent = searchContent;
            searchLayout.setSearchKey(searchContent);
        }
    }

    /**
     * 获取历史记录
     */
    public void setSearchHistoryData() {
        if (daoUtils == null) {
            daoUtilsStore = DaoUtilsStore.getInstance();
            daoUtils = daoUtilsStore.getHouseSearchHistoryCommonDaoUtils();
        }
        // The home page lists all of the user's rows with a non-empty key, whatever their type.
        // Other entries list only rows for the current houseType. A failed query is treated as no
        // history and hides the panel.
        if (isFromHomePage) {
            try {
                houseSearchHistories = daoUtils.queryByQueryBuilder(HouseSearchHistoryDao.Properties.LoginID.eq(userId)
                        , HouseSearchHistoryDao.Properties.SearchKey.notEq(""));
            } catch (Exception e) {
                houseSearchHistories = new ArrayList<>();
            }

        } else {
            try {
                houseSearchHistories = daoUtils.queryByQueryBuilder(HouseSearchHistoryDao.Properties.LoginID.eq(userId)
                        , HouseSearchHistoryDao.Properties.Type.eq(houseType));
            } catch (Exception e) {
                houseSearchHistories = new ArrayList<>();
            }
        }
        if (llSearchHistory == null) {
            llSearchHistory = getView().findViewById(R.id.ll_search_history);
        }
        if (houseSearchHistories != null && houseSearchHistories.size() != 0) {
            llSearchHistory.setVisibility(View.VISIBLE);
            // The flow layout is rebuilt on every reload and replaces the previous one. The
            // adapter instance is kept and given the new rows.
            rlSearchHistory.removeAllViews();
            flowListView = new ExpansionFoldLayout(getActivity());
            flowListView.setEqually(false);
            flowListView.setOpenState(new ExpansionFoldLayout.OpenState() {
                @Override
                public void onState(boolean maxState) {
                    isOpenMoreHistory = true;
                }
            });
            //展开过就保持展开状态
            if (isOpenMoreHistory) {
                flowListView.setFold(false);
            } else {
                flowListView.setFold(true);
            }
            flowListView.setFoldLines(2);
            if (searchHistoryAdapters == null) {
                searchHistoryAdapters = new SearchHistoryAdapter();
            }
            searchHistoryAdapters.setFromHomePage(isFromHomePage);
            searchHistoryAdapters.setNewData(houseSearchHistories);
            if (houseSearchHistories != null && houseSearchHistories.size() > 0) {
                flowListView.maxSize = houseSearchHistories.size();
            }
            flowListView.setAdapter(searchHistoryAdapters);
            rlSearchHistory.addView(flowListView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Tapping a history item puts its key into the box, which goes through the text
            // watcher, and saves it again so that its timestamp moves to now.
            searchHistoryAdapters.setOnItemClick(new SearchHistoryAdapter.onItemClick() {
                @Override
                public void click(String searchKey) {
                    //给搜索框赋值，并且搜索该指令
                    searchContent = searchKey;
                    searchLayout.setSearchKey(searchContent);
                    //当点击了搜索之后就把搜索添加到历史记录
                    insertSearchHistory(searchContent);
                }
            });
        } else {
            llSearchHistory.setVisibility(View.GONE);
        }
    }


    /**
     * 热门搜索
     */
    private void setHotSearchData(AllHotSearchAndThreeLists allHotSearchAndThreeLists) {
        List<HotSearchListBean> hotSearchList = allHotSearchAndThreeLists.getHotSearchList();
        slHotSearch.setLayoutResource(R.layout.item_search_lab);
        if (hotSearchList != null && hotSearchList.size() != 0) {
            llHotSearch.setVisibility(View.VISIBLE);
            slHotSearch.setLabels(hotSearchList);
        } else {
            llHotSearch.setVisibility(View.GONE);
        }
    }


    /**
     * 给搜索的列表赋值
     *
     * @param searchHouseInfoFirsts
     */
    private void setSearchListData(List<SearchHouseInfoFirst> searchHouseInfoFirsts) {
        list = new ArrayList<>();
        for (int i = 0; i < searchHouseInfoFirsts.size(); i++) {
            SearchHouseInfoFirst searchHouseInfoFirst = searchHouseInfoFirsts.get(i);
            String houseTypeFlag = searchHouseInfoFirst.getHouseTypeFlag();
            // For example, a "city_area" group A followed by a "newHouse" group with two children
            // gives the rows A(118), child(119), child(119), then 116 and 117: five rows in all.
            if (houseTypeFlag.equals("city_area")) {
                searchHouseInfoFirst.setItemType(118);
                list.add(searchHouseInfoFirst);
            } else if (houseTypeFlag.equals("city_station")) {
                List<SearchHouseInfoSecond> resultData = searchHouseInfoFirst.getResultData();
                if (resultData != null && resultData.size() > 0) {
                    for (int j = 0; j < resultData.size(); j++) {
                        SearchHouseInfoSecond searchHouseInfoSecond = resultData.get(j);
                        searchHouseInfoSecond.setItemType(120);
                        list.add(searchHouseInfoSecond);
                    }
                }
            } else if (houseTypeFlag.equals("newHouse") || houseTypeFlag.equals("store") ||
                    houseTypeFlag.equals("residentialQuarters") || houseTypeFlag.equals("secondHandHouse")
                    || houseTypeFlag.equals("rentHouse")
                    || houseTypeFlag.equals("community")) {
                List<SearchHouseInfoSecond> resultData = searchHouseInfoFirst.getResultData();
                if (resultData != null && resultData.size() > 0) {
                    for (int j = 0; j < resultData.size(); j++) {
                        SearchHouseInfoSecond searchHouseInfoThree = resultData.get(j);
                        searchHouseInfoThree.setItemType(119);
                        list.add(searchHouseInfoThree);
                    }
                }
            }
        }
        // Fixed trailing row of type 116 that offers further results such as news for the current
        // keyword.
        SearchHouseInfoFirst zxSearchHouse = new SearchHouseInfoFirst();
        zxSearchHouse.setItemType(116);
        zxSearchHouse.setMoreHeader(searchContent);
        zxSearchHouse.setMoreFooter("资讯等");
        list.add(zxSearchHouse);

        // Fixed trailing row of type 117 for agent and chat-record results for the same keyword.
        SearchHouseInfoFirst messageSearchHouse = new SearchHouseInfoFirst();
        messageSearchHouse.setItemType(117);
        messageSearchHouse.setMoreHeader(searchContent);
        messageSearchHouse.setMoreFooter("经纪人、聊天记录等");
        list.add(messageSearchHouse);


        adapter = new SearchHouseAdapter(list, searchContent, null, houseType, selectType
                , null, null, null, null, null, null);
        // Tapping a suggestion saves it to history and records it with the type and card type the
        // adapter reports.
        adapter.setOnItemClicked(new SearchHouseAdapter.OnItemClicked() {
            @Override
            public void clickItem(String searchKey, String Type, String cardType) {
                insertSearchHistory(searchKey);
                viewModel.saveSearchKeywordData(searchKey, Type, cardType);
            }
        });

        //创建默认的线性LayoutManager
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearch.setLayoutManager(llm);
        // An empty server list makes the RecyclerView fill its parent so the empty layout can take
        // the full area. Otherwise it wraps its rows.
        if (searchHouseInfoFirsts.size() == 0) {
            rvSearch.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            rvSearch.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        //如果没有数据给布局设置emptyview
        adapter.setEmptyView(R.layout.layout_search_house_empty, (ViewGroup) rvSearch.getParent());
        TextView tv_search_content = adapter.getEmptyView().findViewById(R.id.tv_search_content);
        tv_search_content.setText(searchContent);
        TextView tvTip = adapter.getEmptyView().findViewById(R.id.tv_tip);
        View cvSearchMore = adapter.getEmptyView().findViewById(R.id.cv_search_more);
        TextView messageTv = adapter.getEmptyView().findViewById(R.id.tv_message);
        View findTv = adapter.getEmptyView().findViewById(R.id.find_house);
        //搜索显示需要显示的文字
        if (!houseType.equals("allHouse")) {
            tvTip.setVisibility(View.GONE);
            cvSearchMore.setVisibility(View.GONE);
            if (isSubstation) {
                messageTv.setVisibility(View.GONE);
                findTv.setVisibility(View.GONE);
            }
        }
        cvSearchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpToMoreSearchResult(getActivity(), searchContent, "MORE_SEARCH", houseType, selectType
                        , null, null, null, null, null, null, true);
            }
        });
        TextView tvFindHouseNow = adapter.getEmptyView().findViewById(R.id.tv_find_house_now);
        tvFindHouseNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.jumpToProfessionalFindHouse(getActivity());
            }
        });
        // Expands every expandable row at once, so grouped children show without a tap.
        adapter.expandAll();
        if (isAddFooterView) {
            if ("allHouse".equals(houseType)) {
                //添加footer
                View footer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_house_search_footer, null);
                adapter.addFooterView(footer);
                TextView tvContent = footer.findViewById(R.id.tv_search_content);
                tvContent.setText(searchContent);
                RelativeLayout llMore = footer.findViewById(R.id.ll_search_more);
                llMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtils.jumpToMoreSearchResult(getActivity(), searchContent, "MORE_SEARCH", houseType, selectType
                                , null, null, null, null, null, null, true);
                    }
                });
            }
        }
        //为RecyclerView指定其adapter
        rvSearch.setAdapter(adapter);
    }

    /**
     * 给搜索的列表赋值（商业、豪宅）
     *
     * @param searchHouseInfoFirsts
     */
    private void setSearchListData2(List<SearchHouseInfoFirst> searchHouseInfoFirsts) {
        list = new ArrayList<>();
        for (int i = 0; i < searchHouseInfoFirsts.size(); i++) {
            SearchHouseInfoFirst searchHouseInfoFirst = searchHouseInfoFirsts.get(i);
            searchHouseInfoFirst.setItemType(101);
            String cardTitle = searchHouseInfoFirst.getCardTitle();
            String total = searchHouseInfoFirst.getTotal();
            List<SearchHouseInfoSecond> resultData = searchHouseInfoFirst.getResultData();
            List<SearchHouseInfoSecond> communityList = searchHouseInfoFirst.getCommunityList();
            if (resultData != null) {
                for (int j = 0; j < resultData.size(); j++) {
                    SearchHouseInfoSecond searchHouseInfoThree = resultData.get(j);
                    // The prefix is applied inside the child loop but only once: after the first
                    // child "路段" becomes, for example, selectType + "路段" and no longer matches. An
                    // empty selectType uses houseType as the prefix.
                    if (cardTitle.equals("路段")) {
                        if (TextUtils.isEmpty(selectType)) {
                            cardTitle = houseType + cardTitle;
                        } else {
                            cardTitle = selectType + cardTitle;
                        }
                    }
                    if (cardTitle.equals("豪宅")) {
                        cardTitle = selectType + cardTitle;
                    }
                    //特殊处理新房的显示
                    if (Constant.businessSelectType[6].equals(selectType) && cardTitle.equals("商办")) {
                        searchHouseInfoThree.setTypeTitle("买新房商办");
                    } else if (Constant.businessSelectType[7].equals(selectType) && cardTitle.equals("商办")) {
                        searchHouseInfoThree.setTypeTitle("租新房商办");
                    } else {
                        searchHouseInfoThree.setTypeTitle(cardTitle);
                    }
                    // Each child carries its group's total, so a child row can show the count of
                    // its whole group.
                    searchHouseInfoThree.setParentTotal(total);
                    searchHouseInfoFirst.addSubItem(searchHouseInfoThree);
                }
            }
            //还需要赋值社区的
            if (communityList != null) {
                for (int j = 0; j < communityList.size(); j++) {
                    // Community rows get type 103 and a "社区-" title built from the card title
                    // after any prefixing, so they group under the same label as the listings.
                    communityList.get(j).setTypeTitle("社区-" + cardTitle);
                    communityList.get(j).setItemType(103);
                }
                SearchHouseInfoSecond communityFirst = new SearchHouseInfoSecond();
                communityFirst.setCommunityList(communityList);
                communityFirst.setCommunityNum(searchHouseInfoFirst.getCommunityNum());
                communityFirst.setTypeTitle("社区-" + cardTitle);
                searchHouseInfoFirst.addSubItem(communityFirst);
            }
            list.add(searchHouseInfoFirst);
        }
        adapter = new SearchHouseAdapter(list, searchContent, null, houseType, selectType
                , null, null, null, null, null, null);

        //创建默认的线性LayoutManager
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearch.setLayoutManager(llm);
        if (searchHouseInfoFirsts.size() == 0) {
            rvSearch.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            rvSearch.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        //如果没有数据给布局设置emptyview
        adapter.setEmptyView(R.layout.layout_search_house_empty, (ViewGroup) rvSearch.getParent());
        TextView tv_search_content = adapter.getEmptyView().findViewById(R.id.tv_search_content);
        tv_search_content.setText(searchContent);
        TextView tvTip = adapter.getEmptyView().findViewById(R.id.tv_tip);
        View cvSearchMore = adapter.getEmptyView().findViewById(R.id.cv_search_more);
        TextView messageTv = adapter.getEmptyView().findViewById(R.id.tv_message);
        View findTv = adapter.getEmptyView().findViewById(R.id.find_house);
        //搜索显示需要显示的文字
        if (!houseType.equals("allHouse")) {
            tvTip.setVisibility(View.GONE);
            cvSearchMore.setVisibility(View.GONE);
            if (isSubstation) {
                messageTv.setVisibility(View.GONE);
                findTv.setVisibility(View.GONE);
            }
        }
        cvSearchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpToMoreSearchResult(getActivity(), searchContent, "MORE_SEARCH", houseType, selectType
                        , null, null, null, null, null, null, true);
            }
        });
        TextView tvFindHouseNow = adapter.getEmptyView().findViewById(R.id.tv_find_house_now);
        tvFindHouseNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.jumpToProfessionalFindHouse(getActivity());
            }
        });
        adapter.expandAll();
        if (isAddFooterView) {
            if ("allHouse".equals(houseType)) {
                //添加footer
                View footer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_house_search_footer, null);
                adapter.addFooterView(footer);
                TextView tvContent = footer.findViewById(R.id.tv_search_content);
                tvContent.setText(searchContent);
                RelativeLayout llMore = footer.findViewById(R.id.ll_search_more);
                llMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtils.jumpToMoreSearchResult(getActivity(), searchContent, "MORE_SEARCH", houseType, selectType
                                , null, null, null, null, null, null, true);
                    }
                });
            }
        }
        //为RecyclerView指定其adapter
        rvSearch.setAdapter(adapter);
    }


    /**
     * Binds one hot-search label: the name is shown with a trailing space, and a tap fills the box
     * and saves the name to history. Labels of other bean types get no text or listener.
     */
    @Override
    public void onBindViewItem(View view, LabelBean bean, int position) {
        TextView mTextVew = view.findViewById(R.id.tv_lab);
        if (bean instanceof HotSearchListBean) {
            HotSearchListBean hotStr = (HotSearchListBean) bean;
            mTextVew.setText(hotStr.getPropertyName() + " ");
            mTextVew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //给搜索框赋值，并且搜索该指令
                    searchContent = hotStr.getPropertyName();
                    searchLayout.setSearchKey(searchContent);
                    //当点击了搜索之后就把搜索添加到历史记录
                    insertSearchHistory(searchContent);
                }
            });
        }
    }

    /**
     * Tag "search" uses a popup that is created once and shown again on later searches. Any other
     * tag uses a progress dialog, also created once. Both are shown only while the fragment is
     * marked visible to the user.
     */
    @Override
    public void onShowCustomLoading(String tag) {
        super.onShowCustomLoading(tag);
        if ("search".equals(tag) && getUserVisibleHint()) {
            //显示自定义加载
            if (searchLoadingDialog == null) {
                searchLoadingDialog = (SearchLoadingDialog) new XPopup.Builder(getActivity())
                        .autoOpenSoftInput(true)
                        .asCustom(new SearchLoadingDialog(getActivity()))
                        .show();
            } else {
                searchLoadingDialog.show();
            }
        } else if (!"search".equals(tag) && getUserVisibleHint()) {
            //显示加载
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());
                loadingDialog.show();
            }
            // Right after creation the dialog is already showing, so this check shows it only on
            // later calls when it was dismissed.
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void onDismissCustomLoading() {
        super.onDismissCustomLoading();
        // Each dialog is dismissed only if it is showing and the fragment is still marked visible.
        if (searchLoadingDialog != null && searchLoadingDialog.isShow() && getUserVisibleHint()) {
            searchLoadingDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing() && getUserVisibleHint()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Host callback for the search text: it gets the keyword when a delayed search runs and ""
     * when the box is cleared.
     */
    public interface OnSearchTextChange {
        void OnSearchTextChange(String searchText);
    }
}
