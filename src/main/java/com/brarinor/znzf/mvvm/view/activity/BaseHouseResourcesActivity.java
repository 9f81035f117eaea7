/*
 * Drives a filterable, paged list of property listings for several kinds of houses, selected by
 * the Intent extras that initData reads. initData reads the extras, binds the views, and passes
 * the shared para request object to initPara, which chooses a view-model call from para's runtime
 * type. The matching LiveData observer stores total and timeStamp, may insert one advertisement or
 * ranking row, and hands the rows to setHouseListData. The filter popups, hot-tag grid, search box
 * and business tabs all change that same para, reset page to 1 and timeStamp to empty, and call
 * initPara again; load-more instead increments page and reuses the last timeStamp. Each observer
 * must set total and pendingExtraRows before it calls setHouseListData, because that method reads
 * both to decide paging and the footer.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.KeyWordOrBrokerListAdapter;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.adapter.NewPriceAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HotTag;
import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseBusinessListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseRentingListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.mvvm.model.bean.MoreCallBackData;
import com.brarinor.znzf.mvvm.model.bean.SpecialHouseTypeBean;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;
import com.brarinor.znzf.mvvm.model.bean.para.BaseScreenPara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseHotOfficePara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseOfficeListPara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseProfessionalListPara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseShopsListPara;
import com.brarinor.znzf.mvvm.model.bean.para.CommutingToFindHousePara;
import com.brarinor.znzf.mvvm.model.bean.para.LuxuryHouseTagListPara;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.RecommendPara;
import com.brarinor.znzf.mvvm.model.bean.para.RentHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SaveInventoryContrastPara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.BusinessHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.BusinessTypeNumResult;
import com.brarinor.znzf.mvvm.model.bean.result.CommutingToFindHouseResult;
import com.brarinor.znzf.mvvm.model.bean.result.CompanyInfoResult;
import com.brarinor.znzf.mvvm.model.bean.result.HotTagListResult;
import com.brarinor.znzf.mvvm.model.bean.result.KeywordOrBrokerBean;
import com.brarinor.znzf.mvvm.model.bean.result.LuxuryTagListResult;
import com.brarinor.znzf.mvvm.model.bean.result.NewHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.RecommendResult;
import com.brarinor.znzf.mvvm.model.bean.result.RentHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.SecondHouseListResult;
import com.brarinor.znzf.mvvm.moduleview.NewAreaSelectModule;
import com.brarinor.znzf.mvvm.moduleview.NewHouseTypeModule;
import com.brarinor.znzf.mvvm.moduleview.NewMoreModule;
import com.brarinor.znzf.mvvm.moduleview.NewPriceModule;
import com.brarinor.znzf.mvvm.moduleview.NewSortModule;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.mvvm.viewmodel.BaseHouseResourcesViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatNumUtils;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.MyTextUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 房源列表父布局
 */
public class BaseHouseResourcesActivity extends BaseActivity<BaseHouseResourcesViewModel> {
    /**
     * Every filter handler and load-more changes this object in place, and its runtime subtype
     * decides which request initPara sends. It is replaced whole when a business tab is selected,
     * and a null para makes initPara and every screen-para method do nothing.
     */
    public BaseScreenPara para;//全局搜寻实体类
    public View v_skeleton;
    public SkeletonScreen skeletonScreen;
    /**
     * Matched against fixed strings such as NEW_PROPERTY_TYPE. In the hot-tag and recommendation
     * chains it is tested before businessType and luxuryType, so a set houseType takes precedence
     * there.
     */
    public String houseType;//房源列表类型
    /**
     * Read from the Intent, rewritten in initView for the BUSINESS_* entry values, and rewritten
     * again whenever a tab is selected. The popups, hot tags and filter handlers always read its
     * current value.
     */
    public String businessType;//商铺类型
    /**
     * The values NEW, SECOND and TENT choose the luxury-specific hot tags and recommendation
     * types. NEW also routes price, house-type, more and sort filters to the new-house fields.
     */
    public String luxuryType;//豪宅类型
    /**
     * Shared by the hot-tag grid and the more popup. The grid adds and removes entries by tag
     * text, and initMoreScreenPara rebuilds the set from the popup's combined values. Being a set,
     * a tag is stored once however often it is added.
     */
    public Set<String> tags = new HashSet<>();//房源标签
    private List<? extends HouseBean> houseDates;//房源数据集合
    private TabLayout tabLayout;//顶部tab
    private LinearLayout llMiddleContent;//middle_content
    private ImageView ivBack;//返回
    private ImageView ivMap;//标题地图
    private TextView tvTitle;//标题
    private LinearLayout llBottomMenu;//底部布局
    private RelativeLayout rlChat;//消息按钮
    private TextView tvDoc;//消息数量
    /**
     * Text set by the adapter's contrast callback to the number of houses currently ticked.
     */
    private TextView tvSelectNum;//底部选择房源数量
    //头部布局
    private RelativeLayout rlTop;//头部布局
    /**
     * Collapsed without animation whenever a filter popup opens or a hot tag is tapped.
     */
    private AppBarLayout abl;
    private LinearLayout llMenu;//菜单条
    /**
     * Anchor view under which every XPopup filter panel opens.
     */
    private RelativeLayout llMenuContent;//菜单选项布局
    /**
     * Its adapter is replaced each time setHotTagsData runs, so item state lives in the current
     * hotTagsAdapter.
     */
    private GridView gvLabel;//标签
    private RecyclerView rvHouse;//房源列表
    private TextView tvArea;
    private ImageView ivArea;
    private TextView tvPrice;
    private ImageView ivPrice;
    private TextView tvHouseType;
    private ImageView ivHouseType;
    public TextView tvMore;
    private ImageView ivMore;
    private TextView tvSort;
    private ImageView ivSort;
    private SearchLayout searchLayout;//搜索框view
    private RelativeLayout rlMsg;//消息view
    private TextView tvMsg;
    private ImageView ivMoreFindHouse;
    private RelativeLayout rlTitle;
    /**
     * Built once, on the first setHouseListData call, and reused after that. Its empty view holds
     * the broker row and the empty-state recommendation list.
     */
    private HouseListAdapter houseListAdapter;
    /**
     * rvRecommend and llRecommend belong to the adapter's empty view and stay null until the
     * adapter is first built.
     */
    private RecyclerView rvRecommend;
    private LinearLayout llRecommend;
    /**
     * Last adapter built by setRecommendList. While it is non-null, getRecommendListData sends no
     * further recommendation request.
     */
    private HouseListAdapter recommendAdapter;
    /**
     * rcRecommend and rlRecommend belong to footerView, so they exist from initView onward.
     */
    private RecyclerView rcRecommend;
    private LinearLayout rlRecommend;
    private RelativeLayout rlSearchMenu;

    /*******头部布局********************************************************************************/
    public NewAreaSelectModule newAreaSelectModule;//房源位置名称
    /**
     * Filter popups are created on first open and then kept. A tab change resets their selections
     * in place rather than rebuilding them.
     */
    public NewPriceModule newPriceModule;//房源价格
    public NewHouseTypeModule newHouseTypeModule;//房源户型
    public NewMoreModule newMoreModule;//房源更多
    public NewSortModule newSortModule;//房源排序
    /**
     * These four views sit inside the adapter's empty view and are null until setHouseListData
     * first builds the adapter. The broker observer depends on that order, and it holds because
     * the broker request is sent only after they are found.
     */
    private TextView tv_tip1;//房源列表空页面提示语1
    private TextView tv_tip2;//房源列表空页面提示语2
    private RecyclerView rv_agents;//经纪人列表
    private LinearLayout ll_no_ret_tip;

    /**
     * Rebuilt by setHotTagsData. initMoreScreenPara syncs its item selection with the values
     * chosen in the more popup.
     */
    public NewPriceAdapter hotTagsAdapter;//房源热门标签

    /**
     * Result code passed to setResult when back is pressed and no filter popup is open.
     */
    private static final int CODE = 110;

    /**
     * Area or station preset from the Intent. setAreaTitle shows it, and reSetSearchLabel sets it
     * to null once a chosen area or station no longer matches it.
     */
    private MenuBaseBean menuBaseBean;
    /**
     * Filled by initPara from a commute para with the place name, coordinates, type and mandate.
     */
    private CompanyInfoResult companyInfoResult;//通勤找房信息

    /***********分享******************************************************************************/
    private boolean isShare;
    /**
     * isShare above turns on the per-row share action. selectList holds the houses ticked through
     * the contrast checkboxes; it is replaced on every adapter callback and turned into a comma
     * list by the confirm button.
     */
    private List<HouseBean> selectList;

    /***********加入对比*********************************************************************************/
    private boolean isAddContrast;
    /**
     * isAddContrast above shows the contrast checkboxes and the bottom bar. isShowAdvertisement
     * makes the new-house observer insert one placeholder row into the first page.
     */
    public boolean isShowAdvertisement;

    /**
     * Each list holds the latest page returned by its observer, including any inserted placeholder
     * row. The commute observer also writes into rentHouseList.
     */
    private List<HouseNewHouseBean> newHouseList;
    private List<HouseSecondListBean> secondHouseList;
    private List<HouseRentingListBean> rentHouseList;
    private List<HouseBusinessListBean> businessHouseList;
    private List<HouseLuxuryListBean> luxuryListBeanList;
    /**
     * Taken from each list response and sent back with the next page request. Filter changes reset
     * it to empty, and initPara copies it into para only when it is non-empty.
     */
    public String timeStamp;//时间戳
    /**
     * Starts at 1. Page 1 replaces the rows and controls the loading dialog; any later page
     * appends rows.
     */
    public int page = 1;
    /**
     * The server's count for the current filter, parsed with Integer.valueOf. A null or
     * non-numeric count throws NumberFormatException inside the observer's try, so the rows are
     * not updated.
     */
    private int total;//数据总条数
    /**
     * Set by an observer before it calls setHouseListData, and read there only for page 1.
     */
    private int pendingExtraRows;//本次第一页插入的占位行数
    /**
     * Subtracted from the adapter size in both the load-more check and the footer check, so
     * inserted rows are not counted as houses.
     */
    private int extraRows;//列表中非房源的占位行数
    /**
     * When this is false, onShowCustomLoading creates the dialog even if para is null.
     */
    public boolean isShowSkeletonScreen = true;//是否显示骨架屏
    private static final int MAP_CODE = 120;//点击消息栏返回地图的结果码

    /****************************************************************************************/

    private boolean isSameBusinessCircle;//是否是同商圈

    public SmartRefreshLayout srl;//刷新加载控件
    /**
     * Set by initPara for a commute para. It is read only when a sort popup is constructed.
     */
    private boolean isCommute = false;//是否通勤找房
    /**
     * Inflated once in initView. It holds the footer recommendation list and is attached only when
     * a search has loaded all of its houses.
     */
    private View footerView;//页脚

