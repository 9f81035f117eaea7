/*
 * A five-tab news screen: a MagicIndicator tab strip built from tabTitle drives a ViewPagerSlide
 * whose pages sit in fragments, with the tab index equal to the page position. initView finds the
 * views, registers MessageReceiver and reads the arguments. initData then calls init to build the
 * pages, the strip and the adapter, covers the content with a skeleton and subscribes to RxBus
 * column events. The child pages report load results through listeners that write per-tab colors
 * into backgroundColor, which tab selection reads by index. Broadcasts show or hide the no-data
 * view, react to login, re-check the fifth tab and jump to a column, and onDestroy releases the
 * receiver and the subscription.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.event.EventNewsChannelsColumn;
import com.brarinor.znzf.mvvm.view.activity.NewsSearchActivity;
import com.brarinor.znzf.mvvm.view.widget.ViewPagerSlide;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.bus.RxBus;
import me.goldze.mvvmhabit.utils.StatusBarUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/********************* 资讯频道 ******************/
public class NewsChannelsFragment extends BaseFragment<BaseViewModel> {

    /**
     * NETERROR and NETOK are broadcast actions that MessageReceiver turns into showing or hiding
     * the no-data view; TOCOLUMNS carries columnsType and columnsId extras and triggers toColumns.
     */
    public static String NETERROR = "NewsChannelsFragment_error";
    public static String NETOK = "NewsChannelsFragment_ok";
    public static String TOCOLUMNS = "TOCOLUMNS";

    private static final String TAG = "NewsChannelsFragment";
    private NewsChannelsColumnListFragment subNewsFragment;
    private NewsChannelsListFragment collListFragment;
    /**
     * Starting pager index, taken from the "page" argument in initView and applied in init; it
     * stays 0 when the argument is absent.
     */
    private int page = 0;
    /**
     * Pages in pager order, each at the position of its tab in tabTitle; the casts in
     * onDeselected, onResume, setUserVisibleHint and the receiver rely on positions 0 and 3
     * holding NewsChannelsColumnListFragment and position 2 holding NewsChannelsListFragment.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    private View clNoData;
    private MagicIndicator magicIndicator;
    MessageReceiver mMessageReceiver;
    private ViewPagerSlide mPager;
    private Button button3;
    private ImageView ivBack;
    private RelativeLayout rvBg;
    private LinearLayout llTop;
    private View vSkeleton;
    /**
     * Target column, set by setColumnsType or a TOCOLUMNS broadcast; init passes columnsId only to
     * the page whose column type matches, and toColumns clears columnsType after jumping so the
     * jump happens once.
     */
    private String columnsType = "";
    private String columnsId = "";
    /**
     * One header background color per tab, read by tab index when a tab is selected; the load
     * listeners in init overwrite entries with -1, which is opaque white, on failure or with the
     * light gray value on success.
     */
    private List<Integer> backgroundColor = new ArrayList<>();
    private View ivBottom;
    /**
     * Set when a logged-out user taps tab 2, so that the login broadcast can move the pager to tab
     * 2 once the user is logged in.
     */
    private boolean isBackToColl = false;
    /**
     * Set to 4 by collListFragment's change-background callback and reset to 0 when that page
     * loads successfully; onSelected reads it for tab 2.
     */
    private int framgeType = 0; //为4时关注页使用视频顶部背景
    FragmentPagerAdapter fragmentPagerAdapter;
    private ImageView ivSearch;
    private SkeletonScreen skeletonScreen;
    /**
     * Subscription made in initData and disposed in onDestroy.
     */
    private Disposable columnDisposable;

