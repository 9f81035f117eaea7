/*
 * Shows the user's house-viewing bookings as swipeable pages, one page per house type, with a tab
 * strip across the top and a drop-down that filters the current page by booking state. onCreate
 * fills the house type names and codes, then builds the tab strip and the drop-down, which in turn
 * inflates the pager and creates one MyPageFragment per type. Shared fields keep the tab strip,
 * the pager and the drop-down label in step. Each fragment keeps its own currentState, which the
 * activity reads to relabel the drop-down when the page changes. Each fragment pages through a
 * remote list request and commits its page and state only when a request succeeds.
 */
package com.brarinor.znzf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.SubscribeSeeAdapter;
import com.brarinor.znzf.bean.MySubscribeListBean;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.view.widget.refresh.MySmartRefreshLayout;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.http.ExceptionHttpCallback;
import com.brarinor.znzf.utils.http.HttpHelper;
import com.brarinor.znzf.view.DropDownMenu;
import com.brarinor.znzf.view.LazyViewPager;
import com.brarinor.znzf.view.ListMenu;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 类描述：预约看房
 */
public class SubscribeSeeActivity extends StatusBarFragmentActivity {
    /**
     * Labels for the booking-state filter. A position here is the state index passed to
     * MyPageFragment.requestListData and lines up with that fragment's BOOK_STATE_CODE.
     */
    private static final String[] BOOK_STATE = {"全部", "待确认", "待看房", "已看房", "已取消"};

    /**
     * Tab names and request codes per house type, filled by changeDiscrete. Both arrays are read
     * with the same index, so index i gives the name and code of page i.
     */
    private String[] HOUSE_TYPE;
    private String[] HOUSE_TYPE_CODE;

