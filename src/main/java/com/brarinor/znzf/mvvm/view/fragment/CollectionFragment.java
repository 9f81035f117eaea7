/*
 * Shows the user's saved listings as a swipeable pager of list fragments, one per listing type,
 * under a tab strip whose titles carry the count for each type. initData builds the pages and asks
 * the view model for counts, and each count result runs initTitle, which relabels or rebuilds the
 * tabs and re-attaches the pager listener. Search text, the manage toggle and city-change
 * broadcasts are passed down to the child fragments through setKeyword, showManager and
 * setPluginCity. Shared flags such as page, isUpdate, isMessageDone, changeCity and isSubstation
 * decide when the children refresh and when the tabs are rebuilt.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.result.EnshrineLogCountByUserResult;
import com.brarinor.znzf.mvvm.view.widget.SearchLayout;
import com.brarinor.znzf.mvvm.view.widget.ViewPagerSlide;
import com.brarinor.znzf.mvvm.viewmodel.CollectionHouseViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.KeyboardStateObserver;
import com.brarinor.znzf.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.StatusBarUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * 收藏
 */

public class CollectionFragment extends BaseFragment<CollectionHouseViewModel> implements View.OnClickListener {
    /**
     * Not bound to the pager directly; the pager listener built in initTitle forwards scroll and
     * selection events to it.
     */
    private MagicIndicator magic_indicator;
    /**
     * Created once, on the first count result, then reused; later results only swap its adapter or
     * relabel its titles.
     */
    private CommonNavigator commonNavigator;
    /**
     * Child pages in pager order, so a pager position is also an index into type and into this
     * list.
     */
    private ArrayList<CollectionHouseListFragment> fragments;
    /**
     * Title text views collected by the navigator adapter in creation order, kept so titles can be
     * relabelled without building a new adapter.
     */
    private List<TextView> titleView = new ArrayList<>();
    /**
     * Per-tab counts in tab order; it has six entries normally, one in substation mode and none
     * when the count result is null.
     */
    private List<Integer> titleNum = new ArrayList<>();
    /**
     * Base tab labels; initTitle appends the count in brackets to each.
     */
    private String[] title = {"新房", "二手房", "租房", "商业", "豪宅", "小区"};
    /**
     * Labels currently shown; its length sets the navigator's tab count (one in substation mode
     * with counts, six otherwise).
     */
    private String[] titleList;
    /**
     * ishasData becomes true at the end of initData, so setUserVisibleHint requests counts only
     * after setup; isUpdate makes the next count result call update() on every child once.
     */
    private boolean ishasData = false, isUpdate = false;
    /**
     * Last selected position, reapplied to the indicator after each count result.
     */
    private int page = 0;
    private ViewPagerSlide mPager;
    private SearchLayout searchLayout;