    private Dialog loadingDialog;
    /**
     * Default labels of the five menu entries in order: area, price, house type, more and sort.
     * Handlers reuse them to restore a label when a filter is cleared.
     */
    private String[] headers;
    private String comeFrom = "";
    private KeyWordOrBrokerListAdapter mKeyWordOrBrokerListAdapter;//经纪人适配器
    /**
     * This same list instance is handed to the broker adapter, and the broker observer clears and
     * refills it.
     */
    private List<KeywordOrBrokerBean.resultListBean> brokerList = new ArrayList<>();
    /**
     * Created at the end of initViewObservable and unregistered in onDestroy.
     */
    private ChatNumUtils chatNumUtils;
    /**
     * Copied into every request para before it is sent.
     */
    private String wdUserId;
    private String companyAddress;//标题栏地址
    /**
     * Cached so that a tab change can show another tag list without a new request.
     */
    private HotTagListResult hotTagListResult;//热门标签
    /**
     * Shared error record. Observers overwrite the response text and the endpoint description,
     * initPara and the contrast request set the parameter, and caught exceptions save the record
     * through AppUtils.
     */
    public AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_base_house_resources;
    }

    @Override
    public BaseHouseResourcesViewModel initViewModel() {
        // Gets the view model from the app's factory, scoped to this activity so that it lives
        // across configuration changes.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(BaseHouseResourcesViewModel.class);
    }

    @Override
    public void initViewObservable() {
        // Registers one observer per view-model LiveData. The five list observers follow one
        // pattern: record the response, set total and timeStamp, maybe insert a placeholder row,
        // flag rows for contrast, call setHouseListData, and then ask for recommendations if the
        // list came from a search.
        super.initViewObservable();
        //新房返回的数据
        viewModel.getNewHouseMutableLiveData().observe(this, new Observer<NewHouseListResult>() {
            @Override
            public void onChanged(NewHouseListResult newHouseListResult) {
                try {
                    // The response is serialized into the error record first, so any exception
                    // thrown later is saved together with the response that caused it.
                    appErroeInfoBean.setResultMsg(new Gson().toJson(newHouseListResult));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/newHouse/getNewHouseList.htm");
                    appErroeInfoBean.setFunctionDescribe("新房列表请求接口");
                    if (newHouseListResult != null && newHouseListResult.getNewHouseList() != null) {
                        // Index for the ad row: 9 when the fifth house has floor plans, 8 when it
                        // has none, and 9 when there are four or fewer houses. With 12 houses and
                        // floor plans at index 4, the ad becomes the tenth row, at index 9.
                        int defaultFoot = 9;//广告插入位置
                        List<HouseNewHouseBean> newHouses = newHouseListResult.getNewHouseList();
                        if (null != newHouses && newHouseListResult.getNewHouseList().size() > 4) {
                            List<SpecialHouseTypeBean> huXingList = newHouseListResult.getNewHouseList().get(4).getHuXingList();
                            if (null != huXingList && huXingList.size() != 0) {
                                defaultFoot = 9;//有户型的时候
                            } else {
                                defaultFoot = 8;//没有户型的时候
                            }
                        }
                        // Integer.valueOf throws on a null or non-numeric total; the catch saves
                        // the record and the displayed list stays as it was.
                        total = Integer.valueOf(newHouseListResult.getTotal());
                        timeStamp = newHouseListResult.getTimeStamp();
                        newHouseList = newHouseListResult.getNewHouseList();
                        // Only the first page gets the ad. With 5 houses and defaultFoot 8 it is
                        // appended at index 5. With no houses nothing is inserted and
                        // pendingExtraRows becomes 0, so an empty result stays empty and the empty
                        // view shows.
                        if (isShowAdvertisement && page == 1) {
                            HouseNewHouseBean houseNewHouseBean = new HouseNewHouseBean();
                            houseNewHouseBean.setShowAdvertisement(isShowAdvertisement);
                            if (newHouseList.size() > 0 && newHouseList.size() < defaultFoot) {
                                newHouseList.add(newHouseList.size(), houseNewHouseBean);
                            } else if (newHouseList.size() >= defaultFoot) {
                                newHouseList.add(defaultFoot, houseNewHouseBean);
                            }
                            pendingExtraRows = newHouseList.isEmpty() ? 0 : 1;
                        }
                    } else {
                        newHouseList = new ArrayList<>();
                    }
                    // In contrast mode every row, including an inserted ad row, is marked to show
                    // a checkbox, with a selection limit of 99999.
                    if (newHouseList.size() != 0 && isAddContrast) {
                        for (int i = 0; i < newHouseList.size(); i++) {
                            newHouseList.get(i).setShowContrastCheckBox(true);
                            newHouseList.get(i).setMaxSelectNum(99999);
                        }
                    }
                    setHouseListData(newHouseList);
                    // Recommendations are fetched only for lists opened from a search.
                    // getRecommendListData itself skips the request once a recommendation adapter
                    // exists.
                    if (para != null && para.isFromSearch()) {
                        getRecommendListData();
                    }
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(BaseHouseResourcesActivity.this, appErroeInfoBean);
                }
            }
        });
        //二手房返回的数据
        viewModel.getSecondHouseMutableLiveData().observe(this, new Observer<SecondHouseListResult>() {
            @Override
            public void onChanged(SecondHouseListResult secondHouseListResult) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(secondHouseListResult));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/esf/getEsfList.htm");
                    appErroeInfoBean.setFunctionDescribe("二手房列表请求接口");
                    if (secondHouseListResult != null && secondHouseListResult.getList() != null) {
                        // The same count rule applies as for new houses: a bad count stops the
                        // update inside the try.
                        total = Integer.valueOf(secondHouseListResult.getCount());
                        timeStamp = secondHouseListResult.getTimestamp();
                        List<CommunityBean> rankList = secondHouseListResult.getRankList();
                        secondHouseList = secondHouseListResult.getList();
                        // The ranking row is added only on page 1 and only when the response has
                        // rankings. It goes at index 6 when there are 6 or more houses (10 houses
                        // put it at index 6) and at the end for 1 to 5 houses.
                        if (rankList != null && rankList.size() != 0 && page == 1) {
                            HouseSecondListBean houseSecondListBean = new HouseSecondListBean();
                            houseSecondListBean.setSecondRankList(rankList);
                            int position = 6;
                            if (secondHouseList.size() > 0 && secondHouseList.size() < position) {
                                secondHouseList.add(secondHouseList.size(), houseSecondListBean);
                            } else if (secondHouseList.size() >= position) {
                                secondHouseList.add(position, houseSecondListBean);
                            }
                            pendingExtraRows = secondHouseList.isEmpty() ? 0 : 1;
                        }
                    } else {
                        secondHouseList = new ArrayList<>();
                    }
                    if (secondHouseList.size() != 0 && isAddContrast) {
                        for (int i = 0; i < secondHouseList.size(); i++) {
                            secondHouseList.get(i).setShowContrastCheckBox(true);
                            secondHouseList.get(i).setMaxSelectNum(99999);
                        }
                    }
                    setHouseListData(secondHouseList);
                    if (para != null && para.isFromSearch()) {
                        getRecommendListData();
                    }
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(BaseHouseResourcesActivity.this, appErroeInfoBean);
                }
            }
        });
        //租房返回的数据
        viewModel.getRentHouseMutableLiveData().observe(this, new Observer<RentHouseListResult>() {
            @Override
            public void onChanged(RentHouseListResult rentHouseListResult) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(rentHouseListResult));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/zuFang/getZuFangList.htm");
                    appErroeInfoBean.setFunctionDescribe("租房列表请求接口");

                    if (rentHouseListResult != null && rentHouseListResult.getList() != null) {
                        total = Integer.valueOf(rentHouseListResult.getCount());
                        timeStamp = rentHouseListResult.getTimestamp();
                        List<HouseSecondListBean> rankList = rentHouseListResult.getRankList();
                        rentHouseList = rentHouseListResult.getList();
                        // Same rule as the second-hand ranking row. For example, 3 rent houses
                        // with rankings give a fourth row at index 3, and pendingExtraRows becomes
                        // 1.
                        if (rankList != null && rankList.size() != 0 && page == 1) {
                            HouseRentingListBean houseRentingListBean = new HouseRentingListBean();
                            houseRentingListBean.setRentRankList(rankList);
                            int position = 6;
                            if (rentHouseList.size() > 0 && rentHouseList.size() < position) {
                                rentHouseList.add(rentHouseList.size(), houseRentingListBean);
                            } else if (rentHouseList.size() >= position) {
                                rentHouseList.add(position, houseRentingListBean);
                            }
                            pendingExtraRows = rentHouseList.isEmpty() ? 0 : 1;
                        }
                    } else {
                        rentHouseList = new ArrayList<>();
                    }
                    if (rentHouseList.size() != 0 && isAddContrast) {
                        for (int i = 0; i < rentHouseList.size(); i++) {
                            rentHouseList.get(i).setShowContrastCheckBox(true);
                            rentHouseList.get(i).setMaxSelectNum(99999);
                        }
                    }
                    setHouseListData(rentHouseList);
                    if (para != null && para.isFromSearch()) {
                        getRecommendListData();
                    }
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(BaseHouseResourcesActivity.this, appErroeInfoBean);
                }
            }
        });
        //商业列表返回的数据商铺类型的数据
        viewModel.getBusinessHouseListResultMutableLiveData().observe(this, new Observer<BusinessHouseListResult>() {
            @Override
            public void onChanged(BusinessHouseListResult businessHouseListResult) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(businessHouseListResult));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/commercialV4/getShopList.htm");
                    appErroeInfoBean.setFunctionDescribe("商铺房源列表请求接口");
                    // Shop and office responses keep the previous timeStamp when the new one is
                    // empty. No placeholder row is inserted, so pendingExtraRows stays at the 0
                    // left by the last setHouseListData call.
                    if (businessHouseListResult != null && businessHouseListResult.getList() != null) {
                        total = Integer.valueOf(businessHouseListResult.getCount());
                        if (!TextUtils.isEmpty(businessHouseListResult.getTimeStamp())) {
                            timeStamp = businessHouseListResult.getTimeStamp();
                        }
                        businessHouseList = businessHouseListResult.getList();
                    } else {
                        businessHouseList = new ArrayList<>();
                    }
                    if (businessHouseList.size() != 0 && isAddContrast) {
                        for (int i = 0; i < businessHouseList.size(); i++) {
                            businessHouseList.get(i).setShowContrastCheckBox(true);
                            businessHouseList.get(i).setMaxSelectNum(99999);
                        }
                    }
                    setHouseListData(businessHouseList);
                    if (para != null && para.isFromSearch()) {
                        getRecommendListData();
                    }
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(BaseHouseResourcesActivity.this, appErroeInfoBean);
                }
            }
        });
        //豪宅列表返回的数据
        viewModel.getLuxuryTagListResultMutableLiveData().observe(this, new Observer<LuxuryTagListResult>() {
            @Override
            public void onChanged(LuxuryTagListResult luxuryTagListResult) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(luxuryTagListResult));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/luxuryHouse/getList.htm");
                    appErroeInfoBean.setFunctionDescribe("豪宅房源列表请求接口");

                    // Luxury results never get a placeholder row; a null result or list is shown
                    // as an empty first page if page is 1.
                    if (luxuryTagListResult != null && luxuryTagListResult.getList() != null) {
                        total = Integer.valueOf(luxuryTagListResult.getCount());
                        timeStamp = luxuryTagListResult.getTimestamp();
                        luxuryListBeanList = luxuryTagListResult.getList();
                    } else {
                        luxuryListBeanList = new ArrayList<>();
                    }

                    if (luxuryListBeanList.size() != 0 && isAddContrast) {
                        for (int i = 0; i < luxuryListBeanList.size(); i++) {
                            luxuryListBeanList.get(i).setShowContrastCheckBox(true);
                            luxuryListBeanList.get(i).setMaxSelectNum(99999);
                        }
                    }

                    setHouseListData(luxuryListBeanList);
                    if (para != null && para.isFromSearch()) {
                        getRecommendListData();
                    }
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(BaseHouseResourcesActivity.this, appErroeInfoBean);
                }
            }
        });
        //热门标签
        viewModel.getHotTagListResultMutableLiveData().observe(this, new Observer<HotTagListResult>() {
            @Override
            public void onChanged(HotTagListResult hotTagListResult) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(hotTagListResult));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/common/getHotTagList.htm");
                    appErroeInfoBean.setFunctionDescribe("热门标签请求接口");
                    // The result is cached before it is used. The businessType passed here is the
                    // field's current value, which initHotTagsData's parameter then shadows.
                    BaseHouseResourcesActivity.this.hotTagListResult = hotTagListResult;
                    initHotTagsData(businessType);
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(BaseHouseResourcesActivity.this, appErroeInfoBean);
                }
            }
        });
        //为您推荐
        viewModel.getRecommendResultMutableLiveData().observe(this, new Observer<RecommendResult>() {
            @Override
            public void onChanged(RecommendResult recommendResult) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(recommendResult));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/esf/recommendList.htm");
                    appErroeInfoBean.setFunctionDescribe("为您推荐请求接口");
                    // The empty-view recommendation list and the footer recommendation list each
                    // get their own adapter built from the same result. A null result hides both
                    // containers.
                    if (recommendResult != null) {
                        setRecommendList(recommendResult, rvRecommend);
                        setRecommendList(recommendResult, rcRecommend);
                    } else {
                        llRecommend.setVisibility(View.GONE);
                        rlRecommend.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(BaseHouseResourcesActivity.this, appErroeInfoBean);
                }
            }
        });
        //通勤找房的数据接口
        viewModel.getCommutingToFindHouseResultMutableLiveData().observe(this, new Observer<CommutingToFindHouseResult>() {
            @Override
            public void onChanged(CommutingToFindHouseResult communityCircuitListResult) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(communityCircuitListResult));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/property/V4/zufang/commutingToFindHouse.htm");
                    appErroeInfoBean.setFunctionDescribe("通勤找房房源列表数据接口");
                    // A null result or list leaves the current rows and banner unchanged. Unlike
                    // the other lists, commute rows get no contrast flags and no placeholder row.
                    if (communityCircuitListResult != null && communityCircuitListResult.getList() != null) {
                        total = Integer.valueOf(communityCircuitListResult.getCount());
                        timeStamp = communityCircuitListResult.getTimestamp();
                        rentHouseList = communityCircuitListResult.getList();
                        rlMsg.setVisibility(View.VISIBLE);
                        companyAddress = communityCircuitListResult.getShowMsg().getPlaceName();
                        // Only the part before the first '.' of reqTime is shown, so "25.6" reads
                        // "25 minutes". A reqTime without a '.' is shown whole. showMsg and reqTime
                        // must be non-null. Otherwise this throws, the catch records it, and
                        // setHouseListData is not reached.
                        int reqTime = communityCircuitListResult.getShowMsg().getReqTime().indexOf(".");
                        if (reqTime < 0) reqTime = communityCircuitListResult.getShowMsg().getReqTime().length();
                        tvMsg.setText("以下房源：" + communityCircuitListResult.getShowMsg().getVehicle() + communityCircuitListResult.getShowMsg().getReqTime().substring(0, reqTime) + "分钟内到达" + companyAddress);
                        setHouseListData(rentHouseList);
                    }
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(BaseHouseResourcesActivity.this, appErroeInfoBean);
                }
            }
        });
        //批量添加到对比的接口
        viewModel.getSaveInventoryContrastResultMutableLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(aBoolean));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/inventoryContrast/saveInventoryContrast.htm");
                    appErroeInfoBean.setFunctionDescribe("批量添加对比数据接口");
                    // On success the contrast screen opens for the same wdUserId. On failure only
                    // a toast is shown, and the selection is kept.
                    if (aBoolean) {
                        JumpUtils.jumpToHouseContrastActivity(BaseHouseResourcesActivity.this, null, null, wdUserId);
                    } else {
                        ToastUtils.showShort("添加失败");
                    }
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(BaseHouseResourcesActivity.this, appErroeInfoBean);
                }
            }
        });
        //返回判断当前商业类型的房源数量
        viewModel.getBusinessTypeNumResultMutableLiveData().observe(this, new Observer<BusinessTypeNumResult>() {
            @Override
            public void onChanged(BusinessTypeNumResult businessTypeNumResult) {
                try {
                    appErroeInfoBean.setResultMsg(new Gson().toJson(businessTypeNumResult));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/commercialV4/commercialCount.htm");
                    appErroeInfoBean.setFunctionDescribe("判断各商业类型房源数据的数量接口");
                    // Tabs are rebuilt with the counts only when para exists; setTabLayout leaves
                    // out any of the first four tabs whose count is "0".
                    if (para != null) {
                        setTabLayout(Constant.businessDoSelectTypeName, Constant.businessDoSelectType, businessTypeNumResult);
                    }
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(BaseHouseResourcesActivity.this, appErroeInfoBean);
                }
            }
        });
        viewModel.getKeywordOrBrokerBean().observe(this, new Observer<KeywordOrBrokerBean>() {
            @Override
            public void onChanged(KeywordOrBrokerBean data) {
                // A null payload is ignored. An empty broker list hides the broker tip row and
                // shows the no-data view inside the adapter's empty view; a non-empty list does
                // the reverse.
                if (data == null) return;
                try {
                    brokerList.clear();
                    // A null result list is treated as an empty one.
                    if (data.getResultList() != null) brokerList.addAll(data.getResultList());
                    mKeyWordOrBrokerListAdapter.setData(brokerList);
                    tv_tip1.setVisibility(View.VISIBLE);
                    // A null or empty prompt is shown as an empty string rather than the text
                    // "null".
                    tv_tip2.setText(TextUtils.isEmpty(data.getPrompt()) ? "" : data.getPrompt());
                    if (brokerList.size() == 0) {
                        ll_no_ret_tip.setVisibility(View.GONE);
                        houseListAdapter.getEmptyView().findViewById(R.id.ll_no_data).setVisibility(View.VISIBLE);
                    } else {
                        ll_no_ret_tip.setVisibility(View.VISIBLE);
                        houseListAdapter.getEmptyView().findViewById(R.id.ll_no_data).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Unread-count tracking starts after all observers are registered and is stopped in
        // onDestroy.
        chatNumUtils = new ChatNumUtils(this, tvDoc);
        chatNumUtils.checkUnReadCount();
    }

    /**
     * 测量View的高度或宽度
     *
     * @param view       view
     * @param viewHeight true 获得高度 false 获得宽度
     * @return int
     */
    public static int getViewHeight(View view, boolean viewHeight) {
        // Measures with both specs unspecified, so the view reports the size it wants rather than
        // one limited by a parent. The 0 passed for the other spec is also unspecified with size
        // 0, because UNSPECIFIED is 0. A null view returns 0 without measuring.
        if (view == null) {
            return 0;
        }
        int result = 0;
        if (viewHeight) {
            //specSize单位是px
            int specSize = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(specSize, 0);
            result = view.getMeasuredHeight();
        } else {
            //specSize单位是px
            int specSize = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(0, specSize);
            result = view.getMeasuredWidth();
        }
        return result;
    }

    //初始化热门标签数据
    public void initHotTagsData(String businessType) {
        // Does nothing until the hot-tag response has arrived. houseType is tested first, then
        // businessType, then luxuryType. A combination that matches no case leaves the grid as it
        // was. The parameter shadows the businessType field.
        if (hotTagListResult != null) {
            if ("NEW_PROPERTY_TYPE".equals(houseType)) {
                setHotTagsData(hotTagListResult.getNewHouseList());
            } else if ("SECOND_PROPERTY_TYPE".equals(houseType)) {
                setHotTagsData(hotTagListResult.getSecondHouseList());
            } else if ("RENT_PROPERTY_TYPE".equals(houseType)) {
                setHotTagsData(hotTagListResult.getRentHouseList());
            } else if ("STORE_SALES".equals(businessType)) {
                //卖商铺
                setHotTagsData(hotTagListResult.getMaiShangPuList());
            } else if ("rentShops".equals(businessType)) {
                //租商铺
                setHotTagsData(hotTagListResult.getZuShangPuList());
            } else if ("OFFICE_SALES".equals(businessType)) {
                //出售写字楼
                setHotTagsData(hotTagListResult.getMaiXieZiLouList());
            } else if ("rentOfficeBuilding".equals(businessType)) {
                //租写字楼
                setHotTagsData(hotTagListResult.getZuXieZiLouList());
            } else if ("buyBusinessDo".equals(businessType)) {
                //买商铺商办
                setHotTagsData(hotTagListResult.getMaiShangBanList());
            } else if ("rentBusinessDo".equals(businessType)) {
                //租商铺商办
                setHotTagsData(hotTagListResult.getZuShangBanList());
            } else if ("NEW".equals(luxuryType)) {
                //豪宅的热门标签新房
                setHotTagsData(hotTagListResult.getNewHouseListHao());
            } else if ("SECOND".equals(luxuryType)) {
                // When luxuryType is SECOND, para must be a LuxuryHouseTagListPara. Its flag picks
                // between the ordinary second-hand tags and the luxury second-hand tags.
                if (!((LuxuryHouseTagListPara) para).getIsSecondLuxuryTag()) {
                    //豪宅的热门标签二手房
                    setHotTagsData(hotTagListResult.getSecondHouseList());
                } else {
                    //豪宅的热门标签二手豪宅
                    setHotTagsData(hotTagListResult.getSecondHouseListHao());
                }
            } else if ("TENT".equals(luxuryType)) {
                //豪宅的热门标签租房
                setHotTagsData(hotTagListResult.getRentHouseListHao());
            } else if ("buyNewBusinessDo".equals(businessType)) {
                //买新商铺商办
                setHotTagsData(hotTagListResult.getMaiNewShangBanList());
            } else if ("rentNewBusinessDo".equals(businessType)) {
                //租新商铺商办
                setHotTagsData(hotTagListResult.getZuNewShangBanList());
            }
        }
    }

    @Override
    public void initData() {
        // Order matters here. The extras are read before initView, because initView reads
        // businessType and para. initView runs before the title and header setup, because those
        // use the bound views.
        super.initData();
        Intent intent = getIntent();
        // Each extra is read only when present, so a missing one leaves the field at its default:
        // null strings, an empty tag set and false flags.
        if (intent.hasExtra("type")) {
            houseType = intent.getStringExtra("type");
        }
        if (intent.hasExtra("businessType")) {
            businessType = intent.getStringExtra("businessType");
        }
        if (intent.hasExtra("luxuryType")) {
            luxuryType = intent.getStringExtra("luxuryType");
        }
        if (intent.hasExtra("para")) {
            para = (BaseScreenPara) intent.getSerializableExtra("para");
        }
        // Preset tags join the shared set, so initHeaderView then colours the more entry red, and
        // setHotTagsData later marks those tags as selected.
        if (intent.hasExtra("tags")) {
            ArrayList<String> tag = intent.getStringArrayListExtra("tags");
            if (tag != null) {
                tags.addAll(tag);
            }
        }
        if (intent.hasExtra("menuBaseBean")) {
            menuBaseBean = (MenuBaseBean) intent.getSerializableExtra("menuBaseBean");
        }
        if (intent.hasExtra("isShowAdvertisement")) {
            isShowAdvertisement = intent.getBooleanExtra("isShowAdvertisement", false);
        }
        if (intent.hasExtra("isShare")) {
            isShare = intent.getBooleanExtra("isShare", false);
        }
        if (intent.hasExtra("isAddContrast")) {
            isAddContrast = intent.getBooleanExtra("isAddContrast", false);
        }
        if (intent.hasExtra("isSameBusinessCircle")) {
            isSameBusinessCircle = intent.getBooleanExtra("isSameBusinessCircle", false);
        }
        if (intent.hasExtra("wdUserId")) {
            wdUserId = intent.getStringExtra("wdUserId");
        }
        this.initView();

        // A title extra shows the title bar and hides the back arrow.
        if (intent.hasExtra("title")) {
            rlTitle.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.GONE);
            tvTitle.setText(intent.getStringExtra("title"));
        }

        this.initHeaderView();
        // These hooks run only when no para came with the Intent. They are empty in this class,
        // and initPara does nothing for a null para, so in that case this class sends no
        // house-list request itself.
        if ("NEW_PROPERTY_TYPE".equals(houseType) && para == null) {
            //新房初始化
            onNewHouseInit();
        } else if ("SECOND_PROPERTY_TYPE".equals(houseType) && para == null) {
            //二手房初始化
            onSecondHouseInit();
        } else if ("RENT_PROPERTY_TYPE".equals(houseType) && para == null) {
            //租房初始化
            onRentHouseHouseInit();
        } else if ("BUSINESSHOUSE".equals(houseType) && para == null) {
            //商铺初始化
            onBusinessHouseInit();
        }
        setAreaTitle(menuBaseBean);
        // Search results and same-circle lists get a read-only box that shows the search key as a
        // label. The key is copied into keyword and then cleared again when menuBaseBean has a max
        // id code, when the list is a luxury list, or when a road address is set. houseType must
        // be non-null to reach the luxury test.
        if (para != null && (para.isFromSearch() || isSameBusinessCircle)) {
            searchLayout.setHint("");
            searchLayout.setEditable(false);
            //搜索等界面带过来的数据
            para.setKeyword(para.getSearchKey());
            searchLayout.setLabel(true, para.getSearchKey());
            if (menuBaseBean != null && !TextUtils.isEmpty(menuBaseBean.getMaxIdCode())) {
                para.setKeyword("");
            } else if (houseType.equals("LUXURYHOUSE")) {
                para.setKeyword("");
            }
            if (!TextUtils.isEmpty(para.getRoadAddr())) {
                para.setKeyword("");
            }
            // wdUserId is set only in this branch; the filter handlers set it again before each
            // later request.
            para.setWdUserId(wdUserId);
        } else {
            searchLayout.setEditable(false);
        }
        // Sends the first request for the incoming para. timeStamp is still unset, so the para's
        // own page and timestamp are used as given.
        initPara(para);
        // Sharing mode makes the search box editable after the branches above have set it
        // read-only.
        if (isShare) {
            //是否是分享操作
            searchLayout.setEditable(true);
        }
        // Only the first matching case sets the banner, tested in this order: station, road, area,
        // a new-house style project, a plain keyword when businessType is empty, a business
        // circle, and last the same-circle case. Every case hides the more-find-house icon, which
        // also makes a banner tap do nothing.
        if (para != null && para.isFromSearch() && !TextUtils.isEmpty(para.getStationIds())) {
            //地铁站搜索
            rlMsg.setVisibility(View.VISIBLE);
            ivMoreFindHouse.setVisibility(View.GONE);
            tvMsg.setText("已为您匹配“" + para.getSearchKey() + "”地铁站的房源，以下是搜索结果");
        } else if (para != null && para.isFromSearch() && !TextUtils.isEmpty(para.getRoadAddr())) {
            //路段搜索
            rlMsg.setVisibility(View.VISIBLE);
            ivMoreFindHouse.setVisibility(View.GONE);
            tvMsg.setText("已为您匹配“" + para.getSearchKey() + "”路段的房源，以下是搜索结果");
        } else if (para != null && para.isFromSearch() && !TextUtils.isEmpty(para.getAreaIds())) {
            //区域搜索
            rlMsg.setVisibility(View.VISIBLE);
            ivMoreFindHouse.setVisibility(View.GONE);
            tvMsg.setText("已为您匹配“" + para.getSearchKey() + "”区域的房源，以下是搜索结果");
        } else if (para != null && para.isFromSearch() && ("NEW_PROPERTY_TYPE".equals(houseType) || "buyNewBusinessDo".equals(businessType) || "rentNewBusinessDo".equals(businessType) || "NEW".equals(luxuryType))) {
            //搜索过来的条目数据关键字查询,新房,豪宅新房
            rlMsg.setVisibility(View.VISIBLE);
            ivMoreFindHouse.setVisibility(View.GONE);
            tvMsg.setText("已为您匹配“" + para.getSearchKey() + "”项目的房源，以下是搜索结果");
        } else if (para != null && para.isFromSearch() && TextUtils.isEmpty(businessType)) {
            //搜索过来的条目数据关键字查询
            rlMsg.setVisibility(View.VISIBLE);
            ivMoreFindHouse.setVisibility(View.GONE);
            tvMsg.setText("已为您匹配“" + para.getSearchKey() + "”的房源，以下是搜索结果");
        } else if (para != null && para.isFromSearch() && !TextUtils.isEmpty(businessType)) {
            //搜索过来的条目数据关键字查询,商圈类型
            rlMsg.setVisibility(View.VISIBLE);
            ivMoreFindHouse.setVisibility(View.GONE);
            tvMsg.setText("已为您匹配“" + para.getSearchKey() + "”商圈的房源，以下是搜索结果");
        } else if (isSameBusinessCircle) {
            //同商圈
            rlMsg.setVisibility(View.VISIBLE);
            ivMoreFindHouse.setVisibility(View.GONE);
            // The same-circle text depends on the type, and para must be non-null here. Types
            // matching none of these cases leave the banner visible with its previous text.
            if ("SECOND_PROPERTY_TYPE".equals(houseType)) {
                //同商圈二手房
                tvMsg.setText("已为您匹配“" + para.getSearchKey() + "”小区在售盘源，以下是搜索结果");
            } else if ("RENT_PROPERTY_TYPE".equals(houseType)) {
                //同商圈租房
                tvMsg.setText("已为您匹配“" + para.getSearchKey() + "”小区在租盘源，以下是搜索结果");
            } else if ("STORE_SALES".equals(businessType) || "rentShops".equals(businessType)) {
                //同商圈商铺
                tvMsg.setText("已为您匹配“" + para.getSearchKey() + "”商圈商铺，以下是搜索结果");
            } else if ("OFFICE_SALES".equals(businessType) || "rentOfficeBuilding".equals(businessType)) {
                //同商圈写字楼
                tvMsg.setText("已为您匹配“" + para.getSearchKey() + "”商圈写字楼，以下是搜索结果");
            }
        }
        // Contrast mode shows the bottom confirm bar, hides the map and chat entries, and makes
        // the box editable.
        if (isAddContrast) {
            llBottomMenu.setVisibility(View.VISIBLE);
            ivMap.setVisibility(View.GONE);
            rlChat.setVisibility(View.GONE);
            searchLayout.setEditable(true);
        }

        // The hot-tag list is requested last, and its observer fills the grid using the type
        // fields settled above.
        viewModel.getHotTagList();
    }

    /**
     * Connects the search box. A search action with non-empty text reloads page 1 with the typed
     * keyword, removing the label closes the activity, and clearing the text reloads page 1 with
     * no keyword. All three leave the other filters in para as they are.
     */
    private void setSearchLayoutListener() {
        // Branch sites show a different hint; the search-result branch of initData later sets the
        // hint to empty.
        if (AppUtils.isSubstation(this)) {
            //判断分站信息
            searchLayout.setHint("楼盘/路段");
        }
        //设置搜索框的搜索事件
        searchLayout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false lets the editor keep its default handling. An empty key or a
                // null para leaves the list as it is.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = v.getText().toString();
                    if (!TextUtils.isEmpty(key) && para != null) {
                        //点击搜索，刷新数据
                        page = 1;
                        timeStamp = "";
                        para.setTimeStamp(timeStamp);
                        para.setPage(String.valueOf(page));
                        para.setKeyword(key);
                        para.setWdUserId(wdUserId);
                        initPara(para);
                        // Turns load-more back on after an earlier last page switched it off.
                        srl.setNoMoreData(false);
                    }
                }
                return false;
            }
        });
        //设置删除标签的监听事件
        searchLayout.setOnDeleteLabelListener(new SearchLayout.onDeleteLabelListener() {
            @Override
            public void onDeleteLabel(String key) {
                // The label stands for the search that opened this screen, so removing it closes
                // the activity.
                finish();
            }
        });
        //设置清空搜索内容的监听事件
        searchLayout.setOnDeleteContentListener(new SearchLayout.onDeleteContentListener() {
            @Override
            public void onDeleteContent() {
                //清空搜索，刷新数据
                if (para != null) {
                    page = 1;
                    timeStamp = "";
                    para.setTimeStamp(timeStamp);
                    para.setPage(String.valueOf(page));
                    para.setKeyword("");
                    para.setWdUserId(wdUserId);
                    initPara(para);
                    srl.setNoMoreData(false);
                }
            }
        });
    }

    /******************************************************************************************/

    private void reSetSearchLabel(MenuSelectBean menuSelectBean) {
        // Drops the preset area or station label once the user's choice no longer matches it. With
        // only minId set, choosing the same area with some plates, or choosing any other area,
        // clears the label. With maxId set, any choice whose station names differ clears it.
        // Clearing sets menuBaseBean to null, so later choices skip this check.
        if (menuBaseBean != null && !TextUtils.isEmpty(menuBaseBean.getMinId())) {
            if (TextUtils.isEmpty(menuBaseBean.getMaxId())) {
                if (menuBaseBean.getMinId().equals(menuSelectBean.getAreaName())) {
                    if (!TextUtils.isEmpty(menuSelectBean.getPlateNames())) {
                        searchLayout.setLabel(false, "");
                        rlMsg.setVisibility(View.GONE);
                        menuBaseBean = null;
                    }
                } else {
                    //点击了其他的操作
                    searchLayout.setLabel(false, "");
                    rlMsg.setVisibility(View.GONE);
                    menuBaseBean = null;
                }
            } else {
                //点击了其他的操作
                if (!menuBaseBean.getMaxId().equals(menuSelectBean.getStationNames())) {
                    searchLayout.setLabel(false, "");
                    rlMsg.setVisibility(View.GONE);
                    menuBaseBean = null;
                }
            }
        }
    }

    /******************************************************************************************/

    public void initView() {
        // Binds the views and sets up paging and tabs. initData calls it after reading the extras
        // and before anything touches the views.
        v_skeleton = findViewById(R.id.v_skeleton);
        llBottomMenu = (LinearLayout) findViewById(R.id.ll_bottom_menu);
        ivMap = (ImageView) findViewById(R.id.iv_map);
        rlChat = (RelativeLayout) findViewById(R.id.rl_title_chat);
        tvSelectNum = (TextView) findViewById(R.id.tv_num);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);
        tvDoc = (TextView) findViewById(R.id.tv_title_doc);
        abl = (AppBarLayout) findViewById(R.id.abl);
        llMenu = (LinearLayout) findViewById(R.id.ll_menu);
        llMenuContent = (RelativeLayout) findViewById(R.id.ll_menu_content);
        // Only the chat entry gets a click listener in this method.
        rlChat.setOnClickListener(this::onClick);
        gvLabel = (GridView) findViewById(R.id.gv_label);
        rvHouse = (RecyclerView) findViewById(R.id.house_rv);
        tvArea = (TextView) findViewById(R.id.tv_area);
        ivArea = (ImageView) findViewById(R.id.iv_area);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        ivPrice = (ImageView) findViewById(R.id.iv_price);
        tvHouseType = (TextView) findViewById(R.id.tv_house_type);
        ivHouseType = (ImageView) findViewById(R.id.iv_house_type);
        tvMore = (TextView) findViewById(R.id.tv_more);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        tvSort = (TextView) findViewById(R.id.tv_sort);
        ivSort = (ImageView) findViewById(R.id.iv_sort);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        llMiddleContent = (LinearLayout) findViewById(R.id.middle_content);
        searchLayout = (SearchLayout) findViewById(R.id.search_layout);
        rlMsg = (RelativeLayout) findViewById(R.id.rl_msg);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        ivMoreFindHouse = (ImageView) findViewById(R.id.iv_more_find_house);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        setSearchLayoutListener();
        //列表底部
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_house_list_footer, null);
        rcRecommend = footerView.findViewById(R.id.rc_recommend);
        rlRecommend = footerView.findViewById(R.id.rl_recommend);
        rlSearchMenu = findViewById(R.id.rl_search_menu);
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        srl.setEnableLoadMore(true);//是否启用上拉加载功能
        srl.setEnableRefresh(false);//是否启用下拉刷新功能
        //监听加载更多
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested only while the server total exceeds the houses loaded.
                // Inserted ad and rank rows, kept in extraRows, are not counted; e.g. total 21 with
                // 20 houses plus one rank row still loads another page.
                if (houseListAdapter != null && houseListAdapter.getData() != null) {
                    if (total > houseListAdapter.getData().size() - extraRows) {
                        page++;
                        loadMoreData(page, timeStamp);
                    } else {
                        srl.setNoMoreData(true);//将不会再次触发加载更多事件
                    }
                } else {
                    srl.setNoMoreData(true);//将不会再次触发加载更多事件
                }
            }
        });

        //判断是否是商铺
        if ("BUSINESS_PROFESSIONAL_TEAM".equals(businessType)) {
            //专业团队转化为商铺
            setTabLayout(Constant.professionalTeamSelectTypeName, Constant.professionalTeamSelectType, null);
            businessType = "STORE_SALES";
        } else if ("BUSINESS_HOT_OFFICE".equals(businessType)) {
            //热门写字楼
            setTabLayout(Constant.hotOfficeSelectTypeName, Constant.hotOfficeSelectType, null);
            businessType = "OFFICE_SALES";
        } else if ("BUSINESS_QUALIFICATIONS_OFFICE".equals(businessType)) {
            //资质写字楼
            setTabLayout(Constant.hotOfficeSelectTypeName, Constant.qualificationsOfficeSelectType, null);
            businessType = "OFFICE_SALES";
        } else if ("BUSINESS_HOT_DISTRICT".equals(businessType)) {
            //热点商圈
            setTabLayout(Constant.hotDistrictSelectTypeName, Constant.hotDistrictSelectType, null);
            businessType = "STORE_SALES";
        } else if ("BUSINESS_QUALIFICATIONS_SHOP".equals(businessType)) {
            //资质商铺
            setTabLayout(Constant.hotDistrictSelectTypeName, Constant.qualificationsShopSelectType, null);
            businessType = "STORE_SALES";
        } else if ("buyBusinessDo".equals(businessType) && para.isShowBusinessSelectTab()) {
            //商铺类型
            viewModel.getBusinessTypeNum();
        }
    }

    /**
     * Resets the five menu labels to their defaults, using the shop and office header set for
     * those business types and the general set otherwise. The more label is red when any tag is
     * selected. Called again after a tab change so that labels from the previous type are cleared.
     */
    public void initHeaderView() {
        if ("STORE_SALES".equals(businessType) || "rentShops".equals(businessType)
                || "OFFICE_SALES".equals(businessType) || "rentOfficeBuilding".equals(businessType)
                || "BUSINESS_PROFESSIONAL_TEAM".equals(businessType)) {
            headers = Constant.headers2;
        } else {
            headers = Constant.headers1;
        }
        tvArea.setText(headers[0]);
        tvArea.setTextColor(getResources().getColor(R.color.black22));
        tvPrice.setText(headers[1]);
        tvPrice.setTextColor(getResources().getColor(R.color.black22));
        tvHouseType.setText(headers[2]);
        tvHouseType.setTextColor(getResources().getColor(R.color.black22));
        if (tags != null && tags.size() != 0) {
            //选择了数据的时候
            tvMore.setTextColor(getResources().getColor(R.color.e82837));
        } else {
            //没有选择数据的时候
            tvMore.setTextColor(getResources().getColor(R.color.black22));
        }
        tvMore.setText(headers[3]);
        tvSort.setText(headers[4]);
        tvSort.setTextColor(getResources().getColor(R.color.black22));
    }

    /**
     * Rebuilds the hot-tag grid from a server list and marks an item selected when its description
     * is already in tags; a null list leaves the grid as it was. Each item stores the description
     * in its price field, which the click handler and initMoreScreenPara use as the tag text.
     */
    public void setHotTagsData(List<HotTag> hotTags) {
        if (hotTags != null) {
            List<TagsItem> tagsItems = new ArrayList<>();
            for (int i = 0; i < hotTags.size(); i++) {
                TagsItem tagsItem = new TagsItem();
                tagsItem.setPrice(hotTags.get(i).getDesc());
                if (tags != null && tags.contains(hotTags.get(i).getDesc())) {
                    tagsItem.setSelect(true);
                } else {
                    tagsItem.setSelect(false);
                }
                tagsItem.setId(hotTags.get(i).getId());
                tagsItems.add(tagsItem);
            }
            hotTagsAdapter = new NewPriceAdapter(this, R.layout.item_new_price, tagsItems);
            hotTagsAdapter.setReSetClick(true);
            gvLabel.setAdapter(hotTagsAdapter);
            gvLabel.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // A tap toggles the item and the shared tags, then sends the change through the more
            // popup, which is created on demand with the same tags set. setHotTags returns the
            // popup's combined values, and initMoreScreenPara turns them into para fields and a
            // page-1 request.
            hotTagsAdapter.setItemClick(new NewPriceAdapter.itemClick() {
                @Override
                public void OnClick(int position) {
                    // Any running refresh or load-more is finished first, because the request
                    // below restarts at page 1.
                    srl.finishRefresh();
                    srl.finishLoadMore();
                    abl.setExpanded(false, false);
                    if (hotTagsAdapter.getData().get(position).isSelect()) {
                        hotTagsAdapter.getData().get(position).setSelect(false);
                        tags.remove(hotTagsAdapter.getData().get(position).getPrice());
                    } else {
                        hotTagsAdapter.getData().get(position).setSelect(true);
                        tags.add(hotTagsAdapter.getData().get(position).getPrice());
                    }
                    hotTagsAdapter.notifyDataSetChanged();
                    if (newMoreModule == null) {
                        newMoreModule = (NewMoreModule) new XPopup.Builder(BaseHouseResourcesActivity.this)
                                .atView(llMenuContent)
                                .asCustom(new NewMoreModule(BaseHouseResourcesActivity.this, houseType, businessType, luxuryType, tags));
                    }
                    MoreCallBackData moreCallBackData = newMoreModule.setHotTags(tags);
                    initMoreScreenPara(moreCallBackData);
                }
            });
        }
    }

    public void setMiddleView(View view) {
        // Replaces whatever the middle container held with the given view.
        llMiddleContent.removeAllViews();
        llMiddleContent.addView(view);
    }

    /**
     * 设置房源列表数据
     *
     * @param houseList
     */
    private void setHouseListData(List<? extends HouseBean> houseList) {
        // An empty first page installs a layout manager that cannot scroll vertically and hides
        // the banner text, leaving only the empty view. A non-empty first page installs a normal
        // manager, and later pages keep the current one.
        if (page == 1 && houseList.size() == 0) {
            //设置搜索消息栏
            tvMsg.setVisibility(View.GONE);
            LinearLayoutManager layoutManager3 = new LinearLayoutManager(this) {
                /**
                 * 禁止整个列表上下滑动
                 * @return false
                 */
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvHouse.setLayoutManager(layoutManager3);
        } else {
            tvMsg.setVisibility(View.VISIBLE);
            if (page == 1) {
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
                rvHouse.setLayoutManager(layoutManager1);
            }
        }
        // The adapter and its empty view are built only once. The broker request is sent at this
        // point, after the empty-view widgets it fills have been found.
        if (houseListAdapter == null) {
            houseListAdapter = new HouseListAdapter(houseDates, wdUserId);
            // setEmptyView runs only when the adapter has no empty view yet.
            if (houseListAdapter.getEmptyViewCount() == 0) {
                houseListAdapter.setEmptyView(R.layout.layout_house_list_empty2, (ViewGroup) rvHouse.getParent());
                ll_no_ret_tip = houseListAdapter.getEmptyView().findViewById(R.id.ll_no_ret_tip);
                rv_agents = houseListAdapter.getEmptyView().findViewById(R.id.rv_agents);
                tv_tip2 = houseListAdapter.getEmptyView().findViewById(R.id.tv_tip2);
                tv_tip1 = houseListAdapter.getEmptyView().findViewById(R.id.tv_tip1);
                ll_no_ret_tip.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                // The broker row scrolls horizontally inside the empty view.
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                rv_agents.setLayoutManager(linearLayoutManager);
                if (mKeyWordOrBrokerListAdapter == null)
                    mKeyWordOrBrokerListAdapter = new KeyWordOrBrokerListAdapter(this, brokerList);
                rv_agents.setAdapter(mKeyWordOrBrokerListAdapter);
                viewModel.getKeywordOrBrokerBeans();
                //推荐列表
                rvRecommend = houseListAdapter.getEmptyView().findViewById(R.id.rv_recommend);
                llRecommend = houseListAdapter.getEmptyView().findViewById(R.id.ll_recommend);
                // The empty-state recommendation container is shown only for lists opened from a
                // search.
                if (para != null && para.isFromSearch()) {
                    llRecommend.setVisibility(View.VISIBLE);
                }
            }
            rvHouse.setAdapter(houseListAdapter);
            // In sharing mode, tapping a row's child view asks for confirmation, then returns the
            // id to the caller together with type NEW, SECOND or RENT chosen from houseType; other
            // list types return no type.
            if (isShare) {
                houseListAdapter.setAddClick(true);
                houseListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent();
                        String propertyId = String.valueOf(houseListAdapter.getData().get(position).getId());
                        String propertyName = houseListAdapter.getData().get(position).getPropertyName();
                        if ("NEW_PROPERTY_TYPE".equals(houseType)) {
                            //新房
                            intent.putExtra("type", "NEW");
                        } else if ("SECOND_PROPERTY_TYPE".equals(houseType)) {
                            //二手房
                            intent.putExtra("type", "SECOND");
                        } else if ("RENT_PROPERTY_TYPE".equals(houseType)) {
                            //租房
                            intent.putExtra("type", "RENT");
                        }
                        intent.putExtra("id", propertyId);
                        showShareDialog(intent, propertyName);
                    }
                });
            }
            // The adapter reports the full current selection each time, so selectList and the
            // count text always match the ticked rows.
            houseListAdapter.setAddContrastClick(new HouseListAdapter.AddContrastClick() {
                @Override
                public void dataCallBack(List<HouseBean> mHouseList) {
                    selectList = mHouseList;
                    String selectNum = "已选择" + mHouseList.size() + "套房";
                    tvSelectNum.setText(selectNum);
                }
            });
        }
        // Page 1 replaces all rows and takes the observer's placeholder count; later pages append
        // rows and stop the load-more spinner. With total 30, page 1 holding 10 houses plus 1 rank
        // row gives extraRows 1, so onLoadMore sees 11 - 1 = 10 < 30 and asks for page 2.
        if (page == 1) {
            extraRows = pendingExtraRows;
            houseListAdapter.setNewData((List<HouseBean>) houseList);
        } else {
            houseListAdapter.addData(houseList);
            srl.finishLoadMore();
        }
        // Cleared after every call, so a later page or a response without placeholders starts from
        // 0.
        pendingExtraRows = 0;
        // The footer is added only when a search has loaded exactly total houses, not counting
        // inserted rows, e.g. total 12 and 12 houses. It is removed first, so repeated calls leave
        // at most one footer.
        if (houseListAdapter.getData().size() != 0 && houseListAdapter.getData().size() - extraRows == total && para != null && para.isFromSearch()) {
            houseListAdapter.removeFooterView(footerView);
            houseListAdapter.addFooterView(footerView);
            houseListAdapter.notifyDataSetChanged();
        } else {
            houseListAdapter.removeFooterView(footerView);
        }
    }

    /**
     * Builds a non-scrolling vertical list for one recommendation container and fills it from the
     * first non-empty list in the result, checked in a fixed order from new houses to new
     * apartment rentals. If every list is empty, recommendAdapter keeps its previous value, and
     * that adapter, or null, is set. A null result returns at once.
     */
    private void setRecommendList(RecommendResult recommendResult, RecyclerView recyclerView) {
        if (null == recommendResult) return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            /**
             * 禁止整个列表上下滑动
             * @return false
             */
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);//设置可以滚动
        recyclerView.setHasFixedSize(true);
        //设置焦点
        recyclerView.setFocusable(false);
        if (recommendResult.getNewHouseList() != null && recommendResult.getNewHouseList().size() != 0) {
            recommendAdapter = new HouseListAdapter(recommendResult.getNewHouseList(), wdUserId);
        } else if (recommendResult.getSecondHouseList() != null && recommendResult.getSecondHouseList().size() != 0) {
            recommendAdapter = new HouseListAdapter(recommendResult.getSecondHouseList(), wdUserId);
        } else if (recommendResult.getRentHouseList() != null && recommendResult.getRentHouseList().size() != 0) {
            recommendAdapter = new HouseListAdapter(recommendResult.getRentHouseList(), wdUserId);
        } else if (recommendResult.getShopList() != null && recommendResult.getShopList().size() != 0) {
            recommendAdapter = new HouseListAdapter(recommendResult.getShopList(), wdUserId);
        } else if (recommendResult.getShopRentList() != null && recommendResult.getShopRentList().size() != 0) {
            recommendAdapter = new HouseListAdapter(recommendResult.getShopRentList(), wdUserId);
        } else if (recommendResult.getOfficeList() != null && recommendResult.getOfficeList().size() != 0) {
            recommendAdapter = new HouseListAdapter(recommendResult.getOfficeList(), wdUserId);
        } else if (recommendResult.getOfficeRentList() != null && recommendResult.getOfficeRentList().size() != 0) {
            recommendAdapter = new HouseListAdapter(recommendResult.getOfficeRentList(), wdUserId);
        } else if (recommendResult.getApartmentList() != null && recommendResult.getApartmentList().size() != 0) {
            recommendAdapter = new HouseListAdapter(recommendResult.getApartmentList(), wdUserId);
        } else if (recommendResult.getApartmentRentList() != null && recommendResult.getApartmentRentList().size() != 0) {
            recommendAdapter = new HouseListAdapter(recommendResult.getApartmentRentList(), wdUserId);
        } else if (recommendResult.getNewHaoZhaiList() != null && recommendResult.getNewHaoZhaiList().size() != 0) {
            recommendAdapter = new HouseListAdapter(recommendResult.getNewHaoZhaiList(), wdUserId);
        } else if (recommendResult.getSecondHaoZhaiList() != null && recommendResult.getSecondHaoZhaiList().size() != 0) {
            recommendAdapter = new HouseListAdapter(recommendResult.getSecondHaoZhaiList(), wdUserId);
        } else if (recommendResult.getRentHaoZhaiList() != null && recommendResult.getRentHaoZhaiList().size() != 0) {
            recommendAdapter = new HouseListAdapter(recommendResult.getRentHaoZhaiList(), wdUserId);
        } else if (recommendResult.getNewApartmentList() != null && recommendResult.getNewApartmentList().size() != 0) {
            recommendAdapter = new HouseListAdapter(recommendResult.getNewApartmentList(), wdUserId);
        } else if (recommendResult.getNewApartmentRentList() != null && recommendResult.getNewApartmentRentList().size() != 0) {
            recommendAdapter = new HouseListAdapter(recommendResult.getNewApartmentRentList(), wdUserId);
        }
        recyclerView.setAdapter(recommendAdapter);
    }

    /**
     * Asks for confirmation, with the property name highlighted in the e82837 colour. Confirming
     * returns the intent with result code 1 and closes the activity; refusing only closes the
     * dialog.
     */
    private void showShareDialog(Intent intent, String ptName) {
        getCommonDialog(BaseHouseResourcesActivity.this, MyTextUtils.matcherSearchText("是否发送 " + ptName + " 这个楼盘给经纪？", ptName, getResources().getColor(R.color.e82837)), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1, intent);
                finish();
            }
        });
    }

    /**
     * Builds a two-button dialog. setContentView is called after show, once the dialog has built
     * its own content, so the custom layout replaces it. The window is then made transparent and
     * 80% of screen width, for example 864 px on a 1080 px screen. The boolean argument is passed
     * to setCancelable.
     */
    private AlertDialog getCommonDialog(Context context, SpannableString spannableString, boolean setCanceledOnTouchOutside, View.OnClickListener onDone) {
        AlertDialog dialog = new AlertDialog.Builder(context).setCancelable(setCanceledOnTouchOutside).create();
        dialog.show();
        dialog.setContentView(R.layout.layout_dialog_common);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
        dialog.getWindow().setAttributes(lp);
        TextView text = (TextView) dialog.findViewById(R.id.text);
        if (text != null && spannableString != null) {
            text.setText(spannableString);
        }
        // tv_confirm is labelled yes; it cancels the dialog and then runs onDone.
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_confirm);
        cancel.setText("是");
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    if (onDone != null) {
                        onDone.onClick(v);
                    }
                }
            });
        }
        // tv_cancel is labelled no and only cancels the dialog.
        TextView ok = (TextView) dialog.findViewById(R.id.tv_cancel);
        ok.setText("否");
        if (ok != null) {
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
        }
        return dialog;
    }

    public void onClick(View v) {
        // Dispatches taps by view id. Both chat ids open the message list, and both back ids share
        // the popup-first back handling.
        switch (v.getId()) {
            case R.id.iv_title_chat:
            case R.id.rl_title_chat:
                JumpUtils.jumpToMsgList(BaseHouseResourcesActivity.this);
                break;
            case R.id.iv_back:
            case R.id.iv_back_title:
                // Back first closes whichever filter popup is open, checking area, price, house
                // type, more and sort in that order. Only when none is open does it close the
                // activity with result CODE.
                if (newAreaSelectModule != null && newAreaSelectModule.isShow()) {
                    newAreaSelectModule.dismiss();
                } else if (newPriceModule != null && newPriceModule.isShow()) {
                    newPriceModule.dismiss();
                } else if (newHouseTypeModule != null && newHouseTypeModule.isShow()) {
                    newHouseTypeModule.dismiss();
                } else if (newMoreModule != null && newMoreModule.isShow()) {
                    newMoreModule.dismiss();
                } else if (newSortModule != null && newSortModule.isShow()) {
                    newSortModule.dismiss();
                } else {
                    setResult(CODE);
                    finish();
                }
                break;
            case R.id.btn_confirm_add:
                //批量添加到对比箱
                if (selectList != null && selectList.size() != 0) {
                    String ids = "";
                    for (int i = 0; i < selectList.size(); i++) {
                        ids += selectList.get(i).getId() + ",";
                    }
                    // This local para shadows the list para field and is used only for the
                    // contrast request.
                    SaveInventoryContrastPara para = new SaveInventoryContrastPara();
                    if ("NEW_PROPERTY_TYPE".equals(houseType) || "allHouse".equals(houseType) || "buyNewBusinessDo".equals(businessType)) {
                        //新房
                        para.setPropertyType("NEW");
                    } else if ("SECOND_PROPERTY_TYPE".equals(houseType) || "buyBusinessDo".equals(businessType)) {
                        //二手房
                        para.setPropertyType("SECOND");
                    } else if ("AREA".equals(houseType)) {
                        //小区
                        para.setPropertyType("COMMUNITY");
                    }
                    para.setPropertyIds(ids.substring(0, ids.length() - 1));
                    para.setWdUserId(wdUserId);
                    appErroeInfoBean.setParameter(new Gson().toJson(para));
                    viewModel.saveInventoryContrast(para);
                } else {
                    ToastUtils.showShort("请添加房源");
                }
                break;
            case R.id.search_layout:
                // The search screen opens only for lists not opened from a search. Business and
                // luxury lists open it without hint text.
                if (para == null || !para.isFromSearch()) {
                    boolean isShowHintText = true;
                    if ("BUSINESSHOUSE".equals(houseType)) {
                        //商业
                        isShowHintText = false;
                    } else if ("LUXURYHOUSE".equals(houseType)) {
                        //豪宅
                        isShowHintText = false;
                    }
                    JumpUtils.jumpToHouseResourcesSearch(this, houseType, isShowHintText);
                }
                break;
            case R.id.iv_map:
                //跳往地图
                if ("LUXURYHOUSE".equals(houseType)) {
                    //豪宅传豪宅类型
                    MyCallBack.newInstance(this).set("DTZF4.0", luxuryType, "");
                } else {
                    MyCallBack.newInstance(this).set("DTZF4.0", houseType, "");
                }
                break;
            case R.id.ll_house_type:
                //户型(商业为面积)
                initNewHouseTypeModule();
                break;
            case R.id.ll_area:
                //区域
                initNewAreaSelectModule(true);
                break;
            case R.id.ll_price:
                //价格
                initNewPriceModule();
                break;
            case R.id.ll_more:
                //更多
                initNewMoreModule();
                break;
            case R.id.ll_sort:
                //排序
                initNewSortModule();
                break;
            case R.id.rl_msg:
                // Only a banner that still shows the more-find-house icon returns to the map, with
                // MAP_CODE. Every search and same-circle banner hides that icon, so tapping those
                // banners does nothing.
                if (ivMoreFindHouse.getVisibility() == View.VISIBLE) {
                    setResult(MAP_CODE);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    //区域设置
    private void initNewAreaSelectModule(boolean isFirst) {
        // Collapses the app bar, builds the area popup on first use from houseType and the preset
        // menuBaseBean, and toggles it only when isFirst is true. The state and confirm listeners
        // are set again on every call.
        abl.setExpanded(false, false);
        if (newAreaSelectModule == null) {
            newAreaSelectModule = (NewAreaSelectModule) new XPopup.Builder(BaseHouseResourcesActivity.this)
                    .atView(llMenuContent)
                    .asCustom(new NewAreaSelectModule(BaseHouseResourcesActivity.this, houseType, menuBaseBean));
        }
        if (isFirst) {
            newAreaSelectModule.toggle();
        }
        newAreaSelectModule.onViewStateSelect(new NewAreaSelectModule.OnViewStateSelectListener() {
            @Override
            public void onViewIsShow(boolean isShow, boolean isSelect) {
                // While the popup is open the arrow flips and the label turns red. When it closes,
                // the label stays red only if a selection is active.
                if (isShow) {
                    //显示View
                    ivArea.setImageResource(R.mipmap.icon_drop_down003);
                    tvArea.setTextColor(getResources().getColor(R.color.red_main));
                } else {
                    //隐藏View
                    ivArea.setImageResource(R.mipmap.icon_drop_down002);
                    if (isSelect) {
                        tvArea.setTextColor(getResources().getColor(R.color.e82837));
                    } else {
                        tvArea.setTextColor(getResources().getColor(R.color.black22));
                    }
                }
            }
        });
        newAreaSelectModule.setOnDetermineListener(new NewAreaSelectModule.OnDetermineListener() {
            @Override
            public void onItemClick(MenuBaseBean menuBaseBean, MenuSelectBean menuSelectBean) {
                //重置搜索标签
                reSetSearchLabel(menuSelectBean);
                String str = menuBaseBean.getName();
                tvArea.setText(str);
                initAreaScreenPara(menuSelectBean);
                newAreaSelectModule.toggle();
            }
        });
    }

    //价格设置
    private void initNewPriceModule() {
        // Built on first use like the area popup, but toggled on every call.
        abl.setExpanded(false, false);
        if (newPriceModule == null) {
            newPriceModule = (NewPriceModule) new XPopup.Builder(BaseHouseResourcesActivity.this)
                    .atView(llMenuContent)
                    .asCustom(new NewPriceModule(BaseHouseResourcesActivity.this, houseType, businessType, luxuryType));
        }
        newPriceModule.toggle();
        newPriceModule.onViewState(new NewPriceModule.OnViewStateListener() {
            @Override
            public void onViewIsShow(boolean isShow, boolean isSelect) {
                if (isShow) {
                    //显示View
                    ivPrice.setImageResource(R.mipmap.icon_drop_down003);
                    tvPrice.setTextColor(getResources().getColor(R.color.e82837));
                } else {
                    ivPrice.setImageResource(R.mipmap.icon_drop_down002);
                    //隐藏View
                    if (isSelect) {
                        tvPrice.setTextColor(getResources().getColor(R.color.e82837));
                    } else {
                        tvPrice.setTextColor(getResources().getColor(R.color.black22));
                    }
                }
            }
        });
        newPriceModule.setOnDetermineListener(new NewPriceModule.OnDetermineListener() {
            @Override
            public void onItemClick(List<String> list, String typeName, String priceText) {
                // An empty selection restores the default price label. The empty list still goes
                // to initPriceScreenPara, which sets the chosen price field to an empty string.
                if (list.size() == 0) {
                    tvPrice.setText(headers[1]);
                } else {
                    tvPrice.setText(priceText);
                }
                initPriceScreenPara(list, typeName);
                newPriceModule.toggle();
            }
        });
    }

    //户型设置
    private void initNewHouseTypeModule() {
        abl.setExpanded(false, false);
        if (newHouseTypeModule == null) {
            newHouseTypeModule = (NewHouseTypeModule) new XPopup.Builder(BaseHouseResourcesActivity.this)
                    .atView(llMenuContent)
                    .asCustom(new NewHouseTypeModule(BaseHouseResourcesActivity.this, houseType, businessType, luxuryType));
        }
        newHouseTypeModule.toggle();
        newHouseTypeModule.onViewState(new NewHouseTypeModule.OnViewStateListener() {
            @Override
            public void onViewIsShow(boolean isShow, boolean isSelect) {
                if (isShow) {
                    //显示View
                    ivHouseType.setImageResource(R.mipmap.icon_drop_down003);
                    tvHouseType.setTextColor(getResources().getColor(R.color.red_main));
                } else {
                    ivHouseType.setImageResource(R.mipmap.icon_drop_down002);
                    //隐藏View
                    if (isSelect) {
                        tvHouseType.setTextColor(getResources().getColor(R.color.red_main));
                    } else {
                        tvHouseType.setTextColor(getResources().getColor(R.color.black22));
                    }
                }
            }
        });
        newHouseTypeModule.setOnDetermineListener(new NewHouseTypeModule.OnDetermineListener() {
            @Override
            public void onItemClick(String typeStr) {
                // An empty choice or the unlimited option restores the default label and sends "".
                // Otherwise commas are shown as bars but sent unchanged: "2,3" is displayed as
                // "2|3" and sent as "2,3".
                if (TextUtils.isEmpty(typeStr) || typeStr.equals("不限")) {
                    tvHouseType.setText(headers[2]);
                    typeStr = "";
                } else {
                    tvHouseType.setText(typeStr.replace(",", "|"));
                }
                initHouseTypeScreenPara(typeStr);
                newHouseTypeModule.toggle();
            }
        });
    }

    //更多设置
    private void initNewMoreModule() {
        abl.setExpanded(false, false);
        if (newMoreModule == null) {
            newMoreModule = (NewMoreModule) new XPopup.Builder(BaseHouseResourcesActivity.this)
                    .atView(llMenuContent)
                    .asCustom(new NewMoreModule(BaseHouseResourcesActivity.this, houseType, businessType, luxuryType, tags));
        }
        newMoreModule.toggle();
        newMoreModule.onViewState(new NewMoreModule.OnViewStateListener() {
            @Override
            public void onViewIsShow(boolean isShow, boolean isSelect) {
                if (isShow) {
                    //显示View
                    ivMore.setImageResource(R.mipmap.icon_drop_down003);
                    tvMore.setTextColor(getResources().getColor(R.color.red_main));
                } else {
                    ivMore.setImageResource(R.mipmap.icon_drop_down002);
                    //隐藏View
                    if (isSelect) {
                        tvMore.setTextColor(getResources().getColor(R.color.red_main));
                    } else {
                        tvMore.setTextColor(getResources().getColor(R.color.black22));
                    }
                }
            }
        });
        newMoreModule.setOnDetermineListener(new NewMoreModule.OnDetermineListener() {
            @Override
            public void onItemClick(MoreCallBackData moreCallBackData) {
                // The popup's combined values go to initMoreScreenPara, which also re-marks the
                // hot tags, and then the popup closes.
                initMoreScreenPara(moreCallBackData);
                newMoreModule.toggle();
            }
        });
    }

    public void initSortModule() {
        // Creates a new sort popup from the current types and isCommute, replacing any earlier one
        // without showing it; initNewSortModule then reuses it.
        newSortModule = (NewSortModule) new XPopup.Builder(BaseHouseResourcesActivity.this)
                .atView(llMenuContent)
                .asCustom(new NewSortModule(BaseHouseResourcesActivity.this, houseType, businessType, luxuryType, isCommute));
    }

    //排序设置
    private void initNewSortModule() {
        // Built on first use, capturing isCommute at that moment, and toggled on every call.
        abl.setExpanded(false, false);
        if (newSortModule == null) {
            newSortModule = (NewSortModule) new XPopup.Builder(BaseHouseResourcesActivity.this)
                    .atView(llMenuContent)
                    .asCustom(new NewSortModule(BaseHouseResourcesActivity.this, houseType, businessType, luxuryType, isCommute));
        }
        newSortModule.toggle();
        newSortModule.onViewStateSelect(new NewSortModule.OnViewStateSelectListener() {
            @Override
            public void onViewIsShow(boolean isShow, boolean isSelect) {
                if (isShow) {
                    //显示View
                    ivSort.setImageResource(R.mipmap.icon_sort_on);
                    tvSort.setTextColor(getResources().getColor(R.color.red_main));
                } else {
                    ivSort.setImageResource(R.mipmap.icon_sort);
                    //隐藏View
                    if (isSelect) {
                        tvSort.setTextColor(getResources().getColor(R.color.red_main));
                    } else {
                        tvSort.setTextColor(getResources().getColor(R.color.black22));
                    }
                }
            }
        });
        newSortModule.setOnDetermineListener(new NewSortModule.OnDetermineListener() {
            @Override
            public void onItemClick(String sortStr, int selectPosition) {
                // An empty choice or the default-order option restores the default label and sends
                // ""; any other order is shown and sent as chosen.
                if (TextUtils.isEmpty(sortStr) || sortStr.equals("默认排序")) {
                    tvSort.setText(headers[4]);
                    sortStr = "";
                } else {
                    tvSort.setText(sortStr);
                }
                initSortScreenPara(sortStr);
                newSortModule.toggle();
            }
        });
    }
    /******************************************************************************************/

    /**
     * 设置tab选项
     *
     * @param typeName     名字
     * @param selectType   跳转到各个界面的tag
     * @param typeNumBeans 各业务类型的数量（可以为空）
     */
    private void setTabLayout(String[] typeName, String[] selectType, BusinessTypeNumResult typeNumBeans) {
        //防止多次加载的时候，tab数据加载多次的问题
        tabLayout.removeAllTabs();
        // Tabs are cleared and rebuilt on each call, and the bar is shown. With counts, each of
        // the first four tabs appears only if its count is not "0", and any later tab is left out;
        // without counts every name gets a tab.
        tabLayout.setVisibility(View.VISIBLE);
        // A skipped tab leaves a gap, but each tag still comes from selectType[i], so tags stay
        // paired with their names. For example, with only the rent count at "0", tabs 0, 2 and 3
        // are added with tags 0, 2 and 3. The running tab count decides styling, so the first tab
        // added gets the selected look.
        for (int i = 0; i < typeName.length; i++) {
            boolean isSet = true;
            if (typeNumBeans != null && i == 0 && typeNumBeans.getApartmentList().equals("0")) {
                //公寓出售数量为0
                isSet = false;
            } else if (typeNumBeans != null && i == 1 && typeNumBeans.getApartmentRentList().equals("0")) {
                //公寓出租数量为0
                isSet = false;
            } else if (typeNumBeans != null && i == 2 && typeNumBeans.getNewApartmentList().equals("0")) {
                //新公寓出售数量为0
                isSet = false;
            } else if (typeNumBeans != null && i == 3 && typeNumBeans.getNewApartmentRentList().equals("0")) {
                //新公寓出租数量为0
                isSet = false;
            } else if (typeNumBeans != null && i > 3) {
                //没有对应数量的选项
                isSet = false;
            }
            if (isSet) {
                String str = typeName[i];
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(str);
                tab.setTag(selectType[i]);
                tab.setCustomView(makeTabView(str, tabLayout.getTabCount()));
                tabLayout.addTab(tab);
            }
        }
        // On a first call this listener is attached after the tabs are added, so building them
        // sends no request.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selection resets paging, builds a new para for the tag with page 1 and size
                // 10, switches businessType, calls the view model directly, clears tags and makes
                // the new para current. After that, the header, popups and hot tags are reset for
                // the new type.
                changeTabView(tab.getCustomView(), true);
                String tag = tab.getTag().toString();
                page = 1;
                timeStamp = "";
                srl.setNoMoreData(false);
                // The professional-team tabs differ only in usage and in sale or rent status.
                if (Constant.professionalTeamSelectType[0].equals(tag)) {
                    //商铺出售
                    BusinessHouseProfessionalListPara businessHouseProfessionalListPara = new BusinessHouseProfessionalListPara();
                    businessHouseProfessionalListPara.setPage("1");
                    businessHouseProfessionalListPara.setPageSize("10");
                    businessHouseProfessionalListPara.setPropertyUsage("SHOP");
                    businessHouseProfessionalListPara.setPropertyStatus("SALE");
                    businessHouseProfessionalListPara.setWdUserId(wdUserId);
                    businessType = "STORE_SALES";
                    viewModel.getProfessionalList(businessHouseProfessionalListPara);
                    tags.clear();
                    para = businessHouseProfessionalListPara;
                } else if (Constant.professionalTeamSelectType[1].equals(tag)) {
                    //商铺出租
                    BusinessHouseProfessionalListPara businessHouseProfessionalListPara = new BusinessHouseProfessionalListPara();
                    businessHouseProfessionalListPara.setPage("1");
                    businessHouseProfessionalListPara.setPageSize("10");
                    businessHouseProfessionalListPara.setPropertyUsage("SHOP");
                    businessHouseProfessionalListPara.setPropertyStatus("RENT");
                    businessHouseProfessionalListPara.setWdUserId(wdUserId);
                    businessType = "rentShops";
                    viewModel.getProfessionalList(businessHouseProfessionalListPara);
                    tags.clear();
                    para = businessHouseProfessionalListPara;
                } else if (Constant.professionalTeamSelectType[2].equals(tag)) {
                    //写字楼出售
                    BusinessHouseProfessionalListPara businessHouseProfessionalListPara = new BusinessHouseProfessionalListPara();
                    businessHouseProfessionalListPara.setPage("1");
                    businessHouseProfessionalListPara.setPageSize("10");
                    businessHouseProfessionalListPara.setPropertyUsage("OFFICE");
                    businessHouseProfessionalListPara.setPropertyStatus("SALE");
                    businessHouseProfessionalListPara.setWdUserId(wdUserId);
                    businessType = "OFFICE_SALES";
                    viewModel.getProfessionalList(businessHouseProfessionalListPara);
                    tags.clear();
                    para = businessHouseProfessionalListPara;
                } else if (Constant.professionalTeamSelectType[3].equals(tag)) {
                    //写字楼出租
                    BusinessHouseProfessionalListPara businessHouseProfessionalListPara = new BusinessHouseProfessionalListPara();
                    businessHouseProfessionalListPara.setPage("1");
                    businessHouseProfessionalListPara.setPageSize("10");
                    businessHouseProfessionalListPara.setWdUserId(wdUserId);
                    businessHouseProfessionalListPara.setPropertyUsage("OFFICE");
                    businessHouseProfessionalListPara.setPropertyStatus("RENT");
                    businessType = "rentOfficeBuilding";
                    viewModel.getProfessionalList(businessHouseProfessionalListPara);
                    tags.clear();
                    para = businessHouseProfessionalListPara;
                } else if (Constant.professionalTeamSelectType[4].equals(tag)) {
                    //公寓出售
                    BusinessHouseProfessionalListPara businessHouseProfessionalListPara = new BusinessHouseProfessionalListPara();
                    businessHouseProfessionalListPara.setPage("1");
                    businessHouseProfessionalListPara.setPageSize("10");
                    businessHouseProfessionalListPara.setWdUserId(wdUserId);
                    businessType = "buyBusinessDo";
                    businessHouseProfessionalListPara.setPropertyUsage("GONG_YU_SY");
                    businessHouseProfessionalListPara.setPropertyStatus("SALE");
                    viewModel.getProfessionalList(businessHouseProfessionalListPara);
                    tags.clear();
                    para = businessHouseProfessionalListPara;
                } else if (Constant.professionalTeamSelectType[5].equals(tag)) {
                    //公寓出租
                    BusinessHouseProfessionalListPara businessHouseProfessionalListPara = new BusinessHouseProfessionalListPara();
                    businessHouseProfessionalListPara.setPage("1");
                    businessHouseProfessionalListPara.setPageSize("10");
                    businessHouseProfessionalListPara.setWdUserId(wdUserId);
                    businessType = "rentBusinessDo";
                    businessHouseProfessionalListPara.setPropertyUsage("GONG_YU_SY");
                    businessHouseProfessionalListPara.setPropertyStatus("RENT");
                    viewModel.getProfessionalList(businessHouseProfessionalListPara);
                    tags.clear();
                    para = businessHouseProfessionalListPara;
                } else if (Constant.businessDoSelectType[0].equals(tag)) {
                    //买公寓
                    SecondHouseListPara secondHouseListPara = new SecondHouseListPara();
                    secondHouseListPara.setPage("1");
                    secondHouseListPara.setPageSize("10");
                    secondHouseListPara.setWdUserId(wdUserId);
                    secondHouseListPara.setPropertyUsage("商业公寓");
                    businessType = "buyBusinessDo";
                    viewModel.getSecondHouseLists(secondHouseListPara);
                    tags.clear();
                    para = secondHouseListPara;
                } else if (Constant.businessDoSelectType[1].equals(tag)) {
                    //租公寓
                    RentHouseListPara rentHouseListPara = new RentHouseListPara();
                    rentHouseListPara.setPage("1");
                    rentHouseListPara.setPageSize("10");
                    rentHouseListPara.setWdUserId(wdUserId);
                    rentHouseListPara.setPropertyUsage("商业公寓");
                    businessType = "rentBusinessDo";
                    viewModel.getRentHouseLists(rentHouseListPara);
                    tags.clear();
                    para = rentHouseListPara;
                } else if (Constant.businessDoSelectType[2].equals(tag)) {
                    //购新公寓
                    NewHouseListPara newHouseListPara = new NewHouseListPara();
                    newHouseListPara.setPage("1");
                    newHouseListPara.setPageSize("10");
                    newHouseListPara.setShangbanFlag("1");
                    newHouseListPara.setSaleWord("售");
                    newHouseListPara.setWdUserId(wdUserId);
                    businessType = "buyNewBusinessDo";
                    viewModel.getNewHouseLists(newHouseListPara);
                    tags.clear();
                    para = newHouseListPara;
                } else if (Constant.businessDoSelectType[3].equals(tag)) {
                    //租新公寓
                    NewHouseListPara newHouseListPara = new NewHouseListPara();
                    newHouseListPara.setPage("1");
                    newHouseListPara.setPageSize("10");
                    newHouseListPara.setShangbanFlag("1");
                    newHouseListPara.setSaleWord("租");
                    newHouseListPara.setWdUserId(wdUserId);
                    businessType = "rentNewBusinessDo";
                    viewModel.getNewHouseLists(newHouseListPara);
                    tags.clear();
                    para = newHouseListPara;
                } else if (Constant.hotOfficeSelectType[0].equals(tag)) {
                    //热门写字楼出售
                    businessType = "OFFICE_SALES";
                    BusinessHouseHotOfficePara hotOfficePara = new BusinessHouseHotOfficePara();
                    hotOfficePara.setPage("1");
                    hotOfficePara.setPageSize("10");
                    hotOfficePara.setPropertyStatus("SALE");
                    hotOfficePara.setWdUserId(wdUserId);
                    viewModel.getHotOffice(hotOfficePara);
                    tags.clear();
                    para = hotOfficePara;
                } else if (Constant.hotOfficeSelectType[1].equals(tag)) {
                    //热门写字楼出租
                    businessType = "rentOfficeBuilding";
                    BusinessHouseHotOfficePara hotOfficePara = new BusinessHouseHotOfficePara();
                    hotOfficePara.setPage("1");
                    hotOfficePara.setPageSize("10");
                    hotOfficePara.setWdUserId(wdUserId);
                    hotOfficePara.setPropertyStatus("RENT");
                    viewModel.getHotOffice(hotOfficePara);
                    tags.clear();
                    para = hotOfficePara;
                } else if (Constant.hotDistrictSelectType[0].equals(tag)) {
                    //热门商圈出售
                    businessType = "STORE_SALES";
                    BusinessHouseShopsListPara shopsListPara = new BusinessHouseShopsListPara();
                    shopsListPara.setSort("默认排序");
                    shopsListPara.setPage("1");
                    shopsListPara.setPageSize("10");
                    shopsListPara.setWdUserId(wdUserId);
                    // para gets the request tag text, while tags gets the label that
                    // initMoreScreenPara maps back to that same request text. This keeps the grid
                    // and the more popup in step with the request.
                    shopsListPara.setTags("有匙即睇");
                    shopsListPara.setType("出售");
                    viewModel.getShopList(shopsListPara);
                    tags.clear();
                    //添加随时看房条件
                    tags.add("随时看房");
                    para = shopsListPara;
                } else if (Constant.hotDistrictSelectType[1].equals(tag)) {
                    //热门商圈出租
                    businessType = "rentShops";
                    BusinessHouseShopsListPara shopsListPara = new BusinessHouseShopsListPara();
                    shopsListPara.setSort("默认排序");
                    shopsListPara.setPage("1");
                    shopsListPara.setPageSize("10");
                    shopsListPara.setWdUserId(wdUserId);
                    shopsListPara.setTags("有匙即睇");
                    shopsListPara.setType("出租");
                    viewModel.getShopList(shopsListPara);
                    tags.clear();
                    //添加随时看房条件
                    tags.add("随时看房");
                    para = shopsListPara;
                } else if (Constant.qualificationsOfficeSelectType[0].equals(tag)) {
                    BusinessHouseOfficeListPara businessHouseOfficeListPara = new BusinessHouseOfficeListPara();
                    businessHouseOfficeListPara.setType("出售");
                    businessHouseOfficeListPara.setSort("默认排序");
                    businessHouseOfficeListPara.setPage("1");
                    businessHouseOfficeListPara.setPageSize("10");
                    businessHouseOfficeListPara.setWdUserId(wdUserId);
                    viewModel.getOfficeList(businessHouseOfficeListPara);
                    tags.clear();
                    para = businessHouseOfficeListPara;
                } else if (Constant.qualificationsOfficeSelectType[1].equals(tag)) {
                    BusinessHouseOfficeListPara businessHouseOfficeListPara = new BusinessHouseOfficeListPara();
                    businessHouseOfficeListPara.setType("出租");
                    businessHouseOfficeListPara.setSort("默认排序");
                    businessHouseOfficeListPara.setPage("1");
                    businessHouseOfficeListPara.setPageSize("10");
                    businessHouseOfficeListPara.setWdUserId(wdUserId);
                    viewModel.getOfficeList(businessHouseOfficeListPara);
                    tags.clear();
                    para = businessHouseOfficeListPara;
                } else if (Constant.qualificationsShopSelectType[0].equals(tag)) {
                    BusinessHouseShopsListPara businessHouseShopsListPara = new BusinessHouseShopsListPara();
                    businessHouseShopsListPara.setType("出售");
                    businessHouseShopsListPara.setSort("默认排序");
                    businessHouseShopsListPara.setPage("1");
                    businessHouseShopsListPara.setPageSize("10");
                    businessHouseShopsListPara.setWdUserId(wdUserId);
                    viewModel.getShopList(businessHouseShopsListPara);
                    tags.clear();
                    para = businessHouseShopsListPara;
                } else if (Constant.qualificationsShopSelectType[1].equals(tag)) {
                    BusinessHouseShopsListPara businessHouseShopsListPara = new BusinessHouseShopsListPara();
                    businessHouseShopsListPara.setType("出租");
                    businessHouseShopsListPara.setSort("默认排序");
                    businessHouseShopsListPara.setPage("1");
                    businessHouseShopsListPara.setPageSize("10");
                    businessHouseShopsListPara.setWdUserId(wdUserId);
                    viewModel.getShopList(businessHouseShopsListPara);
                    tags.clear();
                    para = businessHouseShopsListPara;
                }
                // Popups opened before are reset to the new businessType in place; popups never
                // opened are built later with the new type.
                initHeaderView();
                if (newAreaSelectModule != null) {
                    newAreaSelectModule.initView();
                }
                if (newPriceModule != null) {
                    newPriceModule.deleteSelectList();
                    newPriceModule.initPriceData(businessType);
                }
                if (newHouseTypeModule != null) {
                    newHouseTypeModule.deleteSelectList();
                    newHouseTypeModule.initHouseTypeData(businessType);
                }
                if (newMoreModule != null) {
                    newMoreModule.deleteSelectList();
                    newMoreModule.initMoreData(businessType);
                }
                if (newSortModule != null) {
                    newSortModule.initSortData(businessType);
                }
                initHotTagsData(businessType);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabView(tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Inflates one tab view. Position 0 gets the selected style, with black larger text and the
     * icon shown; every other position gets the unselected style, matching changeTabView.
     */
    private View makeTabView(String title, int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_tab_layout_text_icon, null);
        TextView tv = v.findViewById(R.id.tv_title);
        ImageView iv = v.findViewById(R.id.iv_icon);
        tv.setText(title);
        iv.setImageResource(R.mipmap.icon_identification);
        if (position == 0) {
            tv.setTextColor(getResources().getColor(R.color.black22));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_18));
            iv.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(getResources().getColor(R.color.aaaaaa));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_15));
            iv.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    private void changeTabView(View v, boolean isSelect) {
        // Applies the same two styles as makeTabView, so the tab's custom view must contain
        // tv_title and iv_icon.
        TextView tv = (TextView) v.findViewById(R.id.tv_title);
        ImageView iv = (ImageView) v.findViewById(R.id.iv_icon);
        if (isSelect) {
            tv.setTextColor(getResources().getColor(R.color.black22));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_18));
            iv.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(getResources().getColor(R.color.aaaaaa));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_15));
            iv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sends the list request that matches para's runtime type; a para of none of these types, or
     * null, sends nothing. The last response timeStamp is copied in only when non-empty, and
     * filter handlers blank both it and para's timestamp first. The serialized para is stored for
     * error reports.
     */
    private void initPara(BaseScreenPara para) {
        if (!TextUtils.isEmpty(timeStamp)) {
            para.setTimeStamp(timeStamp);
        }
        if (para instanceof NewHouseListPara) {
            NewHouseListPara newHousePara = (NewHouseListPara) para;
            viewModel.getNewHouseLists(newHousePara);
        } else if (para instanceof SecondHouseListPara) {
            SecondHouseListPara secondHousePara = (SecondHouseListPara) para;
            viewModel.getSecondHouseLists(secondHousePara);
        } else if (para instanceof RentHouseListPara) {
            RentHouseListPara rentHouseListPara = (RentHouseListPara) para;
            viewModel.getRentHouseLists(rentHouseListPara);
        } else if (para instanceof BusinessHouseShopsListPara) {
            BusinessHouseShopsListPara businessHouseShopsListPara = (BusinessHouseShopsListPara) para;
            viewModel.getShopList(businessHouseShopsListPara);
        } else if (para instanceof BusinessHouseOfficeListPara) {
            BusinessHouseOfficeListPara businessHouseOfficeListPara = (BusinessHouseOfficeListPara) para;
            viewModel.getOfficeList(businessHouseOfficeListPara);
        } else if (para instanceof BusinessHouseProfessionalListPara) {
            BusinessHouseProfessionalListPara businessHouseProfessionalListPara = (BusinessHouseProfessionalListPara) para;
            viewModel.getProfessionalList(businessHouseProfessionalListPara);
        } else if (para instanceof BusinessHouseHotOfficePara) {
            BusinessHouseHotOfficePara businessHouseHotOfficePara = (BusinessHouseHotOfficePara) para;
            viewModel.getHotOffice(businessHouseHotOfficePara);
        } else if (para instanceof LuxuryHouseTagListPara) {
            LuxuryHouseTagListPara luxuryHouseTagListPara = (LuxuryHouseTagListPara) para;
            viewModel.getLuxuryTagList(luxuryHouseTagListPara);
        } else if (para instanceof CommutingToFindHousePara) {
            // A commute para also sets commute mode for later sort popups and records the
            // workplace in companyInfoResult. FirstFlag is "true" only when the page is "1", and
            // "false" for later pages.
            isCommute = true;
            CommutingToFindHousePara communityCircuitListPara = (CommutingToFindHousePara) para;
            companyInfoResult = new CompanyInfoResult();
            companyInfoResult.setCompanyLat(communityCircuitListPara.getLat());
            companyInfoResult.setCompanyLng(communityCircuitListPara.getLng());
            companyInfoResult.setCompanyName(communityCircuitListPara.getPlaceName());
            companyInfoResult.setType(communityCircuitListPara.getType());
            companyInfoResult.setMandate(communityCircuitListPara.getMandate());
            communityCircuitListPara.setPriorityUserId(ShareCountTimeUtils.getPriorityUserId());
            if ("1".equals(para.getPage())) {
                communityCircuitListPara.setFirstFlag("true");
            } else {
                communityCircuitListPara.setFirstFlag("false");
            }
            appErroeInfoBean.setParameter(new Gson().toJson(communityCircuitListPara));
            if ("1".equals(para.getPage())) {
                communityCircuitListPara.setFirstFlag("true");
            } else {
                communityCircuitListPara.setFirstFlag("false");
            }
            viewModel.getCommutingToFindHouse(communityCircuitListPara);
        }
        if (para != null) {
            appErroeInfoBean.setParameter(new Gson().toJson(para));
        }
    }

    /**
     * 访问接口（区域）
     */
    public void initAreaScreenPara(MenuSelectBean menuSelectBean) {
        // Ignored when para is null. It resets paging and then maps the selection onto para. A
        // plate replaces the area and a station replaces the metro line, so only the narrower
        // choice is sent.
        if (para != null) {
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            para.setTimeStamp("");
            para.setPage("1");
            para.setWdUserId(wdUserId);
            //设置区域
            if (!TextUtils.isEmpty(menuSelectBean.getAreaId())) {
                para.setAreaIds(menuSelectBean.getAreaId());
            } else {
                para.setAreaIds("");
            }
            //设置板块
            if (!TextUtils.isEmpty(menuSelectBean.getPlateId())) {
                para.setPlateIds(menuSelectBean.getPlateId());
                para.setAreaIds("");
            } else {
                para.setPlateIds("");
            }
            //设置地铁
            if (!TextUtils.isEmpty(menuSelectBean.getMetroIds())) {
                para.setMetroIds(menuSelectBean.getMetroIds());
            } else {
                para.setMetroIds("");
            }
            //地铁站
            if (!TextUtils.isEmpty(menuSelectBean.getStationIds())) {
                para.setStationIds(menuSelectBean.getStationIds());
                para.setMetroIds("");
            } else {
                para.setStationIds("");
            }
            //设置距离
            if (TextUtils.isEmpty(menuSelectBean.getDistanceName()) || "周边".equals(menuSelectBean.getDistanceName())) {
                // An empty distance or the surroundings option clears it. Otherwise the unit is
                // stripped, so "3公里" becomes "3". New-house lists use setRaidus and all others use
                // setDistance.
                if ("NEW_PROPERTY_TYPE".equals(houseType)) {
                    para.setRaidus("");
                } else {
                    para.setDistance("");
                }
            } else {
                if ("NEW_PROPERTY_TYPE".equals(houseType)) {
                    para.setRaidus(menuSelectBean.getDistanceName().replace("公里", ""));
                } else {
                    para.setDistance(menuSelectBean.getDistanceName().replace("公里", ""));
                }
            }
            //请求数据
            initPara(para);
        }
    }

    /**
     * 访问接口（价格）
     */
    public void initPriceScreenPara(List<String> priceList, String typeName) {
        if (para != null) {
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            para.setTimeStamp("");
            para.setPage("1");
            para.setWdUserId(wdUserId);
            String ptStr = "";
            // Joins the chosen ranges with commas and removes the last comma: ranges "a" and "b"
            // give "a,b", and no ranges give "".
            for (int i = 0; i < priceList.size(); i++) {
                ptStr += priceList.get(i) + ",";
            }
            if (ptStr.length() > 0) {
                ptStr = ptStr.substring(0, ptStr.length() - 1);
            }
            // For new-house style lists, a total price goes to priceTotals and a unit price to
            // prices. For other lists, total goes to prices and unit to unitPrices. PRICE_TYPE,
            // used for rent, goes to prices. Any other typeName changes no price field but still
            // reloads.
            if ("TOTAL_PRICE_TYPE".equals(typeName)) {
                //设置总价
                if ("NEW_PROPERTY_TYPE".equals(houseType) || "buyNewBusinessDo".equals(businessType) || "NEW".equals(luxuryType)) {
                    //新房
                    para.setPriceTotals(ptStr);
                    para.setPrices("");
                } else {
                    //其他
                    para.setPrices(ptStr);
                    para.setUnitPrices("");
                }
            } else if ("UNIT_PRICE_TYPE".equals(typeName)) {
                //设置单价
                if ("NEW_PROPERTY_TYPE".equals(houseType) || "buyNewBusinessDo".equals(businessType) || "NEW".equals(luxuryType)) {
                    //新房
                    para.setPriceTotals("");
                    para.setPrices(ptStr);
                } else {
                    //其他
                    para.setPrices("");
                    para.setUnitPrices(ptStr);
                }
            } else if ("PRICE_TYPE".equals(typeName)) {
                //租房是租金
                para.setPrices(ptStr);
                para.setUnitPrices("");
                para.setPriceTotals("");
            }
            //请求数据
            initPara(para);
        }
    }

    /**
     * 访问接口（户型）
     */
    public void initHouseTypeScreenPara(String typeStr) {
        if (para != null) {
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            para.setTimeStamp("");
            para.setPage("1");
            para.setWdUserId(wdUserId);
            // New and luxury-new lists send the value as house type, shop and office lists as
            // squares, and all other lists through setCountFs.
            if ("NEW_PROPERTY_TYPE".equals(houseType) || "NEW".equals(luxuryType)) {
                //新房户型
                para.setHouseType(typeStr);
            } else if ("STORE_SALES".equals(businessType) || "rentShops".equals(businessType)
                    || "OFFICE_SALES".equals(businessType) || "rentOfficeBuilding".equals(businessType)) {
                //商铺和写字楼面积
                para.setSquares(typeStr);
            } else {
                //其他
                para.setCountFs(typeStr);
            }
            //请求数据
            initPara(para);
        }
    }

    /**
     * 访问接口（更多）
     */
    public void initMoreScreenPara(MoreCallBackData moreCallBackData) {
        // Needs both para and the popup data. The para fields set depend on the list group:
        // new-house style, shop and office, or the rest.
        if (para != null && moreCallBackData != null) {
            page = 1;
            timeStamp = "";
            para.setTimeStamp("");
            para.setPage("1");
            para.setWdUserId(wdUserId);
            srl.setNoMoreData(false);
            // New-house style covers new houses, new apartments for sale or rent, and luxury new
            // houses.
            if ("NEW_PROPERTY_TYPE".equals(houseType) || "buyNewBusinessDo".equals(businessType) || "rentNewBusinessDo".equals(businessType) || "NEW".equals(luxuryType)) {
                //新房
                para.setPropertyUsage(moreCallBackData.getPROPERTY_TYPE());
                para.setSquares(moreCallBackData.getAREA());
                para.setTag(moreCallBackData.getTAGS());
                String sellType = moreCallBackData.getON_SALE();
                // For new and luxury-new lists the recent-opening option is split off into
                // recent=1. "A,最近开盘" is cut at its last comma to "A"; the option on its own has no
                // comma, so saleWord is cleared.
                if ("NEW_PROPERTY_TYPE".equals(houseType) || "NEW".equals(luxuryType)) {
                    //新房，豪宅新房去除最近开盘
                    if (!TextUtils.isEmpty(sellType)) {
                        if (sellType.contains("最近开盘")) {
                            int countIndex = sellType.lastIndexOf(",");
                            if (countIndex > 0) {
                                sellType = sellType.substring(0, countIndex);
                                para.setSaleWord(sellType);
                            } else {
                                para.setSaleWord("");
                            }
                            para.setRecent("1");
                        } else {
                            para.setSaleWord(moreCallBackData.getON_SALE());
                            para.setRecent("0");
                        }
                    } else {
                        para.setSaleWord("");
                        para.setRecent("0");
                    }
                }
                para.setFitment(moreCallBackData.getDECORATE());
            } else if ("STORE_SALES".equals(businessType) || "rentShops".equals(businessType)
                    || "OFFICE_SALES".equals(businessType) || "rentOfficeBuilding".equals(businessType)) {
                //商铺和写字楼
                para.setBuildingType(moreCallBackData.getPROPERTY_TYPE());
                para.setDirections(moreCallBackData.getDIRECTION());
                para.setFloorTypes(moreCallBackData.getELEVATOR());
                para.setYearBuilts(moreCallBackData.getAGE());
                para.setFloors(moreCallBackData.getFLOOR());
                para.setDecorate(moreCallBackData.getDECORATE());
                // Either of the two viewing labels is sent as the request tag that the
                // hot-district tabs use; any other value is passed through unchanged.
                if ("随时看房".equals(moreCallBackData.getTAGS()) || "随时带看".equals(moreCallBackData.getTAGS())) {
                    para.setTags("有匙即睇");
                } else {
                    para.setTags(moreCallBackData.getTAGS());
                }
                para.setSquares(moreCallBackData.getAREA());
            } else {
                //二手房，租房，商办
                para.setBuildingType("");
                // The apartment tabs keep the usage they set; every other list in this group takes
                // the popup's property type.
                if (!"buyBusinessDo".equals(businessType) && !"rentBusinessDo".equals(businessType)) {
                    para.setPropertyUsage(moreCallBackData.getPROPERTY_TYPE());
                }
                para.setDirections(moreCallBackData.getDIRECTION());
                para.setFloorTypes(moreCallBackData.getELEVATOR());
                para.setYearBuilts(moreCallBackData.getAGE());
                para.setFloors(moreCallBackData.getFLOOR());
                para.setDecorate(moreCallBackData.getDECORATE());
                if ("随时看房".equals(moreCallBackData.getTAGS()) || "随时带看".equals(moreCallBackData.getTAGS())) {
                    para.setTags("有匙即睇");
                } else {
                    para.setTags(moreCallBackData.getTAGS());
                }
                para.setSquares(moreCallBackData.getAREA());
            }
            //请求数据
            initPara(para);
            //更新热门标签
            List<String> newList = new ArrayList<>();
            // The popup's combined values become the new tag set. They are split on commas and
            // empty entries are dropped, so "a,,b" gives a and b, and an empty string gives
            // nothing. The more label turns red when any value remains.
            newList.addAll(Arrays.asList(moreCallBackData.getAllValue().split(",")));
            newList.removeAll(Arrays.asList("".split(",")));
            if (newList.size() > 0) {
                tvMore.setTextColor(getResources().getColor(R.color.red_main));
            } else {
                tvMore.setTextColor(getResources().getColor(R.color.black22));
            }
            if (hotTagsAdapter != null) {
                List<TagsItem> tagList = hotTagsAdapter.getData();
                // A grid item is selected when its text is non-empty and in the new list, and
                // deselected otherwise.
                for (int tfI = 0; tfI < tagList.size(); tfI++) {
                    if (newList.contains(tagList.get(tfI).getPrice()) && !TextUtils.isEmpty(tagList.get(tfI).getPrice())) {
                        tagList.get(tfI).setSelect(true);
                    } else {
                        tagList.get(tfI).setSelect(false);
                    }
                }
                hotTagsAdapter.notifyDataSetChanged();
            }
            // tags is rebuilt last, after the grid sync. The more popup and the next
            // setHotTagsData read the same set.
            tags.clear();
            for (int i = 0; i < newList.size(); i++) {
                tags.add(newList.get(i));
            }
        }
    }

    /**
     * 访问接口（排序）
     */
    public void initSortScreenPara(String sortStr) {
        // New-house style lists send the order as desc; all other lists send it as sort.
        if (para != null) {
            page = 1;
            timeStamp = "";
            srl.setNoMoreData(false);
            para.setTimeStamp("");
            para.setPage("1");
            para.setWdUserId(wdUserId);
            if ("NEW_PROPERTY_TYPE".equals(houseType) || "buyNewBusinessDo".equals(businessType) || "rentNewBusinessDo".equals(businessType) || "NEW".equals(luxuryType)) {
                //新房、豪宅新房、新楼商铺
                //排序
                para.setDesc(sortStr);
            } else {
                //二手房，租房，商铺
                //排序
                para.setSort(sortStr);
            }
            //请求数据
            initPara(para);
        }
    }

    /**
     * 访问接口（加载更多）
     */
    public void loadMoreData(int page, String timeStamp) {
        // Unlike the filter handlers, this keeps every filter and changes only page and timeStamp,
        // which come from onLoadMore. The parameters shadow the fields of the same names.
        if (para != null) {
            para.setPage(String.valueOf(page));
            para.setTimeStamp(timeStamp);
            para.setWdUserId(wdUserId);
            initPara(para);
        }
    }

    /**
     * 搜索的时候获取推荐的房源
     */
    private void getRecommendListData() {
        // Maps the list type to a search type in the same priority order as initHotTagsData; with
        // no match the type stays unset. The request is sent only while no recommendation adapter
        // exists.
        RecommendPara recommendPara = new RecommendPara();
        recommendPara.setWdUserId(wdUserId);
        if ("NEW_PROPERTY_TYPE".equals(houseType)) {
            recommendPara.setSeacrhType("NEW");
        } else if ("SECOND_PROPERTY_TYPE".equals(houseType)) {
            recommendPara.setSeacrhType("SECOND");
        } else if ("RENT_PROPERTY_TYPE".equals(houseType)) {
            recommendPara.setSeacrhType("RENT");
        } else if ("STORE_SALES".equals(businessType)) {
            recommendPara.setSeacrhType("MAI_SHANG_PU");
        } else if ("rentShops".equals(businessType)) {
            recommendPara.setSeacrhType("ZU_SHANG_PU");
        } else if ("OFFICE_SALES".equals(businessType)) {
            recommendPara.setSeacrhType("MAI_XIE_ZI_LOU");
        } else if ("rentOfficeBuilding".equals(businessType)) {
            recommendPara.setSeacrhType("ZU_XIE_ZI_LOU");
        } else if ("buyBusinessDo".equals(businessType)) {
            recommendPara.setSeacrhType("MAI_SHANG_BAN");
        } else if ("rentBusinessDo".equals(businessType)) {
            recommendPara.setSeacrhType("ZU_SHANG_BAN");
        } else if ("buyNewBusinessDo".equals(businessType)) {
            recommendPara.setSeacrhType("MAI_NEW_SHANG_BAN");
        } else if ("rentNewBusinessDo".equals(businessType)) {
            recommendPara.setSeacrhType("ZU_NEW_SHANG_BAN");
        } else if ("NEW".equals(luxuryType)) {
            //新房豪宅
            recommendPara.setSeacrhType("NEW_HAO_ZHAI");
        } else if ("SECOND".equals(luxuryType)) {
            //二手豪宅
            recommendPara.setSeacrhType("SECOND_HAO_ZHAI");
        } else if ("TENT".equals(luxuryType)) {
            //租房豪宅
            recommendPara.setSeacrhType("RENT_HAO_ZHAI");
        }
        if (recommendAdapter == null) {
            appErroeInfoBean.setParameter(new Gson().toJson(recommendPara));
            viewModel.getRecommendList(recommendPara);
        }
    }

    private void setAreaTitle(MenuBaseBean menuBaseBean) {
        // Shows the preset in the area label in red: minId when it is set alone, or maxId whenever
        // maxId is set. No preset leaves the default label.
        if (menuBaseBean != null) {
            if (!TextUtils.isEmpty(menuBaseBean.getMinId()) && TextUtils.isEmpty(menuBaseBean.getMaxId())) {
                tvArea.setText(menuBaseBean.getMinId());
                tvArea.setTextColor(getResources().getColor(R.color.red_main));
            } else if (!TextUtils.isEmpty(menuBaseBean.getMaxId())) {
                tvArea.setText(menuBaseBean.getMaxId());
                tvArea.setTextColor(getResources().getColor(R.color.red_main));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reruns the second-hand or rent hook when no para is set. The new intent's extras are not
        // read here, and getIntent still returns the earlier intent, because setIntent is not
        // called.
        super.onNewIntent(intent);
        if ("SECOND_PROPERTY_TYPE".equals(houseType) && para == null) {
            //二手房初始化
            onSecondHouseInit();
        } else if ("RENT_PROPERTY_TYPE".equals(houseType) && para == null) {
            //租房初始化
            onRentHouseHouseInit();
        }
    }

    /**
     * Empty in this class. initData calls these hooks for a type that came without para, and being
     * public and non-final, a subclass can override them.
     */
    public void onNewHouseInit() {
        //新房初始化
    }

    public void onSecondHouseInit() {
        //二手房初始化
    }

    public void onBusinessHouseInit() {
        //商铺初始化
    }

    public void onRentHouseHouseInit() {
        //租房初始化
    }

    @Override
    public void onShowCustomLoading(String loadMsg) {
        // Only page 1 shows the dialog; later pages use the load-more footer. The dialog is
        // created on first need when para exists or the skeleton screen is off, and it is not
        // shown again while already showing.
        super.onShowCustomLoading(loadMsg);
        if (page == 1) {
            if (loadingDialog == null && (para != null || isShowSkeletonScreen == false)) {
                loadingDialog = new ProgressDialog().reateLoadingDialog(this);
            }
            if (null != loadingDialog && !loadingDialog.isShowing())
                loadingDialog.show();
        }
    }

    @Override
    public void onDismissCustomLoading() {
        // Follows the same page-1 rule as onShowCustomLoading and dismisses only a dialog that is
        // showing.
        super.onDismissCustomLoading();
        if (page == 1) {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the unread-count tracking started in initViewObservable and drops the skeleton
        // reference.
        super.onDestroy();
        skeletonScreen = null;
        chatNumUtils.unregister();
    }
}