    @Override
    public void initView(View view) {
        super.initView(view);
        // The receiver is registered before any page exists, so broadcasts can arrive while
        // fragments is still empty; the login branch checks for that.
        registerMessageReceiver();
        magicIndicator = view.findViewById(R.id.indicator_zx);//创建指示器
        mPager = view.findViewById(R.id.vp_zx);
        vSkeleton = view.findViewById(R.id.v_skeleton);
        ivBottom = view.findViewById(R.id.iv_bottom);
        ivBack = view.findViewById(R.id.iv_back);
        button3 = view.findViewById(R.id.button3);
        clNoData = view.findViewById(R.id.cl_no_data);
        rvBg = view.findViewById(R.id.rv_bg);
        llTop = view.findViewById(R.id.ll_top);
        ivSearch = view.findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // Registering a listener makes the no-data overlay clickable, so taps on it are consumed
        // instead of reaching the pages underneath.
        clNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // Asks the column list pages to reload through their AUTOREFRESH broadcast, the same
        // request the receiver and onResume send.
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewsChannelsColumnListFragment.AUTOREFRESH);
                getContext().sendBroadcast(intent);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        // Three cases: a bundle with showBack shows the back button, hides the bottom view and
        // pads the layout below the status bar; a bundle without showBack leaves the status bar
        // alone; no bundle switches the status bar to light mode and pads both the layout and the
        // no-data view.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getBoolean("showBack", false)) {
                ivBack.setVisibility(View.VISIBLE);
                ivBottom.setVisibility(View.GONE);
                StatusBarUtil.setPadding(getContext(), view.findViewById(R.id.ll_news_channels));
            }

            if (bundle.containsKey("page")) {
                page = bundle.getInt("page");
            }
        } else {
            StatusBarUtil.setLightMode(getActivity());
            StatusBarUtil.setPadding(getContext(), view.findViewById(R.id.ll_news_channels));
            StatusBarUtil.setPadding(getContext(), clNoData);
        }

        // Five entries, one per tab, so backgroundColor.get(index) in onSelected stays in range
        // for every tab index from 0 to 4.
        backgroundColor.add(Color.parseColor("#F4F5F6"));
        backgroundColor.add(Color.parseColor("#F4F5F6"));
        backgroundColor.add(Color.parseColor("#F4F5F6"));
        backgroundColor.add(Color.parseColor("#F4F5F6"));
        backgroundColor.add(Color.parseColor("#F4F5F6"));

    }



    /**
     * Dispatches on the broadcast action; it is registered without a handler, so it runs on the
     * main thread and may touch views directly.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, intent.getAction());
            if (intent.getAction().equals(NETERROR)) {
                clNoData.setVisibility(View.VISIBLE);

            } else if (intent.getAction().equals(NETOK)) {
                clNoData.setVisibility(View.GONE);
            } else if (intent.getAction().equals("com.brarinor.znzf.Login")) {

                // With no pages built yet the casts below would fail, so the broadcast is ignored.
                if (fragments.size() == 0) {
                    return;
                }

                // When the user is not logged in and page 0 is not the visible one, the pager
                // returns to page 0 and the column lists are told to refresh.
                if (!((NewsChannelsColumnListFragment) fragments.get(0)).getUserVisibleHint() && !AppUtils.isLogin()) {
                    mPager.setCurrentItem(0);
                    Intent intentRe = new Intent(NewsChannelsColumnListFragment.AUTOREFRESH);
                    getContext().sendBroadcast(intentRe);
                }

                // Completes a tap on tab 2 that was held back for login: once logged in, the pager
                // moves there and the search icon is hidden, as onSelected does for that tab.
                if (AppUtils.isLogin() && isBackToColl) {
                    ivSearch.setVisibility(View.GONE);
                    mPager.setCurrentItem(2);
                    isBackToColl = false;
                }

            } else if (intent.getAction().equals(Constant.CHANGECITY)) {
                // Re-checks AppUtils.isSubstation and shows or hides the fifth tab accordingly.
                hideIndicator();
            } else if (intent.getAction().equals(TOCOLUMNS)) {

                // getStringExtra gives null when the extra is missing; toColumns checks
                // columnsType for null before switching on it.
                columnsType = intent.getStringExtra("columnsType");
                columnsId = intent.getStringExtra("columnsId");
                toColumns();

            }
        }
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only matters for ordered broadcasts; RECEIVER_NOT_EXPORTED restricts delivery
        // to broadcasts sent from within the app.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(NETERROR);
        filter.addAction(NETOK);
        filter.addAction(Constant.CHANGECITY);
        filter.addAction("com.brarinor.znzf.Login");
        filter.addAction(TOCOLUMNS);
        ContextCompat.registerReceiver(getContext(), mMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the user is logged out while the follow page (2) is current, the pager goes back to
        // page 0 and a refresh is sent, unless page 0 already reports itself visible.
        if (!AppUtils.isLogin()) {
            if (mPager.getCurrentItem() == 2) {
                if (!((NewsChannelsColumnListFragment) fragments.get(0)).getUserVisibleHint()) {
                    mPager.setCurrentItem(0);
                    Intent intent = new Intent(NewsChannelsColumnListFragment.AUTOREFRESH);
                    getContext().sendBroadcast(intent);
                }
            }
        }

    }

    /**
     * Only stores the target; it takes effect when init builds the pages or toColumns next runs,
     * so it must be called before initData for columnsId to reach the matching page.
     */
    public void setColumnsType(String columnsType, String columnsId) {

        this.columnsType = columnsType;
        this.columnsId = columnsId;
    }

    @Override
    public void initData() {
        super.initData();

        // The listeners created in init read skeletonScreen, which is assigned just below.
        init();

        // The skeleton placeholder covers the content until the first column page or the QA page
        // reports a load result.
        skeletonScreen = Skeleton.bind(vSkeleton)
                .load(R.layout.activity_skeleton_news)
                .shimmer(false)
                .show();

        // Observed on the main thread because the handler touches the indicator; it selects tab 0
        // in the indicator and in the first column page without moving the pager.
        columnDisposable = RxBus.getDefault().toObservable(EventNewsChannelsColumn.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EventNewsChannelsColumn>() {
                    @Override
                    public void accept(EventNewsChannelsColumn eventNewsChannelsColumn) throws Exception {
                        magicIndicator.onPageSelected(0);
                        subNewsFragment.setMagicIndicatorPage(0);
                    }
                });

    }

    String[] tabTitle = {"看点", "直播", "关注", "视频", "置业问答"};

    /**
     * Builds the five pages, the tab strip and the pager adapter; clearing fragments first keeps a
     * repeated call from appending a second set.
     */
    private void init() {
        fragments.clear();
        final NewsChannelsColumnListFragment fragment = subNewsFragment = new NewsChannelsColumnListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("columnType", "1");
        // For example, after setColumnsType("1", id) this page gets the id in its arguments while
        // the column-type-3 page does not.
        if (!columnsType.isEmpty() && columnsType.equals("1"))
            bundle.putString("columnsId", columnsId);
        fragment.setArguments(bundle);
        fragment.setOnSuccessListener(new NewsChannelsColumnListFragment.OnSuccessListener() {
            @Override
            public void isSuccess(boolean success) {
                // The first column page ends the skeleton whether its load succeeded or not; a
                // failure stores white instead of gray, and the color is applied at once whichever
                // tab is current.
                skeletonScreen.hide();
                vSkeleton.setVisibility(View.GONE);
                if (!success) {
                    backgroundColor.set(0, -1);
                } else {
                    backgroundColor.set(0, Color.parseColor("#F4F5F6"));
                }
                rvBg.setBackgroundColor(backgroundColor.get(0));
                llTop.setBackgroundResource(R.mipmap.zx_search_top);
            }
        });
        collListFragment = new NewsChannelsListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("fragmentType", "2");
        collListFragment.setArguments(bundle1);
        collListFragment.setListener(new NewsChannelsListFragment.OnSuccessListener() {
            @Override
            public void isSuccess(boolean success) {
                // Success also resets framgeType to 0, so a later selection of tab 2 returns to
                // the default header image.
                if (!success) {
                    backgroundColor.set(1, -1);
                } else {
                    backgroundColor.set(1, Color.parseColor("#F4F5F6"));
                    framgeType = 0;
                }
                rvBg.setBackgroundColor(backgroundColor.get(1));
                llTop.setBackgroundResource(R.mipmap.zx_search_top);
            }
        });
        // Switches to the video header image and sets framgeType to 4, so onSelected keeps that
        // image when tab 2 is selected again.
        collListFragment.setChangeBackground(s -> {
            framgeType = 4;
            backgroundColor.set(1, Color.parseColor("#F4F5F6"));
            rvBg.setBackgroundColor(backgroundColor.get(1));
            llTop.setBackgroundResource(R.mipmap.zx_search_top_v);
        });
        final NewsChannelsColumnListFragment fragment1 = new NewsChannelsColumnListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("columnType", "3");
        if (!columnsType.isEmpty() && columnsType.equals("3"))
            bundle2.putString("columnsId", columnsId);
        fragment1.setOnSuccessListener(new NewsChannelsColumnListFragment.OnSuccessListener() {
            @Override
            public void isSuccess(boolean success) {
                // Only success changes the stored color; a failure reapplies whatever that entry
                // already holds.
                if (success) {
                    backgroundColor.set(2, Color.parseColor("#F4F5F6"));
                }
                rvBg.setBackgroundColor(backgroundColor.get(2));
                llTop.setBackgroundResource(R.mipmap.zx_search_top);
            }
        });
        fragment1.setArguments(bundle2);
        final NewsChannelQAFragment fragment2 = new NewsChannelQAFragment();
        // The QA page hides the skeleton and sets its own header image, ignoring the success flag.
        fragment2.setOnSuccessListener(new NewsChannelsColumnListFragment.OnSuccessListener() {
            @Override
            public void isSuccess(boolean success) {
                skeletonScreen.hide();
                vSkeleton.setVisibility(View.GONE);
                llTop.setBackgroundResource(R.mipmap.zx_search_top_q);
            }
        });
        BroadcastRoomFragment fragment3 = new BroadcastRoomFragment();

        // The add order fixes the page positions: 0 and 3 are column lists, 1 the live room, 2 the
        // follow list and 4 QA.
        fragments.add(fragment);
        fragments.add(fragment3);
        fragments.add(collListFragment);
        fragments.add(fragment1);
        fragments.add(fragment2);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());//创建导航
        // Without adjust mode the titles keep their natural width and the strip scrolls instead of
        // spreading them evenly across its width.
        commonNavigator.setAdjustMode(false);//设置滚动模式
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {//指示器的item总数

                // Five titles, matching the five entries in fragments and in backgroundColor.
                return tabTitle.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {//获取对应Item的标题TitleView
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);//创建CommonPagerTitleView

                // load custom layout
                commonPagerTitleView.setContentView(R.layout.item_home_tab_title);

                final ImageView titleImg = commonPagerTitleView.findViewById(R.id.iv_line);
                final TextView titleText = commonPagerTitleView.findViewById(R.id.text);
                titleText.setText(tabTitle[index]);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        // Tabs 1 and 4 move the pager here, and tab 2 moves it only for a
                        // logged-in user; tabs 0 and 3 rely on the click or swipe that caused the
                        // selection. The search icon is hidden only for tab 2.
                        if (index == 1) {
                            mPager.setCurrentItem(1);
                            ivSearch.setVisibility(View.VISIBLE);
                        } else if (index == 2) {
                            if (AppUtils.isLogin()) {
                                mPager.setCurrentItem(2);
                                ivSearch.setVisibility(View.GONE);
                            }
                        } else if (index == 4) {
                            mPager.setCurrentItem(4);
                            ivSearch.setVisibility(View.VISIBLE);
                        } else {
                            ivSearch.setVisibility(View.VISIBLE);
                        }
                        // For example, selecting tab 0 after its page failed to load paints the
                        // white entry its listener stored.
                        rvBg.setBackgroundColor(backgroundColor.get(index));
                        // Header image: tab 4 always uses the QA image, tab 2 uses the video image
                        // while framgeType is 4, and every other case uses the default.
                        if (index == 4) {
                            llTop.setBackgroundResource(R.mipmap.zx_search_top_q);
                        } else if (index == 2 && framgeType == 4) {
                            llTop.setBackgroundResource(R.mipmap.zx_search_top_v);
                        } else {
                            llTop.setBackgroundResource(R.mipmap.zx_search_top);
                        }
                        titleText.setTextColor(context.getResources().getColor(R.color.black));
                        // Selected titles are bold at 18 and show the iv_line marker; onDeselected
                        // sets 14, normal weight and hides the marker.
                        float titleSize = DensityUtil.dip2px(18.0f);
                        titleText.setTextSize(DensityUtil.px2sp(titleSize));
                        titleImg.setVisibility(View.VISIBLE);
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(context.getResources().getColor(R.color.black));
                        float titleSize = DensityUtil.dip2px(14.0f);
                        titleText.setTextSize(DensityUtil.px2sp(titleSize));
                        titleImg.setVisibility(View.INVISIBLE);
                        titleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                        //重置离开页面的视频播放
                        if (index == 0 || index == 3) {
                            // Leaving a page stops its video playback; the casts depend on the add
                            // order in init, and tabs 1 and 4 have nothing to reset.
                            NewsChannelsColumnListFragment da = (NewsChannelsColumnListFragment) fragments.get(index);
                            da.resetPlayLast();
                        } else if (index == 2) {
                            NewsChannelsListFragment da = (NewsChannelsListFragment) fragments.get(index);
                            da.resetPlayLast();
                        }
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
                        // A logged-out tap on tab 2 opens the login dialog and leaves the pager
                        // where it is, with isBackToColl letting the login broadcast finish the
                        // switch; every other tap clears that flag.
                        if (index == 2) {
                            if (!AppUtils.isLogin()) {
                                isBackToColl = true;
                                JiGunagTools jiGunagTools = new JiGunagTools(getContext());
                                jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INFORMATION_ATTENTION);
                                return;
                            }
                            isBackToColl = false;
                        } else {
                            isBackToColl = false;
                        }
                        mPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                // No indicator is drawn; the selected tab is marked by the iv_line image in its
                // own title view.
                return null;
            }

        });

        magicIndicator.setNavigator(commonNavigator);

        // Called after setNavigator because it reads the navigator's title container.
        hideIndicator();

        //viewpager的Adapter
        mPager.setAdapter(fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With five pages, a limit of 4 keeps every page alive, so their listeners and playback
        // state survive tab switches.
        mPager.setOffscreenPageLimit(4);

        //将Pager与indicator绑定
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // When a logged-out user lands on page 2, the indicator is not told, so tab 2 is
                // not highlighted.
                if (position == 2 && !AppUtils.isLogin()) {
                    return;
                }
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });

        // The starting page from the arguments is applied first; toColumns then overrides it when
        // a target column is pending.
        mPager.setCurrentItem(page);
        fragmentPagerAdapter.notifyDataSetChanged();

        toColumns();


    }

    /**
     * For example, columnsType "3" selects indicator tab 3 and page 3, and "1" selects tab 0 and
     * page 0; any other non-empty value only clears columnsType. columnsId is left unchanged.
     */
    private void toColumns() {

        if (columnsType != null && !columnsType.isEmpty()) {
            switch (columnsType) {
                case "1":
                    magicIndicator.onPageSelected(0);
                    mPager.setCurrentItem(0);
                    break;
                case "2":
                    magicIndicator.onPageSelected(2);
                    mPager.setCurrentItem(3);
                    break;
                case "3":
                    magicIndicator.onPageSelected(3);
                    mPager.setCurrentItem(3);
                    break;
            }

            // Clearing makes the jump one-shot, so a later init or broadcast without a new type
            // does nothing.
            columnsType = "";
        }

    }

    /**
     * In substation mode the fifth title (QA) is hidden and a current page 4 is moved back to page
     * 0; otherwise the title is shown again. Runs from init and on each city-change broadcast.
     */
    private void hideIndicator() {
        final LinearLayout titleContainer = ((CommonNavigator) magicIndicator.getNavigator()).getTitleContainer();

        if (AppUtils.isSubstation(getContext())) {
            titleContainer.getChildAt(4).setVisibility(View.GONE);
            //是分站的时候重置一下第一个
            if (mPager.getCurrentItem() == 4) {
                mPager.setCurrentItem(0);
                magicIndicator.onPageSelected(0);
            }

        } else {
            titleContainer.getChildAt(4).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // More than four pages means init has run, so the casts at positions 0, 2 and 3 are valid;
        // each change of this fragment's visibility hint resets playback on those pages.
        if (fragments.size() > 4) {
            ((NewsChannelsColumnListFragment) fragments.get(0)).resetPlayLast();

            ((NewsChannelsListFragment) fragments.get(2)).resetPlayLast();

            ((NewsChannelsColumnListFragment) fragments.get(3)).resetPlayLast();
        }
        if (collListFragment != null) {
            collListFragment.setUserVisibleHint(isVisibleToUser);
        }


    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // When menu visibility is turned off, as a FragmentPagerAdapter does for pages that are
        // not current, the root view is hidden, and it is shown again when the value returns to
        // true.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        super.setMenuVisibility(visible);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the RxBus subscription and the receiver registered in initView, and drops the
        // skeleton reference.
        if (columnDisposable != null) {
            columnDisposable.dispose();
        }

        if (mMessageReceiver != null) {
            getActivity().unregisterReceiver(mMessageReceiver);
        }

        skeletonScreen = null;
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_news_channels;
    }
}
