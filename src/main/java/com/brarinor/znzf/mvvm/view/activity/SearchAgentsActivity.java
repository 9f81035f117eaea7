/*
 * Runs an agent-search screen: a ViewPager of five SearchAgentFragment pages, one per house type,
 * under a collapsible app bar, with area and sort drop-down popups anchored to a menu bar.
 * initData calls initView, which injects the annotated views, builds the request url, creates the
 * pages and attaches the app-bar listener; each popup is created only on the first tap of its menu
 * entry. The chosen area id and sort id are kept in areaParams and sortParams and concatenated
 * into the filter string the current page re-requests with. On a page switch, that page's own area
 * label and sort choice are restored. The public static currentHouseType holds the selected type
 * and is reset on destroy.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.AgentSearchWithHistoryActivity;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.Constant;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.model.bean.MenuSelectBean;
import com.brarinor.znzf.mvvm.moduleview.AgentOrderModule;
import com.brarinor.znzf.mvvm.moduleview.NewAreaSelectModule;
import com.brarinor.znzf.mvvm.view.fragment.SearchAgentFragment;
import com.brarinor.znzf.mvvm.viewmodel.SearchAgentsViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatNumUtils;
import com.brarinor.znzf.utils.CommonNavigatorUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.ClearTextView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import me.goldze.mvvmhabit.base.BaseActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class SearchAgentsActivity extends BaseActivity<SearchAgentsViewModel>
        implements SearchAgentFragment.OnFragmentInteractionListener {
    private static final String TAG = "SearchAgentsActivity";
    @ViewInject(R.id.image_back)
    ImageView image_back;
    @ViewInject(R.id.iv_search)
    View iv_search;
    @ViewInject(R.id.tv_search)
    ClearTextView clearTextView;
    @ViewInject(R.id.magic_indicator)
    private MagicIndicator magic_indicator;
    @ViewInject(R.id.ll_area)
    LinearLayout ll_area;
    @ViewInject(R.id.ll_menu_content)
    RelativeLayout ll_menu_content;
    @ViewInject(R.id.ll_sort)
    LinearLayout ll_sort;
    @ViewInject(R.id.tv_area)
    private TextView tvArea;
    @ViewInject(R.id.iv_area)
    private ImageView ivArea;
    @ViewInject(R.id.tv_sort)
    private TextView tvSort;
    @ViewInject(R.id.iv_sort)
    private ImageView ivSort;
    @ViewInject(R.id.tv_title_doc)
    private TextView tv_title_doc;
    @ViewInject(R.id.vp_collection)
    private ViewPager mPager;
    /**
     * Both popups stay null until their menu entry is first tapped; the page and app-bar listeners
     * check for null before using them.
     */
    private NewAreaSelectModule newAreaSelectModule;
    private AgentOrderModule newSortModule;
    FragmentPagerAdapter pagerAdapter;
    /**
     * Last chosen area id and sort id, each appended after the other's id when a request is built;
     * each becomes empty when the placeholder or default entry is chosen.
     */
    private String areaParams = "";
    private String sortParams = "";
    /**
     * Built once in initView and handed to every page, so it has to exist before initViewPager
     * creates the fragments.
     */
    String url;
    private ChatNumUtils chatNumUtils;
    @ViewInject(R.id.appbar_layout)
    AppBarLayout appbar_layout;

    /**
     * Same order as type, so index i in the pager, in this list and in type all mean the same
     * house type.
     */
    private ArrayList<SearchAgentFragment> fragments = new ArrayList<>();

    /**
     * The order here has to match the title array in initViewPager and the page positions the
     * popups select by.
     */
    String[] type = {Constant.types.NEW.getValue(), Constant.types.SECOND.getValue(), Constant.types.RENT.getValue(), Constant.types.BUSINESS.getValue(), Constant.types.VILLA.getValue()};
    public static String currentHouseType = Constant.types.NEW.getValue();//当前搜索的类型 默认是新房

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initData() {
        super.initData();
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is static and outlives this instance, so it is set back to the first type;
        // otherwise a later screen would start with the last selected type while its pager shows
        // page 0.
        currentHouseType = Constant.types.NEW.getValue();
        // chatNumUtils is only created in initView, so it can still be null if the activity is
        // destroyed before initData ran.
        if (chatNumUtils != null) {
            chatNumUtils.unregister();
        }
    }

    private void initView() {
        // Injection comes first because every following line reads injected views.
        ViewUtils.inject(this);
        // Writes into tv_title_doc; the helper is released through unregister in onDestroy.
        chatNumUtils = new ChatNumUtils(this, tv_title_doc);
        // Broker-list endpoint plus an MD5 hash of a fixed key, app version, push id, stored user
        // id and longitude, all passed through WebViewActivity.urlparam; the latitude is appended
        // after that call returns, outside it.
        url = WebViewActivity.urlparam(this, IP.getBrokerList + MD5Utils.md5("ihkapp_web") + "&appVersion=" + AppUtils.getVersionName(this) + "&userPushToken=" + AppUtils.getJpushID(this) + "&usersId=" + SharedPreferencesUtil.getString(this, "USERID") + "&usersLng=" + SharedPreferencesUtil.getString(this, "USER_USERSLNG")) + "&usersLat=" + SharedPreferencesUtil.getString(this, "USER_USERSLAT");
        // Runs after url is assigned, since each fragment is instantiated with it.
        initViewPager();
        appbar_layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                // The toolbar search icon is visible only when the bar is fully collapsed;
                // EXPANDED and IDLE both hide it.
                if (state == State.COLLAPSED) {
                    iv_search.setVisibility(View.VISIBLE);
                } else {
                    iv_search.setVisibility(View.GONE);
                }
                // On every state change, any popup created so far is re-anchored, since the menu
                // bar has moved with the app bar.
                if (newSortModule != null) {
                    reInitPopupWindow(newSortModule);
                }
                if (newAreaSelectModule != null) {
                    reInitPopupWindow(newAreaSelectModule);
                }
            }

            // 折叠状态变化后，把弹窗重新定位到菜单栏下方
            private void reInitPopupWindow(PartShadowPopupView popupView) {
                // Reads the popup's popupInfo field by reflection, points its atView at
                // ll_menu_content, then invokes BasePopupView's initPopupContent so the popup
                // recomputes its position; any reflection failure is only printed and the popup
                // keeps its old position.
                try {
                    Field field = popupView.getClass().getField("popupInfo");
                    field.setAccessible(true);
                    Object popupInfo = field.get(popupView);
                    Field atViewField = PopupInfo.class.getDeclaredField("atView");
                    atViewField.setAccessible(true);
                    atViewField.set(popupInfo, ll_menu_content);

                    Method method = BasePopupView.class.getDeclaredMethod("initPopupContent");
                    method.setAccessible(true);
                    method.invoke(popupView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Turns raw offset callbacks into three states and calls onStateChanged only on a transition,
     * not on every pixel of scrolling.
     */
    public static abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
        public enum State {EXPANDED, COLLAPSED, IDLE}

        private State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // i is the vertical offset: 0 is EXPANDED, a magnitude at or beyond the total scroll
            // range is COLLAPSED, and anything between is IDLE. With a range of 300, -150 gives
            // IDLE and -300 gives COLLAPSED. Because the start state is IDLE, a first callback
            // mid-scroll reports nothing.
            if (i == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                mCurrentState = State.IDLE;
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }

    @Override
    public SearchAgentsViewModel initViewModel() {
        // Obtained through the app's ViewModel factory, scoped to this activity.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(SearchAgentsViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
    }

    private void initViewPager() {
        fragments.clear();
        String[] title = {"新房", "二手房", "租房", "商业", "豪宅"};
        fragments = new ArrayList<>();
        // One fragment per entry in type, each given its type and url and asked to refreshData
        // before it is attached.
        for (int i = 0; i < type.length; i++) {
            SearchAgentFragment fragment = SearchAgentFragment.instantiation(type[i], url);
            fragment.refreshData();
            fragments.add(fragment);
        }
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SearchAgentFragment attached = (SearchAgentFragment) super.instantiateItem(container, position);
                fragments.set(position, attached);
                return attached;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side alive, so from page 0 pages 1 to 3 keep their
        // state.
        mPager.setOffscreenPageLimit(3);
        // Tabs are built from title and tied to mPager; ViewPagerHelper.bind at the end forwards
        // scroll events to the indicator.
        magic_indicator.setNavigator(CommonNavigatorUtils.getCommon(this, title, mPager));
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int lastIndex = 0;

            @Override
            public void onPageScrolled(int positionOffset, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the new type and tells the sort popup about it before the labels are
                // restored.
                currentHouseType = type[position];
                if (newSortModule != null)
                    newSortModule.changeHoustType(type[position]);
                // The area label comes from the page's own param, saved when an area is picked.
                // Empty or placeholder text shows the dark placeholder; anything else is shown in
                // red.
                SearchAgentFragment fragment = fragments.get(mPager.getCurrentItem());
                //不同界面切换的时候改变区域的显示方式
                if (!TextUtils.isEmpty(fragment.getParam())) {
                    String param = fragment.getParam();
                    if (param.equals("区域")) {
                        tvArea.setTextColor(getResources().getColor(R.color.black22));
                        tvArea.setText("区域");
                    } else {
                        if (TextUtils.isEmpty(param)) {
                            tvArea.setTextColor(getResources().getColor(R.color.black22));
                            tvArea.setText("区域");
                        } else {
                            tvArea.setText(param);
                            tvArea.setTextColor(getResources().getColor(R.color.red_main));
                        }
                    }
                } else {
                    tvArea.setTextColor(getResources().getColor(R.color.black22));
                    tvArea.setText("区域");
                }

                // The area popup is cleared, then moved to this page's saved selection.
                if (newAreaSelectModule != null) {
                    newAreaSelectModule.resetValue();
                    newAreaSelectModule.select(position);
                }

                if (newSortModule != null) {
                    // The sort popup returns this page's stored choice. When it is not null, the
                    // page re-requests with its own other string and refreshes, and the label
                    // follows. When it is null, tvSort keeps the previous page's text.
                    MenuBaseBean menuBaseBean = newSortModule.select(position);
                    if (menuBaseBean != null) {
                        String other = fragments.get(mPager.getCurrentItem()).getOther();
                        fragments.get(mPager.getCurrentItem()).setRequestURL(url, false, other);
                        fragments.get(mPager.getCurrentItem()).refreshData();

                        if (!"默认排序".equals(menuBaseBean.getName())) {
                            tvSort.setText(menuBaseBean.getName());
                            tvSort.setTextColor(Color.RED);
                        } else {
                            tvSort.setText("排序");
                            tvSort.setTextColor(Color.BLACK);
                        }
                    }
                }
                lastIndex = position;
            }
        });
        ViewPagerHelper.bind(magic_indicator, mPager);
    }

    /**
     * One handler for all clickable header and menu views, dispatched by view id.
     */
    @OnClick({R.id.image_back, R.id.iv_search, R.id.tv_search, R.id.rl_title_chat, R.id.ll_sort, R.id.ll_area, R.id.iv_attention})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_search:
            case R.id.iv_search:

                startActivity(new Intent(this, AgentSearchWithHistoryActivity.class));
                break;
            case R.id.rl_title_chat://聊天
                JumpUtils.jumpToMsgList(this);
                break;
            case R.id.ll_sort:
                initSort();
                break;
            case R.id.ll_area:
                initArea();
                break;
            case R.id.iv_attention:
                // Collection needs a logged-in user; otherwise the login screen opens instead.
                if (AppUtils.isLogin()) {
                    Intent intent = new Intent(this, CollectionActivity.class);
                    intent.putExtra("fromMessage", false);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity_third.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /*************************************
     * 排序
     **************************************/
    private void initSort() {
        // Created once, anchored under ll_menu_content, then reused on later taps.
        if (newSortModule == null)
            newSortModule = (AgentOrderModule) new XPopup.Builder(this)
                    .atView(ll_menu_content)
                    .asCustom(new AgentOrderModule(this));
        newSortModule.toggle();
        // Both listeners are set again on every tap, right after toggle.
        newSortModule.onViewState(new AgentOrderModule.OnViewStateListener() {
            @Override
            public void onViewIsShow(boolean isShow) {
                // While the popup is open the icon and text turn red. On close, the text returns
                // to dark only if the label still shows the placeholder.
                if (isShow) {
                    ivSort.setImageResource(R.mipmap.icon_sort_on);
                    tvSort.setTextColor(Color.RED);
                } else {
                    ivSort.setImageResource(R.mipmap.icon_sort);
                    if (tvSort.getText().equals("排序")) {
                        tvSort.setTextColor(getResources().getColor(R.color.black22));
                    } else {
                        tvSort.setTextColor(getResources().getColor(R.color.red_main));
                    }
                }
            }
        });
        newSortModule.setOnDetermineListener(new AgentOrderModule.OnDetermineListener() {
            private final ArrayMap<Integer, Integer> pageMap = new ArrayMap<>();

            @Override
            public void onItemClick(MenuBaseBean bean) {
                // The choice is recorded against the current page index before closing, so
                // onPageSelected can restore it later.
                newSortModule.selectInPage(mPager.getCurrentItem());
                newSortModule.toggle();
                if (!"默认排序".equals(bean.getName())) {
                    tvSort.setText(bean.getName());
                    tvSort.setTextColor(Color.RED);
                    sortParams = bean.getId();
                } else {
                    tvSort.setText("排序");
                    tvSort.setTextColor(Color.BLACK);
                    sortParams = "";
                }
                // The filter string is the chosen sort id followed by areaParams; for example sort
                // id s2 with area a5 gives s2a5. The default entry still sends its own id here,
                // while sortParams becomes empty.
                fragments.get(mPager.getCurrentItem()).setRequestURL(url, false, bean.getId() + areaParams);
                fragments.get(mPager.getCurrentItem()).refreshData();
            }
        });
    }

    /*************************************
     * 区域
     **************************************/
    private void initArea() {
        // Created once with fixed findAgent arguments and anchored under ll_menu_content like the
        // sort popup.
        if (newAreaSelectModule == null) {
            newAreaSelectModule = (NewAreaSelectModule) new XPopup.Builder(this)
                    .atView(ll_menu_content)
                    .asCustom(new NewAreaSelectModule(this, "findAgent", "findAgent"));
        }
        newAreaSelectModule.toggle();
        newAreaSelectModule.onViewState(new NewAreaSelectModule.OnViewStateListener() {
            @Override
            public void onViewIsShow(boolean isShow) {
                // Same colour rule as the sort menu: red while open, dark on close only if the
                // label still shows the placeholder.
                if (isShow) {
                    ivArea.setImageResource(R.mipmap.icon_drop_down003);
                    tvArea.setTextColor(getResources().getColor(R.color.red_main));
                } else {
                    ivArea.setImageResource(R.mipmap.icon_drop_down002);
                    if (tvArea.getText().equals("区域")) {
                        tvArea.setTextColor(getResources().getColor(R.color.black22));
                    } else {
                        tvArea.setTextColor(getResources().getColor(R.color.red_main));
                    }
                }
            }
        });
        newAreaSelectModule.setOnDetermineListener(new NewAreaSelectModule.OnDetermineListener() {
            @Override
            public void onItemClick(MenuBaseBean menuBaseBean, MenuSelectBean selectResult) {
                // The placeholder name clears areaParams; any other name stores its id and shows
                // in red.
                tvArea.setText(menuBaseBean.getName());
                if (menuBaseBean.getName().equals("区域")) {
                    tvArea.setTextColor(getResources().getColor(R.color.black22));
                    areaParams = "";
                } else {
                    tvArea.setTextColor(getResources().getColor(R.color.red_main));
                    areaParams = menuBaseBean.getId();
                }
                newAreaSelectModule.toggle();
                // Saves the page index and label on the current fragment, so a later page switch
                // can restore this area.
                newAreaSelectModule.setPage(mPager.getCurrentItem());
                fragments.get(mPager.getCurrentItem()).setParam(menuBaseBean.getName());
                // The filter string is the area id followed by sortParams, mirroring the sort
                // handler's order.
                fragments.get(mPager.getCurrentItem()).setRequestURL(url, false, menuBaseBean.getId() + sortParams);
                fragments.get(mPager.getCurrentItem()).refreshData();
            }
        });
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search_agent;
    }

    @Override
    public void onFragmentInteraction() {

    }

    @Override
    public void onFragmentListFetchFinish(String houseType, boolean isListNull) {

    }
}