    @ViewInject(R.id.dropDownMenu)
    private DropDownMenu dropDownMenu;
    @ViewInject(R.id.subscribe_see_maginindicator)
    private MagicIndicator magicIndicator;
    @ViewInject(R.id.title_bar_leftback)
    private TextView titleBarLeftBack;
    @ViewInject(R.id.title_bar_centre)
    private TextView titleBarTitle;
    /**
     * Assigned in initViewPager, which runs during initDropDownMenu. The tab listener only reads
     * it on a click, which comes after that.
     */
    private LazyViewPager viewPager;
    /**
     * Pages in tab order. Entries are replaced by whatever instance the pager adapter actually
     * attaches, so the listeners' casts reach the live fragment.
     */
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the content view is
        // inflated.
        setTheme(R.style.Boxing_AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_see);
        // Binds the @ViewInject fields and the @OnClick handler. It must follow setContentView,
        // since it looks the views up by id.
        ViewUtils.inject(this);
        titleBarLeftBack.setVisibility(View.VISIBLE);
        titleBarTitle.setText("我的预约");
        // Must run before the two init calls, because both read HOUSE_TYPE. Calling them first
        // would hit a null array.
        changeDiscrete();
        initCommonNavigator();
        initDropDownMenu();
    }

    private void initCommonNavigator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, titles keep their own widths instead of being spread evenly across
        // the strip.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new MyCommonNavigatorAdapter(new MyCommonNavigatorAdapter.NavigatorListener() {
            @Override
            public void onClick(int i, View view) {
                // A tab tap moves the pager and marks the tab selected, then relabels the
                // drop-down from that page's own state. Index 0 shows the default label "预约状态"
                // instead of "全部", and any other index shows its BOOK_STATE label; for example,
                // state 2 shows "待看房".
                viewPager.setCurrentItem(i);
                commonNavigator.onPageSelected(i);
                MyPageFragment fragment = (MyPageFragment) fragments.get(i);
                int currentState = fragment.currentState;
                String s = BOOK_STATE[currentState];
                dropDownMenu.setTabText(currentState == 0 ? "预约状态" : s);
                // An open filter list belongs to the previous page, so it is closed when
                // switching.
                if (dropDownMenu.isShowing()) {
                    dropDownMenu.closeMenu();
                }
            }
        }, HOUSE_TYPE));
        magicIndicator.setNavigator(commonNavigator);
    }

    private void initDropDownMenu() {

        // The list menu is the single drop-down panel, and its item position is used directly as
        // the state index.
        ListMenu listMenu = new ListMenu(this);
        List<View> dropDownList = new ArrayList<>();
        View listMenuListener = listMenu.setClickListener(new ListMenu.OnItemListener() {
            @Override
            public void onClick(View view, int i, String tabText) {
                // Picking a state reloads only the page now on screen, from page 1 and with the
                // loading indicator. Other pages keep their own filters.
                dropDownMenu.setTabText(i == 0 ? "预约状态" : tabText);
                dropDownMenu.closeMenu();
                int currentItem = viewPager.getCurrentItem();
                MyPageFragment fragment = (MyPageFragment) fragments.get(currentItem);
                fragment.requestListData(false, i, true);
            }
        });
        dropDownList.add(listMenuListener);
        List<String> listMenuDataList = Arrays.asList(BOOK_STATE);
        listMenu.setDataSource(listMenuDataList);
        // This local view is the container that hosts the pager and shadows the field.
        // initViewPager finds the LazyViewPager itself inside it.
        View viewPager = getLayoutInflater().inflate(R.layout.layout_viewpager, null);
        initViewPager(viewPager);

        dropDownMenu.setAdjustMode(false);
        dropDownMenu.setTabMenuViewPadding(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0);
        // One tab and one panel, with the pager container as the content under the menu.
        dropDownMenu.setDropDownMenu(Collections.singletonList("预约状态"), dropDownList, viewPager);

    }

    private void initViewPager(View viewPager) {
        fragments = new ArrayList<>();
        // Each fragment gets its type name, code and index as arguments. MyPageFragment maps index
        // 0, 1 and 2 to the new, second-hand and rental house types.
        for (int i = 0; i < HOUSE_TYPE.length; i++) {
            String houseType = HOUSE_TYPE[i];
            String houseTypeCode = HOUSE_TYPE_CODE[i];
            MyPageFragment myPageFragment = new MyPageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("pageName", houseType);
            bundle.putString("pageCode", houseTypeCode);
            bundle.putInt("pageCodeIndex", i);
            myPageFragment.setArguments(bundle);
            fragments.add(myPageFragment);
        }
        this.viewPager = viewPager.findViewById(R.id.layout_viewpager);
        this.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super.instantiateItem may return a fragment the FragmentManager already holds,
                // such as one restored after the activity is recreated, instead of the one created
                // above. Storing it keeps fragments pointing at the attached instance.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        });
        this.viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe keeps the tab strip and the drop-down label in step with the pager, the
                // same way a tab tap does, using the new page's currentState.
                magicIndicator.getNavigator().onPageSelected(i);
                // 更新筛选
                MyPageFragment myPageFragment = (MyPageFragment) fragments.get(i);
                int currentState = myPageFragment.currentState;
                dropDownMenu.setTabTextByPosition(currentState == 0 ? "预约状态" : BOOK_STATE[currentState], 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.title_bar_leftback})
    public void onClick(View view) {
        // Only the back arrow is wired here, and it closes the screen.
        switch (view.getId()) {
            case R.id.title_bar_leftback:
                finish();
                break;
        }
    }

    /**
     * Chooses between two sets of house type names and codes from Constant, depending on
     * AppUtils.isSubstation, and copies them into HOUSE_TYPE and HOUSE_TYPE_CODE.
     */
    public void changeDiscrete() {
        if (!AppUtils.isSubstation(SubscribeSeeActivity.this)) {
            HOUSE_TYPE = new String[Constant.subscribesee_type.length];
            HOUSE_TYPE_CODE = new String[Constant.subscribesee_code.length];
            for (int i = 0; i < Constant.subscribesee_type.length; i++) {
                HOUSE_TYPE[i] = Constant.subscribesee_type[i];
                HOUSE_TYPE_CODE[i] = Constant.subscribesee_code[i];
            }
        } else {
            HOUSE_TYPE = new String[Constant.subscribesee_type_discrete.length];
            HOUSE_TYPE_CODE = new String[Constant.subscribesee_code_discrete.length];
            for (int i = 0; i < Constant.visithouseRecord_title_discrete.length; i++) {
                HOUSE_TYPE[i] = Constant.subscribesee_type_discrete[i];
                HOUSE_TYPE_CODE[i] = Constant.subscribesee_code_discrete[i];
            }
        }
    }

    /**
     * 顶部房源类型标签
     */
    public static class MyCommonNavigatorAdapter extends CommonNavigatorAdapter {
        private final NavigatorListener listener;
        private final String[] HOUSE_TYPE;

        /**
         * The adapter builds one title view per house type name and hands taps to the listener
         * with the tab index. The adapter itself never moves the pager.
         */
        public MyCommonNavigatorAdapter(NavigatorListener listener, String[] houseTypes) {
            this.listener = listener;
            HOUSE_TYPE = houseTypes;
        }

        @Override
        public int getCount() {
            return HOUSE_TYPE.length;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            CommonPagerTitleView titleView = new CommonPagerTitleView(context);
            titleView.setContentView(R.layout.item_home_tab_title);
            final ImageView titleImg = (ImageView) titleView.findViewById(R.id.iv_line);
            final TextView titleText = (TextView) titleView.findViewById(R.id.text);
            titleText.setText(HOUSE_TYPE[index]);
            // The selected tab gets dark, 18dp bold text with the underline image shown. Other
            // tabs get grey, 14dp normal text with the image gone.
            titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                @Override
                public void onSelected(int index, int totalCount) {
                    titleText.setTextColor(Color.parseColor("#222222"));
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
                    titleImg.setVisibility(View.VISIBLE);
                    titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    titleImg.setBackgroundResource(R.mipmap.icon_identification);
                }

                @Override
                public void onDeselected(int index, int totalCount) {
                    titleText.setTextColor(Color.parseColor("#AAAAAA"));
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
                    titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    titleImg.setVisibility(View.GONE);
                }

                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                }
            });
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no listener was given, taps do nothing.
                    if (listener != null) {
                        listener.onClick(index, v);
                    }
                }
            });
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // No sliding indicator is drawn, because the underline image inside each title view
            // marks the selection.
            return null;
        }

        interface NavigatorListener {
            void onClick(int index, View view);
        }
    }

    /**
     * 我的预约页面 🤺🤺🤺
     */
    public static class MyPageFragment extends Fragment {

        /**
         * Rows requested per call. It is also the threshold that decides whether load-more is
         * enabled.
         */
        private static final int PAGE_SIZE = 10;
        private final String[] BOOK_STATE = {"全部", "待确认", "待看房", "已看房", "已取消"};
        /**
         * Request codes aligned by index with BOOK_STATE. getParms sends the entry at the state
         * index.
         */
        private final String[] BOOK_STATE_CODE = {"", "YUYUEZHONG", "CONFIRM", "COMPLETE", "YIQUXIAO"};

        private String TAG;

        MySmartRefreshLayout smartRefreshLayout;
        RecyclerView recyclerView;
        private SubscribeSeeAdapter recAdapter;

        private Activity activity;

        private String pageName;
        private String pageTypeCode;
        private int pageTypeIndex;
        /**
         * The last page and state index that loaded successfully. requestListData reads them, and
         * only onRequestFinish changes them.
         */
        private int currentPage = 1;
        private int currentState = 0;

        /**
         * The default when pageTypeIndex is outside 0 to 2. It is passed to the detail screen with
         * each tapped item.
         */
        private HouseSubscribeDialogUtils.HouseType houseType = HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE;


        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The host is assumed to be an Activity. It is used for the network check and as the
            // Intent context.
            this.activity = (Activity) context;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.layout_refresh_recyclerview, container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // 页面参数
            Bundle arguments = getArguments();
            if (arguments != null) {
                pageName = arguments.getString("pageName");
                pageTypeCode = arguments.getString("pageCode");
                pageTypeIndex = arguments.getInt("pageCodeIndex");
                // 房源类型
                switch (pageTypeIndex) {
                    case 1:
                        houseType = HouseSubscribeDialogUtils.HouseType.TYPE_SECOND_HOUSE;
                        break;
                    case 2:
                        houseType = HouseSubscribeDialogUtils.HouseType.TYPE_RENT_HOUSE;
                        break;
                    case 0:
                        houseType = HouseSubscribeDialogUtils.HouseType.TYPE_NEW_HOUSE;
                        break;
                }
                TAG = "MyPageFragment " + pageName;
            }
            // 刷新布局
            smartRefreshLayout = view.findViewById(R.id.layout_smartrefreshlayout);
            // Both gestures start off. Refresh is turned on after the first successful request,
            // and load-more is set by each response.
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
            smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    // Load-more and pull-to-refresh reuse the current state. They pass false for
                    // the loading dialog, since the layout shows its own progress.
                    requestListData(true, currentState, false);
                }

                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    requestListData(false, currentState, false);
                }
            });
            // recyclerView
            recyclerView = view.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recAdapter = new SubscribeSeeAdapter(getContext(), pageTypeIndex).setListener(new SubscribeSeeAdapter.OnItemListener() {
                @Override
                public void onClick(View view, int pos, MySubscribeListBean.Data.Info data) {
                    // A tapped row opens the detail screen with its registration id, this page's
                    // type index and its house type.
                    Integer activityRegisterId = data.getActivityRegisterId();
                    // 跳转详情
                    Intent intent = new Intent(activity, SubscribeDetailActivity.class);
                    intent.putExtra("activityRegisterId", activityRegisterId);
                    intent.putExtra("houseTypeIndex", pageTypeIndex);
                    intent.putExtra("houseType", houseType);
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(recAdapter);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Reloads page 1 with the current state each time the page resumes, so returning from
            // the detail screen shows fresh data.
            requestListData(false, currentState, true);
        }


        /**
         * 请求预约列表
         */
        void requestListData(boolean loadMore, int state, final boolean showLoading) {
            // Works out which page to ask for, sends the request and leaves committing the outcome
            // to onRequestFinish. For example, with currentPage 2 and the same state, loadMore
            // asks for page 3, a plain reload asks for page 1, and a different state cancels
            // loadMore and asks for page 1. A negative state keeps the current filter.
            if (AppUtils.isNetworkAvailable(activity)) {
                // 查询状态判断
                int tempState = state < 0 ? currentState : state;
                // 状态发生切换
                boolean isChangeState = false;
                // 当前页数
                int pageIndex = currentPage;
                // 切换了状态
                if (tempState != currentState) {
                    // A new state always starts from page 1 and replaces the list, even if
                    // loadMore was asked for.
                    isChangeState = true;
                    loadMore = false;
                    pageIndex = 1;
                }
                // 需要增加页码
                if (loadMore) {
                    pageIndex += 1;
                } else {
                    pageIndex = 1;
                }
                // The values are copied into finals for the callback. currentPage and currentState
                // stay untouched until the response arrives.
                final int finalPage = pageIndex;
                final int finalState = tempState;
                final boolean finalIsLoadMore = loadMore;
                final boolean finalIsChangeState = isChangeState;
                // 请求数据 >>>>
                String url = IP.BASE_URL + "/ihkapp_web/app/new/activityregister/myBookList.htm";
                Map<String, String> parms = getParms(pageIndex, tempState);
                Log.d(TAG, "开始请求 >>>> \n" +
                        "加载更多:" + loadMore + "\n" +
                        " 类型：" + pageTypeCode + "" + "\n" +
                        " 过滤：" + BOOK_STATE[tempState] + "\n" +
                        " 请求页面:" + pageIndex);
                HttpHelper.obtain().get(url, parms, new ExceptionHttpCallback<MySubscribeListBean>() {
                    @Override
                    protected void render(MySubscribeListBean subscribe) throws Exception {
                        Integer result = subscribe.getResult();
                        // Only result 10000 counts as success. Any other result shows the server
                        // message and is reported as a failure.
                        if (result == 10000) {
                            MySubscribeListBean.Data data = subscribe.getData();
                            if (data != null) {
                                // 没数据：
                                if (data.getTotal() == 0) {
                                    // A total of zero clears the list.
                                    recAdapter.setData(null);
                                } else {
                                    // 没有更多
                                    List<MySubscribeListBean.Data.Info> history = data.getData();
                                    if (history == null || history.isEmpty()) {
                                        // An empty page with a nonzero total stops paging but
                                        // leaves the rows already shown in place.
                                        smartRefreshLayout.setEnableLoadMore(false);
                                    } else {
                                        // Load-more is allowed when the total count reaches
                                        // PAGE_SIZE; for example, a total of 7 disables it and a
                                        // total of 25 enables it. Rows are appended for load-more
                                        // and replace the list otherwise.
                                        smartRefreshLayout.setEnableLoadMore(data.getTotal() >= PAGE_SIZE);
                                        List<MySubscribeListBean.Data.Info> datas = data.getData();
                                        if (finalIsLoadMore) {
                                            recAdapter.addData(datas);
                                        } else {
                                            recAdapter.setData(datas);
                                        }
                                    }
                                }
                            }
                            // A success with null data still commits the page and state.
                            onRequestFinish(true, finalPage, finalState, finalIsLoadMore, finalIsChangeState);
                        } else {
                            String msg = subscribe.getMsg();
                            ToastUtils.showShort(msg);
                            // 回调
                            onRequestFinish(false, finalPage, finalState, finalIsLoadMore, finalIsChangeState);
                        }
                    }

                    @Override
                    protected void renderError(String s) throws Exception {
                        // Errors reported here go through the same failure path as a non-success
                        // result.
                        Log.e(TAG, s);
                        ToastUtils.showShort("请求异常，请稍后重试");
                        // 回调
                        onRequestFinish(false, finalPage, finalState, finalIsLoadMore, finalIsChangeState);
                    }
                }, showLoading);
            } else {
                // Without a network nothing is sent and no state changes, but any running refresh
                // or load-more spinner is stopped.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                }
                ToastUtils.showShort("网络不给力，请检查网络");
            }
        }

        /**
         * 请求完成
         *
         * @param success         是否成功
         * @param pageIndex       请求页面
         * @param currentState    请求状态
         * @param finalIsLoadMore 是否加载更多
         */
        void onRequestFinish(boolean success, int pageIndex, int currentState, boolean finalIsLoadMore, boolean finalIsChangeState) throws Exception {
            // On success the requested page and state become current, so the next load-more
            // continues from them and the activity relabels the drop-down from the new state.
            if (success) {
                this.currentPage = pageIndex;
                this.currentState = currentState;
                this.smartRefreshLayout.setEnableRefresh(true);
            } else {
                // After a failed load-more, currentPage is set one below the page asked for; for
                // example, failing page 3 leaves 2, so the next attempt asks for page 3 again.
                if (finalIsLoadMore) {
                    this.currentPage = pageIndex - 1;
                }
                // A failed state switch keeps the old state but empties the list and sets
                // currentPage to 0.
                if (finalIsChangeState) {
                    this.currentPage = 0;
                    recAdapter.setData(null);
                }
            }
            // Both spinners are stopped whether the request succeeded or failed.
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        }

        /**
         * 创建请求参数
         *
         * @param pageIndex 页面下标
         * @param bookState 预约状态
         * @return 结果
         */
        private Map<String, String> getParms(int pageIndex, int bookState) {
            Map<String, String> dataParam = new HashMap<String, String>();
            // The user id comes from shared preferences under "USERID", and timeStamp carries the
            // current time in milliseconds.
            dataParam.put("usersId", SharedPreferencesUtil.getString(getContext(), "USERID"));
            dataParam.put("houseType", pageTypeCode);
            dataParam.put("page", String.valueOf(pageIndex));
            dataParam.put("pageSize", String.valueOf(PAGE_SIZE));
            dataParam.put("timeStamp", String.valueOf(System.currentTimeMillis()));
            // bookState must be between 0 and 4, the index range of BOOK_STATE_CODE.
            dataParam.put("book_state", BOOK_STATE_CODE[bookState]);
            return dataParam;
        }
    }

}
