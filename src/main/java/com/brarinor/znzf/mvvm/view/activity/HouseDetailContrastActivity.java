/*
 * Shows a side-by-side comparison of several properties, whose kind (new homes, second-hand homes
 * or communities) comes from the "type" intent extra. initData sends the ids to the view model,
 * and the observer in initViewObservable rebuilds the card strip and the row list whenever a
 * result arrives. handleData2 flattens template arrays from Constant into header and sub rows,
 * pads multi-unit data, marks rows whose values all match and highlights the best value in each
 * row. A switch hides matching rows. positionList and tabTitleList are rebuilt with each row list
 * and keep the tabs, the label and tab-click scrolling in step with that list.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.SwitchView;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.adapter.ContrastHouseCardAdapter;
import com.brarinor.znzf.mvvm.adapter.HouseDetailAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.ContrastDataBean;
import com.brarinor.znzf.mvvm.model.bean.HouseDetailContrastBean;
import com.brarinor.znzf.mvvm.model.bean.PropertyInfoBean;
import com.brarinor.znzf.mvvm.model.bean.para.ContrastDataPara;
import com.brarinor.znzf.mvvm.model.bean.result.ContrastDataResult;
import com.brarinor.znzf.mvvm.view.widget.TopSmoothScroller;
import com.brarinor.znzf.mvvm.viewmodel.HouseDetailContrastViewModel;
import com.brarinor.znzf.poster.PosterHorizontalScrollView;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ScreenUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 楼盘详情-对比
 */
public class HouseDetailContrastActivity extends BaseActivity<HouseDetailContrastViewModel> {

