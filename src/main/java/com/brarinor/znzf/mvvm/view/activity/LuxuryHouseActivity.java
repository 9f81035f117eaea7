/*
 * Shows the luxury-house home screen. initData binds the views, installs a scroll listener and
 * asks the view model for the home data. The LiveData observer then marks each item in the new,
 * second-hand and rent lists with its type, fills three horizontal RecyclerViews and up to four
 * tag cards, and hides sections that have no items. onWindowFocusChanged derives two scroll
 * thresholds from view positions, and the scroll listener uses them to switch between the two
 * search bars, fade the title and move margins. onClick builds a first-page query for the tapped
 * view and hands it to JumpUtils. A skeleton placeholder covers the content between the loading
 * callbacks.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.animation.IntEvaluator;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryNewListBean;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxurySecondListBean;
import com.brarinor.znzf.mvvm.model.bean.LuxuryTagBean;
import com.brarinor.znzf.mvvm.model.bean.para.LuxuryHouseTagListPara;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.result.LuxuryHouseListResult;
import com.brarinor.znzf.mvvm.viewmodel.LuxuryHouseViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.translucentparent.StatusNavUtils;
import com.tencent.liteav.demo.play.utils.TCDensityUtil;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * Description：豪宅首页页面
 */
public class LuxuryHouseActivity extends BaseActivity<LuxuryHouseViewModel> {
    private LinearLayout llTop;
    private LinearLayout llTitle;
    private LinearLayout llSearch;
    private LinearLayout llSearch2;
    private LinearLayout rlBar;
    private RecyclerView rvNew;
    private RecyclerView rvSecond;
    private RecyclerView rvRent;
    private NestedScrollView scrollView;
    private RelativeLayout rlNew;
    private RelativeLayout rlSecond;
    private RelativeLayout rlRent;
    private HouseListAdapter newAdapter;
    private HouseListAdapter secondAdapter;
    private HouseListAdapter rentAdapter;
    private RelativeLayout rlBg;
    //    判断滑动的临界值
    private int scrollLength;
    /**
     * Threshold in pixels for the title fade and title margin, measured from llTitle in
     * onWindowFocusChanged; it stays 0 until the window first gets or loses focus.
     */
    private int scrollLength2;
    /**
     * These lists hold the last result's items after each one is marked with its type. They stay
     * set when a later result is null, so that branch hides sections using the earlier data.
     */
    private List<HouseLuxuryNewListBean> newHouseList;
    private List<HouseLuxurySecondListBean> secondList;
    private List<HouseLuxurySecondListBean> rentList;
    /**
     * At most four tags can be shown, because setTagList has four title and four content views;
     * the tag click cases read indexes 0 to 3.
     */
    private List<LuxuryTagBean> tags;
    /**
     * Search-bar margins in dp, turned into pixels with DensityUtil.dip2px on each scroll. At
     * scroll 0 the bar uses the START top margin, 0 left and 25 bottom. Near scrollLength it
     * reaches END_MARGIN_LEFT, END_MARGIN_TOP and a bottom of 10.
     */
    private final static float MARGIN_BOTTOM = 25;
    private final static float END_MARGIN_LEFT = 24;
    private final static float START_MARGIN_TOP = 26;
    private final static float END_MARGIN_TOP = 43;
    private View v_skeleton;
    private View bg_shadow_card_1;
    private View bg_shadow_card_2;
    private View bg_shadow_card_3;
    private SkeletonScreen skeletonScreen;
    /**
     * One instance is reused for every result; each observer call overwrites its function name,
     * description and result text before processing.
     */
    private AppErroeInfoBean appErroeInfoBean = new AppErroeInfoBean();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        StatusNavUtils.setStatusBarColor(this, 0);
        return R.layout.activity_luxury_house;
    }

    @Override
    public LuxuryHouseViewModel initViewModel() {
        // The view model comes from the activity's ViewModel store through the app factory, so one
        // instance is kept across configuration changes and observed by initViewObservable.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(LuxuryHouseViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.getLuxuryHouseListResultMutableLiveData().observe(this, new Observer<LuxuryHouseListResult>() {
            @Override
            public void onChanged(LuxuryHouseListResult secondHouseListResult) {
                // The error bean is filled with the endpoint and the serialized result before any
                // processing. That way any exception below is saved together with the response
                // that caused it. A null list is skipped by its loop, and its section is hidden
                // below.
                try{
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/luxuryHouse/home.htm");
                    appErroeInfoBean.setFunctionDescribe("豪宅首页请求接口");
                    String operationResultStr = new Gson().toJson(secondHouseListResult);
                    appErroeInfoBean.setResultMsg(operationResultStr);
                    if (null != secondHouseListResult) {
                        newHouseList = secondHouseListResult.getNewHouseList();
                        //子项list类型为NEW
                        for (int i = 0; null != newHouseList && i < newHouseList.size(); i++) {
                            // The "NEW", "TENT" and "SECOND" markers are written onto the beans
                            // before they reach HouseListAdapter. Rent items use "TENT", the same
                            // string the rent jump in onClick passes as its list type.
                            newHouseList.get(i).setLuxuryType("NEW");
                        }

                        rentList = secondHouseListResult.getRentList();
                        //子项list类型为TENT
                        for (int i = 0; null != rentList && i < rentList.size(); i++) {
                            rentList.get(i).setLuxuryType("TENT");
                        }

                        secondList = secondHouseListResult.getSecondList();
                        //子项list类型为SECOND
                        for (int i = 0; null != secondList && i < secondList.size(); i++) {
                            secondList.get(i).setLuxuryType("SECOND");
                        }

                        tags = secondHouseListResult.getTags();
//                    设置普通list
                        setHouseList();
                        setTagList();
                        if (null == newHouseList || newHouseList.size() == 0) {
                            rlNew.setVisibility(View.GONE);
                        }
                        if (null == rentList || rentList.size() == 0) {
                            rlRent.setVisibility(View.GONE);
                        }
                        if (null == secondList || secondList.size() == 0) {
                            rlSecond.setVisibility(View.GONE);
                        }
                    } else {
                        // A null result leaves the fields unchanged, so a section is hidden here
                        // only if its list was already empty or never loaded.
                        if (null == newHouseList || newHouseList.size() == 0) {
                            rlNew.setVisibility(View.GONE);
                        }
                        if (null == rentList || rentList.size() == 0) {
                            rlRent.setVisibility(View.GONE);
                        }
                        if (null == secondList || secondList.size() == 0) {
                            rlSecond.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception e){
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(LuxuryHouseActivity.this,appErroeInfoBean);
                }

            }
        });
    }


    /**
     * 页面初始化
     */
    @Override
    public void initData() {
        super.initData();
        // The views are looked up before the request is made, because the observer hides rlNew,
        // rlSecond and rlRent when a result arrives.
        setSetSateBar(false);
        initView();
        viewModel.getLuxuryHouseList();
    }

    /**
     * 控件初始化
     */
    private void initView() {
        v_skeleton = findViewById(R.id.v_skeleton);
        llTitle = findViewById(R.id.ll_title);
        llTop = findViewById(R.id.ll_top);
        rlBg = findViewById(R.id.rl_bg);
        rlBar = findViewById(R.id.rl_bar);
        llSearch = findViewById(R.id.ll_search);
        llSearch2 = findViewById(R.id.ll_search2);
        rvNew = findViewById(R.id.rv_new);
        rvSecond = findViewById(R.id.rv_second);
        rvRent = findViewById(R.id.rv_rent);
        scrollView = findViewById(R.id.scroll_view);
        rlNew = findViewById(R.id.rl_new);
        rlSecond = findViewById(R.id.rl_second);
        rlRent = findViewById(R.id.rl_rent);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // These values are kept on the listener between callbacks, but each one is recomputed
            // before use, so no scroll event depends on the previous one.
            int evaluatemargin;
            int evaluatetop;
            int evaluateBottom;
            LinearLayout.LayoutParams layoutParams;
            LinearLayout.LayoutParams layoutParams2;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int ScrollY, int oldScrollX, int oldScrollY) {
                // Before the first focus change both thresholds are 0. Every y then counts as past
                // scrollLength, and both margin branches are skipped.
                int y = Math.abs(ScrollY);
                // At or past the threshold the second search bar takes over. The first is set
                // INVISIBLE, not GONE, so it keeps its layout space and the content below it does
                // not jump.
                if (scrollLength <= y) {
                    rlBg.setBackgroundResource(R.mipmap.icon_bg012_bottom);
                    llSearch2.setVisibility(View.VISIBLE);
                    llSearch.setVisibility(View.INVISIBLE);
                } else {
                    llSearch2.setVisibility(View.INVISIBLE);
                    llSearch.setVisibility(View.VISIBLE);
                    rlBg.setBackgroundResource(R.color.translucence_all);
                }
                //margin逐渐变小
                if (scrollLength - y > 0) {
                    IntEvaluator evaluator = new IntEvaluator();
                    // f is 1 at the top of the scroll and falls toward 0 as y nears scrollLength.
                    // IntEvaluator returns start + f × (end − start). With scrollLength 200 and y
                    // 50, f = 0.75, so the left margin is 24dp × 0.25, which is 6dp in pixels.
                    float f = (float) (scrollLength - y) / scrollLength;
                    if (f <= 1) {
                        evaluatemargin = evaluator.evaluate(f, DensityUtil.dip2px(LuxuryHouseActivity.this, END_MARGIN_LEFT), DensityUtil.dip2px(LuxuryHouseActivity.this, 0));
                        evaluatetop = evaluator.evaluate(f, DensityUtil.dip2px(LuxuryHouseActivity.this, END_MARGIN_TOP), DensityUtil.dip2px(LuxuryHouseActivity.this, START_MARGIN_TOP));
                        evaluateBottom = evaluator.evaluate(f, DensityUtil.dip2px(LuxuryHouseActivity.this, 10), DensityUtil.dip2px(LuxuryHouseActivity.this, MARGIN_BOTTOM));
                        layoutParams = (LinearLayout
                                .LayoutParams) llSearch.getLayoutParams();
                        // Margins are changed on the existing LayoutParams object, so
                        // requestLayout is needed for the new values to be applied.
                        layoutParams.setMargins(evaluatemargin, evaluatetop, 0, evaluateBottom);
                        llSearch.requestLayout();
                    }
                }
                //alpha渐变
                float alpha = 0;
                if (scrollLength2 <= y) {
                    alpha = 0;
                } else {
                    // The title fades as y nears the threshold: with scrollLength2 100, y 20 gives
                    // 100 / 200 = 0.5 and y 50 gives 0.2. At or past the threshold the title is
                    // fully transparent.
                    alpha = (float) scrollLength2 / (y * 10);
                }
                llTitle.setAlpha(alpha);
                if (scrollLength2 - y > 0) {
                    IntEvaluator evaluator = new IntEvaluator();
                    float f = (float) (scrollLength2 - y) / scrollLength2;
                    if (f <= 1) {
                        // Only the title's left margin moves, from 0 at the top toward
                        // END_MARGIN_LEFT near scrollLength2; its other margins are set to 0 each
                        // time.
                        evaluatemargin = evaluator.evaluate(f, DensityUtil.dip2px(LuxuryHouseActivity.this, END_MARGIN_LEFT), DensityUtil.dip2px(LuxuryHouseActivity.this, 0));
                        layoutParams2 = (LinearLayout
                                .LayoutParams) llTitle.getLayoutParams();
                        layoutParams2.setMargins(evaluatemargin, 0, 0, 0);
                        llTitle.requestLayout();

                    }
                }
            }
        });
    }

    /**
     * 设置卡片和阴影同样的尺寸
     *
     * @param targetId
     * @param target
     */
    private void synWidthHieght(int targetId, View target) {
        View layoutView = findViewById(targetId);
        if (layoutView != null) {
            // The shadow view is given a 15dp border on every side of the card, converted to
            // pixels once, before layout finishes.
            int dp2 = TCDensityUtil.dp2px(layoutView.getContext(), 15);
            // 布局完成后才能拿到测量尺寸
            layoutView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the size is copied once, after the
                    // first layout pass. Later size changes to the card are not followed.
                    layoutView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = layoutView.getMeasuredWidth();
                    int height = layoutView.getMeasuredHeight();
                    LogUtils.d("test", "width >> " + width);
                    LogUtils.d("test", "height >> " + height);
                    LogUtils.d("test", "dp2 >> " + dp2);
                    ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    // Example: a card measured at 300 × 120 px with 15dp equal to 30 px gives a
                    // shadow of 360 × 180 px.
                    int targetWidth = width + (2 * dp2);
                    LogUtils.d("test", "targetWidth >> " + targetWidth);
                    layoutParams.width = targetWidth;
                    int targetHeight = height + (2 * dp2);
                    LogUtils.d("test", "targetHeight >> " + targetHeight);
                    layoutParams.height = targetHeight;
                    target.setLayoutParams(layoutParams);
                }
            });
        }
    }

    private void synCardViewSize() {
        synWidthHieght(R.id.ll_look_now, bg_shadow_card_1);
        synWidthHieght(R.id.ll_villa, bg_shadow_card_2);
        synWidthHieght(R.id.ll_leveling, bg_shadow_card_3);
    }

    /**
     * 点击事件
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
//                关闭
                finish();
                break;
            case R.id.ll_search2:
            case R.id.ll_search:
//                搜索
                JumpUtils.jumpToHouseResourcesSearch(this, "LUXURYHOUSE", false);
                break;
            case R.id.tv_new:
            case R.id.tv_all_new:
//                跳到一手房列表
                NewHouseListPara para = new NewHouseListPara();
                // Every jump asks for page "1" with 10 items per page. The new-house list also
                // sets highEnd and queryAllFlag to "1", with property usage "ALL".
                para.setPage("1");
                para.setPageSize("10");
                para.setHighEnd("1");
                para.setPropertyUsage("ALL");
                para.setQueryAllFlag("1");
                JumpUtils.jumpToHouseResources(this, "LUXURYHOUSE", para, null, "NEW", true, null, null, false);
                break;
            case R.id.tv_second:
            case R.id.tv_all_second:
//                跳到二手房列表
                LuxuryHouseTagListPara para2 = new LuxuryHouseTagListPara();
                para2.setPage("1");
                para2.setPageSize("10");
                // Search type "SECOND" selects second-hand listings in LuxuryHouseTagListPara, and
                // the list type passed to JumpUtils is also "SECOND".
                para2.setSeacrhType("SECOND");

                JumpUtils.jumpToHouseResources(this, "LUXURYHOUSE", para2, null, "SECOND", false, null, null, false);
                break;
            case R.id.tv_rent:
            case R.id.tv_all_rent:
//                跳到租房列表
                LuxuryHouseTagListPara para3 = new LuxuryHouseTagListPara();
                para3.setPage("1");
                para3.setPageSize("10");
                // The query asks for "RENT" while the list type passed to JumpUtils is "TENT", the
                // same marker set on rent items in the observer.
                para3.setSeacrhType("RENT");
                JumpUtils.jumpToHouseResources(this, "LUXURYHOUSE", para3, null, "TENT", false, null, null, false);
                break;
            case R.id.ll_tag_one:
//                type    "SECOND: 二手房，NEW: 新房，TENT: 租房",
                LuxuryHouseTagListPara para4 = new LuxuryHouseTagListPara();
                para4.setPage("1");
                para4.setPageSize("10");
                para4.setSeacrhType("SECOND");
                // Without a first tag, as before the result loads, the tap does nothing. The
                // second and third tag cases need two and three tags.
                if (null == tags || tags.size() < 1) break;
                para4.setTags(tags.get(0).getTag());
                para4.setIsSecondLuxuryTag(false);
                ArrayList<String> filterLists = new ArrayList<>();
                // The filter label is a fixed string, separate from the tag value sent in the
                // query.
                filterLists.add("复式");
                JumpUtils.jumpToHouseResources(this, "LUXURYHOUSE", para4, null, "SECOND", false, filterLists, null, false);
                break;
            case R.id.ll_tag_two:
                LuxuryHouseTagListPara para5 = new LuxuryHouseTagListPara();
                para5.setPage("1");
                para5.setPageSize("10");
                para5.setSeacrhType("SECOND");
                // Each tag case checks that its index exists, so taps before the data loads, or on
                // cards without a tag, do nothing.
                if (null == tags || tags.size() < 2) break;
                para5.setTags(tags.get(1).getTag());
                para5.setIsSecondLuxuryTag(false);
                JumpUtils.jumpToHouseResources(this, "LUXURYHOUSE", para5, null, "SECOND", false, new ArrayList<String>(), null, false);
                break;
            case R.id.ll_tag_three:
                LuxuryHouseTagListPara para6 = new LuxuryHouseTagListPara();
                para6.setPage("1");
                para6.setPageSize("10");
                para6.setSeacrhType("SECOND");
                if (null == tags || tags.size() < 3) break;
                para6.setTags(tags.get(2).getTag());
                para6.setIsSecondLuxuryTag(false);
                ArrayList<String> filterLists2 = new ArrayList<>();
                filterLists2.add("带花园");
                JumpUtils.jumpToHouseResources(this, "LUXURYHOUSE", para6, null, "SECOND", false, filterLists2, null, false);

                break;
            case R.id.ll_tag_four:
                try {
                    LuxuryHouseTagListPara para7 = new LuxuryHouseTagListPara();
                    para7.setPage("1");
                    para7.setPageSize("10");
                    para7.setSeacrhType("SECOND");
                    // Here there is no size check: a null or short tag list throws, and the catch
                    // below turns the tap into a no-op.
                    para7.setTags(tags.get(3).getTag());
                    para7.setIsSecondLuxuryTag(false);
                    JumpUtils.jumpToHouseResources(this, "LUXURYHOUSE", para7, null, "SECOND", false, new ArrayList<String>(), null, false);

                } catch (Exception e) {
                    // 第四个标签可能不存在，忽略
                }

                break;
            case R.id.ll_look_now:
//                随时看房
                LuxuryHouseTagListPara para8 = new LuxuryHouseTagListPara();
                para8.setPage("1");
                para8.setPageSize("10");
                para8.setSeacrhType("SECOND");
                // A fixed tag value is used here, not one from the loaded tags, so this card works
                // before any result arrives.
                para8.setTags("有匙即睇");
                ArrayList<String> filterLists3 = new ArrayList<>();
                filterLists3.add("随时看房");
                JumpUtils.jumpToHouseResources(this, "LUXURYHOUSE", para8, null, "SECOND", false, filterLists3, null, false);

                break;
            case R.id.ll_villa:
//                别墅
                LuxuryHouseTagListPara para9 = new LuxuryHouseTagListPara();
                para9.setPage("1");
                para9.setPageSize("10");
                para9.setSeacrhType("SECOND");

                // The villa card filters by property usage rather than by tag.
                para9.setPropertyUsage("别墅");

                ArrayList<String> filterLists4 = new ArrayList<>();
                filterLists4.add("别墅");
                JumpUtils.jumpToHouseResources(this, "LUXURYHOUSE", para9, null, "SECOND", false, filterLists4, null, false);

                break;
            case R.id.ll_leveling:
//                大平层

                NewHouseListPara para10 = new NewHouseListPara();
                para10.setPage("1");
                para10.setPageSize("10");
                // This card searches new houses, so it uses NewHouseListPara and list type "NEW".
                // Its filter label is read back from the tag so the two stay the same.
                para10.setTag("大平层");
                para10.setPropertyUsage("ALL");
                ArrayList<String> filterLists5 = new ArrayList<>();
                filterLists5.add(para10.getTag());
                JumpUtils.jumpToHouseResources(this, "LUXURYHOUSE", para10, null, "NEW", false, filterLists5, null, false);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // View tops are 0 until layout has run, so the thresholds are measured here and not in
        // initView. They are recomputed on every focus gain and loss.
        super.onWindowFocusChanged(hasFocus);
        int l = ((ViewGroup.MarginLayoutParams) rlBar.getLayoutParams()).topMargin;
        // The distance between the search bar's top and the bar's top, in pixels, plus a fixed 27
        // px; Math.abs keeps it positive whichever view is lower.
        scrollLength = Math.abs(llSearch.getTop() - rlBar.getTop() + 27);

        scrollLength2 = Math.abs(llTitle.getTop() - rlBar.getTop());

    }

    /**
     * 设置适配器
     */
    private void setHouseList() {

//新房
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNew.setLayoutManager(layoutManager);

//二手房

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);

        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSecond.setLayoutManager(layoutManager2);