    /**
     * Search category per pager position; the seventh entry belongs to the page that exists only
     * when not opened from a message.
     */
    String[] type = {"NEW_PROPERTY_TYPE", "SECOND_PROPERTY_TYPE", "RENT_PROPERTY_TYPE", "BUSINESSHOUSE", "LUXURYHOUSE", "AREA", "agent"};
    private TextView tv_manage, tv_cancel_search;
    /**
     * Read from the arguments in initParam; a missing key leaves a flag false.
     */
    private boolean fromMessage = false, fromActivity = false, goBack = false;
    private ImageView iv_back;
    private EditText searchEdit;
    private View v_bottom;
    /**
     * Kept so onDestroyView can detach it from the activity's decor view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    /**
     * Kept because initTitle runs on every count result and must remove the previous listener
     * before adding a new one.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_collection;
    }

    @Override
    public void initLoadData() {
        super.initLoadData();
        // The receiver registered here is unregistered in onDestroy.
        registerMessageReceiver();
    }

    @Override
    public void initParam() {
        super.initParam();

        Bundle arguments = getArguments();
        if (arguments != null) {
            fromMessage = arguments.getBoolean("fromMessage", false);
            fromActivity = arguments.containsKey("fromActivity") ? getArguments().getBoolean("fromActivity", false) : false;
            goBack = arguments.containsKey("goBack") ? getArguments().getBoolean("goBack", false) : false;
        }
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        searchLayout = view.findViewById(R.id.sl_collection);
        mPager = view.findViewById(R.id.vp_collection);
        magic_indicator = view.findViewById(R.id.magic_indicator);
        tv_manage = view.findViewById(R.id.tv_manage);
        iv_back = view.findViewById(R.id.iv_back);
        v_bottom = view.findViewById(R.id.v_bottom);
        vSkeleton = view.findViewById(R.id.v_skeleton);
        tv_cancel_search = view.findViewById(R.id.tv_cancel_search);
        tv_cancel_search.setOnClickListener(this);
        searchEdit = view.findViewById(R.id.ed_search);
        searchLayout.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Without the goBack argument the back arrow keeps its layout visibility.
        if (goBack)
            iv_back.setVisibility(View.VISIBLE);
        searchLayout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key runs a query; returning false leaves the editor's default
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    fragments.get(mPager.getCurrentItem()).setKeyword(v.getText().toString());//将搜索关键字传给当前fragment
                    hideSoftKeyBoard();
                    // Resetting the label and isMessageDone keeps the manage toggle in step, so
                    // the next tap starts again from the 管理 state.
                    if (tv_manage.getVisibility() == View.VISIBLE) {
                        tv_manage.setText("管理");
                        isMessageDone = false;
                    }
                }
                return false;
            }
        });
        searchLayout.setOnDeleteContentListener(new SearchLayout.onDeleteContentListener() {
            @Override
            public void onDeleteContent() {
                // Clearing the box clears the keyword of the current page only.
                fragments.get(mPager.getCurrentItem()).setKeyword("");
                if (tv_manage.getVisibility() == View.VISIBLE) {
                    tv_manage.setText("管理");
                    isMessageDone = false;
                }
            }
        });
        // The search cursor is shown only while the keyboard is open.
        KeyboardStateObserver.getKeyboardStateObserver(getActivity()).setKeyboardVisibilityListener(new KeyboardStateObserver.OnKeyboardVisibilityListener() {
            @Override
            public void onKeyboardShow() {
                searchLayout.getEd_search().setCursorVisible(true);
            }

            @Override
            public void onKeyboardHide() {
                searchLayout.getEd_search().setCursorVisible(false);
            }
        });

        final View mRoot = getActivity().getWindow().getDecorView();//获取根视图
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {//监听键盘的显示
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();//屏幕可视区域
                mRoot.getWindowVisibleDisplayFrame(r);
                // Height of the root view hidden below the visible frame, in pixels. Example: root
                // height 1920 and visible bottom 1100 give 820, which shows the cancel button;
                // with the keyboard closed the bottom is 1920, giving 0, which hides it.
                int mRootInvisibleHeight = mRoot.getRootView().getHeight() - r.bottom;//根视图不可见高度
                LogUtils.i("lll" + mRootInvisibleHeight);
                if (mRootInvisibleHeight > 210) {
                    tv_cancel_search.setVisibility(View.VISIBLE);
                } else {
                    tv_cancel_search.setVisibility(View.GONE);
                }
            }
        };
        // Registered on the activity's decor view, which outlives this fragment's view, hence the
        // removal in onDestroyView.
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

        tv_manage.setOnClickListener(this);

        // When hosted by an activity the bottom spacer is hidden; otherwise the status bar is set
        // to light mode and the top container is padded below it.
        if (fromActivity) {
            v_bottom.setVisibility(View.GONE);
        } else {
            StatusBarUtil.setLightMode(getActivity());
            StatusBarUtil.setPadding(getContext(), view.findViewById(R.id.ll_collection_view));
        }
        // Snapshot compared by the receiver to detect a switch into or out of substation mode.
        isSubstation = AppUtils.isSubstation(getContext());
    }

    @Override
    public void initData() {
        super.initData();
        initViewPager();
        // The result arrives in the observer set up in initViewObservable, which builds the tabs.
        viewModel.getEnshrineLogCountByUser();
        ishasData = true;
        // The skeleton placeholder stays up until a child page calls refreshData.
        skeletonScreen = Skeleton.bind(vSkeleton)
                .load(R.layout.activity_skeleton_coll)
                .shimmer(false)
                .show();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //监听收藏数量
        viewModel.getCountResult().observe(this, new Observer<EnshrineLogCountByUserResult>() {
            @Override
            public void onChanged(@Nullable EnshrineLogCountByUserResult enshrineLogCountByUserResult) {
                // initTitle reselects page 0 when it first creates the navigator, so the stored
                // page is reapplied afterwards.
                initTitle(enshrineLogCountByUserResult);
                magic_indicator.onPageSelected(page);
                // isUpdate is set by the city receiver or by setUserVisibleHint; the children
                // refresh only after fresh counts arrive, and only once per flag.
                if (isUpdate) {
                    for (int i = 0; i < fragments.size(); i++) {
                        fragments.get(i).update();
                    }
                    isUpdate = false;
                }
            }
        });
    }

    /**
     * 注册广播
     */
    MessageReceiver mMessageReceiver;

    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The filter accepts only the city-change action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(Constant.CHANGECITY);
        getContext().registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A city change clears the search box and every child's keyword and passes the new
            // sub-city to every child. The receiver requests no counts itself; isUpdate makes the
            // next count result refresh the children.
            if (intent.getAction().equals(Constant.CHANGECITY)) {
                String subCity = intent.getStringExtra("subCity");
                searchEdit.setText("");//清空搜索栏input数据
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).setKeyword("");//清理搜索关键字
                    fragments.get(i).setPluginCity(subCity);
                }
                // Swiping is disabled in substation mode, where only one tab is shown.
                if (AppUtils.isSubstation(getContext()))
                    mPager.setSlide(false);
                else mPager.setSlide(true);
                // changeCity tells the next initTitle to rebuild the tabs instead of relabelling
                // them.
                if (isSubstation != AppUtils.isSubstation(getContext())) {
                    changeCity = true;
                    isSubstation = AppUtils.isSubstation(getContext());
                }
                isUpdate = true;
            }
        }
    }

    /**
     * True while the manage button reads 完成; reset whenever the page, the search or the list
     * changes.
     */
    private boolean isMessageDone = false;
    private boolean isSubstation = false;
    /**
     * Set by the receiver and cleared by initTitle once the tabs are rebuilt.
     */
    private boolean changeCity = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sl_collection:
                // Opens the search screen with the category of the current page, taken from type
                // by pager position.
                JumpUtils.jumpToHouseResourcesSearch(getActivity(), type[mPager.getCurrentItem()], true);
                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_manage:
                // Each tap flips the label between 管理 and 完成 and calls showManager on the current
                // child, whichever way it flips.
                if (!isMessageDone)
                    tv_manage.setText("完成");
                else
                    tv_manage.setText("管理");
                isMessageDone = !isMessageDone;
                fragments.get(mPager.getCurrentItem()).showManager();
                break;
            case R.id.tv_cancel_search:
                hideSoftKeyBoard();
                break;
        }
    }

    @Override
    public CollectionHouseViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // The view model is scoped to this fragment and created through the app's factory.
        return ViewModelProviders.of(this, factory).get(CollectionHouseViewModel.class);
    }

    /**
     * Builds titleList and titleNum from a count result, then sets up the navigator and the pager
     * listener. Manage visibility is first set from the new-property count, then recomputed for
     * the current page; for example, with counts 3 and 0 for the first two types and page 1
     * selected, the button ends up hidden.
     */
    private void initTitle(EnshrineLogCountByUserResult enshrineLogCountByUserResult) {
        if (!fromMessage && enshrineLogCountByUserResult != null && enshrineLogCountByUserResult.getNewCount() > 0) {
            tv_manage.setVisibility(View.VISIBLE);
        } else {
            tv_manage.setVisibility(View.GONE);
        }
        titleNum.clear();
        // Substation mode shows a single tab and a narrower search hint.
        if (AppUtils.isSubstation(getContext())) {
            searchLayout.setHint("楼盘");
            titleList = new String[1];
        } else {
            searchLayout.setHint("楼盘/小区");
            titleList = new String[title.length];
        }
        // With a null result the six bare labels are shown and titleNum stays empty, so the manage
        // button is hidden.
        if (enshrineLogCountByUserResult != null) {
            if (AppUtils.isSubstation(getContext())) {
                titleList[0] = title[0] + getNum(enshrineLogCountByUserResult.getNewCount());
                titleNum.add(Integer.valueOf(enshrineLogCountByUserResult.getNewCount()));
            } else {
                titleList[0] = title[0] + getNum(enshrineLogCountByUserResult.getNewCount());
                titleNum.add(Integer.valueOf(enshrineLogCountByUserResult.getNewCount()));
                titleList[1] = title[1] + getNum(enshrineLogCountByUserResult.getSecondCount());
                titleNum.add(Integer.valueOf(enshrineLogCountByUserResult.getSecondCount()));
                titleList[2] = title[2] + getNum(enshrineLogCountByUserResult.getRentCount());
                titleNum.add(Integer.valueOf(enshrineLogCountByUserResult.getRentCount()));
                titleList[3] = title[3] + getNum(enshrineLogCountByUserResult.getSyCount());
                titleNum.add(Integer.valueOf(enshrineLogCountByUserResult.getSyCount()));
                titleList[4] = title[4] + getNum(enshrineLogCountByUserResult.getHzCount());
                titleNum.add(Integer.valueOf(enshrineLogCountByUserResult.getHzCount()));
                titleList[5] = title[5] + getNum(enshrineLogCountByUserResult.getCommunityCount());
                titleNum.add(Integer.valueOf(enshrineLogCountByUserResult.getCommunityCount()));
            }
        } else
            titleList = title;
        if (mPager != null) {
            // Substation mode has one tab, so the pager is moved back to page 0.
            if (AppUtils.isSubstation(getContext()))
                mPager.setCurrentItem(0);
            if (!fromMessage && mPager.getCurrentItem() < titleNum.size() && titleNum.get(mPager.getCurrentItem()) > 0) {
                tv_manage.setVisibility(View.VISIBLE);
            } else {
                tv_manage.setVisibility(View.GONE);
            }
        }
        if (commonNavigator == null) {
            commonNavigator = new CommonNavigator(getContext());
            //false 标题栏自适应单个标题内容大小
            commonNavigator.setAdjustMode(false);
            commonNavigator.setReselectWhenLayout(false);
            commonNavigator.onPageSelected(0);
            //添加标题栏
            initcomm();
        }
        // A change of substation status can change the tab count between one and six, so the
        // titles are rebuilt from scratch, as they are whenever titleView and titleList differ in
        // length; otherwise only the texts of the existing title views are replaced.
        if (changeCity || titleView.size() != titleList.length) {
            initcomm();
            changeCity = false;
        }else {
            for (int i = 0; i < titleView.size(); i++) {
                titleView.get(i).setText(titleList[i]);
            }
        }
        // Reattached on every call so a rebuilt adapter takes effect.
        magic_indicator.setNavigator(commonNavigator);
        // Without this removal each count result would add one more listener.
        if (mPageChangeListener != null)
            mPager.removeOnPageChangeListener(mPageChangeListener);
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magic_indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // titleNum can be shorter than the page count: one entry in substation mode, none
                // when the count result is null. Pages without a count hide the manage button so
                // titleNum.get cannot go out of range.
                magic_indicator.onPageSelected(position);
                page = position;
                isMessageDone = false;
                if (!fromMessage && position < titleNum.size() && titleNum.get(position) > 0) {
                    tv_manage.setVisibility(View.VISIBLE);
                    tv_manage.setText("管理");
                } else {
                    tv_manage.setVisibility(View.GONE);
                }
                // mPageNum records the page whose keyword was last synced; on a real page change
                // the current search text is handed to the newly shown page.
                if (mPageNum != position) {
                    fragments.get(mPager.getCurrentItem()).setKeyword(searchLayout.getSearchKey());
                    mPageNum = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magic_indicator.onPageScrollStateChanged(state);
            }
        };
        mPager.addOnPageChangeListener(mPageChangeListener);
        // Applied again here because substation mode can change between calls.
        if (AppUtils.isSubstation(getContext()))
            mPager.setSlide(false);
        else mPager.setSlide(true);
    }

    /**
     * Installs a new adapter whose title views repopulate titleView in index order, which is why
     * titleView is cleared first.
     */
    private void initcomm() {
        titleView.clear();
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titleList is read when the navigator asks, so the count follows the latest
                // labels.
                return titleList.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.item_home_tab_title);
                final ImageView titleImg = commonPagerTitleView.findViewById(R.id.iv_line);
                final TextView titleText = commonPagerTitleView.findViewById(R.id.text);
                titleText.setText(titleList[index]);
                titleView.add(titleText);
                // The last title gets a 15dp right margin.
                if (index == titleList.length - 1) {
                    //最后一个标题增加右边距
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = DensityUtil.dip2px(15);
                    titleText.setLayoutParams(layoutParams);
                }
                // A selected title is bold at the 18dp size with its underline image visible; a
                // deselected one is normal at the 15dp size with the image invisible, so it still
                // takes its space.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(context.getResources().getColor(R.color.black));
                        titleText.setTextSize(DensityUtil.px2sp(DensityUtil.dip2px(18)));
                        titleImg.setVisibility(View.VISIBLE);
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(context.getResources().getColor(R.color.black));
                        titleText.setTextSize(DensityUtil.px2sp(DensityUtil.dip2px(15)));
                        titleImg.setVisibility(View.INVISIBLE);
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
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
                        // Moving the pager fires onPageSelected, which updates the indicator and
                        // the manage button.
                        mPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No separate indicator is drawn; the iv_line image inside each title serves as
                // the underline.
                return null;
            }
        });
    }

    /**
     * Example: 12 gives "(12)", so a label reads 二手房(12).
     */
    private String getNum(int newCount) {
        return "(" + newCount + ")";
    }

    /**
     * Last page whose keyword was synced, checked in onPageSelected.
     */
    private int mPageNum = 0;

    /**
     * Builds the child pages once; the local type array holds the same values as the field.
     */
    private void initViewPager() {
        String[] type = {"NEW_PROPERTY_TYPE", "SECOND_PROPERTY_TYPE", "RENT_PROPERTY_TYPE", "BUSINESSHOUSE", "LUXURYHOUSE", "AREA", "agent"};
        fragments = new ArrayList<>();
        int i = 7;
        if (fromMessage) i = 6;//消息进入的不包含经纪人
        for (int j = 0; j < i; j++) {
            CollectionHouseListFragment viewPagerFragment = new CollectionHouseListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type[j]);
            bundle.putBoolean("fromMessage", fromMessage);
            // refreshData hides the skeleton and, when asked, requests new counts, which relabel
            // the tabs; refresMessage resets the manage label.
            viewPagerFragment.setRefresh(new CollectionHouseListFragment.Refresh() {
                @Override
                public void refreshData(boolean isUpdate) {
                    isMessageDone = false;
                    if (isUpdate)
                        viewModel.getEnshrineLogCountByUser();
                    skeletonScreen.hide();
                    vSkeleton.setVisibility(View.GONE);
                }

                @Override
                public void refresMessage(boolean flag) {
                    isMessageDone = false;
                    tv_manage.setText("管理");
                }
            });
            viewPagerFragment.setArguments(bundle);
            fragments.add(viewPagerFragment);
        }
        // The adapter hands back the prebuilt instances from fragments instead of creating new
        // ones.
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // A limit of 7 keeps every page (at most seven) alive, so keyword and city updates reach
        // pages that are not on screen.
        mPager.setOffscreenPageLimit(7);
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so it works whichever view holds focus.
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    private SkeletonScreen skeletonScreen;
    private View vSkeleton;

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Hides the whole view while this fragment is not menu-visible.
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once initData has run, becoming visible requests fresh counts and marks the children for
        // refresh; otherwise the current page is remembered.
        if (isVisibleToUser && ishasData) {
            viewModel.getEnshrineLogCountByUser();
            isUpdate = true;
        } else {
            if (mPager != null) {
                page = mPager.getCurrentItem();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the decor-view listener, which refers to this fragment's views.
        if (mGlobalLayoutListener != null && getActivity() != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
            mGlobalLayoutListener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver registered in initLoadData is unregistered only while a context is still
        // available.
        if (mMessageReceiver != null && getContext() != null) {
            getContext().unregisterReceiver(mMessageReceiver);
            mMessageReceiver = null;
        }
        skeletonScreen = null;
    }
}