    /**
     * Collects the request parameters, the response JSON and the endpoint description. The
     * observer saves it through AppUtils only when handling a result throws. initData replaces it
     * with a new instance on every call, including the retry from the empty view.
     */
    private AppErroeInfoBean appErroeInfoBean;
    private LinearLayout llContent, llEmptyView, llContentView;
    /**
     * Filled from intent extras in initData and left null when an extra is absent. type is
     * compared as a plain string throughout the class. It decides the property type sent to the
     * server, the row template, the highlight rules and which titles setScroll reacts to.
     */
    private String ids, type, wdUserId;
    /**
     * Server beans, one per compared property, in card order. The card adapter is built on this
     * same list, so removing from it is what removes a card. Each comparison row holds its own
     * list made by setNewData.
     */
    private List<ContrastDataBean> contrastData;
    private RecyclerView rvHouseCard, rvHouseInfo;
    private PosterHorizontalScrollView scrollView;
    private SwitchView svOpenBtn;
    private SwitchView.OnStateChangedListener onStateChangedListener;
    private TextView tvHintTheSame, tvTitle, tvLabelTitle;
    private LinearLayout llHouseCard;
    private RelativeLayout rlTop, rlBlank;
    private ContrastHouseCardAdapter contrastHouseCardAdapter;
    /**
     * Full flattened rows from handleData2: header rows with item type 0, each followed by its sub
     * rows with item type 1. The switch filters into a separate list and leaves this one intact,
     * so switching off can restore it.
     */
    private List<HouseDetailContrastBean> list;
    private HouseDetailAdapter houseDetailAdapter;
    /**
     * Created anew in setContrastDataList. The scroll listener reads the first visible position
     * from it, and setPositionTo scrolls through it.
     */
    private LinearLayoutManager dataListLayoutManager;
    /**
     * Footer kept at the end of the row list. Toggling the switch detaches it from the old adapter
     * and adds it to the new one. rlBlank is its inner layout, whose minimum height
     * onHeightCallBack adjusts.
     */
    private View viewBlank;
    /**
     * For each header row, its index in the current row list plus one. These values serve as
     * scroll targets and as section bounds in setTitleContent.
     */
    private List<Integer> positionList = new ArrayList<>();
    /**
     * Section titles kept parallel to positionList and used as tab texts and as the label above
     * the list. setPositionList clears and refills both lists together.
     */
    private List<String> tabTitleList = new ArrayList<>();
    /**
     * Sizes of every bean's newPropertyInfo list across all rows, collected in handleData2 to find
     * how far shorter lists are padded.
     */
    private List<Integer> sizeNum;
    private TabLayout tabLayout;
    /**
     * True while the tab strip is collapsed to its first tab. The scroll listener flips it so that
     * each direction rebuilds the tabs once rather than on every scroll event.
     */
    private boolean isClear;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_house_detail_contrast;
    }

    /**
     * Gets the view model through the app's factory from a provider scoped to this activity, so
     * the same instance is returned across configuration changes of the activity.
     */
    @Override
    public HouseDetailContrastViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(HouseDetailContrastViewModel.class);
    }

    /**
     * Subscribes to the contrast result with this activity as lifecycle owner. A non-null result
     * shows the content and rebuilds both lists from it, and a null one swaps in a tap-to-retry
     * placeholder. Any exception while building is recorded in appErroeInfoBean instead of
     * propagating.
     */
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //观察LiveData的变化,当有变化的时候就会回调这个onChanged方法
        viewModel.getContrastDataResultMutableLiveData().observe(this, new Observer<ContrastDataResult>() {
            @Override
            public void onChanged(ContrastDataResult data) {
                try {
                    // The response and endpoint details are stored before any processing, so a
                    // failure further down is saved together with what the server returned.
                    appErroeInfoBean.setResultMsg(new Gson().toJson(data));
                    appErroeInfoBean.setFunctionName("/ihkapp_web/app/v4/inventoryContrast/contrastData.htm");
                    appErroeInfoBean.setFunctionDescribe("房，二手房，小区数据对比详情接口");
                    if (data != null) {
                        llContentView.setVisibility(View.VISIBLE);
                        llEmptyView.setVisibility(View.GONE);
                        // Both builders below read this field: setHouseCard hands the list to the
                        // card adapter, and setContrastDataList clones its beans into every row.
                        contrastData = data.getContrastData();
                        setHouseCard();
                        setContrastDataList();
                    } else {
                        llContentView.setVisibility(View.GONE);
                        // Clearing first keeps repeated empty results from stacking one
                        // placeholder on top of another.
                        llEmptyView.removeAllViews();
                        View view = LayoutInflater.from(HouseDetailContrastActivity.this).inflate(R.layout.layout_house_list_empty, null);
                        TextView tvMsg = view.findViewById(R.id.tv_msg);
                        tvMsg.setText("暂无数据,请点击刷新");
                        tvMsg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retrying runs the whole of initData again. It re-reads the
                                // extras, rebinds the views and sends a new request.
                                initData();
                            }
                        });
                        llEmptyView.addView(view);
                        llEmptyView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    appErroeInfoBean.setErrorMsg(e.getMessage());
                    AppUtils.saveAppErroeInfo(HouseDetailContrastActivity.this, appErroeInfoBean);
                }
            }
        });

    }

    /**
     * Reads the ids, type and wdUserId extras, binds the views and requests the comparison only
     * when ids is non-empty. With empty ids nothing is requested, so this method changes neither
     * the content nor the empty view.
     */
    @Override
    public void initData() {
        super.initData();
        appErroeInfoBean = new AppErroeInfoBean();
        Intent intent = getIntent();
        if (intent.hasExtra("ids")) {
            ids = intent.getStringExtra("ids");
        }
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }
        if (intent.hasExtra("wdUserId")) {
            wdUserId = intent.getStringExtra("wdUserId");
        }
        // Views are bound before the request, so tvTitle exists for the community case below and
        // every view exists once a result comes back.
        initView();
        if (!TextUtils.isEmpty(ids)) {
            ContrastDataPara contrastDataPara = new ContrastDataPara();
            contrastDataPara.setPropertyIds(ids);
            contrastDataPara.setWdUserId(wdUserId);
            // Maps the caller's type to the server's property type. "allHouse",
            // "NEW_PROPERTY_TYPE" and "buyNewBusinessDo" send "NEW", and "SECOND_PROPERTY_TYPE"
            // and "buyBusinessDo" send "SECOND". "AREA" sends "COMMUNITY" and also retitles the
            // screen. Any other type sends no property type. handleData uses the same groups to
            // pick a row template.
            if ("allHouse".equals(type) || "NEW_PROPERTY_TYPE".equals(type) || "buyNewBusinessDo".equals(type)) {
                contrastDataPara.setPropertyType("NEW");
            } else if ("SECOND_PROPERTY_TYPE".equals(type) || "buyBusinessDo".equals(type)) {
                contrastDataPara.setPropertyType("SECOND");
            } else if ("AREA".equals(type)) {
                contrastDataPara.setPropertyType("COMMUNITY");
                tvTitle.setText("小区对比");
            }
            viewModel.getContrastData(contrastDataPara);
            // The parameters are recorded for the error report only after the request has been
            // issued.
            appErroeInfoBean.setParameter(new Gson().toJson(contrastDataPara));
        }
    }

    /**
     * Binds the views and attaches the scroll listener to the row list. It also installs the
     * switch listener, which rebuilds the row adapter with either the differing rows or all rows.
     */
    private void initView() {
        llContent = findViewById(R.id.ll_content);
        llEmptyView = findViewById(R.id.ll_empty_view);
        llContentView = findViewById(R.id.ll_content_view);
        rvHouseCard = findViewById(R.id.rv_house_card);
        scrollView = findViewById(R.id.nsv1);
        rvHouseInfo = findViewById(R.id.rv_house_info);
        // onScrollListener is a field initialised when the activity is constructed, so it already
        // exists here even though it is declared further down.
        rvHouseInfo.addOnScrollListener(onScrollListener);
        rvHouseInfo.setHasFixedSize(true);
        svOpenBtn = findViewById(R.id.sv_open_btn);
        tvHintTheSame = findViewById(R.id.tv_hint_the_same);
        tvLabelTitle = findViewById(R.id.tv_label_title);
        tvTitle = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.tab);
        rlTop = findViewById(R.id.rl_top);
        llHouseCard = findViewById(R.id.ll_house_card);
        // Also kept in a field, so deleting a card can replay toggleToOn and keep the filter
        // applied to the rebuilt rows.
        svOpenBtn.setOnStateChangedListener(onStateChangedListener = new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Sets the switch's own on state before the list is rebuilt, and the hint text
                // turns red to match.
                view.toggleSwitch(true);
                tvHintTheSame.setTextColor(getResources().getColor(R.color.e82837));
                // Keeps every row not marked equal. handleData2 keys its marking on a row's sub
                // title, which it sets only on sub rows.
                List<HouseDetailContrastBean> list1 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (!list.get(i).isEqual()) {//判断是否相同，添加不相同的集合
                        list1.add(list.get(i));
                    }
                }
                //如果是大标题，判断下面是否有值，没有值就删除
                for (int i = 0; i < list1.size(); i++) {
                    // Drops a header whose section ended up empty. A header row is removed when it
                    // is the last row, or when the next row's bean list is empty, as it is for
                    // another header, since headers get empty lists in handleData2. For [H1, a,
                    // H2, H3, b] the pass removes H2 and leaves [H1, a, H3, b]. The i-- makes the
                    // loop re-check the row that slid into index i.
                    if (list1.get(i).getSubItemType() == 0 && list1.get(i).getItemType() == 0) {
                        if (i + 1 < list1.size()) {
                            if (list1.get(i + 1).getContrastDataBeans().size() == 0) {
                                list1.remove(i);
                                i--;
                            }
                        } else {
                            list1.remove(i);
                            i--;
                        }
                    }
                }
                // The footer is detached from the adapter being replaced so that it can be added
                // to the new one, because a view can have only one parent.
                houseDetailAdapter.removeFooterView(viewBlank);
                // Positions and tab titles are recomputed from the filtered rows, so scroll
                // targets and section bounds match what the new adapter shows.
                setPositionList(list1);
                // A new adapter is built for the filtered rows. It gets the same height callback,
                // so the footer padding is recalculated for the shorter list.
                houseDetailAdapter = new HouseDetailAdapter(list1, type, scrollView);
                houseDetailAdapter.setOnHeightCallBack(onHeightCallBack);
                houseDetailAdapter.addFooterView(viewBlank);
                rvHouseInfo.setAdapter(houseDetailAdapter);
                // Returns the scroll view shared with the row adapter to its origin once the rows
                // have been replaced.
                scrollView.scrollTo(0, 0);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // Mirror of toggleToOn without the filtering. The grey hint and the full row list
                // come back, with positions rebuilt from list.
                view.toggleSwitch(false);
                tvHintTheSame.setTextColor(getResources().getColor(R.color.aaaaaa));
                houseDetailAdapter.removeFooterView(viewBlank);
                setPositionList(list);
                houseDetailAdapter = new HouseDetailAdapter(list, type, scrollView);
                houseDetailAdapter.setOnHeightCallBack(onHeightCallBack);
                houseDetailAdapter.addFooterView(viewBlank);
                rvHouseInfo.setAdapter(houseDetailAdapter);
                scrollView.scrollTo(0, 0);
            }
        });
    }

    /**
     * Collapses or restores the tab strip according to scroll direction, and keeps the label and
     * the selected tab matched to the first visible row.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Read before the direction check because both the collapse test and setTitleContent
            // use it.
            int position = dataListLayoutManager.findFirstVisibleItemPosition();
            // A downward scroll with positive dy restores all tabs once while they are collapsed.
            // Any other dy, zero included, collapses them to the first tab once item 1 is the
            // first visible one. Example: scrolling back up until the first visible position is 1
            // leaves a single tab, and the next downward scroll brings all tabs back.
            if (dy > 0) {//判断是哪个方向
                if (tabLayout.getTabCount() != 0 && isClear) {
                    setTabLayout(false);
                    isClear = false;
                }
            } else {
                if (position == 1 && !isClear) {
                    setTabLayout(true);
                    isClear = true;
                }
            }
            // Runs on every scroll event, in either direction.
            setTitleContent(position);
        }
    };

    /**
     * 重置tab类型
     *
     * @param isClear true 只显示第一个tab，false 显示全部tab
     */
    private void setTabLayout(boolean isClear) {
        // The selection listener is removed while tabs are added, because adding the first tab to
        // an empty TabLayout selects it, and the listener would then restyle it through
        // changeTabView. makeTabView already styles index 0 as selected. Each custom view is
        // tagged with its index for mTabOnClickListener.
        tabLayout.removeAllTabs();
        tabLayout.removeOnTabSelectedListener(selectedListener);
        // num is 1 when collapsed and the full title count otherwise. Tab i always shows
        // tabTitleList.get(i).
        int num = isClear ? 1 : tabTitleList.size();
        for (int i = 0; i < num; i++) {
            String itemTitle = tabTitleList.get(i);
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(itemTitle);
            // num is passed on so that a lone tab can hide its icon.
            tab.setCustomView(makeTabView(itemTitle, i, num));
            View customView = tab.getCustomView();
            customView.setTag(i);
            // Clicks are handled on the custom view itself, which scrolls the list. The selection
            // listener only restyles.
            customView.setOnClickListener(mTabOnClickListener);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(selectedListener);
    }

    /**
     * Both loading hooks keep the base class behaviour and add the app's own dialog through
     * AppUtils, which is shown here and closed in onDismissCustomLoading.
     */
    @Override
    public void onShowCustomLoading(String title) {
        super.onShowCustomLoading(title);
        AppUtils.loadingDialog_show(this);
    }

    @Override
    public void onDismissCustomLoading() {
        super.onDismissCustomLoading();
        AppUtils.close_dialog(this);
    }

    /**
     * Inflates one tab view. Index 0 is styled as selected, with dark text at text_18, and shows
     * its icon unless it is the only tab. Other tabs get grey text at text_15 and an INVISIBLE
     * icon, which unlike GONE keeps the icon's space in the layout.
     */
    private View makeTabView(String title, int position, int size) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab_layout_text_icon, null);
        // This local tvTitle belongs to the tab view and hides the screen-title field of the same
        // name.
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        tvTitle.setText(title);
        ivIcon.setImageResource(R.mipmap.icon_identification);
        if (position == 0) {
            tvTitle.setTextColor(getResources().getColor(R.color.black22));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_18));
            if (size == 1) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
            }
        } else {
            tvTitle.setTextColor(getResources().getColor(R.color.aaaaaa));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_15));
            ivIcon.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Applies the same selected or unselected style as makeTabView to an existing tab view. Unlike
     * makeTabView, a selected tab here always shows its icon, even when it is the only tab.
     */
    private void changeTabView(View view, boolean isSelected) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        if (isSelected) {
            tvTitle.setTextColor(getResources().getColor(R.color.black22));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_18));
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextColor(getResources().getColor(R.color.aaaaaa));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_15));
            ivIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only restyles tabs, and reselecting a tab does nothing. Scrolling is left to the click
     * listener on each custom view.
     */
    private TabLayout.OnTabSelectedListener selectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            changeTabView(tab.getCustomView(), true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            changeTabView(tab.getCustomView(), false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * 顶部tab滚动到对应的位置
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The index comes from the tag set in setTabLayout. The tab's text, set from
            // tabTitleList, is what setScroll matches.
            int position = (int) v.getTag();
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                setScroll(tab.getText().toString());
            }
        }
    };

    /**
     * 设置房屋卡片列表
     */
    private void setHouseCard() {
        //说明：如果recyclerview中item的宽固定，需要限制recyclerview上下滑动。需要重写LinearLayoutManager
        //并重写canScrollVertically方法。设置为false
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Horizontal orientation combined with the refused vertical scroll above makes the card
        // strip move only sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHouseCard.setLayoutManager(layoutManager);
        // Nested scrolling and focus are turned off for the card strip. setHasFixedSize tells
        // RecyclerView that adapter changes do not alter the strip's own size.
        rvHouseCard.setNestedScrollingEnabled(false);
        rvHouseCard.setHasFixedSize(true);
        rvHouseCard.setFocusable(false);
        // The delete callback below edits the same contrastData list that is handed to the adapter
        // here, then notifies the adapter to redraw.
        contrastHouseCardAdapter = new ContrastHouseCardAdapter(R.layout.item_contrast_house_card, contrastData, type);
        rvHouseCard.setAdapter(contrastHouseCardAdapter);
        contrastHouseCardAdapter.setDeleteCard(new ContrastHouseCardAdapter.DeleteCard() {
            @Override
            public void DeleteCardCallBack(int position) {
                // The position reported by the adapter indexes contrastData directly, because the
                // adapter was built on that list.
                contrastData.remove(position);
                contrastHouseCardAdapter.notifyDataSetChanged();
                // The comparison rows are rebuilt from the reduced data because each row holds its
                // own cloned beans, and those would not reflect the removal. This creates a new
                // adapter and recomputes the equal flags and highlights. While the switch is on,
                // only the differing rows are shown again.
                setContrastDataList();
                // isOpened reports the switch state. When the switch is off, setContrastDataList
                // has already shown every row.
                if (svOpenBtn.isOpened()) {
                    onStateChangedListener.toggleToOn(svOpenBtn);
                }
            }
        });
    }

    /**
     * 设置数据对比列表
     */
    private void setContrastDataList() {
        //处理数据
        handleData(type);
        // Builds list through handleData, then attaches a new vertical layout manager and adapter.
        // setPositionList runs before the adapter is attached, so tab positions exist once
        // scrolling starts.
        dataListLayoutManager = new LinearLayoutManager(this);
        dataListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHouseInfo.setLayoutManager(dataListLayoutManager);
        setPositionList(list);
        houseDetailAdapter = new HouseDetailAdapter(list, type, scrollView);
        houseDetailAdapter.setOnHeightCallBack(onHeightCallBack);
        // A fresh footer is inflated on each build, so rlBlank always points into the footer
        // attached to the current adapter.
        viewBlank = LayoutInflater.from(this).inflate(R.layout.layout_blank, null);
        rlBlank = viewBlank.findViewById(R.id.rl_blank);
        houseDetailAdapter.addFooterView(viewBlank);
        rvHouseInfo.setAdapter(houseDetailAdapter);
    }

    /*设置数据*/
    private void handleData(String type) {
        // Picks the title, sub-title, range and sub-type arrays for the same type groups that
        // initData uses. Any other type skips handleData2 and leaves list as it was.
        if ("allHouse".equals(type) || "NEW_PROPERTY_TYPE".equals(type) || "buyNewBusinessDo".equals(type)) {//新房
            handleData2(Constant.newHouseContrastTitle, Constant.newHouseContrastSubTitle, Constant.newHouseContrastNum, Constant.newHouseContrastSubItemType);
        } else if ("SECOND_PROPERTY_TYPE".equals(type) || "buyBusinessDo".equals(type)) {//二手房
            handleData2(Constant.secondHouseContrastTitle, Constant.secondHouseContrastSubTitle, Constant.secondHouseContrastNum, Constant.secondHouseContrastSubItemType);
        } else if ("AREA".equals(type)) {//小区
            handleData2(Constant.communityHouseContrastTitle, Constant.communityHouseContrastSubTitle, Constant.communityHouseContrastNum, Constant.communityHouseContrastSubItemType);
        }
    }

    /**
     * Builds the rows in four passes over list. It creates header and sub rows, gives headers
     * empty bean lists while collecting multi-unit sizes, pads short multi-unit lists, then marks
     * equal rows and highlights the best values. headerNum[i] is a half-open range into
     * headerSubTitle and subItemType: with headerNum[0] = {0, 3}, header 0 is followed by sub
     * titles 0, 1 and 2.
     */
    private void handleData2(String[] headerTitle, String[] headerSubTitle, int[][] headerNum, int[] subItemType) {
        // Fresh lists are made on every call, so a rebuild after a card deletion starts from the
        // current contrastData only.
        list = new ArrayList<>();
        sizeNum = new ArrayList<>();//用于衡量多户型需要填充数量的集合
        for (int i = 0; i < headerTitle.length; i++) {//大标题
            HouseDetailContrastBean headerBean = new HouseDetailContrastBean();
            headerBean.setTitle(headerTitle[i]);
            headerBean.setItemType(0);
            list.add(headerBean);
            //大标题底下数据条目
            for (int j = headerNum[i][0]; j < headerNum[i][1]; j++) {
                HouseDetailContrastBean bean = new HouseDetailContrastBean();
                bean.setTitleSub(headerSubTitle[j]);
                bean.setContrastDataBeans(setNewData(contrastData));
                // Item type 1 marks a sub row. A row with item type 0 and sub type 0 is what the
                // switch filter and setPositionList treat as a section header.
                bean.setItemType(1);
                bean.setSubItemType(subItemType[j]);
                list.add(bean);
            }
        }
        int size;
        //获取多户型数据的长度最大值用来填充没有数据的部分ContrastDataBean
        for (int i = 0; i < list.size(); i++) {
            // Header rows were never given beans, so their null list becomes empty here. From this
            // pass on every row has a non-null list, which later code relies on when it calls
            // size().
            List<ContrastDataBean> ContrastDataBeans = list.get(i).getContrastDataBeans();
            if (ContrastDataBeans == null) {
                List<ContrastDataBean> ContrastDataBean = new ArrayList<>();
                list.get(i).setContrastDataBeans(ContrastDataBean);
            } else {
                for (int j = 0; j < ContrastDataBeans.size(); j++) {
                    // A bean with no newPropertyInfo counts as size 0.
                    sizeNum.add(ContrastDataBeans.get(j).getNewPropertyInfo() == null ? 0 : ContrastDataBeans.get(j).getNewPropertyInfo().size());
                }
            }
        }
        // size is the longest newPropertyInfo list among all beans, or 0 when no row has beans, in
        // which case nothing is padded.
        if (sizeNum != null && sizeNum.size() != 0) {
            size = getMax(sizeNum);
        } else {
            size = 0;
        }
        //根据获取到的多户型数据的最大值填充没有数据的部分填充
        for (int i = 0; i < list.size(); i++) {
            // Pads every bean's newPropertyInfo up to size with empty PropertyInfoBean objects.
            // Example: beans holding 2, 4 and 1 entries give a size of 4 and receive 2, 0 and 3
            // blanks. A null list is first replaced by an empty one, which the "总价" branch below
            // needs for its size() and addAll calls.
            for (int j = 0; j < list.get(i).getContrastDataBeans().size(); j++) {
                List<PropertyInfoBean> newPropertyInfo = list.get(i).getContrastDataBeans().get(j).getNewPropertyInfo();
                if (newPropertyInfo == null) {
                    newPropertyInfo = new ArrayList<>();
                    list.get(i).getContrastDataBeans().get(j).setNewPropertyInfo(newPropertyInfo);
                }
                if (newPropertyInfo.size() < size) {
                    int fillCount = size - newPropertyInfo.size();
                    for (int k = 0; k < fillCount; k++) {
                        newPropertyInfo.add(new PropertyInfoBean());
                    }
                }
            }
        }
        //判断每一行数据是否相同，并标记最优的一项
        for (int i = 0; i < list.size(); i++) {
            // For each row, the chosen field of every bean is put into a HashSet, and a set of
            // size 1 means all properties agree, so the row is marked equal. With no beans the set
            // is empty and the row stays unmarked. Beans that all return null also give size 1.
            // Header rows carry only a title, so none of the sub-title branches applies to them.
            List<ContrastDataBean> contrastDataBeans = list.get(i).getContrastDataBeans();
            String titleSub = list.get(i).getTitleSub();
            List<String> stringList = new ArrayList<>();
            List<String> lat = new ArrayList<>();
            List<String> lng = new ArrayList<>();
            Set<String> set = new HashSet<>();
            Set<String> set1 = new HashSet<>();
            Set<String> set2 = new HashSet<>();
            if ("allHouse".equals(type) || "NEW_PROPERTY_TYPE".equals(type) || "buyNewBusinessDo".equals(type)) {//新房
                if ("单价".equals(titleSub)) {//单价
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getLowPrice).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    // The lowest value wins here. getMinForString reads an empty or unparseable
                    // value as 0, and a bean is highlighted only when its value equals the minimum
                    // and both are positive. Example: "12000", "9800", "15000" gives 9800, and
                    // only that bean is highlighted. "12000", "" gives a minimum of 0, so no bean
                    // is highlighted. Tied values highlight every bean that has them.
                    double min = getMinForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            // Double.valueOf throws both for null and for text that is not a
                            // number, and the catch turns both cases into 0.
                            min1 = Double.valueOf(contrastDataBeans.get(j).getLowPrice());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("总价".equals(titleSub)) {//总价
                    // Compares multi-unit data. The row is equal only when every bean holds the
                    // same number of entries and all entries together share one ftw, one
                    // minMaxSquare and one minPriceStr. No bean is highlighted in this row.
                    // Padding has given every bean the same count, so the blank padding entries
                    // take part in the comparison as well.
                    List<PropertyInfoBean> infos = new ArrayList<>();
                    Set<Integer> set3 = new HashSet<>();
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        set3.add(contrastDataBeans.get(j).getNewPropertyInfo().size());
                        infos.addAll(contrastDataBeans.get(j).getNewPropertyInfo());
                    }
                    if (set3.size() == 1) {
                        set.addAll(Stream.of(infos).map(PropertyInfoBean::getFtw).collect(Collectors.toList()));
                        set1.addAll(Stream.of(infos).map(PropertyInfoBean::getMinMaxSquare).collect(Collectors.toList()));
                        set2.addAll(Stream.of(infos).map(PropertyInfoBean::getMinPriceStr).collect(Collectors.toList()));
                        if (set.size() == 1 && set1.size() == 1 && set2.size() == 1) {
                            list.get(i).setEqual(true);
                        }
                    }
                } else if ("面积".equals(titleSub)) {//面积
                    // Equality here uses houseTypeSquare, while the highlight uses minSquare and
                    // picks the largest value rather than the smallest.
                    List<String> squareList = Stream.of(contrastDataBeans).map(ContrastDataBean::getHouseTypeSquare).collect(Collectors.toList());
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getMinSquare).collect(Collectors.toList());
                    set.addAll(squareList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    // Despite its name, min holds the largest value here, so the biggest positive
                    // area wins. Example: "90", "120", "" gives 120. An empty value counts as 0
                    // and does not lower a positive maximum.
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getMinSquare());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("产权年限".equals(titleSub)) {//产权年限
                    // Text rows such as this one only decide equality and never set a highlight.
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getEquityYear).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("装修".equals(titleSub)) {//装修
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getFitment).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("开售时间".equals(titleSub)) {//开售时间
                    // Equality compares the raw date strings, so the same day written in two
                    // formats counts as different.
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getSaleBeginDate).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    //判断哪一个时间最新,返回集合的索引
                    if (getDataListPosition(stringList) != -1) {
                        // The newest sale start date is highlighted. getDataListPosition returns
                        // the index of the date closest to now, or -1 when it finds none, for
                        // example when one date fails to parse while the others lie in the past.
                        // With -1 no bean is marked.
                        contrastDataBeans.get(getDataListPosition(stringList)).setShowBackground(true);
                    }
                } else if ("交房时间".equals(titleSub)) {//交房时间
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getBargainTime).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("区域".equals(titleSub)) {//区域
                    // Equal only when all area names match and all plate names match.
                    lat = Stream.of(contrastDataBeans).map(ContrastDataBean::getAreaName).collect(Collectors.toList());
                    lng = Stream.of(contrastDataBeans).map(ContrastDataBean::getPlateName).collect(Collectors.toList());
                    set.addAll(lat);
                    set1.addAll(lng);
                    if (set.size() == 1 && set1.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("车位配比".equals(titleSub)) {//车位配比
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getCarportProportion).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("建筑面积".equals(titleSub)) {//建筑面积
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getBuildSquare).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    // Building area, cover area, green rate and volume rate below all highlight
                    // the largest positive value, in the same way as the area row.
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getBuildSquare());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("占地面积".equals(titleSub)) {//占地面积
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getCoverSquare).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getCoverSquare());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("绿化率".equals(titleSub)) {//绿化率
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getGreenRate).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getGreenRate());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("容积率".equals(titleSub)) {//容积率
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getVolumeRate).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getVolumeRate());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("物业公司".equals(titleSub)) {//物业公司
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getPropertyCompany).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("物业类型".equals(titleSub)) {//物业类型
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getPropertyUsage).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("管理费".equals(titleSub)) {//管理费
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getMgtPrice).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                }
            } else if ("SECOND_PROPERTY_TYPE".equals(type) || "buyBusinessDo".equals(type)) {//二手房
                // Second-hand rows: total price, unit price, both average-price rows and the
                // property fee favour the lowest positive value, while area and green rate favour
                // the highest.
                if ("总价".equals(titleSub)) {//总价
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getPrice).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMinForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getPrice());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }

                } else if ("单价".equals(titleSub)) {//单价
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getLowPrice).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMinForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getLowPrice());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("小区均价".equals(titleSub)) {//小区均价
                    // Each bean's value is its referenceAveragePrice, falling back to averagePrice
                    // and then to an empty string, so the row compares whichever price the bean
                    // has. A bean with neither counts as 0, which pulls the minimum to 0 and
                    // leaves the row without a highlight.
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        if (!TextUtils.isEmpty(contrastDataBeans.get(j).getReferenceAveragePrice())) {
                            stringList.add(contrastDataBeans.get(j).getReferenceAveragePrice());
                        } else if (!TextUtils.isEmpty(contrastDataBeans.get(j).getAveragePrice())) {
                            stringList.add(contrastDataBeans.get(j).getAveragePrice());
                        } else {
                            stringList.add("");
                        }
                    }
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMinForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            // The same fallback is repeated for the parsed value, and a bean with
                            // neither price keeps min1 at 0.
                            if (!TextUtils.isEmpty(contrastDataBeans.get(j).getReferenceAveragePrice())) {
                                min1 = Double.valueOf(contrastDataBeans.get(j).getReferenceAveragePrice());
                            } else if (!TextUtils.isEmpty(contrastDataBeans.get(j).getAveragePrice())) {
                                min1 = Double.valueOf(contrastDataBeans.get(j).getAveragePrice());
                            }
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("户型".equals(titleSub)) {//户型
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getFtwStr).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("面积".equals(titleSub)) {//面积
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getMinSquare).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getMinSquare());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("朝向".equals(titleSub)) {//朝向
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getDirection).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("装修".equals(titleSub)) {//装修
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getFitment).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("楼层".equals(titleSub)) {//楼层
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getFloor).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("年代".equals(titleSub)) {//年代
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getCrawlerYear).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    //判断哪一个年代最新,返回集合的索引
                    if (getDataListPosition(stringList) != -1) {
                        // The most recent year wins, picked by getDataListPosition as for the sale
                        // start date. A four-character value is parsed as a year.
                        contrastDataBeans.get(getDataListPosition(stringList)).setShowBackground(true);
                    }
                } else if ("电梯".equals(titleSub)) {//电梯
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getFloorType).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    // Only a floorType of exactly "true" is highlighted. Any other value, null
                    // included, clears the highlight.
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        if ("true".equals(contrastDataBeans.get(j).getFloorType())) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("楼型".equals(titleSub)) {//楼型
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getBuildingTypes).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("参考均价".equals(titleSub)) {//参考均价
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        if (!TextUtils.isEmpty(contrastDataBeans.get(j).getReferenceAveragePrice())) {
                            stringList.add(contrastDataBeans.get(j).getReferenceAveragePrice());
                        } else if (!TextUtils.isEmpty(contrastDataBeans.get(j).getAveragePrice())) {
                            stringList.add(contrastDataBeans.get(j).getAveragePrice());
                        } else {
                            stringList.add("");
                        }
                    }
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMinForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            if (!TextUtils.isEmpty(contrastDataBeans.get(j).getReferenceAveragePrice())) {
                                min1 = Double.valueOf(contrastDataBeans.get(j).getReferenceAveragePrice());
                            } else if (!TextUtils.isEmpty(contrastDataBeans.get(j).getAveragePrice())) {
                                min1 = Double.valueOf(contrastDataBeans.get(j).getAveragePrice());
                            }
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("物业公司".equals(titleSub)) {//物业公司
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getPropertyCompany).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("物业费".equals(titleSub)) {//物业费
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getMgtPrice).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMinForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getMgtPrice());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("绿化率".equals(titleSub)) {//绿化率
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getGreenRate).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getGreenRate());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                }
            } else if ("AREA".equals(type)) {//小区
                // Community rows: the average price, parking fee and property fee favour the
                // lowest positive value. Month-on-month change, building area, green and volume
                // rates, parking spaces and the facility counts favour the highest.
                if ("小区均价".equals(titleSub)) {//小区均价
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        if (!TextUtils.isEmpty(contrastDataBeans.get(j).getReferenceAveragePrice())) {
                            stringList.add(contrastDataBeans.get(j).getReferenceAveragePrice());
                        } else if (!TextUtils.isEmpty(contrastDataBeans.get(j).getAveragePrice())) {
                            stringList.add(contrastDataBeans.get(j).getAveragePrice());
                        } else {
                            stringList.add("");
                        }
                    }
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMinForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            if (!TextUtils.isEmpty(contrastDataBeans.get(j).getReferenceAveragePrice())) {
                                min1 = Double.valueOf(contrastDataBeans.get(j).getReferenceAveragePrice());
                            } else if (!TextUtils.isEmpty(contrastDataBeans.get(j).getAveragePrice())) {
                                min1 = Double.valueOf(contrastDataBeans.get(j).getAveragePrice());
                            }
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("环比上月".equals(titleSub)) {//环比上月
                    // Month-on-month change highlights the largest positive value, so a zero or
                    // negative change is never highlighted.
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getPriceFlowToMonth).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getPriceFlowToMonth());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("同比上年".equals(titleSub)) {//同比上年
                    // The year-on-year row only decides equality, unlike the month-on-month row
                    // above, which also highlights.
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getPriceFlowToYear).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("权属类别".equals(titleSub)) {//权属类别
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getPropertyUsage).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("建筑年代".equals(titleSub)) {//建筑年代
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getCrawlerYear).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("建筑面积".equals(titleSub)) {//建筑面积
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getBuildSquare).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getBuildSquare());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("绿化率".equals(titleSub)) {//绿化率
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getGreenRate).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getGreenRate());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("容积率".equals(titleSub)) {//容积率
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getVolumeRate).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getVolumeRate());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("停车位".equals(titleSub)) {//停车位
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getParkingSpace).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getParkingSpace());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("停车费".equals(titleSub)) {//停车费
                    // Parking fee reads newParkingFee and favours the lowest positive fee. Like
                    // every numeric row, a blank fee counts as 0 and cancels the highlight.
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getNewParkingFee).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMinForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getNewParkingFee());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("物业公司".equals(titleSub)) {//物业公司
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getPropertyCompany).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("物业费".equals(titleSub)) {//物业费
                    // The community property fee compares newMgtPrice, while the new-home "管理费"
                    // row and the second-hand "物业费" row read mgtPrice.
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getNewMgtPrice).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMinForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getNewMgtPrice());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("小区位置".equals(titleSub)) {//小区位置
                    // Equal only when every latitude matches and every longitude matches. The
                    // values are compared as strings, so "23.1" and "23.10" count as different.
                    lat = Stream.of(contrastDataBeans).map(ContrastDataBean::getLat).collect(Collectors.toList());
                    lng = Stream.of(contrastDataBeans).map(ContrastDataBean::getLng).collect(Collectors.toList());
                    set.addAll(lat);
                    set1.addAll(lng);
                    if (set.size() == 1 && set1.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("公交".equals(titleSub)) {//公交
                    // Transit, metro, school, hospital, restaurant and supermarket counts each
                    // highlight the largest positive count, and ties highlight every bean that has
                    // it.
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getTransitTotal).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getTransitTotal());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }

                } else if ("地铁".equals(titleSub)) {//地铁
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getMetroTotal).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getMetroTotal());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }

                } else if ("学校".equals(titleSub)) {//学校
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getSchoolTotal).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getSchoolTotal());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }

                } else if ("医院".equals(titleSub)) {//医院
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getHospitalTotal).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getHospitalTotal());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }

                } else if ("餐饮".equals(titleSub)) {//餐饮
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getRestaurantTotal).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getRestaurantTotal());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }

                } else if ("商超".equals(titleSub)) {//商超
                    stringList = Stream.of(contrastDataBeans).map(ContrastDataBean::getShangchaoTotal).collect(Collectors.toList());
                    set.addAll(stringList);
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                    double min = getMaxForString(stringList);
                    for (int j = 0; j < contrastDataBeans.size(); j++) {
                        double min1 = 0;
                        try {
                            min1 = Double.valueOf(contrastDataBeans.get(j).getShangchaoTotal());
                        } catch (Exception e) {
                            min1 = 0;
                        }
                        if (min == min1 && min > 0 && min1 > 0) {
                            contrastDataBeans.get(j).setShowBackground(true);
                        } else {
                            contrastDataBeans.get(j).setShowBackground(false);
                        }
                    }
                } else if ("在售".equals(titleSub)) {//在售
                    // Sale and rental counts only decide equality, and neither row sets a
                    // highlight.
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getCommunitySalePropertyCount).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                } else if ("在租".equals(titleSub)) {//在租
                    set.addAll(Stream.of(contrastDataBeans).map(ContrastDataBean::getCommunityRentPropertyCount).collect(Collectors.toList()));
                    if (set.size() == 1) {
                        list.get(i).setEqual(true);
                    }
                }
            }
        }


    }

    //返回最大值
    private static int getMax(List<Integer> arr) {
        // Assumes a non-empty list. handleData2 calls it only after checking that sizeNum has
        // elements.
        int max = arr.get(0);
        for (int i = 1; i < arr.size(); i++) {
            if (arr.get(i) > max) {
                max = arr.get(i);
            }
        }
        return max;
    }

    /*求字符串集合中的最大值*/
    private static double getMaxForString(List<String> arr) {
        // Returns the largest numeric value in arr, reading empty, null or unparseable entries as
        // 0. An empty list also returns 0, because the IndexOutOfBoundsException from get(0) lands
        // in the first catch and the loop does not run. Example: "-5", "" returns 0, since the
        // blank counts as 0.
        double max = 0;
        try {
            if (!TextUtils.isEmpty(arr.get(0))) {
                max = Double.valueOf(arr.get(0));
            }
        } catch (Exception e) {
            max = 0;
        }
        for (int i = 1; i < arr.size(); i++) {
            double max1 = 0;
            try {
                if (!TextUtils.isEmpty(arr.get(i))) {
                    max1 = Double.valueOf(arr.get(i));
                }
            } catch (Exception e) {
                max1 = 0;
            }
            if (max1 > max) {
                max = max1;
            }
        }
        return max;
    }

    /*求字符串集合中的最小值*/
    private static double getMinForString(List<String> arr) {
        // Same reading rules as getMaxForString but keeps the smallest value, so one blank entry
        // among positive ones gives 0. Example: "3", "5" returns 3, "3", "" returns 0, and an
        // empty list returns 0.
        double min = 0;
        try {
            if (!TextUtils.isEmpty(arr.get(0))) {
                min = Double.valueOf(arr.get(0));
            }
        } catch (Exception e) {
            min = 0;
        }
        for (int i = 1; i < arr.size(); i++) {
            double min1 = 0;
            try {
                if (!TextUtils.isEmpty(arr.get(i))) {
                    min1 = Double.valueOf(arr.get(i));
                }
            } catch (Exception e) {
                min1 = 0;
            }
            if (min1 < min) {
                min = min1;
            }
        }
        return min;
    }

    /**
     * 日期和当前时间的期差求最小值
     *
     * @param arr
     * @return
     */
    private int getDataListPosition(List<String> arr) {
        // Returns the index of the date nearest to now. Each entry becomes the milliseconds from
        // that date to now through getDurationToNow, the smallest is found with getMinForString,
        // and its first index is returned. The result is -1 when that minimum is exactly -1, when
        // a -1 entry comes before the minimum in the list, or when the list is empty.
        List<String> newList = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            newList.add(getDurationToNow(arr.get(i)));
        }
        //求集合中的最小值
        double min = getMinForString(newList);
        if (min == -1) {
            return -1;
        }
        //返回最小值的位置索引
        for (int i = 0; i < newList.size(); i++) {
            // Every entry is a number produced by getDurationToNow, so this parse always receives
            // numeric text.
            double min1 = Double.valueOf(newList.get(i));
            if (min1 == -1) {
                return -1;
            }
            // The first index wins on ties, so of two identical dates the bean earlier in card
            // order is highlighted.
            if (min1 == min) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 复制数据集合
     *
     * @param newData 原数据集合
     */
    private List<ContrastDataBean> setNewData(List<ContrastDataBean> newData) {
        // Returns a new list holding clone() of each bean, so each row owns its list, and later
        // removals from contrastData leave that list unchanged. A null newData throws when size()
        // is called.
        List<ContrastDataBean> newDataNew = new ArrayList<>();
        for (int i = 0; i < newData.size(); i++) {
            newDataNew.add((ContrastDataBean) newData.get(i).clone());
        }
        return newDataNew;
    }

    /**
     * 日期和当前时间的时间差
     * 用来比较哪个时间最新
     *
     * @param data
     * @return
     */
    public static String getDurationToNow(String data) {
        // Returns the milliseconds from the given date to now as a string, so later dates give
        // smaller values and future dates give negative ones. A four-character value is parsed as
        // a year alone, and anything else as year-month-day. Null and unparseable values give
        // "-1".
        if (data == null) {
            return "-1";
        }
        String pattern = "yyyy-MM-dd";
        if (data.length() == 4) {
            pattern = "yyyy";
        }
        // Parsing uses the default time zone and lenient mode, and DateFormat.parse ignores any
        // text after a prefix that matches the pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        long diff;
        try {
            date = sdf.parse(data);
            diff = System.currentTimeMillis() - date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse failure gives the same -1 as a null input, which getDataListPosition treats
            // as having no usable date.
            diff = -1;
        }
        return String.valueOf(diff);
    }

    /**
     * Updates the label and the selected tab for the first visible position. Section i spans
     * positions from positionList[i] - 1 up to but not including positionList[i + 1] - 1, and the
     * last section has no upper bound. Example: with positionList [1, 5, 9], first visible 6 falls
     * in section 1, so the label shows tabTitleList[1] and tab 1 is selected if it exists, which
     * also restyles it through selectedListener.
     */
    private void setTitleContent(int position) {
        for (int i = 0; i < positionList.size(); i++) {
            if (i == positionList.size() - 1) {
                if (position >= positionList.get(i) - 1) {
                    tvLabelTitle.setText(tabTitleList.get(i));
                    if (tabLayout.getTabAt(i) != null) {
                        tabLayout.getTabAt(i).select();
                    }
                }
            } else {
                if (position >= positionList.get(i) - 1 && position < positionList.get(i + 1) - 1) {
                    tvLabelTitle.setText(tabTitleList.get(i));
                    if (tabLayout.getTabAt(i) != null) {
                        tabLayout.getTabAt(i).select();
                    }
                }
            }
        }
    }

    /**
     * Scrolls to a section by title. For each type group, only titles equal to the first three
     * header titles in Constant are acted on, or the first four for "AREA". The target is the
     * positionList entry at the title's index in tabTitleList. A title that matches none of them
     * does nothing.
     */
    private void setScroll(String title) {
        if (type.equals("NEW_PROPERTY_TYPE") || type.equals("allHouse") || type.equals("buyNewBusinessDo")) {
            if (Constant.newHouseContrastTitle[0].equals(title)) {
                setPositionTo(positionList.get(tabTitleList.indexOf(title)));
            } else if (Constant.newHouseContrastTitle[1].equals(title)) {
                setPositionTo(positionList.get(tabTitleList.indexOf(title)));
            } else if (Constant.newHouseContrastTitle[2].equals(title)) {
                setPositionTo(positionList.get(tabTitleList.indexOf(title)));
            }
        } else if (type.equals("SECOND_PROPERTY_TYPE") || type.equals("buyBusinessDo")) {
            if (Constant.secondHouseContrastTitle[0].equals(title)) {
                setPositionTo(positionList.get(tabTitleList.indexOf(title)));
            } else if (Constant.secondHouseContrastTitle[1].equals(title)) {
                setPositionTo(positionList.get(tabTitleList.indexOf(title)));
            } else if (Constant.secondHouseContrastTitle[2].equals(title)) {
                setPositionTo(positionList.get(tabTitleList.indexOf(title)));
            }
        } else if (type.equals("AREA")) {
            if (Constant.communityHouseContrastTitle[0].equals(title)) {
                setPositionTo(positionList.get(tabTitleList.indexOf(title)));
            } else if (Constant.communityHouseContrastTitle[1].equals(title)) {
                setPositionTo(positionList.get(tabTitleList.indexOf(title)));
            } else if (Constant.communityHouseContrastTitle[2].equals(title)) {
                setPositionTo(positionList.get(tabTitleList.indexOf(title)));
            } else if (Constant.communityHouseContrastTitle[3].equals(title)) {
                setPositionTo(positionList.get(tabTitleList.indexOf(title)));
            }
        }
    }

    /**
     * Rebuilds positionList and tabTitleList from the given rows. Every header row, with item and
     * sub type 0, adds its index plus one. Its title is added only when its bean list is empty and
     * it is not the last row. Example: rows [H0, a, b, H3, c] give positions [1, 4] and the titles
     * of H0 and H3.
     */
    private void setPositionList(List<HouseDetailContrastBean> list) {
        positionList.clear();
        tabTitleList.clear();
        for (int i = 0; i < list.size(); i++) {
            // instanceof holds for any non-null element of this list.
            if (list.get(i) instanceof HouseDetailContrastBean) {
                HouseDetailContrastBean info = list.get(i);
                if (info.getItemType() == 0 && info.getSubItemType() == 0) {
                    if (info.getContrastDataBeans().size() == 0 && i != list.size() - 1) {
                        tabTitleList.add(info.getTitle());
                    }
                    positionList.add(i + 1);
                }
            }
        }
    }

    /**
     * 滚动至顶部指定位置
     *
     * @param position
     */
    private void setPositionTo(int position) {
        // Hands the target to a TopSmoothScroller and runs it through dataListLayoutManager. The
        // position comes from positionList, so it is the header's row index plus one.
        LinearSmoothScroller scroller = new TopSmoothScroller(this);
        scroller.setTargetPosition(position);
        dataListLayoutManager.startSmoothScroll(scroller);
    }

    /**
     * The adapter reports a height, and the footer gets whatever minimum height is still missing
     * to reach getSurplusHeight. Example: a surplus of 1500 and a reported height of 900 give the
     * footer 600. A reported height of 1500 or more sets it to 0.
     */
    private HouseDetailAdapter.onHeightCallBack onHeightCallBack = new HouseDetailAdapter.onHeightCallBack() {
        @Override
        public void heightCallBack(int height) {
            if (height >= getSurplusHeight()) {
                rlBlank.setMinimumHeight(0);
            } else {
                rlBlank.setMinimumHeight(getSurplusHeight() - height);
            }
        }
    };

    /**
     * Computes the space left below the top bar, the tab strip and the card strip: screen height
     * plus status bar height, minus the three measured heights. Example: 2000 + 60 − 150 − 120 −
     * 500 gives 1290. The three views are measured again on every call.
     */
    private int getSurplusHeight() {
        int screenHeight = ScreenUtil.getScreenHeight(this);
        int statusBarHeight = ScreenUtil.getStatusHeight(this);
        int dialogHeight = screenHeight + statusBarHeight;
        int svHeight = unDisplayViewSize(rlTop)[1];
        int tabHeight = unDisplayViewSize(tabLayout)[1];
        int llHouseCardHeight = unDisplayViewSize(llHouseCard)[1];
        return dialogHeight - svHeight - tabHeight - llHouseCardHeight;
    }

    /**
     * 测量未显示的View的尺寸
     *
     * @param view
     * @return
     */
    public int[] unDisplayViewSize(View view) {
        // Measures the view with UNSPECIFIED width and height, so the result is its natural size
        // without parent limits, usable even before layout. Calling measure replaces the view's
        // stored measured size until its next layout pass.
        int width;
        int height;
        int[] size = new int[2];
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();
        size[0] = width;
        size[1] = height;
        return size;
    }

    /**
     * Back and continue-add both close this screen, and any other id is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_continue_add:
                finish();
                break;
        }
    }
}