//租房
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);

        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRent.setLayoutManager(layoutManager3);

        newAdapter = new HouseListAdapter(newHouseList, null);
        secondAdapter = new HouseListAdapter(secondList, null);
        rentAdapter = new HouseListAdapter(rentList, null);
        rvNew.setAdapter(newAdapter);
        rvSecond.setAdapter(secondAdapter);
        rvRent.setAdapter(rentAdapter);

    }

    /**
     * 设置所有显示标签标签
     */
    private void setTagList() {
        // The title and content view ids are paired by index with the tags, so tag i fills card i.
        int[] tvTitleIds = new int[]{R.id.tv_title_one, R.id.tv_title_two, R.id.tv_title_three, R.id.tv_title_four};
        int[] tvContentIds = new int[]{R.id.tv_content_one, R.id.tv_content_two, R.id.tv_content_three, R.id.tv_content_four};

        if (tags != null) {
            // More than four tags would index past these arrays. The exception would reach the
            // observer's catch and be saved with the response, after the first four cards were
            // filled.
            for (int i = 0; i < tags.size(); i++) {
                TextView tvTitle = findViewById(tvTitleIds[i]);
                tvTitle.setText(tags.get(i).getTitle());
                TextView tvContent = findViewById(tvContentIds[i]);
                tvContent.setText(tags.get(i).getText());
            }
        }

    }


    @Override
    public void onShowCustomLoading(String message) {
        super.onShowCustomLoading(message);
        // Each call binds a new skeleton over v_skeleton and replaces the reference, so
        // onDismissCustomLoading hides only the most recent one.
        skeletonScreen = Skeleton.bind(v_skeleton)
                .load(R.layout.activity_skeleton_house_luxury)
                .shimmer(false)
                .show();
    }

    @Override
    public void onDismissCustomLoading() {
        super.onDismissCustomLoading();
        // The null check covers a dismiss that arrives before any show, or after onDestroy has
        // cleared the reference.
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        skeletonScreen = null;
    }
}
