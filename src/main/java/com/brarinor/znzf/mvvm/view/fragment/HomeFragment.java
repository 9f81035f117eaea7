/*
 * Drives the app's home screen on top of a HomeViewModel. initView binds the views and registers a
 * broadcast receiver. initData wires the refresh, search and scroll listeners, starts the first
 * home-index and consultant requests, and shows a skeleton placeholder. Observers registered in
 * initViewObservable then fill the banner, module grid, union cards, floating buoy and two-level
 * pull-down header, plus either the tabbed house pager or the paged new-house list. Fields such as
 * page, timeStamp, para, hasAdv, labelColor, showtwoLevel and the two loadpicsuccess flags carry
 * state between these paths. City changes from setCity or MessageReceiver go through
 * ChangeCityDate, which refreshes and chains DownRegion, DownParam and downNewParam to rebuild
 * local SQLite tables.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;
import cn.universaltools.permission.PermissionHelper;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.AddPropertyActivity;
import com.brarinor.znzf.bean.FirstIndexFragmentBean;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.PropertyTabBean;
import com.brarinor.znzf.dao.FristDao;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.module.fristIndex1module.ProfessionalLookHouseModule1;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.adapter.TopGridViewAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.event.EventFindCard;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.model.bean.City;
import com.brarinor.znzf.mvvm.model.bean.CodeItemBean;
import com.brarinor.znzf.mvvm.model.bean.ConsultantOrBrokerBean;
import com.brarinor.znzf.mvvm.model.bean.HomePageClickBean;
import com.brarinor.znzf.mvvm.model.bean.HotTag;
import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.TagsItem;
import com.brarinor.znzf.mvvm.model.bean.TopViewBean;
import com.brarinor.znzf.mvvm.model.bean.para.CodeItemPara;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.HomeResponse;
import com.brarinor.znzf.mvvm.model.bean.result.HotTagListResult;
import com.brarinor.znzf.mvvm.model.bean.result.NewHouseListResult;
import com.brarinor.znzf.mvvm.model.bean.result.NewsChannesTopAdsBean;
import com.brarinor.znzf.mvvm.model.db.CommonDaoUtils;
import com.brarinor.znzf.mvvm.model.db.DaoUtilsStore;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.activity.MainActivity;
import com.brarinor.znzf.mvvm.view.activity.NewCitySelectActivity;
import com.brarinor.znzf.mvvm.view.widget.HIndicators;
import com.brarinor.znzf.mvvm.view.widget.ImproveInformationDialog;
import com.brarinor.znzf.mvvm.view.widget.RoundRectLayout;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.mvvm.view.widget.banner.Banner;
import com.brarinor.znzf.mvvm.view.widget.banner.ImageLoader;
import com.brarinor.znzf.mvvm.view.widget.banner.OnBannerListener;
import com.brarinor.znzf.mvvm.viewmodel.HomeViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.CommonNavigatorUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.GallerySnapHelper;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ThreadManager;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.Activity_Icon;
import com.brarinor.znzf.view.JudgeNestedScrollView;
import com.brarinor.znzf.view.MyClassicsHeader;
import com.brarinor.znzf.view.Mydialog;
import com.brarinor.znzf.view.ProgressDialog;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.StatusBarUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Serves as the click listener for every view handed `this` in initView and initSearch, and as the
 * touch listener of the root view, whose onTouch returns true so touches that reach the root go no
 * further.
 */
public class HomeFragment extends BaseFragment<HomeViewModel> implements View.OnClickListener, View.OnTouchListener {
    private static final String TAG = "HomeFragment";
    private ImageView iv_home_top, ivCloseAdv;
    private RelativeLayout rlAdv;
    private ImageView mfloor;//二楼
    private ImageView iv_floatingView, iv_floatingView_close;
    private TextView tvCity;
    private SearchLayout slHome;
    private SmartRefreshLayout srlHome;
    /**
     * Horizontal scroll indicator for gvModular; iniHorizontalModular shows and binds it only when
     * the menu holds more entries than one screen of columns.
     */
    private HIndicators hIndicator;
    private RecyclerView rvNuion,//联盟item
            gvModular;//模块布局RecyclerView
    private Banner banner;//广告
    private ViewPager mPager;//左右滑动fragment
    /**
     * Container that initCard fills with the ProfessionalLookHouseModule1 view; the home observer
     * hides it in substation builds.
     */
    private ViewGroup cvCard;
    /**
     * Outer scroll view; setNeedScroll is switched off when the sticky tab bar appears and back on
     * when it hides, so scrolling can pass to the inner house lists.
     */
    private JudgeNestedScrollView nsv;
    /**
     * In-content tab bar for mPager; magicIndicatorShow below is the sticky copy shown once this
     * one has scrolled under the search bar.
     */
    private MagicIndicator magicIndicator;
    private RecyclerView rvHouse;
    private ViewPager vpZXS;
    /**
     * Activity icon area, reloaded through the shared okHttpClient on every refresh, city change
     * and login broadcast.
     */
    private Activity_Icon activity_icon_rl;
    private ProfessionalLookHouseModule1 professionalLookHouseModule1;

    /**
     * Created in initData and lazily again in DownRegion and DownParam, so all region, parameter
     * and icon downloads share one client.
     */
    private OkHttpClient okHttpClient;
    /**
     * Second-floor header; its two-level mode is switched on only by showTwo, after both activity
     * images have loaded, and switched off when the response has no activity.
     */
    private TwoLevelHeader twoLevelHeader;
    private MyClassicsHeader classics;
    private MessageReceiver mMessageReceiver;
    private MagicIndicator magicIndicatorShow;
    /**
     * Looks up city ids and coordinates for setCity and the switch-city dialog.
     */
    private FristDao dao;
    private HouseListAdapter houseListAdapter;
    private List<? extends HouseBean> houseDates;
    /**
     * Latest page of new-house data from the observer; a null result is replaced by an empty list
     * before it reaches setHouseListData.
     */
    private List<HouseNewHouseBean> newHouseList;    //房源列表的房源数据

    /**
     * Opened cities from getCityData; while it is null or empty, isSiteCity accepts any city name.
     */
    private List<City> cityList;
    private RoundRectLayout llBanner;//banner父布局
    private GridView mGvHouseType;

    private LinearLayout llSearch, llLocation, llNuionIndicator, llZXSIndicator;
    private LinearLayout llUnion;
    private ImageView iconMap;//搜索栏地图图标
    private ImageView iconMapB;//搜索栏地图图标
    private ImageView iconSignIn;//签到图标
    private ImageView iconSignInB;//签到图标
    private ImageView ivHomeSearchTopWhite;
    private LinearLayout llHome, llSearchLayout;
    private ImageView ivTopRed_1, ivTopRed_2;
    private RelativeLayout rlPage;
    private RelativeLayout rl_floatingView;
    private LinearLayout ll_floatingView;
    private View newhouseNoData;
    private View clNoData;
    /**
     * Loading dialog owned by DownRegion; it is dismissed when that request fails or after its
     * response has been processed.
     */
    private Dialog loadingDialog;

    /**
     * Set by the JiGunagTools login-finish callback and read when the login broadcast arrives, so
     * DialogBaodian is shown only after that login flow has completed.
     */
    private boolean isLoginFromJG = false; //极光登录完成

