/*
 * Shows five ranking lists that share one tab set, held in two tab bars: one in the page header
 * and a pinned copy at the top that swaps in once the page scrolls past the header. Selecting a
 * tab sets the title, background and disclaimer and calls getData, which asks the view model for
 * that ranking. Four LiveData observers then store the result in one of four list fields and set
 * the others to null, so setHouseList builds an adapter for just that list. The observers and
 * getData fill one shared error record, which is saved when handling a result throws. initView
 * must run before any tab is selected, and scrollLength is only set once the window gets focus.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseNewHouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseRentingListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseSecondListBean;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseHotSaleListPara;
import com.brarinor.znzf.mvvm.model.bean.para.RentHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.viewmodel.HouseResourceRankingListViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.translucentparent.StatusNavUtils;
import com.brarinor.znzf.view.ProgressDialog;

import java.util.List;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.StatusBarUtil;


/**
 * Hosts the ranking screen on a view model built by the app factory; the back buttons in both top
 * menus close it through onClick.
 */
public class HouseResourceRankingListActivity extends BaseActivity<HouseResourceRankingListViewModel> {

    /**
     * Shared across all requests: getData writes the request parameter, each observer writes the
     * result, function name and description, and the error message is added only when an observer
     * throws.
     */
    private AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();
    private NestedScrollView scrollView;
    private RecyclerView rvHouse;
    /**
     * After any observer fires, at most one of these four lists is non-null, and setHouseList
     * picks whichever one that is.
     */
    private List<HouseNewHouseBean> newHouseList; //新房实体类
    private List<HouseSecondListBean> secondHouseList; //二手房实体类
    private List<HouseRentingListBean> rentHouseList; //租房实体类
    private List<CommunityBean> communityBeanList; //小区实体类
    private TabLayout tabLayoutOne, tabLayoutTwo;
    private LinearLayout llTopBg;
    /**
     * Tab position to open on, read from the "index" extra; it stays 0 when the extra is absent.
     */
    private int index;
    private RelativeLayout rlTopMenuOne, rlTopMenuTwo;
    private TextView tvTitle, tvUpdateTime;
    /**
     * Scroll distance in pixels after which the header menu is swapped for the pinned menu.
     */
    private int scrollLength;
    private TextView tvDisclaimers;
    private Dialog loadingDialog;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // A colour of 0 is fully transparent, so the header background shows behind the status bar
        // at first.
        StatusNavUtils.setStatusBarColor(this, 0);
        return R.layout.activity_house_resource_ranking_list;
    }

    @Override
    public HouseResourceRankingListViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(HouseResourceRankingListViewModel.class);
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();

        //新房
        viewModel.getNewHouseHotSaleListMutableLiveData().observe(this, newHouseHotSaleListResult -> {

            try {
                // The result is serialized before the null check, so the saved record holds the
                // response even when it carries no list.
                appErroeInfoBean.setResultMsg(new Gson().toJson(newHouseHotSaleListResult));
                appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/newHouse/getNewHouseHotSaleList.htm");
                appErroeInfoBean.setFunctionDescribe("新房热销榜接口");

                // A missing result or list leaves whatever list is already on screen unchanged.
                if (newHouseHotSaleListResult != null && newHouseHotSaleListResult.getNewHouseList() != null) {
                    newHouseList = newHouseHotSaleListResult.getNewHouseList();
                    // The other lists are cleared because setHouseList checks all four in a fixed
                    // order and the last non-null one wins.
                    secondHouseList = null;
                    rentHouseList = null;
                    communityBeanList = null;
                    setHouseList();
                    String updateTime = newHouseHotSaleListResult.getUpdateTime();
                    // A missing update time blanks the label rather than leaving the previous
                    // ranking's time.
                    if (updateTime == null) {
                        tvUpdateTime.setText("");
                    } else {
                        tvUpdateTime.setText("更新时间:" + updateTime);
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while handling the result is stored with the last parameter
                // getData recorded and saved through AppUtils.
                appErroeInfoBean.setErrorMsg(e.getMessage());
                AppUtils.saveAppErroeInfo(HouseResourceRankingListActivity.this, appErroeInfoBean);
            }

        });

        //二手房
        viewModel.getSecondHouseMutableLiveData().observe(this, secondHouseListResult -> {

            try {
                appErroeInfoBean.setResultMsg(new Gson().toJson(secondHouseListResult));
                appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/esf/getEsfList.htm");
                appErroeInfoBean.setFunctionDescribe("二手房首页列表、二手新上榜接口");

                // Same flow as the new-house observer: keep only this list, rebuild the adapter,
                // then show the update time.
                if (secondHouseListResult != null && secondHouseListResult.getList() != null) {
                    secondHouseList = secondHouseListResult.getList();
                    rentHouseList = null;
                    newHouseList = null;
                    communityBeanList = null;
                    setHouseList();
                    String updateTime = secondHouseListResult.getUpdateTime();
                    if (updateTime == null) {
                        tvUpdateTime.setText("");
                    } else {
                        tvUpdateTime.setText("更新时间:" + updateTime);
                    }
                }
            } catch (Exception e) {
                appErroeInfoBean.setErrorMsg(e.getMessage());
                AppUtils.saveAppErroeInfo(HouseResourceRankingListActivity.this, appErroeInfoBean);
            }

        });

        //租房
        viewModel.getRentHouseMutableLiveData().observe(this, rentHouseListResult -> {

            try {
                appErroeInfoBean.setResultMsg(new Gson().toJson(rentHouseListResult));
                appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/zuFang/getZuFangList.htm");
                appErroeInfoBean.setFunctionDescribe("租房首页列表、租房新上榜接口");

                // Same flow again, for the rent list.
                if (rentHouseListResult != null && rentHouseListResult.getList() != null) {
                    rentHouseList = rentHouseListResult.getList();
                    newHouseList = null;
                    communityBeanList = null;
                    secondHouseList = null;
                    setHouseList();
                    String updateTime = rentHouseListResult.getUpdateTime();
                    if (updateTime == null) {
                        tvUpdateTime.setText("");
                    } else {
                        tvUpdateTime.setText("更新时间:" + updateTime);
                    }
                }
            } catch (Exception e) {
                appErroeInfoBean.setErrorMsg(e.getMessage());
                AppUtils.saveAppErroeInfo(HouseResourceRankingListActivity.this, appErroeInfoBean);
            }

        });


        //小区
        viewModel.getCommunityTopResultMutableLiveData().observe(this, communityTopResult -> {

            try {
                appErroeInfoBean.setResultMsg(new Gson().toJson(communityTopResult));
                appErroeInfoBean.setFunctionName("/ihkapp_web/app/estateInfo/V4/communityTop.htm");
                appErroeInfoBean.setFunctionDescribe("热门小区排行榜接口");

                // Same flow, but setHouseList turns off the rent and sale display for community
                // items.
                if (communityTopResult != null && communityTopResult.getCommunityList() != null) {
                    communityBeanList = communityTopResult.getCommunityList();
                    secondHouseList = null;
                    rentHouseList = null;
                    newHouseList = null;
                    setHouseList();
                    String updateTime = communityTopResult.getUpdateTime();
                    if (updateTime == null) {
                        tvUpdateTime.setText("");
                    } else {
                        tvUpdateTime.setText("更新时间:" + updateTime);
                    }
                }
            } catch (Exception e) {
                appErroeInfoBean.setErrorMsg(e.getMessage());
                AppUtils.saveAppErroeInfo(HouseResourceRankingListActivity.this, appErroeInfoBean);
            }

        });

    }

    @Override
    public void initData() {
        super.initData();

        setSetSateBar(false);

        Intent intent = getIntent();
        if (intent.hasExtra("index")) {
            index = intent.getIntExtra("index", 0);
        }

        // The tabs are created in initView, so it must run before getTabAt below.
        initView();
        // For a non-zero index this select fires onTabSelected, which loads the data. Tab 0 is
        // already selected when the tabs are added, so selecting it reaches the empty
        // onTabReselected instead, which is why index 0 loads explicitly below.
        tabLayoutOne.getTabAt(index).select();
        // Centres the chosen tab and scrolls the header bar so the tab is in view.
        setDefaultTable(index, true, Constant.rankingList, tabLayoutOne);

        //默认是新房热销榜
        if (index == 0) {
            String title = "新房热销榜";
            tvTitle.setText("新房热销榜");
            getData(title);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tabLayoutOne = findViewById(R.id.tab_one);
        tabLayoutTwo = findViewById(R.id.tab_two);
        llTopBg = findViewById(R.id.ll_top_bg);
        rvHouse = findViewById(R.id.rv_house);
        tvTitle = findViewById(R.id.tv_title);
        tvUpdateTime = findViewById(R.id.tv_update_time);
        rlTopMenuOne = findViewById(R.id.rl_top_menu_one);
        rlTopMenuTwo = findViewById(R.id.rl_top_menu_two);
        StatusBarUtil.setMargin(HouseResourceRankingListActivity.this, rlTopMenuTwo);
        scrollView = findViewById(R.id.scroll_view);
        tvDisclaimers = findViewById(R.id.tv_disclaimers);

        // Both bars get the same tabs; the bar passed in decides the colours and the tag.
        setTabLayout(tabLayoutOne);
        setTabLayout(tabLayoutTwo);

        setScrollView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // getTop is only valid after layout, which is why this runs on focus change rather than in
        // initData. Example: header menu top 300 and status bar 60 give a scrollLength of 240.
        int h = rlTopMenuOne.getTop();
        int status = AppUtils.getStatusBarHeight(HouseResourceRankingListActivity.this);

        scrollLength = Math.abs(h - status);
    }

    private void setScrollView() {

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // With scrollLength 240, scrollY 250 hides the header menu, shows the pinned menu
                // and turns the status bar white; scrolling back to 240 or less restores the
                // transparent state.
                if (Math.abs(scrollY) > scrollLength) {
                    rlTopMenuOne.setVisibility(View.INVISIBLE);
                    rlTopMenuTwo.setVisibility(View.VISIBLE);
                    StatusNavUtils.setStatusBarColor(HouseResourceRankingListActivity.this, getResources().getColor(R.color.white_bg));
                } else {
                    rlTopMenuOne.setVisibility(View.VISIBLE);
                    rlTopMenuTwo.setVisibility(View.INVISIBLE);
                    StatusNavUtils.setStatusBarColor(HouseResourceRankingListActivity.this, 0);
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData(String selectItem) {

        //新房热销
        if (selectItem.equals(Constant.rankingList[0])) {
            NewHouseHotSaleListPara para = new NewHouseHotSaleListPara();
            para.setPage("1");
            para.setPageSize("20");
            viewModel.getNewHouseHotSaleList(para);
            // Kept for the error record in case the observer fails while handling the response.
            appErroeInfoBean.setParameter(new Gson().toJson(para));
        }

        if (selectItem.equals(Constant.rankingList[1])) {
            //新房开盘榜
            viewModel.getNewHouseGreetList();
        }

        //二手房新上榜
        if (selectItem.equals(Constant.rankingList[2])) {
            SecondHouseListPara para = new SecondHouseListPara();
            para.setPage("1");
            para.setPageSize("20");
            // Same paging as the new-house request, plus a tag filter passed to the second-hand
            // list request.
            para.setTags("新上");
            viewModel.getSecondHouseLists(para);
            appErroeInfoBean.setParameter(new Gson().toJson(para));
        }

        if (selectItem.equals(Constant.rankingList[3])) {
            //小区排行榜
            viewModel.getCommunityTop();
        }

        //租房新上榜
        if (selectItem.equals(Constant.rankingList[4])) {
            RentHouseListPara para = new RentHouseListPara();
            para.setPage("1");
            para.setPageSize("20");
            // Same tag filter as the second-hand request, applied to the rent list.
            para.setTags("新上");
            viewModel.getRentHouseLists(para);
            appErroeInfoBean.setParameter(new Gson().toJson(para));
        }
    }

    /**
     * 根据当前不为空的列表创建适配器
     */
    public void setHouseList() {
        LinearLayoutManager userLayoutManager = new LinearLayoutManager(HouseResourceRankingListActivity.this) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is disabled so the outer NestedScrollView moves the whole
                // page, and its listener sees every scroll.
                return false;
            }
        };
        userLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvHouse.setLayoutManager(userLayoutManager);
        rvHouse.setNestedScrollingEnabled(true);
        rvHouse.setHasFixedSize(true);
        rvHouse.setFocusable(false);

        HouseListAdapter adapter = null;

        if (newHouseList != null) {

            for (int i = 0; i < newHouseList.size(); i++) {
                // Every item is flagged to show its sort tag before being handed to the adapter.
                newHouseList.get(i).setShowSortTag(true);
            }
            adapter = new HouseListAdapter(newHouseList, null);

        }

        if (secondHouseList != null) {

            for (int i = 0; i < secondHouseList.size(); i++) {
                secondHouseList.get(i).setShowSortTag(true);
            }
            adapter = new HouseListAdapter(secondHouseList, null);

        }

        if (rentHouseList != null) {
            for (int i = 0; i < rentHouseList.size(); i++) {
                rentHouseList.get(i).setShowSortTag(true);
            }
            adapter = new HouseListAdapter(rentHouseList, null);
        }

        if (communityBeanList != null) {

            for (int i = 0; i < communityBeanList.size(); i++) {
                communityBeanList.get(i).setShowSortTag(true);
            }
            adapter = new HouseListAdapter(communityBeanList, null);
            // Community entries are shown without the rent or sale display.
            adapter.setShowRentSale(false);

        }

        // The adapter stays null only when all four lists are null; the RecyclerView then keeps
        // its previous adapter.
        if (adapter != null) {
            // The empty layout is attached to the RecyclerView's parent, and its message is
            // replaced with the no-ranking text.
            adapter.setEmptyView(R.layout.layout_house_list_empty2, ((ViewGroup) rvHouse.getParent()));

            TextView emptyTextView = adapter.getEmptyView().findViewById(R.id.tv_msg);
            emptyTextView.setText("暂无榜单信息");

            rvHouse.setAdapter(adapter);
        }


    }

    /**
     * Adds one tab per rankingList entry, then a listener that refreshes the page whenever a tab
     * is selected.
     */
    private void setTabLayout(TabLayout tabLayout) {

        for (int i = 0; i < Constant.rankingList.length; i++) {

            String tab = Constant.rankingList[i];
            final TabLayout.Tab tabItem = tabLayout.newTab();  //創建一個選項卡
            tabItem.setText(tab);

            if (tabLayout == tabLayoutOne) {
                tabItem.setCustomView(makeTabView(tab, i, getResources().getColor(R.color.white_word), getResources().getColor(R.color.black_99FFFFFF), R.mipmap.ranking_write_index));
                // The tag is read back in changeTabView to pick the white or dark palette for this
                // bar.
                tabItem.setTag("one");
            } else if (tabLayout == tabLayoutTwo) {
                tabItem.setCustomView(makeTabView(tab, i, getResources().getColor(R.color.black_word), getResources().getColor(R.color.black_99222222), R.mipmap.icon_identification));
                tabItem.setTag("two");
            }

            tabLayout.addTab(tabItem);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeBg(tab.getText().toString());
                changeTabView(tab.getCustomView(), true, tab.getTag().toString());
                tvTitle.setText(tab.getText());
                getData(tab.getText().toString());

                // Mirrors the selection onto the bar that is hidden, so both bars agree when they
                // swap. Selecting there runs the same listener on that bar as well.
                if (rlTopMenuOne.getVisibility() == View.INVISIBLE) {
                    setDefaultTable(tab.getPosition(), true, Constant.rankingList, tabLayoutOne);
                } else if (rlTopMenuTwo.getVisibility() == View.INVISIBLE) {
                    setDefaultTable(tab.getPosition(), true, Constant.rankingList, tabLayoutTwo);
                }

                // Going back to the top also brings back the header menu through the scroll
                // listener.
                scrollView.scrollTo(0, 0);

                // Position 3 is the community ranking, which gets its own disclaimer wording.
                if (tab.getPosition() == 3) {
                    tvDisclaimers.setText("榜单数据参照政府二手住房交易参考价格，经过示例房产平台统计成交量计算后得出，仅供参考。");
                } else {
                    tvDisclaimers.setText("榜单数据根据示例房产平台统计成交量，计算后得出，不能完全反映市场情况，仅供参考。");
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabView(tab.getCustomView(), false, tab.getTag().toString());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Builds the custom tab view. Position 0 starts in the selected style, with larger text and a
     * visible icon, because the first tab starts out selected; every other tab starts in the
     * unselected style.
     */
    private View makeTabView(String text, int position, int select, int unselect, int ico) {
        View view = LayoutInflater.from(HouseResourceRankingListActivity.this).inflate(R.layout.item_tab_layout_text_icon1, null);
        TextView title = view.findViewById(R.id.tv_title);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        title.setText(text);
        iv_icon.setImageResource(ico);

        if (position == 0) {
            title.setTextColor(select);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_16));
            iv_icon.setVisibility(View.VISIBLE);
        } else {
            title.setTextColor(unselect);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_14));
            iv_icon.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * 切换模式
     *
     * @param view
     * @param isChoose
     * @param tag
     */
    private void changeTabView(View view, boolean isChoose, String tag) {

        TextView title = view.findViewById(R.id.tv_title);
        ImageView ico = view.findViewById(R.id.iv_icon);

        if (isChoose) {
            if ("one".equals(tag)) {
                title.setTextColor(getResources().getColor(R.color.white_word));
            } else if ("two".equals(tag)) {
                title.setTextColor(getResources().getColor(R.color.black_word));
            }

            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_16));
            ico.setVisibility(View.VISIBLE);
        } else {

            if ("one".equals(tag)) {
                title.setTextColor(getResources().getColor(R.color.black_99FFFFFF));
            } else if ("two".equals(tag)) {
                title.setTextColor(getResources().getColor(R.color.black_99222222));
            }

            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_14));
            ico.setVisibility(View.INVISIBLE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back_one:
            case R.id.iv_back_two:
                finish();
                break;
        }
    }

    /*设置选项卡默认选中的方法*/
    public void setDefaultTable(int position, boolean isScrolled, String[] array, TabLayout tablayout) {
        if (position < 0) position = 0;
        if (position >= array.length) position = array.length - 1;

        tablayout.getTabAt(position).select();

        // Only a tab that really became selected gets centred and scrolled to.
        if (tablayout.getTabAt(position).isSelected()) {
            RelativeLayout ll_item = tablayout.getTabAt(position).getCustomView().findViewById(R.id.ll_item);
            ll_item.setGravity(Gravity.CENTER);

            if (isScrolled) {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // Measuring with UNSPECIFIED gives the item's natural width even if it has not
                // been laid out yet.
                ll_item.measure(w, h);
                recomputeTlOffset1(position, ll_item.getMeasuredWidth(), tablayout);
            }

        }
    }

    /**
     * Selects the tab again and scrolls the bar to an offset based on the item width and the tab
     * position.
     */
    private void recomputeTlOffset1(final int position, final int itemwidth, final TabLayout tablayout) {
        if (tablayout.getTabAt(position) != null) {
            tablayout.getTabAt(position).select();
        }
        // Offset is 1.5 times the item width per position, using integer division: width 201 at
        // position 3 gives (201 + 100) * 3 = 903.
        final int pos = (itemwidth + itemwidth / 2) * position;

        // Posted so the scroll runs after the pending layout of the selection change.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                tablayout.smoothScrollTo(pos, 0);
            }

        });
    }

    //切换背景
    private void changeBg(String title) {

        if (title.equals(Constant.rankingList[0])) {
            //新房热销榜
            llTopBg.setBackgroundResource(R.mipmap.top_bg001);
        }

        if (title.equals(Constant.rankingList[1])) {
            //新房开盘榜
            llTopBg.setBackgroundResource(R.mipmap.top_bg001);
        }

        if (title.equals(Constant.rankingList[2])) {
            //二手房新上榜
            llTopBg.setBackgroundResource(R.mipmap.top_bg002);
        }

        if (title.equals(Constant.rankingList[3])) {
            //小区排行榜
            llTopBg.setBackgroundResource(R.mipmap.top_bg002);
        }

        if (title.equals(Constant.rankingList[4])) {
            //租房新上榜
            llTopBg.setBackgroundResource(R.mipmap.top_bg003);
        }
    }


    @Override
    public void onShowCustomLoading(String message) {
        super.onShowCustomLoading(message);
        // The dialog is created once and reused for every later loading call.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog().reateLoadingDialog(this);
        }

        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void onDismissCustomLoading() {
        super.onDismissCustomLoading();
        // Dismisses only a dialog that is showing, so a dismiss call with no loading in progress
        // does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