    /**
     * Hides the root view whenever the host reports this fragment's menu as invisible, and shows
     * it again when visible; before a view exists only the super call runs.
     */
    @Override
    public void setMenuVisibility(boolean menuVisibility) {
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisibility ? View.VISIBLE : View.GONE);
        }
        super.setMenuVisibility(menuVisibility);
    }

    /**
     * Unregisters any receiver from an earlier call before registering a new one, so repeated
     * calls leave only one receiver on the activity; onDestroy unregisters the current one.
     */
    public void registerMessageReceiver() {
        if (mMessageReceiver != null) {
            getActivity().unregisterReceiver(mMessageReceiver);
        }
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // High priority only affects delivery order when one of these actions is sent as an
        // ordered broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("FristFragment");
        // MessageReceiver acts on Constant.CHANGECITY and on this login action; for any other
        // action its onReceive only logs.
        filter.addAction("com.brarinor.znzf.Login");
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public HomeViewModel initViewModel() {
        // Uses the app-wide factory so the model gets its dependencies and survives configuration
        // changes for this fragment's scope.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(HomeViewModel.class);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_home_new;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Created first because its login-finish callback must be in place before any login
        // broadcast reaches MessageReceiver.
        jiGunagTools = new JiGunagTools(getContext());
        jiGunagTools.setLoginProcessFinish(new JiGunagTools.OnLoginProcessFinish() {
            @Override
            public void onLoginFinish() {
                isLoginFromJG = true;
            }
        });

        // Restores the sub-city chosen earlier; when the stored value is empty, pluginCity keeps
        // its "" default and the grid shortcuts in initHouse add no area filter.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString("pluginCity"))) {
            pluginCity = SharedPreferencesUtil.getString("pluginCity");
        }
        activity_icon_rl = view.findViewById(R.id.activity_icon_rl);

        llHome = view.findViewById(R.id.ll_home_new);

        iconMap = view.findViewById(R.id.icon_map);
        iconSignIn = view.findViewById(R.id.icon_sign_in);
        iconMapB = view.findViewById(R.id.icon_map_b);
        iconSignInB = view.findViewById(R.id.icon_sign_in_b);
        iv_floatingView = view.findViewById(R.id.iv_floatingView);
        iv_floatingView_close = view.findViewById(R.id.iv_floatingView_close);
        rl_floatingView = view.findViewById(R.id.rl_floatingView);
        ll_floatingView = view.findViewById(R.id.ll_floatingView);
        iv_floatingView_close.setOnClickListener(this);

        clNoData = view.findViewById(R.id.cl_no_data);
        clNoData.setOnClickListener(this);
        iconSignIn.setOnClickListener(this);
        iconMap.setOnClickListener(this);
        iconMapB.setOnClickListener(this);
        iconSignInB.setOnClickListener(this);
        view.findViewById(R.id.button3).setOnClickListener(this);

        tvCity = view.findViewById(R.id.tv_city);
        llLocation = view.findViewById(R.id.ll_location);
        llLocation.setOnClickListener(this);

        srlHome = view.findViewById(R.id.srl_home);

        slHome = view.findViewById(R.id.sl_home);
        rlAdv = view.findViewById(R.id.rl_adv);
        mfloor = view.findViewById(R.id.second_floor);
        rlAdv.setOnClickListener(this);
        mfloor.setOnClickListener(this);
        // Substation builds use the shorter hint; MessageReceiver sets the hint again on each city
        // change.
        if (AppUtils.isSubstation(getContext())) {
            slHome.setHint("楼盘/路段");
        }

        vSkeleton = view.findViewById(R.id.v_skeleton);

        mGvHouseType = view.findViewById(R.id.gv_house);

        ivTopRed_1 = view.findViewById(R.id.iv_top_red_1);
        ivTopRed_2 = view.findViewById(R.id.iv_top_red_2);
        ivHomeSearchTopWhite = view.findViewById(R.id.iv_home_search_top_white);
        llSearchLayout = view.findViewById(R.id.ll_search_layout);
        // Base top margin of the red background; onHeaderMoving adds the header drag offset to it,
        // so with margintop 0 and a 120px pull the background sits 120px lower.
        margintop = ((RelativeLayout.LayoutParams) ivTopRed_1.getLayoutParams()).topMargin;

        llNuionIndicator = view.findViewById(R.id.ll_nuion_indicator);
        llUnion = view.findViewById(R.id.ll_union);
        rvNuion = view.findViewById(R.id.rv_nuion);
        llSearch = view.findViewById(R.id.ll_search);
        gvModular = view.findViewById(R.id.gv_modular);//模块布局RecyclerView
        hIndicator = view.findViewById(R.id.hIndicator);
        banner = view.findViewById(R.id.banner);//广告
        cvCard = view.findViewById(R.id.cv_card);
        rlPage = view.findViewById(R.id.rl_page);
        mPager = view.findViewById(R.id.view_pager);
        // Each house-list page is sized to the full screen so that, once the sticky tab bar locks
        // the outer scroll, an inner page can fill the visible area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
        mPager.setLayoutParams(params);
        llBanner = view.findViewById(R.id.ll_banner);
        nsv = view.findViewById(R.id.nsv);
        magicIndicator = view.findViewById(R.id.magic_indicator);
        magicIndicatorShow = view.findViewById(R.id.magic_indicator_show);
        rvHouse = view.findViewById(R.id.house_rv);
        vpZXS = view.findViewById(R.id.vp_zxs);
        llZXSIndicator = view.findViewById(R.id.ll_zxs_indicator);
        iv_home_top = view.findViewById(R.id.iv_home_top);
        ivCloseAdv = view.findViewById(R.id.iv_close_adv);
        ivCloseAdv.setOnClickListener(this);
        twoLevelHeader = view.findViewById(R.id.two_header);
        // Lets the user close the second floor by pulling it back up.
        twoLevelHeader.setEnablePullToCloseTwoLevel(true);
        twoLevelHeader.setFloorRage(1.6f);
        classics = view.findViewById(R.id.classics);
        // Resource 0 removes the arrow and progress icons, so the header shows only its white
        // text.
        classics.setArrowResource(0);
        classics.setProgressResource(0);
        classics.setEnableLastTime(false);
        classics.setAccentColor(Color.parseColor("#ffffff"));
        dao = new FristDao(getActivity());

        // Measures slHome and llSearch before layout, so the getMeasuredHeight read for v_fill
        // below has a value.
        initRecycleViewHeight();

        registerMessageReceiver();

        view.setOnTouchListener(this);
        // Status bar height, reused for the v_fill margin and for the search bar margins computed
        // on the first scroll event.
        barHeight = StatusBarUtil.getStatusBarHeight(getContext());

        // Pushes the ad layer up by its own height minus the search bar height; onHeaderMoving
        // uses the same formula plus the drag offset. With rlAdv 800px and llSearch 100px it
        // starts at -700px. This local shadows the translationY field.
        int translationY = -rlAdv.getHeight() + llSearch.getHeight();
        rlAdv.setTranslationY(translationY);

        ImageView ivHomeBg = view.findViewById(R.id.iv_home_bg);
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) ivHomeBg.getLayoutParams();
        // Stretches the background image to the full screen height so it still covers the screen
        // when the header is pulled down.
        bgParams.height = ScreenUtil.getScreenHeight();
        ivHomeBg.setLayoutParams(bgParams);

        // Adds status-bar padding or margin to the top views so their content starts below the
        // status bar.
        StatusBarUtil.setPadding(getContext(), view.findViewById(R.id.ll_home_area));
        StatusBarUtil.setMargin(getContext(), view.findViewById(R.id.ll_location));
        StatusBarUtil.setMargin(getContext(), view.findViewById(R.id.iv_close_adv));
        StatusBarUtil.setPadding(getContext(), iv_home_top);
        StatusBarUtil.setMargin(getContext(), view.findViewById(R.id.classics));
        StatusBarUtil.setPadding(getContext(), vSkeleton);
        LinearLayout.LayoutParams vFillParams = (LinearLayout.LayoutParams) view.findViewById(R.id.v_fill).getLayoutParams();
        // The filler sits below the search bar: measured search height plus status bar plus 5dp,
        // e.g. 150 + 60 + 15 = 225px at a density of 3.
        vFillParams.topMargin = llSearch.getMeasuredHeight() + barHeight + DensityUtil.dip2px(5);
        setFloatingView();
    }

    /**
     * A GestureDetector tells taps from drags on the floating buoy. The touch listener moves the
     * buoy with the finger and snaps it to a side on release. A single tap opens homeBuoyListItem
     * through MyCallBack and reports the click through homePageClick with the item id and the
     * stored USERID.
     */
    private void setFloatingView() {
        GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Returning true marks the scroll as handled; the actual movement is done in the
                // touch listener below.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                LogUtils.i("aaaaaaaa" + "长按:" + e.getAction());
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 在这里执行单击事件处理的逻辑
                MyCallBack.newInstance(getContext()).set(homeBuoyListItem);
                BaseZT<HomePageClickBean> modelBaseZT = new BaseZT<>();
                HomePageClickBean bean = new HomePageClickBean();
                bean.setId(homeBuoyListItem.getId());
                bean.setUserId(SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID"));
                modelBaseZT.setReqVO(bean);
                viewModel.homePageClick(modelBaseZT);
                return true;
            }
        });
        ll_floatingView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:

                        // 记录初始点击时的坐标
                        dX = v.getX() - event.getRawX();
                        dY = v.getY() - event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:

                        // 计算移动后的坐标
                        float newX = event.getRawX() + dX;
                        float newY = event.getRawY() + dY;

                        // 移动视图
                        v.animate()
                                .x(newX)
                                .y(newY)
                                .setDuration(0)
                                .start();
                        break;
                    case MotionEvent.ACTION_UP:
                        // After the drag ends, the buoy slides to the nearer side edge and back
                        // inside the vertical bounds.
                        snapToEdges(v);
                        break;
                }

                // The detector's result decides whether the touch counts as consumed; its scroll
                // and single-tap callbacks above return true.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * Shows only the first buoy entry and hides the whole floating area when the list is null or
     * empty. The image pulses from scale 1 to 0.8 and back every second, without end. Animators
     * from an earlier response are cancelled before being replaced, so repeated home responses do
     * not stack pulses on the same view.
     */
    private void setFloatingViewData(List<NewsChannesTopAdsBean.ListBean> homeBuoyList) {
        if (homeBuoyList != null && homeBuoyList.size() > 0) {
            homeBuoyListItem = homeBuoyList.get(0);
            rl_floatingView.setVisibility(View.VISIBLE);

            Glide.with(getActivity()).load(homeBuoyList.get(0).getPictureUrl()).asBitmap().fitCenter().placeholder(R.drawable.defalut_pic).into(iv_floatingView);
            // 创建一个缩放的动画
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(iv_floatingView, "scaleX", 1.0f, 0.8f, 1.0f); // 缩放从1到0.8到1往复运动
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(iv_floatingView, "scaleY", 1.0f, 0.8f, 1.0f); // 缩放从1到0.8到1往复运动
            animator2.setDuration(1000); // 设置动画持续时间（毫秒）
            animator1.setDuration(1000); // 设置动画持续时间（毫秒）
            animator1.setRepeatCount(ObjectAnimator.INFINITE); // 无限重复动画
            animator2.setRepeatCount(ObjectAnimator.INFINITE); // 无限重复动画
            if (floatAnimator1 != null) floatAnimator1.cancel();
            if (floatAnimator2 != null) floatAnimator2.cancel();
            floatAnimator1 = animator1;
            floatAnimator2 = animator2;
            animator1.start();
            animator2.start();
        } else {
            rl_floatingView.setVisibility(View.GONE);

        }
    }

    /**
     * Snaps horizontally by comparing x with half the screen width minus half the view width,
     * which asks whether the view's centre lies left of the screen centre. On a 1080px screen with
     * a 200px view the threshold is 440: x 300 goes to 0 and x 500 goes to 880. Vertically, y is
     * clamped to between 60dp and screen height minus 120dp; a y already inside that band is left
     * unchanged.
     */
    private void snapToEdges(View v) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        float x = v.getX();
        float y = v.getY();
        LogUtils.i("snapToEdgesX::" + x);
        LogUtils.i("snapToEdgesY::" + y);

        // 贴靠屏幕边缘
        if (x < screenWidth / 2 - v.getWidth() / 2) {
            v.animate()
                    .x(DensityUtil.dip2px(0))
                    .setDuration(200)
                    .start();
        } else if (x >= screenWidth / 2 - v.getWidth() / 2) {
            v.animate()
                    .x(screenWidth - v.getWidth() - DensityUtil.dip2px(0))
                    .setDuration(200)
                    .start();
        }
        // 限制 y 轴位置在屏幕边界内
        if (y < DensityUtil.dip2px(60)) {
            v.animate()
                    .y(DensityUtil.dip2px(60))
                    .setDuration(200)
                    .start();
        } else if (y > screenHeight - DensityUtil.dip2px(120)) {
            v.animate()
                    .y(screenHeight - DensityUtil.dip2px(120))
                    .setDuration(200)
                    .start();
        }
    }

    /**
     * One ZXSFragment per consultant or broker; rebuilt on each initZXS call and read by the
     * adapter below.
     */
    private List<Fragment> zxsFragments;

    /**
     * Builds one ZXSFragment per bean, each getting its bean under the "data" argument, and pages
     * them through a FragmentStatePagerAdapter on the child fragment manager. Dots from
     * initIndicator, one per bean, follow the selected page. With a single bean the dots are
     * hidden and only the pager is shown.
     */
    private void initZXS(List<ConsultantOrBrokerBean> data) {// 置业顾问
        zxsFragments = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ZXSFragment zxsFragment = new ZXSFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data.get(i));
            zxsFragment.setArguments(bundle);
            zxsFragments.add(zxsFragment);
        }
        vpZXS.removeAllViews();
        // Keeps one page on each side of the current one alive.
        vpZXS.setOffscreenPageLimit(1);//设置缓存fragment数量
        vpZXS.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return zxsFragments.get(position);
            }

            @Override
            public int getCount() {
                return zxsFragments.size();
            }
        });
        vpZXS.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Dot i is selected only when it matches the new page, so exactly one dot is lit
                // when the dot count equals the page count.
                for (int i = 0; i < llZXSIndicator.getChildCount(); i++) {
                    llZXSIndicator.getChildAt(i).setSelected(i == position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (data.size() > 1) {
            initIndicator(llZXSIndicator, data.size());
            llZXSIndicator.setVisibility(View.VISIBLE);
        } else {
            llZXSIndicator.setVisibility(View.GONE);
        }
        vpZXS.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Runs for every home-index result, whether from initData, pull-to-refresh, the retry
        // button, a login broadcast or an EventFindCard event, and rebuilds every section from the
        // response.
        viewModel.getHomeResponse().observe(this, new Observer<HomeResponse>() {
            @Override
            public void onChanged(HomeResponse homeResponse) {
                // Ends the refresh animation first, so the header is released before the sections
                // are rebuilt.
                srlHome.finishRefresh();
                //房源数据
                initHouse();

                //浮窗数据
                setFloatingViewData(homeResponse.getHomeBuoyList());

                // Hides the error page that the message observer shows when a request fails.
                if (clNoData != null) clNoData.setVisibility(View.GONE);

                //联盟数据
                initModular(homeResponse.getHotNews());

                //顶部滑动模块view
                iniHorizontalModular(homeResponse.getMiddleMenuList(), homeResponse.getPremisesList());

                //Top广告数据
                if (homeResponse.getBannerList() != null && homeResponse.getBannerList().getList() != null && homeResponse.getBannerList().getList().size() > 0) {
                    llBanner.setVisibility(View.VISIBLE);
                    initAdv(homeResponse.getBannerList());
                } else {
                    llBanner.setVisibility(View.GONE);
                }

                //首页动态
                if (AppUtils.isSubstation(getContext())) {
                    cvCard.setVisibility(View.GONE);
                } else {
                    cvCard.setVisibility(View.VISIBLE);
                    professionalLookHouseModule1.setHeadLines(homeResponse.getPremisesList(), homeResponse.getSubscribeList());
                }
                // After the first response showEntrust becomes "0", so every later getHomeIndex
                // call from this fragment sends "0" instead of the initial "1".
                showEntrust = "0";

                if (homeResponse.isPutPropertyPushFlag()) {
                    showPutPropertyPushDialog();
                }
                // Resets the jump target and icon scheme; showTwo sets them again only after both
                // activity images have loaded, so until then advJump has nothing to open.
                jumpUrl = "";
                labelColor = "1";
                // Only the first activity is used. Two images must load: the background (tracked
                // by loadpicsuccess2) and the second-floor page (loadpicsuccess1). Whichever
                // finishes second calls showTwo. When ReplaceBackground is "0", the default
                // background counts as loaded at once.
                if (homeResponse.getHomeActivityList() != null && homeResponse.getHomeActivityList().size() > 0) {
                    HomeResponse.HomeActivityListBean bean = homeResponse.getHomeActivityList().get(0);
                    classics.setMTextPulling("下拉更新");
                    classics.setMTextRelease("继续下拉有惊喜");
                    classics.setMTextSecondary("松手有惊喜");
                    if ("0".equals(bean.getReplaceBackground())) {
                        loadpicsuccess2 = true;
                        ivTopRed_1.setImageResource(R.drawable.top_bg);
                        ivTopRed_2.setImageResource(R.drawable.top_bg);
                        if (loadpicsuccess1) {
                            showTwo(bean);
                        }
                    } else {
                        // In the Glide target, setResource runs only for a loaded bitmap. If the
                        // load fails, the error drawable is shown but loadpicsuccess2 stays false,
                        // so showTwo is not reached through this path.
                        Glide.with(getContext()).load(bean.getBackground()).asBitmap().error(R.drawable.top_bg).placeholder(R.drawable.top_bg).into(new BitmapImageViewTarget(ivTopRed_1) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                                ivTopRed_1.setImageBitmap(resource);
                                ivTopRed_2.setImageBitmap(resource);
                                loadpicsuccess2 = true;
                                if (loadpicsuccess1) {
                                    showTwo(bean);
                                }
                            }
                        });
                    }
                    // When the floor image arrives, the home background switches from red to the
                    // normal color, whether or not the second floor becomes enabled.
                    Glide.with(getContext()).load(bean.getActivityPage()).asBitmap().into(new BitmapImageViewTarget(mfloor) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            mfloor.setImageBitmap(resource);
                            loadpicsuccess1 = true;
                            llHome.setBackgroundResource(R.color.home_bg_color);
                            if (loadpicsuccess2) {
                                showTwo(bean);
                            }
                        }
                    });
                } else {
                    // No activity: red background, standard pull texts, second floor disabled, top
                    // image visible, and the map and sign-in icons blended for the current scroll
                    // position.
                    llHome.setBackgroundResource(R.color.home_adv_bg_red);
                    classics.setMTextPulling("下拉刷新");
                    classics.setMTextRelease("松开刷新");
                    hasAdv = false;
                    ivTopRed_1.setImageResource(R.drawable.top_bg);
                    ivTopRed_2.setImageResource(R.drawable.top_bg);
                    mfloor.setImageResource(R.color.F4F5F6);
                    iv_home_top.setVisibility(View.VISIBLE);
                    twoLevelHeader.setEnableTwoLevel(hasAdv);
                    initMap();

                    classics.setAccentColor(Color.parseColor("#ffffff"));
                }
                //首页列表
                if (!AppUtils.isSubstation(getContext())) {
                    initList();
                    magicIndicator.setVisibility(View.VISIBLE);
                    rlPage.setVisibility(View.VISIBLE);
                    mPager.setVisibility(View.VISIBLE);
                    srlHome.setEnableLoadMore(false);
                    rvHouse.setVisibility(View.GONE);
                } else {
                    rlPage.setVisibility(View.GONE);
                    magicIndicator.setVisibility(View.GONE);
                    mPager.setVisibility(View.GONE);
                    initNewHouseList();
                    rvHouse.setVisibility(View.VISIBLE);
                }
                // The skeleton is hidden only after every section has been filled.
                skeletonScreen.hide();
            }
        });

        viewModel.getMsg().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // On a failed request the skeleton is replaced by the no-data view, and the
                // refresh header is released.
                skeletonScreen.hide();
                clNoData.setVisibility(View.VISIBLE);
                srlHome.finishRefresh();
            }
        });
        // Consultant and broker cards; an empty or null list hides both the pager and its dots.
        viewModel.getConsultantOrBrokerBeanList().observe(this, (List<ConsultantOrBrokerBean> consultantOrBrokerBeans) -> {//首页置业顾问|经纪人
            if (consultantOrBrokerBeans != null && consultantOrBrokerBeans.size() > 0) {
                initZXS(consultantOrBrokerBeans);
            } else {
                vpZXS.setVisibility(View.GONE);
                llZXSIndicator.setVisibility(View.GONE);
            }
        });
        // Drops any earlier subscription, so repeated calls leave one listener; onDestroy disposes
        // the current one.
        if (findCardDisposable != null) {
            findCardDisposable.dispose();
        }
        // An EventFindCard posted on the bus reloads the home index and the consultants on the
        // main thread.
        findCardDisposable = RxBus.getDefault().toObservable(EventFindCard.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<EventFindCard>() {
            @Override
            public void accept(EventFindCard eventACS) throws Exception {
                //响应事件
                viewModel.getHomeIndex(showEntrust);
                viewModel.consultantOrBroker();
            }
        });
        viewModel.getHotTagListResultMutableLiveData().observe(this, new Observer<HotTagListResult>() {
            @Override
            public void onChanged(HotTagListResult hotTagListResult) {
                if (hotTagListResult != null) {
                    setHotTagsData(hotTagListResult.getNewHouseList());
                }
            }
        });

        // Stores the page and the server timestamp used to request the next page. A null result
        // becomes an empty list, so page 1 shows the empty view and load-more ends because the
        // size is below 10.
        viewModel.getNewHouseMutableLiveData().observe(this, new Observer<NewHouseListResult>() {
            @Override
            public void onChanged(NewHouseListResult newHouseList) {
                if (newHouseList != null && newHouseList.getNewHouseList() != null) {
                    HomeFragment.this.newHouseList = newHouseList.getNewHouseList();
                    timeStamp = newHouseList.getTimeStamp();
                } else {
                    //房源数据为空的item
                    HomeFragment.this.newHouseList = new ArrayList<>();
                }
                setHouseListData(HomeFragment.this.newHouseList);
            }
        });
        viewModel.getCityListResultMutableLiveData().observe(this, new Observer<List<City>>() {
            @Override
            public void onChanged(List<City> cityList) {
                // Both branches call setCity; a null list keeps the previous cityList. Any
                // exception from setCity is caught here, so the city preferences it had already
                // saved stay as written.
                try {
                    if (cityList != null) {
                        HomeFragment.this.cityList = cityList;
                        setCity();
                    } else {
                        setCity();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    //判断获取到的数据城市是否在列表中
    private Boolean isSiteCity(String city) {
        if (cityList == null || cityList.size() == 0) {
            return true;
        }
        List<String> cities = Stream.of(cityList).map(City::getCityName).collect(Collectors.toList());

        if (cities.contains(city)) {
            return true;
        }
        return false;
    }

    /**
     * Called once both activity images have loaded. The jump URL is kept only for type "1". Label
     * color "2" shows the dark icon variants fully and sets black header text; any other value
     * blends the icons by scroll through initMap and uses white. Both load flags are cleared so
     * the next response starts fresh.
     */
    private void showTwo(HomeResponse.HomeActivityListBean bean) {
        jumpUrl = "1".equals(bean.getType()) ? bean.getJumpUrl() : "";
        hasAdv = true;
        iv_home_top.setVisibility(View.GONE);
        labelColor = bean.getLabelColor();
        if ("2".equals(labelColor)) {
            iconMap.setAlpha(0f);
            iconSignIn.setAlpha(0f);
            iconMapB.setAlpha(1f);
            iconSignInB.setAlpha(1f);
            classics.setAccentColor(Color.parseColor("#000000"));
        } else {
            initMap();
            classics.setAccentColor(Color.parseColor("#ffffff"));
        }
        loadpicsuccess1 = false;
        loadpicsuccess2 = false;
        twoLevelHeader.setEnableTwoLevel(hasAdv);
    }

    /**
     * Creates the adapter once and reuses it. Page 1 replaces the data, clears the no-more flag
     * and sets the empty view when nothing came back. Later pages append and end the load-more
     * animation. A page of fewer than 10 items marks the end: page 3 with 7 items is appended and
     * load-more stops. The observer always passes a non-null list.
     */
    private void setHouseListData(List<? extends HouseBean> houseDates) {
        srlHome.setEnableLoadMore(true);
        if (houseListAdapter == null) {
            houseListAdapter = new HouseListAdapter(this.houseDates, null);
            houseListAdapter.setHomePage(true);
            rvHouse.setAdapter(houseListAdapter);
        }
        if (page == 1) {
            houseListAdapter.setNewData((List<HouseBean>) houseDates);
            srlHome.setNoMoreData(false);
            if (houseDates == null || houseDates.size() == 0) {
                if (newhouseNoData != null) {
                    houseListAdapter.setEmptyView(newhouseNoData);
                }
            }
        } else {
            houseListAdapter.addData(houseDates);
            srlHome.finishLoadMore();
        }
        if (houseDates.size() < 10) {
            srlHome.setNoMoreData(true);
        }
    }

    @Override
    public void initData() {
        super.initData();
        initJpushID();
        initRefresh();
        initSearch();
        initNSC();
        initCard();

        checkDownload();
        okHttpClient = new OkHttpClient();
        page = 1;
        activity_icon_rl.InitData(okHttpClient);
        viewModel.getHomeIndex(showEntrust);
        viewModel.consultantOrBroker();
        // Substation builds use their own skeleton layout; shimmer is off.
        skeletonScreen = Skeleton.bind(vSkeleton)
                .load(AppUtils.isSubstation(getContext())?R.layout.activity_skeleton_home_2:R.layout.activity_skeleton_home)
                .shimmer(false)
                .show();
    }

    private SkeletonScreen skeletonScreen;
    /**
     * Last vertical scroll offset of nsv, used by initMap to blend the icons outside the scroll
     * listener.
     */
    private int mScrollY = 0;
    private String[] tabTitle = {"新房", "二手房", "租房", "商业", "豪宅"};
    /**
     * Parallel to the grid in initHouse: grid position i opens house type type[i].
     */
    private String[] type = {"NEW_PROPERTY_TYPE", "SECOND_PROPERTY_TYPE", "RENT_PROPERTY_TYPE", "BUSINESSHOUSE", "LUXURYHOUSE"};
    private ArrayList<HouseListFragment> fragments = new ArrayList<>();
    /**
     * City shown before the latest change; MessageReceiver compares incoming cities with it, and
     * setCity and ChangeCityDate update it.
     */
    private String lastCity = "广州";

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mMessageReceiver);
        if (findCardDisposable != null) {
            findCardDisposable.dispose();
        }
        skeletonScreen = null;
        super.onDestroy();
    }

    /**
     * Maps each hot tag to a TagsItem, using its desc as price and its id, and marks it selected
     * when tags already holds that desc; a null list does nothing.
     */
    private void setHotTagsData(List<HotTag> hotTag) {
        if (hotTag != null) {
            List<TagsItem> list = new ArrayList<>();
            for (int i = 0; i < hotTag.size(); i++) {
                TagsItem tagsItem = new TagsItem();
                tagsItem.setPrice(hotTag.get(i).getDesc());
                if (tags != null && tags.contains(hotTag.get(i).getDesc())) {
                    tagsItem.setSelect(true);
                } else {
                    tagsItem.setSelect(false);
                }
                tagsItem.setId(hotTag.get(i).getId());
                list.add(tagsItem);
            }
        }
    }

    /**
     * Replaces any earlier module view with a fresh ProfessionalLookHouseModule1 on the child
     * fragment manager. It starts with empty headlines until the home response supplies premises
     * and subscriptions, and is laid out full-width and wrap-content.
     */
    private void initCard() {
        cvCard.removeAllViews();
        professionalLookHouseModule1 = new ProfessionalLookHouseModule1(getActivity(), getChildFragmentManager());
        professionalLookHouseModule1.setHeadLines(null, null);
        LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        professionalLookHouseModule1.getConvertView().setLayoutParams(linearParams1);
        cvCard.addView(professionalLookHouseModule1.getConvertView());
    }

    /**
     * Polls four download-status preferences once a second on a pool thread. The loop stops as
     * soon as any of them equals "Failure", or when all four equal "Success"; e.g. three "Success"
     * and one unset keeps it polling. An interrupt is printed and polling continues.
     */
    public void checkDownload() {
        ThreadManager.getPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // 每秒检查一次下载状态
                while (true) {
                    try {
                        Thread.sleep(1000);
                        String str = SharedPreferencesUtil.getString(getActivity(), "getusageinfo");
                        String str1 = SharedPreferencesUtil.getString(getActivity(), "DownCity");
                        String str2 = SharedPreferencesUtil.getString(getActivity(), "DownRegion");
                        String s3 = SharedPreferencesUtil.getString(getActivity(), "DownParam");
                        if (!str.equals("Failure") && !str1.equals("Failure") && !str2.equals("Failure") && !s3.equals("Failure")) {
                            if (str.equals("Success") && str1.equals("Success") && str2.equals("Success") && s3.equals("Success")) {
                                break;
                            }
                        } else {
                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private ImproveInformationDialog improveInformationDialog;

    /**
     * Builds the XPopup dialog only once and reuses it, so every response with the push flag shows
     * the same instance.
     */
    private void showPutPropertyPushDialog() {
        if (improveInformationDialog == null) {
            improveInformationDialog = (ImproveInformationDialog) new XPopup.Builder(getContext())
                    .autoOpenSoftInput(true)
                    .asCustom(new ImproveInformationDialog(getContext()))
                    .show();
        }
        improveInformationDialog.show();
    }

    /**
     * autoRefresh fires onRefresh, which resets page to 1 and reloads the home index and
     * consultants. The region download uses the city text currently on tvCity, so callers set
     * tvCity first. lastCity is then updated, and MessageReceiver compares against it.
     */
    private void ChangeCityDate() {
        srlHome.autoRefresh();
        activity_icon_rl.InitData(okHttpClient);
        String urlselcet = IP.SELECT_REGION + MD5Utils.md5("ihkapp_web") + "&cityName=" + tvCity.getText().toString();
        DownRegion(getActivity(), urlselcet);
        lastCity = tvCity.getText().toString();
    }

    /**
     * When a push id exists, registers the device with the stored coordinates and app version.
     * Logged-in users, those with a non-empty USERID, also get a second call carrying their id and
     * ENCRYPT value. Whatever the id, downInfo records whether the network is available.
     */
    private void initJpushID() {
        String jpushID = AppUtils.getJustJPushID();
        LogUtils.i(TAG, "initJpushID 极光id:" + jpushID);
        String LNG = SharedPreferencesUtil.getString(getActivity(), "USER_USERSLNG");
        String LAT = SharedPreferencesUtil.getString(getActivity(), "USER_USERSLAT");
        if (!TextUtils.isEmpty(jpushID)) {
            LogUtils.i("注册极光ID::" + IP.REGISTER_JPUSH + MD5Utils.md5("ihkapp_web") + "&appType=android" + "&lng=" + LNG + "&lat=" + LAT + "&pushToken=" + jpushID + "&versionNo=" + AppUtils.getVersionCode(getActivity()));
            MainActivity.registerPhone(getActivity(), IP.REGISTER_JPUSH + MD5Utils.md5("ihkapp_web") + "&appType=android" + "&lng=" + LNG + "&lat=" + LAT + "&pushToken=" + jpushID + "&versionNo=" + AppUtils.getVersionCode(getActivity()), "");
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(getActivity(), "USERID"))) {//游客不传接口
                LogUtils.i("从置业端获取盘源::" + IP.getPutPropertyFromZY + MD5Utils.md5("ihkapp_web") + "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID"), "isLogin");
                MainActivity.registerPhone(getActivity(), IP.getPutPropertyFromZY + MD5Utils.md5("ihkapp_web") + "&usersId=" + SharedPreferencesUtil.getString(getActivity(), "USERID") + "&encrypt=" + SharedPreferencesUtil.getString(getActivity(), "ENCRYPT"), "isLogin");//登录之后调用一次
            }
        }
        if (AppUtils.isNetworkAvailable(getActivity())) {
            SharedPreferencesUtil.saveBoolean(getActivity(), "downInfo", true);
        } else {
            SharedPreferencesUtil.saveBoolean(getActivity(), "downInfo", false);
        }
    }

    /**
     * Public entry; the view model delivers the list to the city-list observer, which calls
     * setCity.
     */
    public void getCityData() {
        viewModel.getCityData();
    }

    public void setCity() {
        // currentCity is the located city and lastCityName the city chosen before, both with the
        // "市" suffix removed; plugCityName is the chosen sub-city.
        String currentCity = SharedPreferencesUtil.getString(getActivity(), "city").trim().replace("市", "");
        String lastCityName = SharedPreferencesUtil.getString(getActivity(), "LastCity").replace("市", "");
        String plugCityName = SharedPreferencesUtil.getString("pluginCity");
        // Records the chosen city for MessageReceiver before any of the branches below run.
        lastCity = lastCityName;
        //是否是开通城市
        if (TextUtils.isEmpty(lastCityName) || !isSiteCity(lastCityName)) {
            if (currentCity.equals("")) {
                tvCity.setText("广州");
                SharedPreferencesUtil.saveString(getActivity(), "city", "广州");
                SharedPreferencesUtil.saveString(getActivity(), "LastCity", "广州");
                SharedPreferencesUtil.saveString(getActivity(), "district", "天河区");
                SharedPreferencesUtil.saveString(getActivity(), "CityID", "1");
                LogUtils.i("默认h2cityID:" + SharedPreferencesUtil.getString("CityID"));
                // Default longitude and latitude stored with the default city, read later through
                // the CityLng and CityLat keys.
                SharedPreferencesUtil.saveString(getActivity(), "CityLng", "113.30765");
                SharedPreferencesUtil.saveString(getActivity(), "CityLat", "23.120049");
                SharedPreferencesUtil.saveString(getActivity(), "cityUrl", IP.cityUrl);
            } else if (isSiteCity(currentCity)) {
                tvCity.setText(currentCity.replace("市", ""));
                SharedPreferencesUtil.saveString(getActivity(), "LastCity", currentCity);
                new FristDao(getActivity()).getCityId(currentCity);
                LogUtils.i("city::" + currentCity);
                SharedPreferencesUtil.saveString(getActivity(), "city", currentCity);
                SharedPreferencesUtil.saveString(getActivity(), "CityID", "" + dao.getCityId(currentCity));
                LogUtils.i("1cityID:" + SharedPreferencesUtil.getString("CityID"));
                LatLng latlng = dao.getCityLatLng(currentCity);
                SharedPreferencesUtil.saveString(getActivity(), "CityLng", latlng.longitude + "");
                SharedPreferencesUtil.saveString(getActivity(), "CityLat", latlng.latitude + "");
                SharedPreferencesUtil.saveString(getActivity(), "cityUrl", IP.cityUrl);
            } else {
                tvCity.setText("广州");
                SharedPreferencesUtil.saveString(getActivity(), "city", "广州");
                SharedPreferencesUtil.saveString(getActivity(), "LastCity", "广州");
                SharedPreferencesUtil.saveString(getActivity(), "district", "天河区");
                SharedPreferencesUtil.saveString(getActivity(), "CityID", "1");
                LogUtils.i("默认h1cityID:" + SharedPreferencesUtil.getString("CityID"));
                SharedPreferencesUtil.saveString(getActivity(), "CityLng", "113.30765");
                SharedPreferencesUtil.saveString(getActivity(), "CityLat", "23.120049");
                SharedPreferencesUtil.saveString(getActivity(), "cityUrl", IP.cityUrl);
            }
        } else {
            // The last city is valid. An opened sub-city, when set, is displayed and its stored
            // area and plate ids go into para; otherwise the last city name is displayed. The last
            // city's id and coordinates are then saved again from dao.
            if (!TextUtils.isEmpty(plugCityName) && isSiteCity(plugCityName)) {
                tvCity.setText(plugCityName);
                para.setAreaIds(SharedPreferencesUtil.getString(plugCityName + "areaId"));
                para.setPlateIds(SharedPreferencesUtil.getString(plugCityName + "plateId"));
                tvCity.setText(plugCityName);
            } else {
                tvCity.setText(lastCityName.replace("市", ""));
            }
            SharedPreferencesUtil.saveString(getActivity(), "LastCity", lastCityName);
            new FristDao(getActivity()).getCityId(lastCityName);
            SharedPreferencesUtil.saveString(getActivity(), "city", lastCityName);
            SharedPreferencesUtil.saveString(getActivity(), "CityID", "" + dao.getCityId(lastCityName));
            LogUtils.i("4cityID:" + SharedPreferencesUtil.getString("CityID"));
            LatLng latlng1 = dao.getCityLatLng(lastCityName);
            SharedPreferencesUtil.saveString(getActivity(), "CityLng", latlng1.longitude + "");
            SharedPreferencesUtil.saveString(getActivity(), "CityLat", latlng1.latitude + "");
        }

        // Uses the lastCityName read at the start, not what the branches saved. Example: last "B",
        // located "A", both known to dao: B stays shown and the dialog offers A. If dao has no id
        // for the located city, only the data is reloaded. An empty last city skips this step.
        if (!lastCityName.isEmpty() && !currentCity.equals(lastCityName)) {
            // 显示切换城市的弹框
            if (dao.getCityId(currentCity) != 0) {
                hint(currentCity, lastCityName);
            } else {
                ChangeCityDate();
            }
        }
    }

    /**
     * On confirm, stores the city name as given, with its dao id and coordinates, shows it without
     * "市" and reloads through ChangeCityDate. Cancel keeps the current city.
     */
    public void hint(final String cityname, String lastCityName) {
        new Mydialog(getActivity(), "是否切换到当前定位:" + cityname, "确定", "取消") {
            @Override
            public void OnClickOK() {
                tvCity.setText(cityname.replace("市", ""));
                SharedPreferencesUtil.saveString(getActivity(), "city", cityname);
                SharedPreferencesUtil.saveString(getActivity(), "LastCity", cityname);
                SharedPreferencesUtil.saveString(getActivity(), "CityID", dao.getCityId(cityname) + "");
                LogUtils.i("2cityID:" + SharedPreferencesUtil.getString("CityID"));
                LatLng latlng = dao.getCityLatLng(cityname);
                SharedPreferencesUtil.saveString(getActivity(), "CityLng", latlng.longitude + "");
                SharedPreferencesUtil.saveString(getActivity(), "CityLat", latlng.latitude + "");
                ChangeCityDate();
            }

            @Override
            public void OnClickCancel() {

            }
        }.show();
    }

    /**
     * These bounds are computed once, on the first scroll event, and then reused by every later
     * event.
     */
    private float IV_MARGIN_TOP;
    private float LL_SEARCH_MAX_TOP_MARGIN;
    private float LL_SEARCH_MIN_TOP_MARGIN;
    private float LL_SEARCH_MAX_WIDTH;
    private float LL_SEARCH_MIN_WIDTH;

    /**
     * Wires three behaviours: opening the second floor, the pull-down header moving, and the outer
     * scroll reshaping the search bar and switching to the sticky tab bar.
     */
    private void initNSC() {
        twoLevelHeader.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(RefreshLayout refreshLayout) {
                // Opening the second floor broadcasts HIDEBOTTOM with ishide true;
                // twoLevelHeaderFinish later sends false. The ad fades in over a second, and 5
                // seconds later advJump runs if the floor is still open. Closing the floor first
                // clears showtwoLevel, so the delayed runnable does nothing.
                Intent intent = new Intent(Constant.HIDEBOTTOM);
                intent.putExtra("ishide", true);
                getActivity().sendBroadcast(intent);
                showtwoLevel = true;
                llSearch.setVisibility(View.GONE);
                rlAdv.animate().alpha(1.0f).setDuration(1000);
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (showtwoLevel) {
                            advJump();
                        }
                    }
                }, 5000);
                // Returning true lets the header open into its two-level state.
                return true;
            }
        });

        srlHome.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // The search bar and top image fade out as the pull grows: percent 0.4 gives alpha
                // 0.6. Once percent reaches 1 the bar is hidden and the outer scroll is
                // re-enabled.
                llSearch.setAlpha(1 - Math.min(percent, 1));//0~1
                iv_home_top.setAlpha(1 - Math.min(percent, 1));//0~1
                if (llSearch.getAlpha() == 0) {
                    llSearch.setVisibility(View.GONE);
                    nsv.setNeedScroll(true);
                } else {
                    llSearch.setVisibility(View.VISIBLE);
                }
                // The ad layer slides down with the drag but stops at 0. With rlAdv 800, llSearch
                // 100 and offset 300 it sits at -400; with offset 800 the value would be 100, so
                // it is clamped to 0.
                translationY = -rlAdv.getHeight() + offset + llSearch.getHeight();
                if (translationY < 0) {
                    rlAdv.setTranslationY(translationY);
                } else {
                    rlAdv.setTranslationY(0);
                }
                // The ad fades in with the pull only while an activity has been loaded; otherwise
                // it stays invisible.
                if (hasAdv) {
                    rlAdv.setAlpha(percent);
                } else {
                    rlAdv.setAlpha(0);
                }
                // The red background follows the drag by adding the offset to its base margin.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTopRed_1.getLayoutParams();
                layoutParams.topMargin = margintop + offset;
                ivTopRed_1.setLayoutParams(layoutParams);
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                // Cleans up when the layout leaves the TwoLevelFinish state.
                if (oldState == RefreshState.TwoLevelFinish) {
                    twoLevelHeaderFinish();
                }
            }
        });

        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                mScrollY = scrollY;
                // Only arriving back at the top while scrolling up restores the red background and
                // white rounded backgrounds. Any other scroll shows the second background version,
                // and the white search overlay fades in by scroll divided by search height: 50
                // over 100 gives 0.5.
                if (scrollY < oldScrollY && scrollY == 0) {
                    ivTopRed_2.setVisibility(View.GONE);
                    ivTopRed_1.setVisibility(View.VISIBLE);
                    ivHomeSearchTopWhite.setVisibility(View.GONE);
                    llLocation.setBackgroundResource(R.drawable.bg_white_round_r5);
                    llSearchLayout.setBackgroundResource(R.drawable.bg_white_round_r5);
                    // Label color "1" re-blends the light and dark icons; "2" keeps the dark icons
                    // that showTwo fixed.
                    if ("1".equals(labelColor)) {
                        initMap();
                    }
                } else {
                    ivTopRed_2.setVisibility(View.VISIBLE);
                    ivTopRed_1.setVisibility(View.GONE);
                    ivHomeSearchTopWhite.setVisibility(View.VISIBLE);

                    ivHomeSearchTopWhite.setAlpha(Chufa(scrollY, llSearch.getHeight()));
                    if ("1".equals(labelColor)) {
                        initMap();
                    }
                    llLocation.setBackgroundResource(R.drawable.bg_grey_fillet_5);
                    llSearchLayout.setBackgroundResource(R.drawable.bg_grey_fillet_5);
                }
                if (LL_SEARCH_MIN_TOP_MARGIN == 0) {
                    LL_SEARCH_MIN_TOP_MARGIN = DensityUtil.dip2px(getContext(), 4.5f) + barHeight;
                    LL_SEARCH_MAX_TOP_MARGIN = DensityUtil.dip2px(getContext(), 49f) + barHeight;

                    LL_SEARCH_MAX_WIDTH = ScreenUtil.getScreenWidth(getActivity()) - DensityUtil.dip2px(getContext(), 30);
                    LL_SEARCH_MIN_WIDTH = ScreenUtil.getScreenWidth(getActivity()) - DensityUtil.dip2px(74);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_home_top.getLayoutParams();

                    IV_MARGIN_TOP = layoutParams.topMargin;
                }

                float marginTop, marginWidth;
                // The location bar's top margin shrinks 1px per scrolled pixel and its width 4px
                // per pixel, each clamped at its minimum. At density 3 the width range of 44dp
                // (132px) is used up after 33px of scroll, and the top range of 44.5dp (about
                // 134px) after about 134px.
                marginTop = LL_SEARCH_MAX_TOP_MARGIN - scrollY;
                marginWidth = LL_SEARCH_MAX_WIDTH - scrollY * 4;

                if (marginWidth < LL_SEARCH_MIN_WIDTH) {
                    marginWidth = LL_SEARCH_MIN_WIDTH;
                }
                if (marginTop < LL_SEARCH_MIN_TOP_MARGIN) {
                    marginTop = LL_SEARCH_MIN_TOP_MARGIN;
                }
                if (marginWidth < LL_SEARCH_MIN_WIDTH) {
                    marginWidth = LL_SEARCH_MIN_WIDTH;
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llSearch.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams_search = (RelativeLayout.LayoutParams) llLocation.getLayoutParams();

                layoutParams_search.topMargin = (int) marginTop;
                layoutParams_search.width = (int) marginWidth;
                // The search area's height follows the bar: its top margin plus 50dp.
                layoutParams.height = layoutParams_search.topMargin + DensityUtil.dip2px(50);
                llLocation.setLayoutParams(layoutParams_search);
                llSearch.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParamsTop = (RelativeLayout.LayoutParams) iv_home_top.getLayoutParams();
                // The top image moves up one pixel per scrolled pixel from its original margin.
                layoutParamsTop.topMargin = (int) (IV_MARGIN_TOP - scrollY);
                iv_home_top.setLayoutParams(layoutParamsTop);

                // Sends CHNAGEICON on every scroll event, with isUp true once the scroll passes
                // half the screen height.
                if (scrollY > ScreenUtil.getScreenHeight() / 2) {
                    Intent intent = new Intent(Constant.CHNAGEICON);
                    intent.putExtra("isUp", true);
                    getActivity().sendBroadcast(intent);
                } else {
                    Intent intent = new Intent(Constant.CHNAGEICON);
                    intent.putExtra("isUp", false);
                    getActivity().sendBroadcast(intent);
                }
                if (AppUtils.isSubstation(getContext())) {
                    magicIndicatorShow.setVisibility(View.GONE);
                    nsv.setNeedScroll(true);
                } else {
                    // Past the point where the in-content tabs slide under the search area (their
                    // top minus the search height plus 10dp), the sticky copy appears and the
                    // outer scroll is locked so the inner lists scroll. Going back above it hides
                    // the copy, unlocks the outer scroll and scrolls every house list to its top.
                    // The visibility checks make each switch run once per crossing.
                    if (scrollY <= magicIndicator.getTop() - layoutParams.height + DensityUtil.dip2px(10)) {
                        if (magicIndicatorShow.getVisibility() == View.VISIBLE) {
                            magicIndicatorShow.setVisibility(View.GONE);
                            nsv.setNeedScroll(true);
                            for (int i = 0; i < fragments.size(); i++) {
                                fragments.get(i).toTop();
                            }
                        }
                    } else {
                        if (magicIndicatorShow.getVisibility() == View.GONE) {
                            magicIndicatorShow.setVisibility(View.VISIBLE);
                            nsv.setNeedScroll(false);
                        }
                    }
                }
            }
        });

    }

    /**
     * Cross-fades the light and dark icons by the ratio r = Chufa(mScrollY, search height): light
     * icons get 1 - r, dark icons r. Scroll 0 shows only the light icons; 200 with a 100px bar
     * caps r at 1, showing only the dark ones.
     */
    private void initMap() {
        iconMap.setAlpha(1 - Chufa(mScrollY, llSearch.getHeight()));
        iconSignIn.setAlpha(1 - Chufa(mScrollY, llSearch.getHeight()));
        iconMapB.setAlpha(Chufa(mScrollY, llSearch.getHeight()));
        iconSignInB.setAlpha(Chufa(mScrollY, llSearch.getHeight()));
    }

    /**
     * Broadcasts ishide false to undo the hide sent when the floor opened, and clears showtwoLevel
     * so a pending 5-second auto-jump does nothing.
     */
    private void twoLevelHeaderFinish() {
        Intent intent1 = new Intent(Constant.HIDEBOTTOM);
        intent1.putExtra("ishide", false);
        getActivity().sendBroadcast(intent1);
        showtwoLevel = false;
        twoLevelHeader.finishTwoLevel();
    }

    /**
     * Returns intA / intB as a float, capped at 1: (30, 120) gives 0.25 and (300, 120) gives 1. A
     * negative intA gives a negative ratio. A positive intA with intB 0 yields infinity, which the
     * cap turns into 1.
     */
    public static float Chufa(int intA, int intB) {

        float intResult = 0;

        float a = (float) intA; // 在进行除法前，强制转化为float型

        float b = (float) intB;
        float intMax = 1;

        intResult = a / b;

        if (intResult > intMax) {
            return intMax;
        }

        return intResult;
    }

    private void initSearch() {
        // Both the search layout and its image route clicks to onClick; the sl_home case opens
        // search, and the image is handled there by its own id.
        slHome.setOnClickListener(this);
        slHome.setImageOnClick(this);
    }

    /**
     * Public entry that smoothly scrolls the outer scroll view back to the top.
     */
    public void scrollTo() {
        nsv.smoothScrollTo(0, 0);
    }

    /**
     * Pull-to-refresh resets page to 1 and reloads the icons, the home index and the consultants.
     * Load-more advances page and fetches the next new-house page. Load-more starts disabled:
     * setHouseListData turns it on, and the tab layout turns it off.
     */
    private void initRefresh() {
        srlHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                activity_icon_rl.InitData(okHttpClient);
                viewModel.getHomeIndex(showEntrust);
                viewModel.consultantOrBroker();
            }
        });
        srlHome.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                initNewHouseList();
            }
        });
        srlHome.setEnableLoadMore(false);
    }

    /**
     * Removes the previous HouseListFragments with commitNow, so the removal is done before the
     * new FragmentPagerAdapter looks up fragments for its positions. That adapter reuses fragments
     * it finds by tag and would otherwise show the old ones. One fragment is created per house
     * type, and an offscreen limit of 5 keeps all five alive. Page events are forwarded to both
     * tab bars so the sticky copy stays in step.
     */
    private void initList() {
        String[] houseType = {"NEW_PROPERTY_TYPE", "SECOND_PROPERTY_TYPE", "RENT_PROPERTY_TYPE", "BUSINESSHOUSE", "LUXURYHOUSE"};
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            ft.remove(fragment);
        }
        ft.commitNow();
        fragments.clear();
        for (int i = 0; i < houseType.length; i++) {
            HouseListFragment fragment1 = new HouseListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("type", houseType[i]);
            fragment1.setArguments(bundle1);
            fragments.add(fragment1);
        }
        mPager.removeAllViews();
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mPager.setOffscreenPageLimit(5);//设置缓存fragment数量
        magicIndicator.setNavigator(CommonNavigatorUtils.getCommon(getContext(), tabTitle, mPager));
        magicIndicatorShow.setNavigator(CommonNavigatorUtils.getCommon(getContext(), tabTitle, mPager));
        ViewPagerHelper.bind(magicIndicator, mPager);
        this.mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                magicIndicatorShow.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                magicIndicatorShow.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
                magicIndicatorShow.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Shared query for the new-house list. setCity and MessageReceiver set its area and plate ids,
     * and MessageReceiver replaces it with a fresh instance on a real city change.
     */
    private NewHouseListPara para = new NewHouseListPara();
    /**
     * 1-based page number; refresh, login and initData reset it, and load-more increments it.
     */
    private int page = 1;
    /**
     * Server timestamp from the last page, sent back with the next page request.
     */
    private String timeStamp = "";

    /**
     * Also reloads the hot tags. Page 1 clears timeStamp, so the first page is requested without
     * the previous list's timestamp; later pages send the one returned with the page before.
     */
    private void initNewHouseList() {
        viewModel.getHotTagList();
        para.setPropertyUsage("ALL");
        para.setPage(page + "");
        if (page == 1) {
            timeStamp = "";
        }
        para.setFront("T");
        para.setTimeStamp(timeStamp);
        viewModel.getNewHouseLists(para);
    }

    /**
     * hasAdv is true only while a loaded activity enables the second floor; the two load flags
     * track the floor image and the background image.
     */
    private boolean hasAdv = false;
    private boolean loadpicsuccess1 = false;
    private boolean loadpicsuccess2 = false;

    /**
     * Banner height is width * 24 / 69 in integer math: a 1050px width gives 365px. URLs
     * containing ".gif" load as animated GIFs with the source cached on disk; other URLs load as
     * centre-cropped bitmaps. A click hands the bean at that position to MyCallBack.
     */
    private void initAdv(NewsChannesTopAdsBean bannerList) {
        if (bannerList.getList().size() > 0) {
            int width = ScreenUtil.getScreenWidth() - DensityUtil.dip2px(30);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width * 24 / 69);
            banner.
                    setDelayTime(5000).
                    setIndicatorGravity(6).
                    setImages(bannerList.getList()).
                    setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            NewsChannesTopAdsBean.ListBean bean = (NewsChannesTopAdsBean.ListBean) path;
                            if (bean.getPictureUrl().contains(".gif")) {
                                Glide.with(context).
                                        load(bean.getPictureUrl()).
                                        asGif().placeholder(R.drawable.icon_default_morentu).
                                        diskCacheStrategy(DiskCacheStrategy.SOURCE).
                                        error(R.drawable.icon_default_morentu).
                                        into(imageView);
                            } else {
                                Glide.with(context).
                                        load(bean.getPictureUrl()).
                                        asBitmap().
                                        centerCrop().
                                        placeholder(R.drawable.icon_default_morentu).
                                        error(R.drawable.icon_default_morentu).
                                        into(imageView);
                            }
                        }
                    }).
                    setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            MyCallBack.newInstance(getContext()).set(bannerList.getList().get(position));
                        }
                    }).start();
            banner.setLayoutParams(params);
        }
    }

    //获取模块布局
    private void iniHorizontalModular(List<HomeResponse.MiddleListBean> middleMenuList, FirstIndexFragmentBean.PersonalPropertyListBean premisesList) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), AppUtils.isSubstation(getContext()) ? 1 : 2, GridLayoutManager.HORIZONTAL, false);
        gvModular.setLayoutManager(gridLayoutManager);
        BaseQuickAdapter<HomeResponse.MiddleListBean, BaseViewHolder> weikeAdapter = new BaseQuickAdapter<HomeResponse.MiddleListBean, BaseViewHolder>(R.layout.item_home_modular_item, middleMenuList) {
            @Override
            protected void convert(BaseViewHolder helper, final HomeResponse.MiddleListBean item) {
                Log.d(TAG, "convert: ");
                final HomeResponse.MiddleListBean tmp = item;
                LinearLayout ll_gv = helper.getView(R.id.ll_gv);
                int width = (ScreenUtil.getScreenWidth() - DensityUtil.dip2px(30)) / 5;
                ll_gv.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                Glide.with(getContext()).load(tmp.getModuleImg()).placeholder(R.color.light_transparent).into((ImageView) helper.getView(R.id.image));
                // Names containing "计算器" have their line breaks removed, then one break inserted
                // before that word so it wraps onto its own line. Removing breaks first keeps
                // repeated binds from adding more breaks.
                int index = tmp.getModelName().indexOf("计算器");
                if (index != -1) {
                    tmp.setModelName(tmp.getModelName().replace("\n", ""));
                    tmp.setModelName(tmp.getModelName().replace("计算器", "\n计算器"));
                }
                helper.setText(R.id.text, tmp.getModelName());
                helper.addOnClickListener(R.id.ll_gv);
                ll_gv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "FWGJ4.0" asks a visitor without USERID to log in. A logged-in user with
                        // premises opens the premises at the card module's current tab, copied
                        // field by field into a PropertyTabBean; with no premises the add-property
                        // screen opens. Every other type goes to MyCallBack with the type, URL and
                        // name.
                        if (item.getModuleType().equals("FWGJ4.0")) {
                            Intent intent = new Intent();
                            if (SharedPreferencesUtil.getString(getContext(), "USERID").isEmpty()) {
                                new JiGunagTools(getContext()).loginAuthDialog(JiGuangLoginEnum.INDEX_NULL);
                            } else {
                                if (premisesList.getList().size() > 0) {
                                    int selectPosition = professionalLookHouseModule1.getmTabFragment2().getmViewPager().getCurrentItem();
                                    PropertyTabBean propertyTabBean = new PropertyTabBean();
                                    propertyTabBean.setCommunityName(premisesList.getList().get(selectPosition).getCommunityName());
                                    propertyTabBean.setCommunityAddr(premisesList.getList().get(selectPosition).getCommunityAddr());
                                    propertyTabBean.setId(premisesList.getList().get(selectPosition).getId());
                                    propertyTabBean.setCommunityId(premisesList.getList().get(selectPosition).getCommunityId());
                                    propertyTabBean.setSquare(premisesList.getList().get(selectPosition).getSquare());
                                    propertyTabBean.setCountF(premisesList.getList().get(selectPosition).getCountF());
                                    propertyTabBean.setCountT(premisesList.getList().get(selectPosition).getCountT());
                                    propertyTabBean.setCountW(premisesList.getList().get(selectPosition).getCountW());
                                    propertyTabBean.setFtwSt(premisesList.getList().get(selectPosition).getFtwSt());
                                    propertyTabBean.setFloor(premisesList.getList().get(selectPosition).getFloor());
                                    propertyTabBean.setEvaluateStr(premisesList.getList().get(selectPosition).getEvaluateStr());
                                    propertyTabBean.setCommunityPicUrl(premisesList.getList().get(selectPosition).getCommunityPicUrl());
                                    propertyTabBean.setFloorCount(premisesList.getList().get(selectPosition).getFloorCount());
                                    propertyTabBean.setIsOldEstate(premisesList.getList().get(selectPosition).getIsOldEstate());

                                    JumpUtils.jumpToMyHousingPropertyDetailForResult(getActivity(), "", propertyTabBean);
                                } else {
                                    intent.setClass(getContext(), AddPropertyActivity.class);
                                    getContext().startActivity(intent);
                                }
                            }
                        } else {
                            MyCallBack.newInstance(getContext()).set(tmp.getModuleType(), tmp.getModuleUrl(), tmp.getModelName());
                        }
                    }
                });
            }
        };
        gvModular.setAdapter(weikeAdapter);
        gvModular.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // && binds tighter than ||, so the dots show when the menu exceeds one screen: more than 5
        // cells in one row for substations, more than 10 in two rows otherwise.
        if (AppUtils.isSubstation(getContext()) && middleMenuList.size() > 5 || !AppUtils.isSubstation(getContext()) && middleMenuList.size() > 10) {
            hIndicator.setVisibility(View.VISIBLE);
            hIndicator.bindRecyclerView(gvModular);
        } else {
            hIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Created and attached once, because a RecyclerView accepts only one fling listener and
     * attaching a second snap helper to it fails.
     */
    private GallerySnapHelper snapHelper;

    /**
     * Fewer than four entries hide the row. More than four adds a two-dot indicator: the first dot
     * is lit while position 0 is the first visible item, and the second once scrolled past it.
     * Each card is half of the screen width minus 40dp.
     */
    private void initModular(List<NewsChannesTopAdsBean.ListBean> list) {
        if (list == null || list.size() < 4) {
            llUnion.setVisibility(View.GONE);
            return;
        }
        llUnion.setVisibility(View.VISIBLE);
        if (snapHelper == null) {
            snapHelper = new GallerySnapHelper();
            snapHelper.attachToRecyclerView(rvNuion);
        }
        if (list.size() > 4) {
            llNuionIndicator.setVisibility(View.VISIBLE);
            rvNuion.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rvNuion.getLayoutManager();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    LogUtils.d("??位置信息" + firstVisibleItemPosition);
                    if (llNuionIndicator.getVisibility() == View.VISIBLE && llNuionIndicator.getChildCount() > 1) {
                        if (firstVisibleItemPosition > 0) {
                            llNuionIndicator.getChildAt(0).setSelected(false);
                            llNuionIndicator.getChildAt(1).setSelected(true);
                        } else {
                            llNuionIndicator.getChildAt(0).setSelected(true);
                            llNuionIndicator.getChildAt(1).setSelected(false);
                        }
                    }
                }
            });
            initIndicator(llNuionIndicator, 2);
        } else {
            llNuionIndicator.setVisibility(View.GONE);
        }
        rvNuion.setAdapter(new BaseQuickAdapter<NewsChannesTopAdsBean.ListBean, BaseViewHolder>(R.layout.item_union, list) {
            @Override
            protected void convert(BaseViewHolder helper, final NewsChannesTopAdsBean.ListBean item) {

                helper.setText(R.id.tv_union_title, item.getMainTitle());
                helper.setText(R.id.tv_union_content, item.getSubTitle());
                final LinearLayout llNuion = helper.getView(R.id.ll_nuion);
                ImageView imageView = helper.getView(R.id.iv_union_icon);
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) llNuion.getLayoutParams();
                layoutParams.width = (ScreenUtil.getScreenWidth() - DensityUtil.dip2px(40)) / 2;
                // Only the last column gets a 10dp right margin: with 6 items, positions 4 and 5,
                // and with 5 items only position 4.
                boolean isDoubles = getData().size() % 2 == 0;
                if (isDoubles && helper.getLayoutPosition() < getData().size() - 2) {
                    layoutParams.rightMargin = 0;
                } else if (!isDoubles && helper.getLayoutPosition() < getData().size() - 1) {
                    layoutParams.rightMargin = 0;
                } else {
                    layoutParams.rightMargin = DensityUtil.dip2px(10);
                }

                ImageView imageView1 = helper.getView(R.id.iv_union_pic);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
                // Picture height keeps a 137:90 ratio: a 390px width gives 390 * 90 / 137 = 256px.
                params.width = (ScreenUtil.getScreenWidth() - DensityUtil.dip2px(100)) / 2;
                params.height = params.width * 90 / 137;
                imageView1.setLayoutParams(params);
                Glide.with(getContext()).load(item.getPictureUrl()).placeholder(R.mipmap.union).error(R.mipmap.union).into(imageView1);
                Glide.with(getContext()).load(item.getLogo()).into(imageView);
                llNuion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item's type is copied into adType before it is handed to MyCallBack,
                        // and the click is then reported with the item id and USERID.
                        item.setAdType(item.getType());
                        MyCallBack.newInstance(getContext()).set(item);
                        BaseZT<HomePageClickBean> modelBaseZT = new BaseZT<>();
                        HomePageClickBean bean = new HomePageClickBean();
                        bean.setId(item.getId());
                        bean.setUserId(SharedPreferencesUtil.getString(AppUtils.getContext(), "USERID"));
                        modelBaseZT.setReqVO(bean);
                        viewModel.homePageClick(modelBaseZT);
                    }
                });
            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        });
    }

    //生成指示器
    private void initIndicator(LinearLayout layout, int size) {
        layout.removeAllViews();
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(4), DensityUtil.dip2px(4));
            ImageView imageView = new ImageView(getContext());
            imageView.setBackgroundResource(R.drawable.selector_nuion_indicator);
            if (i == 0) {
                imageView.setSelected(true);
            } else {
                layoutParams.setMarginStart(DensityUtil.dip2px(5));
            }
            imageView.setLayoutParams(layoutParams);
            layout.addView(imageView);
        }
    }

    private MenuBaseBean menuBaseBean;

    /**
     * Returns a new filter bean on each call. With a sub-city set, its id is "区域", and minId or
     * maxId carry the sub-city name when that city has stored area or plate ids. Otherwise the
     * bean is empty.
     */
    private MenuBaseBean checkPluginCity() {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getString("pluginCity"))) {
            String name = SharedPreferencesUtil.getString("pluginCity");
            menuBaseBean = new MenuBaseBean();
            menuBaseBean.setId("区域");
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(name + "areaId"))) {
                menuBaseBean.setMinId(name);
            }
            if (!TextUtils.isEmpty(SharedPreferencesUtil.getString(name + "plateId"))) {
                menuBaseBean.setMaxId(name);
            }
        } else {
            menuBaseBean = new MenuBaseBean();
        }
        return menuBaseBean;
    }

    /**
     * Builds the five-entry shortcut grid. In normal builds grid position i opens house type
     * type[i]; position type.length - 2, the BUSINESSHOUSE entry, also passes "STORE_SALES".
     * Substation builds open all projects, on-sale projects, recent openings, the loan calculator
     * page or the coupon page. The first three are filtered by the sub-city's stored area and
     * plate ids.
     */
    private void initHouse() {
        if (!AppUtils.isSubstation(getContext())) {
            List<TopViewBean> beanList = new ArrayList<>();
            int[] houseimage = {R.drawable.animation_home_news_house, R.mipmap.icon_second_home, R.mipmap.icon_tenancy_home, R.mipmap.icon_business, R.mipmap.icon_mansion};
            String[] housestring = {"新房", "二手", "租房", "商业", "豪宅"};
            for (int i = 0; i < houseimage.length; i++) {
                TopViewBean topViewBean = new TopViewBean();
                topViewBean.setPic(houseimage[i]);
                topViewBean.setTitle(housestring[i]);
                beanList.add(topViewBean);
            }
            mGvHouseType.setSelector(new ColorDrawable(0));
            mGvHouseType.setAdapter(new TopGridViewAdapter(beanList));
            mGvHouseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == type.length - 2) {
                        JumpUtils.jumpToHouseResources(getActivity(), type[position], null, "STORE_SALES", null, false, null, null, false);
                    } else {
                        JumpUtils.jumpToHouseResources(getActivity(), type[position], null, null, null, false, null, null, false);
                    }
                }
            });
        } else {
            List<TopViewBean> beanList = new ArrayList<>();
            int[] houseimage = {R.drawable.animation_home_news_house, R.mipmap.icon_home_sale, R.mipmap.icon_home_lately, R.mipmap.icon_home_count, R.mipmap.icon_preferential};
            String[] housestring = {"全部楼盘", "在售楼盘", "最近开盘", "房贷计算", "优惠购房"};
            for (int i = 0; i < houseimage.length; i++) {
                TopViewBean topViewBean = new TopViewBean();
                topViewBean.setPic(houseimage[i]);
                topViewBean.setTitle(housestring[i]);
                beanList.add(topViewBean);
            }
            mGvHouseType.setSelector(new ColorDrawable(0));
            mGvHouseType.setAdapter(new TopGridViewAdapter(beanList));
            mGvHouseType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // A local query, so the shared para field used by the home list is
                            // left untouched.
                            NewHouseListPara para = new NewHouseListPara();
                            para.setPage("1");
                            para.setPageSize("10");
                            para.setQueryAllFlag("1");
                            para.setPropertyUsage("ALL");

                            if (!TextUtils.isEmpty(pluginCity)) {
                                para.setAreaIds(SharedPreferencesUtil.getString(pluginCity + "areaId"));
                                para.setPlateIds(SharedPreferencesUtil.getString(pluginCity + "plateId"));
                            }
                            JumpUtils.jumpToHouseResources(getActivity(), "NEW_PROPERTY_TYPE", para, null, null, true, null, checkPluginCity(), false);
                            break;
                        case 1:
                            NewHouseListPara para1 = new NewHouseListPara();
                            para1.setPage("1");
                            para1.setPageSize("10");
                            para1.setSaleWord("在售");
                            para1.setPropertyUsage("ALL");
                            ArrayList<String> list = new ArrayList<>();
                            list.add(para1.getSaleWord());

                            if (!TextUtils.isEmpty(pluginCity)) {
                                para1.setAreaIds(SharedPreferencesUtil.getString(pluginCity + "areaId"));
                                para1.setPlateIds(SharedPreferencesUtil.getString(pluginCity + "plateId"));
                            }
                            JumpUtils.jumpToHouseResources(getActivity(), "NEW_PROPERTY_TYPE", para1, null, null, false, list, checkPluginCity(), false);
                            break;
                        case 2:
                            NewHouseListPara para2 = new NewHouseListPara();
                            para2.setPage("1");
                            para2.setPageSize("10");
                            para2.setRecent("1");
                            para2.setPropertyUsage("ALL");
                            ArrayList<String> list2 = new ArrayList<>();
                            list2.add("最近开盘");

                            if (!TextUtils.isEmpty(pluginCity)) {
                                para2.setAreaIds(SharedPreferencesUtil.getString(pluginCity + "areaId"));
                                para2.setPlateIds(SharedPreferencesUtil.getString(pluginCity + "plateId"));
                            }
                            JumpUtils.jumpToHouseResources(getActivity(), "NEW_PROPERTY_TYPE", para2, null, null, false, list2, checkPluginCity(), false);
                            break;
                        case 3:
                            String url = IP.BASE_URL + "ihkapp_web/wap/v4/counter/counter.htm";
                            MyCallBack.newInstance(getActivity()).set("BUY_HOUSE_TOOL", url, "");
                            break;
                        case 4:
                            MyCallBack.newInstance(getActivity()).set("HTML", IP.toNewHouseCouponIndex, "优惠购房");
                            break;
                    }
                }
            });
        }
    }

    /**
     * Logs the display metrics, then measures slHome and llSearch without limits so their measured
     * sizes exist before the first layout. measure(0, 0) is the same as an unspecified spec of 0,
     * because the unspecified mode is 0.
     */
    private void initRecycleViewHeight() {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            {
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);

                Log.d("display", "widthPixels = " + metrics.widthPixels + ","
                        + "heightPixels = " + metrics.heightPixels + "\n,"
                        + "densityDpi = " + metrics.densityDpi + "\n,"
                        + "density = " + metrics.density + "," + "scaledDensity = "
                        + metrics.scaledDensity);
            }
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            slHome.measure(measureSpec, measureSpec);
            llSearch.measure(0, 0);
        }

    }

    /**
     * Does nothing without a network. Otherwise it replaces any loading dialog still showing with
     * a new one and fetches the region data asynchronously. OkHttp runs these callbacks on its
     * worker thread, so updateCity runs off the main thread. A failure dismisses the dialog and
     * shows a toast.
     */
    public void DownRegion(Context mContext, String url) {

        if (AppUtils.isNetworkAvailable(mContext)) {
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
                this.loadingDialog = null;
            }
            loadingDialog = new ProgressDialog().reateLoadingDialog(getActivity());

            this.loadingDialog.show();
            if (okHttpClient == null) {
                okHttpClient = new OkHttpClient();
            }
            LogUtils.i("参数表" + url);
            url = AppUtils.checkurl(url);
            Request request = new Request.Builder().url(url).get().build();
            okHttpClient.newCall(request).enqueue(new Callback() {    //enqueue异步请求

                @Override
                public void onFailure(Call call, IOException e) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    ToastUtils.showShort("加载失败！");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String info = response.body().string();
                    updateCity(info);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 城市地理信息更新
     */
    private void updateCity(String str) {
        str = str.replace("\"plateInfo\":\"\"", "\"plateInfo\":[]");
        try {
            JSONObject jsonparam = (JSONObject) new JSONTokener(str).nextValue();
            if (jsonparam.getInt("result") == 10000) {
                SharedPreferencesUtil.saveString(getActivity(), "DownRegion", "Success");
                JSONArray jsonArray = jsonparam.getJSONArray("data");
                if (jsonArray.length() > 0) {
                    Object[] plateid;
                    String cityid = "";
                    JSONObject json = (JSONObject) new JSONTokener(String.valueOf(jsonArray.get(0))).nextValue();
                    SharedPreferencesUtil.saveString(getActivity(), "CityLng", json.getString("lng"));
                    SharedPreferencesUtil.saveString(getActivity(), "CityLat", json.getString("lat"));

                    List<Object[]> list = new ArrayList<>();
                    JSONArray RegionArry = json.getJSONArray("areaInfo");
                    for (int i = 0; i < RegionArry.length(); i++) {
                        JSONObject json1 = RegionArry.getJSONObject(i);
                        if (json1.getInt("id") < 0) {
                            list.add(new Object[]{"area_" + json1.getString("id"), sqlLiteralValue(json1.getString("id")), "area", sqlLiteralValue(replaceToZero(json1.getString("seqNo"))), json1.getString("areaName"), sqlLiteralValue(json1.getString("cityId")), null, null, null, null});
                            if (json1.getBoolean("isShop")) {
                                list.add(new Object[]{"wd_" + json1.getString("id"), sqlLiteralValue(json1.getString("id")), "wd", sqlLiteralValue(replaceToZero(json1.getString("seqNo"))), json1.getString("areaName"), sqlLiteralValue(json1.getString("cityId")), null, null, null, null});
                            }
                        } else {
                            list.add(new Object[]{"area_" + json1.getString("id"), sqlLiteralValue(json1.getString("id")), "area", sqlLiteralValue(replaceToZero(json1.getString("seqNo"))), json1.getString("areaName"), sqlLiteralValue(json1.getString("cityId")), sqlLiteralValue(json1.getString("lng")), sqlLiteralValue(json1.getString("lat")), sqlLiteralValue(json1.getString("plateLng")), sqlLiteralValue(json1.getString("plateLat"))});
                            if (json1.getBoolean("isShop")) {
                                list.add(new Object[]{"wd_" + json1.getString("id"), sqlLiteralValue(json1.getString("id")), "wd", sqlLiteralValue(replaceToZero(json1.getString("seqNo"))), json1.getString("areaName"), sqlLiteralValue(json1.getString("cityId")), sqlLiteralValue(json1.getString("lng")), sqlLiteralValue(json1.getString("lat")), sqlLiteralValue(json1.getString("plateLng")), sqlLiteralValue(json1.getString("plateLat"))});
                            }
                        }
                        // The CityID saved below comes from the last area processed.
                        cityid = json1.getString("cityId");
                        if (!RegionArry.getJSONObject(i).getString("plateInfo").equals("null")) {
                            JSONArray plateArry = new JSONArray(RegionArry.getJSONObject(i).getString("plateInfo"));//获取plateinfo属性值

                            for (int j = 0; j < plateArry.length(); j++) {
                                JSONObject json2 = plateArry.getJSONObject(j);
                                if (json2.getInt("id") < 0) {
                                    plateid = new Object[]{"plate_" + json1.getString("id") + "_" + String.valueOf(json2.getInt("id")), json2.getInt("id"), "plate", sqlLiteralValue(replaceToZero(json2.getString("seqNo"))), json2.getString("plateName"), sqlLiteralValue(json1.getString("id")), null, null, null, null};
                                } else {
                                    plateid = new Object[]{"plate_" + json1.getString("id") + "_" + String.valueOf(json2.getInt("id")), json2.getInt("id"), "plate", sqlLiteralValue(replaceToZero(json2.getString("seqNo"))), json2.getString("plateName"), sqlLiteralValue(json1.getString("id")), sqlLiteralValue(json2.getString("lng")), sqlLiteralValue(json2.getString("lat")), sqlLiteralValue(json2.getString("estateLng")), sqlLiteralValue(json2.getString("estateLat"))};
                                }
                                list.add(plateid);

                            }
                        }
                    }
                    SharedPreferencesUtil.saveString(getActivity(), "CityID", cityid);
                    LogUtils.i("3cityID:" + SharedPreferencesUtil.getString("CityID"));
                    // Old area, plate and wd rows are deleted and the new rows inserted in one
                    // transaction. A failure marks DownRegion as Failure, and ending the
                    // transaction without success rolls it back. The parameter downloads follow
                    // only when at least one row was built.
                    if (list != null && list.size() > 0) {
                        SQLiteDatabase db = getActivity().openOrCreateDatabase(getActivity().getResources().getString(R.string.dbname), 0, null);
                        db.beginTransaction();
                        try {
                            db.execSQL(" delete from  areaplate where itype = 'area' or itype='plate' or itype='wd'");
                            for (int i = 0; i < list.size(); i++) {
                                db.execSQL("INSERT INTO areaplate(codeid,id,itype,seqNo,name,parentid,lng,lat,childlng,childlat) VALUES (?,?,?,?,?,?,?,?,?,?)", list.get(i));
                            }
                            db.setTransactionSuccessful();
                        } catch (Exception e) {
                            SharedPreferencesUtil.saveString(getActivity(), "DownRegion", "Failure");
                            e.printStackTrace();

                        } finally {
                            db.endTransaction();
                        }
                        db.close();
                        String urlselcet = IP.SELECT_TYPE + MD5Utils.md5("ihkapp_web") + "&type=" + "&cityName=" + tvCity.getText().toString();
                        DownParam(getActivity(), urlselcet);
                        downNewParam(tvCity.getText().toString());
                    }
                }
            } else {
                ToastUtils.showShort("区域参数异常！");
            }
        } catch (JSONException e) {

            if (loadingDialog != null) {
                loadingDialog.dismiss();

            }
            ToastUtils.showShort("加载失败！");
            e.printStackTrace();
        } catch (Exception e) {
            Log.i("TTTTTTTTTT", e.toString());
        }
    }

    /**
     * Returns "0" when StringUtils.isNotTrimEmpty rejects the value, and the value unchanged
     * otherwise.
     */
    private String replaceToZero(String str) {
        if (StringUtils.isNotTrimEmpty(str)) {
            return str;
        }
        return "0";
    }

    /**
     * Turns a field into a value SQLite can bind. null or "null" becomes SQL NULL; a trimmed whole
     * number becomes a Long and a decimal a Double. Any other text is returned as received,
     * untrimmed. Examples: " 42 " gives 42L, "3.5" gives 3.5, "abc" gives "abc".
     */
    private Object sqlLiteralValue(String literal) {
        if (literal == null || "null".equals(literal.trim())) {
            return null;
        }
        String value = literal.trim();
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
        }
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
        }
        return literal;
    }

    /**
     * Like DownRegion but without a loading dialog; without a network it returns at once, and the
     * response body goes to cityParam.
     */
    public void DownParam(Context mContext, String url) {
        if (!AppUtils.isNetworkAvailable(mContext)) {
            return;
        }
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        url = AppUtils.checkurl(url);
        Request request = new Request.Builder().url(url).get().build();
        okHttpClient.newCall(request).enqueue(new Callback() {    //enqueue异步请求

            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtils.showShort("加载失败！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String info = response.body().string();
                cityParam(info);
            }

        });

    }

    /**
     * 城市参数更新
     */
    private void cityParam(String str) {
        try {
            JSONObject jsonparam = (JSONObject) new JSONTokener(str).nextValue();

            if (jsonparam.getInt("result") == 10000) {
                SharedPreferencesUtil.saveString(getActivity(), "DownParam", "Success");
                JSONObject json = (JSONObject) new JSONTokener(jsonparam.getString("data")).nextValue();

                Iterator it = json.keys();
                Object[] plateid;
                List<Object[]> list = new ArrayList<>();

                while (it.hasNext()) {
                    String key = (String) it.next();
                    JSONArray jsonarry = (JSONArray) json.get(key);
                    for (int i = 0; i < jsonarry.length(); i++) {
                        JSONObject json2 = jsonarry.getJSONObject(i);

                        String Max = json2.getString("maxValue");
                        if (Max.equals("")) {
                            Max = "null";
                        }
                        String Min = json2.getString("minValue");
                        if (Min.equals("")) {
                            Min = "null";
                        }
                        String parentId = json2.getString("parentId");
                        if (parentId.equals("")) {
                            parentId = "null";
                        }
                        String id = json2.getString("id");
                        if (id.equals("")) {
                            id = "null";
                        }
                        plateid = new Object[]{sqlLiteralValue(Max), sqlLiteralValue(Min), sqlLiteralValue(parentId), json2.getString("other"), json2.getString("codeType"), json2.getString("codeValue"), replaceToZero(json2.getString("seqNo")), sqlLiteralValue(id), key + id + String.valueOf(i)};
                        list.add(plateid);
                    }
                }
                if (list != null && list.size() > 0) {
                    SQLiteDatabase db = getActivity().openOrCreateDatabase(getActivity().getResources().getString(R.string.dbname), 0, null);
                    db.beginTransaction();
                    try {
                        db.execSQL(" delete from  paramtable");
                        for (int i = 0; i < list.size(); i++) {
                            db.execSQL("INSERT INTO paramtable(maxValue ,minValue ,parentId ,other,codeType  ,codeValue ,seqNo,id,keyid) VALUES (?,?,?,?,?,?,?,?,?)", list.get(i));
                        }
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        SharedPreferencesUtil.saveString(getActivity(), "DownParam", "Failure");
                        e.printStackTrace();

                    } finally {
                        db.endTransaction();
                    }
                    db.close();
                    Intent intent = new Intent();
                    intent.setAction("refresh_map_data");
                    getContext().sendBroadcast(intent);
                }

            } else {
                ToastUtils.showShort("城市参数异常！");
            }

        } catch (JSONException e) {
            loadingDialog.dismiss();
            ToastUtils.showShort("加载失败！");
            e.printStackTrace();
        } catch (Exception e) {

        }
    }

    /**
     * Requests code items for the city through Retrofit and inserts a non-null result into the
     * local DAO; errors are ignored.
     */
    private void downNewParam(String cityName) {
        ApiService service = RetrofitClient.setBaseUrl(IP.BASE_URL).create(ApiService.class);
        CodeItemPara para = new CodeItemPara();
        para.setCityName(cityName);
        service.getCodeItemV4(para.getMapParams()).compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .subscribe(new HttpResultCallBack<List<CodeItemBean>>() {
                    @Override
                    public void onResponse(List<CodeItemBean> value, int CID) {
                        CommonDaoUtils<CodeItemBean> codeItemBeanCommonDaoUtils = DaoUtilsStore.getInstance().getCodeItemBeanCommonDaoUtils();
                        if (value != null) {
                            codeItemBeanCommonDaoUtils.insertMulti(value);
                        }
                    }

                    @Override
                    public void onErr(String msg, int CID) {

                    }
                });
    }

    /**
     * Listens for city changes and login results broadcast to the host activity.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("首页回调广播：" + intent.getAction());
            if (intent.getAction().equals(Constant.CHANGECITY)) {
                String action = intent.getStringExtra("action");
                switch (action) {
                    case "city":
                        String subCity = intent.getStringExtra("subCity");
                        String city = intent.getStringExtra("result");
                        // b is true only when both the city and the sub-city are unchanged, which
                        // skips the reload. Example: lastCity A and pluginCity "", a broadcast of
                        // A with "" does nothing; A with X stores X and reloads. ChangeCityDate
                        // reads the new city from tvCity before the sub-city label replaces it, so
                        // lastCity becomes the city and not the sub-city.
                        boolean b = false;
                        if (lastCity.equals(city)) {
                            if (pluginCity.equals(subCity)) {
                                b = true;
                            } else {
                                pluginCity = subCity;
                            }
                        } else {
                            pluginCity = subCity;
                        }
                        if (!b) {
                            tvCity.setText(city);
                            para = new NewHouseListPara();
                            ChangeCityDate();
                            if (AppUtils.isSubstation(getContext())) {
                                slHome.setHint("楼盘/路段");
                            } else {
                                slHome.setHint("楼盘/小区/路段");
                            }
                            nsv.smoothScrollTo(0, 0);
                        }
                        // Whether or not a reload happened, a non-empty sub-city applies its
                        // stored area and plate ids and shows its name; an empty one clears the
                        // area filter.
                        if (!TextUtils.isEmpty(subCity)) {
                            para.setAreaIds(SharedPreferencesUtil.getString(subCity + "areaId"));
                            para.setPlateIds(SharedPreferencesUtil.getString(subCity + "plateId"));
                            tvCity.setText(subCity);
                        } else {
                            para.setAreaIds("");
                        }
                        break;
                }
            } else if (intent.getAction().equals("com.brarinor.znzf.Login")) {
                //登录成功操作
                if (AppUtils.isLogin()) {
                    //极光登录成功时才弹出
                    if (isLoginFromJG) {
                        jiGunagTools.DialogBaodian("", "home");
                    }
                }

                page = 1;
                activity_icon_rl.InitData(okHttpClient);
                viewModel.getHomeIndex(showEntrust);
            }
        }
    }

    /**
     * Routes clicks by view id. The two map icons and the two sign-in icons each share a target.
     * button3 retries both requests. The ad layer and floor image run advJump, and the close icon
     * shuts the second floor. The search image asks for camera permission before opening the
     * scanner. The floating close button hides the buoy area.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_map:
            case R.id.icon_map_b://地图
                MyCallBack.newInstance(getContext()).set("DTZF4.0", "", "");
                break;
            case R.id.icon_sign_in:
            case R.id.icon_sign_in_b://签到
                JumpUtils.jumpToExpectation(getContext(), "每日签到");
                break;
            case R.id.ll_location://定位
                Intent intentLocation = new Intent(getContext(), NewCitySelectActivity.class);
                getContext().startActivity(intentLocation);
                break;
            case R.id.button3:
                viewModel.getHomeIndex(showEntrust);
                viewModel.consultantOrBroker();
                break;
            case R.id.rl_adv:
                advJump();
                break;
            case R.id.iv_close_adv:
                twoLevelHeaderFinish();
                break;
            case R.id.iv_search_right:
                PermissionHelper.getPermission(getActivity(), new PermissionGrantedCallback() {
                    @Override
                    public void permissionGranted() {

                        JumpUtils.jumpToCaptureActivity(getContext());
                    }
                }, PermissionFunction.HomeFragment_CAMERA.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.CAMERA);
                break;
            case R.id.sl_home:
                // Substation search covers new houses only; otherwise search covers all house
                // types.
                if (AppUtils.isSubstation(getContext())) {
                    JumpUtils.jumpToHouseResourcesSearch(getActivity(), "NEW_PROPERTY_TYPE", false);
                } else {
                    JumpUtils.jumpToHouseResourcesSearch(getActivity(), "allHouse", true);
                }
                break;
            case R.id.iv_floatingView_close:
                rl_floatingView.setVisibility(View.GONE);
                break;
            case R.id.second_floor:
                advJump();
                break;
        }
    }

    /**
     * Opens jumpUrl when there is one, clearing showtwoLevel first so the pending 5-second
     * auto-jump does not open it again. Always closes the second floor afterwards.
     */
    private void advJump() {
        if (!"".equals(jumpUrl)) {
            showtwoLevel = false;
            JumpUtils.jumpWeb(getContext(), "", jumpUrl);
        }
        twoLevelHeaderFinish();
    }

    private JiGunagTools jiGunagTools;
    private boolean showtwoLevel = false;
    private String jumpUrl = "";
    /**
     * "2" selects the dark icon scheme set by showTwo; any other value blends the icons by scroll.
     */
    private String labelColor = "1";
    private Set<String> tags = new HashSet<>();
    /**
     * "1" for the first home-index request from initData; the home observer switches it to "0"
     * after the first response.
     */
    private String showEntrust = "1";
    private View vSkeleton;
    /**
     * Sub-city name; its value prefixes the preference keys ending in "areaId" and "plateId" that
     * hold the stored filters.
     */
    private String pluginCity = "";
    private int barHeight = 0;
    private int margintop = 0;
    /**
     * Offset between the buoy's position and the finger, set on ACTION_DOWN and reused on each
     * move.
     */
    private float dX, dY;
    private ObjectAnimator floatAnimator1, floatAnimator2;
    private Disposable findCardDisposable;
    private NewsChannesTopAdsBean.ListBean homeBuoyListItem = new NewsChannesTopAdsBean.ListBean();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch that reaches the root view, so those touches go no further.
        return true;
    }

    /**
     * Last ad-layer offset from onHeaderMoving; the initial offset in initView uses a local
     * variable of the same name.
     */
    int translationY = 0;
}
