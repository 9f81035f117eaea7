/*
 * Builds the user's personal page: a header with avatar, name and masked phone, several menu
 * grids, a house card and a horizontal strip of up to five agents with dot indicators. Which menus
 * appear depends on AppUtils.isSubstation; changeDiscrete copies the matching Constant arrays into
 * the *_show fields, refills the backing lists in place, and then either builds or refreshes the
 * adapters. initData registers a broadcast receiver and makes the first build, and later login or
 * city broadcasts rebuild the menus. Each onResume rereads the header from SharedPreferences and
 * asks the view model for data, which comes back through the LiveData observers set in
 * initViewObservable.
 */
package com.brarinor.znzf.mvvm.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.enums.ChatUserType;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.MyAskQuestionsActivity;
import com.brarinor.znzf.activity.MyCheckBookActivity;
import com.brarinor.znzf.activity.PersondataActivity;
import com.brarinor.znzf.activity.SaleRecordActivity;
import com.brarinor.znzf.activity.SettingActivity;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.PersonalBean;
import com.brarinor.znzf.mvvm.adapter.TopGridViewAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.MandateBean;
import com.brarinor.znzf.mvvm.model.bean.SearchAgentBean;
import com.brarinor.znzf.mvvm.model.bean.TopViewBean;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.view.activity.MyBangLinActivity;
import com.brarinor.znzf.mvvm.view.widget.cardview.housecard.CardHousePropertyLayout;
import com.brarinor.znzf.mvvm.viewmodel.MyFragmentViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.DialogUtils;
import com.brarinor.znzf.utils.GallerySnapHelper;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.SpacesItemDecoration;
import com.brarinor.znzf.utils.ToastUtils;
import com.tencent.liteav.demo.play.utils.TCDensityUtil;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.StatusBarUtil;

/**
 * Every UI reference below is looked up in initView, so the other methods assume initView has
 * already run; changeDiscrete, for example, touches house_cardview and myToolAdapter directly.
 */
public class MyFragment extends BaseFragment<MyFragmentViewModel> implements View.OnClickListener {
    private RelativeLayout rlHeard;
    private TextView tvUserName;
    private TextView tvPhone;

    private ImageView iconHeard;
    private ImageView ivSetting;

    private LinearLayout llJiFen, ll_more;
    private RelativeLayout llMy, llHead;
    private RecyclerView rvTop;

    private TopGridViewAdapter myToolAdapter;
    private String[] title_setting_show;
    private int[] image_setting_show;
    /**
     * Registered in initData and unregistered in onDestroy; it reacts to login and city changes by
     * rebuilding the menus.
     */
    private MessageReceiver mMessageReceiver;
    /**
     * Labels for the gvOther grid, parallel to pic_server_show; initOther reads both by the same
     * index, so they must be the same length.
     */
    private String[] title_server_show;

    private GridView gvTool;
    private GridView gvOther;

    private int[] pic_server_show;
    /**
     * Backing list of myToolAdapter; changeDiscrete clears and refills this same list so the
     * adapter created in initView sees the new items after notifyDataSetChanged.
     */
    List<TopViewBean> mytoolBeans = new ArrayList<>();

    private BaseQuickAdapter baseQuickAdapter;
    /**
     * Backing list of baseQuickAdapter in the top RecyclerView, refilled in place by
     * changeDiscrete like mytoolBeans.
     */
    List<TopViewBean> topViewBeans = new ArrayList<>();

    private String[] topTitle_show;
    private int[] topImage_show;
    /**
     * Target screens for the top grid, indexed by the clicked position, so its order must match
     * topTitle_show and topViewBeans.
     */
    private MyCallBack.ToType[] moduleTypes_show;

    private String[] title_server_show_news;
    private int[] pic_server_show_news;
    private GridView gv_news;
    private LinearLayout ll_news;
    private NestedScrollView nsv;
    public RelativeLayout rlTitle;
    private RelativeLayout rlBg;
    /**
     * Cached substation state; the receiver compares it with the current AppUtils.isSubstation
     * value so the menus are rebuilt only when the state has actually flipped.
     */
    private boolean isSubstation = true;

    private LinearLayout llYaoQing;
    private LinearLayout ll_banglin;
    private RecyclerView rv_banglin_recyclerView;
    private LinearLayout ll_banglin_indicator;
    private BaseQuickAdapter<SearchAgentBean.DataBean, BaseViewHolder> mAdapter;
    private CardHousePropertyLayout house_cardview;
    /**
     * Set by setMandate on each house click and then read by jumpToDetail, so it always describes
     * the house clicked most recently.
     */
    private MandateBean mandateBean;

    /**
     * At most the first five agents, shown in the horizontal list; mAdapter holds this exact list
     * instance, so it must be cleared and refilled in place, never replaced.
     */
    private List<SearchAgentBean.DataBean> mSearchAgentBeanList = new ArrayList<>();
    /**
     * Every agent returned by the view model; it controls the "more" entry and is handed whole to
     * MyBangLinActivity.
     */
    private List<SearchAgentBean.DataBean> mSearchAgentBeanListAll = new ArrayList<>();
    /**
     * Created once and attached once in setIndicatort, because attaching a second helper to the
     * same RecyclerView would fail.
     */
    private GallerySnapHelper snapHelper;
    /**
     * First visible agent card, updated while scrolling; it also picks the selected dot when the
     * indicators are rebuilt.
     */
    private int position = 0;

    /**
     * Listens for message, map refresh, login and city change actions. Priority 1000 only affects
     * ordered broadcasts, putting this receiver ahead of lower-priority ones. It registers on the
     * host activity, so getActivity() must be non-null here, and it must be paired with the
     * unregister in onDestroy.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("android.intent.action.hasMessage");
        filter.addAction("refresh_map_data");
        filter.addAction("com.brarinor.znzf.Login");
        filter.addAction(Constant.CHANGECITY);
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_my_new;
    }

    @Override
    public MyFragmentViewModel initViewModel() {
        // The app factory supplies the view model's dependencies, and scoping to this fragment
        // keeps the same instance across configuration changes.
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        return ViewModelProviders.of(this, factory).get(MyFragmentViewModel.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The personal list goes straight to the house card, replacing the empty list that
        // changeDiscrete(false) set at startup.
        viewModel.getPersonalBean().observe(this, new Observer<List<PersonalBean>>() {
            @Override
            public void onChanged(List<PersonalBean> personalBeans) {
                house_cardview.setListBean(personalBeans);
            }
        });
        // Answers viewModel.contactUs(), which initOther starts after showing a loading dialog;
        // the dialog is closed first so it never stays open on an empty result.
        viewModel.getPhone().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String phone) {
                AppUtils.close_dialog(getContext());
                // An empty string means there is no number to offer, so no dialog is shown.
                if ("".equals(phone)){
                    return;
                }
                // The dialog shows the number, and its confirm listener calls it through
                // AppUtils.newCallRuleMethod.
                DialogUtils.getCommonDialog(getContext(),phone,false,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.newCallRuleMethod(getActivity(), phone);
                            }
                        },null);
            }
        });


        // Agent list result. For eight agents, mSearchAgentBeanList receives the first five,
        // mSearchAgentBeanListAll keeps all eight, and setIndicatort then shows the "more" entry
        // and five dots.
        viewModel.getMyBangLinBean().observe(this, new Observer<List<SearchAgentBean.DataBean>>() {
            @Override
            public void onChanged(List<SearchAgentBean.DataBean> myBangLinBean) {
                LogUtils.i("myBangLinBean::"+myBangLinBean.size());
                // An empty result hides the whole agent section but leaves the old lists
                // untouched.
                if(myBangLinBean.size()>0){
                    mSearchAgentBeanList.clear();
                    mSearchAgentBeanListAll.clear();
                    // The loop walks the whole list but copies only indices 0 to 4, which caps the
                    // strip at five cards.
                    for (int i = 0; i < myBangLinBean.size(); i++) {
                        if (i<5) {
                            mSearchAgentBeanList.add(myBangLinBean.get(i));
                        }
                    }
                    mSearchAgentBeanListAll.addAll(myBangLinBean);
                    // Both lists are refilled before the notify so the adapter and the indicator
                    // count agree.
                    mAdapter.notifyDataSetChanged();
                    ll_banglin.setVisibility(View.VISIBLE);
                    rv_banglin_recyclerView.setVisibility(View.VISIBLE);
                    setIndicatort();
                }else {
                    ll_banglin.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Rebuilds the dot row from nothing: the old dots are removed, then count 4dp dots with a 5dp
     * start margin are added, and only the one at checkPos is selected. With count 3 and checkPos
     * 1, the middle dot appears selected through the selector drawable.
     */
    private void initIndicator(LinearLayout parent, int count, int checkPos) {

        parent.removeAllViews();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams indicatorsParams = new LinearLayout.LayoutParams(
                    DensityUtil.dip2px(4),
                    DensityUtil.dip2px(4));
            ImageView indicatorView = new ImageView(getContext());
            indicatorView.setBackgroundResource(R.drawable.selector_nuion_indicator);
            if (i == checkPos) {
                indicatorView.setSelected(true);
            }
            indicatorsParams.setMarginStart(DensityUtil.dip2px(5));
            indicatorView.setLayoutParams(indicatorsParams);
            parent.addView(indicatorView);

        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        rlHeard = (RelativeLayout) view.findViewById(R.id.rl_heard);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        iconHeard = (ImageView) view.findViewById(R.id.icon_heard);
        ivSetting = (ImageView) view.findViewById(R.id.iv_setting);
        llJiFen = (LinearLayout) view.findViewById(R.id.ll_jifen);
        llMy = (RelativeLayout) view.findViewById(R.id.ll_my);
        llHead = (RelativeLayout) view.findViewById(R.id.ll_head);
        rvTop = (RecyclerView) view.findViewById(R.id.rv_top);
        gvTool = (GridView) view.findViewById(R.id.gv_tool);
        house_cardview = view.findViewById(R.id.house_cardview);
        gvOther = (GridView) view.findViewById(R.id.gv_other);
        gv_news = (GridView) view.findViewById(R.id.gv_news);
        llYaoQing = (LinearLayout) view.findViewById(R.id.ll_yaoqing);
        ll_news = (LinearLayout) view.findViewById(R.id.ll_news);
        nsv = (NestedScrollView) view.findViewById(R.id.nsv);
        rlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
        rlBg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        ll_banglin = (LinearLayout) view.findViewById(R.id.ll_banglin);
        rv_banglin_recyclerView = (RecyclerView) view.findViewById(R.id.rv_banglin);
        ll_banglin_indicator = (LinearLayout) view.findViewById(R.id.ll_banglin_indicator);
        ll_more = view.findViewById(R.id.ll_more);
        // Title bar and background start fully transparent, and setScrollView fades them in as the
        // page scrolls.
        rlTitle.setAlpha(0);
        rlBg.setAlpha(0);
        llHead.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        rlHeard.setOnClickListener(this);
        llJiFen.setOnClickListener(this);
        llYaoQing.setOnClickListener(this);
        ll_more.setOnClickListener(this);
        StatusBarUtil.setLightMode(getActivity());
        // Cached so the receiver can later notice a change in substation state.
        isSubstation = AppUtils.isSubstation(getContext());
        // Built over mytoolBeans before changeDiscrete fills that list; initTool attaches it to
        // gvTool later.
        myToolAdapter = new TopGridViewAdapter(mytoolBeans, R.layout.item_home_modular_item);
        setScrollView();
        setBangLinView();
    }

    /**
     * Called after each non-empty agent result. It shows "more" only when there are over five
     * agents in total, and shows dots only when at least two cards are visible.
     */
    private void setIndicatort() {
        if (mSearchAgentBeanListAll.size()>5){
            ll_more.setVisibility(View.VISIBLE);
        }else {
            ll_more.setVisibility(View.GONE);
        }
        // Lazy creation keeps the snap helper to a single attachment no matter how many results
        // arrive.
        if (snapHelper==null){
            snapHelper = new GallerySnapHelper();
            snapHelper.attachToRecyclerView(rv_banglin_recyclerView);
        }
        if (mSearchAgentBeanList.size() > 1) {
            //有指示器
            ll_banglin_indicator.setVisibility(View.VISIBLE);
            // While scrolling, the first visible card's index becomes the selected dot and every
            // other dot is cleared. Scrolling to the third card, for example, gives position 2, so
            // only child 2 stays selected.
            rv_banglin_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager=(LinearLayoutManager)rv_banglin_recyclerView.getLayoutManager();
                    position=layoutManager.findFirstVisibleItemPosition();
                    if(ll_banglin_indicator.getVisibility() == View.VISIBLE){
                        // One dot or none needs no selection changes.
                        if(ll_banglin_indicator.getChildCount() > 1){
                            for(int i=0;i < ll_banglin_indicator.getChildCount();i++){
                                if(position == i){
                                    //选中
                                    ll_banglin_indicator.getChildAt(position).setSelected(true);
                                }else {
                                    ll_banglin_indicator.getChildAt(i).setSelected(false);
                                }
                            }
                        }

                    }
                }
            });

            // Dots are rebuilt for the current visible count, keeping the dot for the last scroll
            // position selected.
            initIndicator(ll_banglin_indicator,mSearchAgentBeanList.size(),position);
        } else {
            ll_banglin_indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one agent card: name, motto and optional score, profile links, chat and call buttons
     * with statistics, the avatar, and up to three of the agent's houses.
     */
    private void setBangLinView() {
        mAdapter = new BaseQuickAdapter<SearchAgentBean.DataBean, BaseViewHolder>
                (R.layout.fragment_search_agent_item, mSearchAgentBeanList) {


            @Override
            protected void convert(BaseViewHolder helper, SearchAgentBean.DataBean item) {
                helper.setText(R.id.tv_agent_name, TextUtils.isEmpty(item.getUserName()) ? "" : item.getUserName());//经纪人名称
                helper.setText(R.id.tv_agent_detail, TextUtils.isEmpty(item.getMaxim()) ? "" : item.getMaxim());//经纪人名言
                helper.setGone(R.id.dividing_line,false);

                // A non-empty score is shown with the "服务评分:" prefix; otherwise the score view is
                // hidden.
                if (!item.getScore().isEmpty()) {
                    helper.setGone(R.id.tv_agent_score, true);
                    helper.setText(R.id.tv_agent_score, TextUtils.isEmpty(item.getScore()) ? "" : "服务评分:" + item.getScore());//经纪人评分
                } else {
                    helper.setGone(R.id.tv_agent_score, false);
                }
                ImageView iv_msg = helper.getView(R.id.iv_msg);
                ImageView iv_call = helper.getView(R.id.iv_call);

                // Tapping the card body opens the agent's page (wdUrl) in WebViewActivity, tagged
                // with source type BROKER; the no-house image below does the same.
                helper.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), WebViewActivity.class);
                        intent.putExtra("type", "");
                        intent.putExtra("title", "");
                        intent.putExtra("sourceType", "BROKER");
                        intent.putExtra("url", item.getWdUrl());
                        startActivity(intent);
                    }
                });
                // Chat starts with a statistics record holding the stored USERID, operate page
                // index 19 and operate index 1, and passes the agent's name, photo and id to
                // ChatUtils.toChat.
                iv_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String userId = SharedPreferencesUtil.getString(getActivity(), "USERID");
                        StatisticsPara statisticsPara = new StatisticsPara();
                        statisticsPara.setClientId(userId);
                        statisticsPara.setOperatePage(Constant.operate_pages[19]);
                        statisticsPara.setOperateType(Constant.operate[1]);
                        ChatUtils.toChat(getActivity(), item.getUserName(), item.getPhoto(), item.getUserId() + "", null, null, null, null,statisticsPara);

                    }
                });
                iv_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls need a phone number; without one, a toast is shown and nothing
                        // else happens.
                        if (!TextUtils.isEmpty(item.getPhone())) {
                            //经纪人拨号统计
                            String userId = SharedPreferencesUtil.getString(getActivity(), "USERID");
                            StatisticsPara statisticsPara = new StatisticsPara();
                            statisticsPara.setClientId(userId);
                            // The company type depends on the agent's user type: type_sales maps
                            // to company_type[1], type_hh_sales maps to company_type[0], and any
                            // other type leaves it unset.
                            if(ChatUserType.type_sales.getValue().equals(item.getUserType())){
                                statisticsPara.setCompanyType(Constant.company_type[1]);
                            }else if(ChatUserType.type_hh_sales.getValue().equals(item.getUserType())){
                                statisticsPara.setCompanyType(Constant.company_type[0]);
                            }

                            statisticsPara.setOperatePage(Constant.operate_pages[19]);
                            statisticsPara.setOperateType(Constant.operate[0]);
                            statisticsPara.setStaffId(String.valueOf(item.getUserId()));
                            AppUtils.dialPhone(getActivity(), item.getPhone(),item.getUserName(), statisticsPara);
                        } else {
                            ToastUtils.showShort("暂无联系电话！");
                        }
                    }
                });

                ImageView ci_icon = helper.getView(R.id.ci_icon);//经纪人头像

                helper.getView(R.id.iv_image_no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), WebViewActivity.class);
                        intent.putExtra("type", "");
                        intent.putExtra("title", "");
                        intent.putExtra("sourceType", "BROKER");
                        intent.putExtra("url", item.getWdUrl());
                        startActivity(intent);
                    }
                });

                // Glide loads the avatar as a bitmap and shows default_avatar both while loading
                // and when the load fails.
                Glide.with(getContext()).load(item.getPhoto())
                        .asBitmap()
                        .error(R.mipmap.default_avatar)
                        .placeholder(R.mipmap.default_avatar)
                        .into(ci_icon);

                // An agent with no houses shows the "no house info" layout in place of the three
                // house slots.
                if (item.getList() == null || item.getList().size() <= 0) {
                    helper.setGone(R.id.ll_house_info, false);
                    helper.setGone(R.id.ll_house_no_info, true);
                } else {
                    helper.setGone(R.id.ll_house_no_info, false);
                    helper.setGone(R.id.ll_house_info, true);
                    // The parallel arrays below hold slots 1 to 3, and each index selects that
                    // slot's layout and view ids.
                    LinearLayout[] llLayouts = {helper.getView(R.id.ll_content_1), helper.getView(R.id.ll_content_2), helper.getView(R.id.ll_content_3)};
                    int[] titleIds = {R.id.tv_pic_detail, R.id.tv_pic_detail_2, R.id.tv_pic_detail_3};
                    int[] price_unit = {R.id.tv_price_right, R.id.tv_price_right_2, R.id.tv_price_right_3};
                    int[] price = {R.id.tv_price_left, R.id.tv_price_left_2, R.id.tv_price_left_3};
                    int[] images = {R.id.iv_image, R.id.iv_image2, R.id.iv_image3};
                    int[] vr = {R.id.iv_vr_icon1, R.id.iv_vr_icon2, R.id.iv_vr_icon3};
                    int[] video = {R.id.iv_video_icon1, R.id.iv_video_icon2, R.id.iv_video_icon3};

                    // Slots without a house are made INVISIBLE, not GONE, so the remaining slots
                    // stay in place. With two houses, slots 1 and 2 are filled and slot 3 stays
                    // blank but still takes up its space.
                    for (int i = 0; i < 3; i++) {
                        if (item.getList() == null || item.getList().size() <= i || item.getList().get(i) == null) {
                            llLayouts[i].setVisibility(View.INVISIBLE);
                            continue;
                        }

                        SearchAgentBean.DataBean.ListBean bean = item.getList().get(i);
                        llLayouts[i].setVisibility(View.VISIBLE);
                        fillData(bean, llLayouts[i], helper, titleIds[i], price_unit[i], price[i], images[i],item.getUserId(),vr[i], video[i]);
                    }
                }

            }
        };
        rv_banglin_recyclerView.setAdapter(mAdapter);
    }

    /**
     * Fills one house slot inside an agent card: a click target that records the mandate and opens
     * the right detail page, the picture, VR and video badges, the title, and prices chosen by
     * property type and status.
     */
    private void fillData(SearchAgentBean.DataBean.ListBean item, LinearLayout llLayout, BaseViewHolder helper, int titleId, int priceRightId, int priceLeftId, int imageo, int userId,int vr,int video) {
        llLayout.setVisibility(View.VISIBLE);
        // The mandate must be stored before the jump because jumpToDetail passes the mandateBean
        // field, not a local value.
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMandate(item,userId);
                jumpToDetail(item.getObjId(), item.getPropertyStatus(), item.getPropertyType(), item.getPropertyUsage(),userId, item.getHouseInfoId(), item.getType());
            }
        });

        // DiskCacheStrategy.ALL caches both the source and the resized image, so rebinding
        // recycled cards avoids a new download.
        Glide.with(getContext()).load(item.getFocusPicture())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.defalut_pic)
                .error(R.drawable.defalut_pic)
                .into((ImageView) helper.getView(imageo));
        helper.setVisible(vr,item.isHaveVr());
        helper.setVisible(video,item.isHaveVideo());
        // The house name and title are joined with no separator, and a missing part becomes an
        // empty string.
        helper.setText(titleId, (TextUtils.isEmpty(item.getHouseName()) ? "" : item.getHouseName()) + (TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle()));
        // New homes show the total price with unit on the left and the unit price with unit on the
        // right; an empty price shows "0" with no unit.
        if (item.getPropertyType().toLowerCase().equals(com.brarinor.znzf.bean.Constant.types.NEW.getValue())) {
            helper.setGone(priceRightId, true);
            helper.setText(priceLeftId, TextUtils.isEmpty(item.getPrice()) ? "0" : item.getPrice() + item.getUnit());
            helper.setText(priceRightId, TextUtils.isEmpty(item.getPriceUnit()) ? "" : item.getPriceUnit() + item.getUnit());
        } else if (item.getPropertyType().toLowerCase().equals(com.brarinor.znzf.bean.Constant.types.SECOND.getValue())) {
            //二手房
            if (item.getPropertyStatus().equals("RENT")) {//租
                // Rentals show "面议" when the rent is "0", a blank when it is empty, and otherwise
                // the rent followed by "元/月"; the right-hand price is hidden.
                helper.setText(priceLeftId, "0".equals(item.getRentPrice()) ? "面议" : (TextUtils.isEmpty(item.getRentPrice()) ? "" : item.getRentPrice() + "元/月"));
                helper.setGone(priceRightId, false);
            } else if (item.getPropertyStatus().equals("SALE") || item.getPropertyStatus().equals("RENT_AND_SALE")) {
                // Sale and rent-and-sale listings show the total price with unit on the left and
                // the unit price followed by "元/m²" on the right.
                helper.setGone(priceRightId, true);
                helper.setText(priceLeftId, TextUtils.isEmpty(item.getPrice()) ? "" : item.getPrice() + item.getUnit());
                helper.setText(priceRightId, TextUtils.isEmpty(item.getPriceUnit()) ? "" : item.getPriceUnit() + "元/m²");
                helper.setGone(priceRightId, true);
            }
        }
    }

    /**
     * Builds a new mandate for each click, tagged BROKER, with the upper-cased property type and
     * the agent id as a string, ready for the detail screens.
     */
    public void setMandate(SearchAgentBean.DataBean.ListBean listBean,int userId){
        mandateBean = new MandateBean();
        mandateBean.setSourceType("BROKER");
        mandateBean.setPropertyId(listBean.getObjId());
        mandateBean.setPropertyType(listBean.getPropertyType().toUpperCase());
        mandateBean.setHouseInfoId(listBean.getHouseInfoId());
        mandateBean.setWdUserId(String.valueOf(userId));
    }

    /**
     * Chooses the detail screen. "houseInfoDetail" always opens the new-house page. For RENT, SALE
     * or RENT_AND_SALE, SHOP and OFFICE usages open their own pages, RENT opens the rental page,
     * and a sale of a new-type property opens the new house-type page. Any other status also falls
     * back to that page. For example, SALE with usage OFFICE opens the office page.
     */
    private void jumpToDetail(String objId, String propertyStatus, String property_type, String propertyUsage, int userId,String housrInfoId, String type) {
        if ("houseInfoDetail".equals(type)) {
            JumpUtils.jumpToNewHouseDetail(getContext(), housrInfoId, userId+"", "", mandateBean,1,"","");
        } else if ("RENT".equals(propertyStatus) || "SALE".equals(propertyStatus) || "RENT_AND_SALE".equals(propertyStatus)) {
            // The empty check comes first, so a null usage goes to the residential branch.
            if (!TextUtils.isEmpty(propertyUsage) && ("SHOP".equals(propertyUsage) || "OFFICE".equals(propertyUsage))) {
                if ("SHOP".equals(propertyUsage)) {
                    JumpUtils.jumpToSecondShopHouseDetail(getContext(), objId, propertyStatus, userId+"", "");
                } else {
                    JumpUtils.jumpToSecondOfficeHouseDetail(getContext(), objId, propertyStatus, userId+"", "");
                }
            } else {
                if ("RENT".equals(propertyStatus)) {
                    JumpUtils.jumpToSecondRentHouseDetail(getContext(), objId, "", userId+"", "", mandateBean,1);
                } else {
                    // The type is lower-cased before comparing because Constant.types values are
                    // matched in lower case elsewhere in this class too.
                    if (com.brarinor.znzf.bean.Constant.types.NEW.getValue().equals(property_type.toLowerCase())) {
                        JumpUtils.jumpToNewHouseTypeDetail(getContext(), objId, "",housrInfoId,userId+"","",mandateBean,1,"");
                    } else {
                        JumpUtils.jumpToSecondHouseDetail(getContext(), objId, "", userId+"", "", mandateBean,1);
                    }

                }
            }
        } else {
            JumpUtils.jumpToNewHouseTypeDetail(getContext(), objId, "",housrInfoId,userId+"","",mandateBean,1,"");
        }

    }


    public RelativeLayout getRlTitle() {
        return rlTitle;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // An empty USERID in preferences means nobody is logged in, and several branches below
        // depend on that.
        String userId = SharedPreferencesUtil.getString(getContext(), "USERID");
        switch (view.getId()) {
            case R.id.iv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));//设置
                break;
            case R.id.ll_more:
                Intent intent1 = new Intent(getContext(), MyBangLinActivity.class);
                // The full list, not the five-item one, is passed as a parcelable list; the cast
                // holds because the field is always the ArrayList created at its declaration.
                intent1.putParcelableArrayListExtra("banglinList", (ArrayList) mSearchAgentBeanListAll);
                startActivity(intent1);
                break;
            case R.id.ll_head:
                // The head area only sends logged-out users to login and does nothing when someone
                // is logged in.
                if (userId.isEmpty()) {
                    intent.setClass(getContext(), LoginActivity_third.class);
                    intent.putExtra("loginEnum", JiGuangLoginEnum.MINE.getKey());
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.rl_heard:
                // The avatar area sends logged-out users to login and logged-in users to their
                // profile.
                if (userId.isEmpty()) {//判断用户id
                    intent.setClass(getContext(), LoginActivity_third.class);
                    intent.putExtra("loginEnum", JiGuangLoginEnum.MINE.getKey());
                    getActivity().startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), PersondataActivity.class));
                }
                break;
            case R.id.ll_jifen:
                JumpUtils.jumpToExpectation(getContext(), "每日签到");
                break;
            case R.id.ll_yaoqing:
                MyCallBack.newInstance(getContext()).jumpToActivity(MyCallBack.ToType.YQYL);
                break;
        }


    }

    @Override
    public void initData() {
        super.initData();
        // The receiver must be registered before the first build so later login and city changes
        // are caught. changeDiscrete(false) has to be the first build because the refresh branch
        // expects baseQuickAdapter to exist already.
        registerMessageReceiver();
        changeDiscrete(false);
    }

    private void setScrollView() {
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha grows linearly over the first 50 pixels of scroll and then stays at 1. For
                // example, scrollY 25 gives 0.5 and scrollY 80 gives 1.0.
                scrollY = Math.abs(scrollY);
                int max = 50;
                float percent = 1.0f;
                if (max > scrollY) {
                    percent = scrollY * 1.0f / max;
                }
                Log.i("----------", percent + "-------" + scrollY);
                rlTitle.setAlpha(percent);
                rlBg.setAlpha(percent);
            }
        });
    }

    private void initOther() {
        List<TopViewBean> list = new ArrayList<>();
        // The pic array is read with the title index, so it must be at least as long as the title
        // array.
        for (int i = 0; i < title_server_show.length; i++) {
            TopViewBean topViewBean = new TopViewBean();
            topViewBean.setPic(pic_server_show[i]);
            topViewBean.setTitle(title_server_show[i]);
            list.add(topViewBean);
        }
        gvOther.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvOther.setAdapter(new TopGridViewAdapter(list, R.layout.item_home_modular_item));
        gvOther.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens JRWM and position 1 calls set with "ZXWM".
                if (position == 0) {
                    MyCallBack.newInstance(getContext()).jumpToActivity(MyCallBack.ToType.JRWM);
                } else if (position == 1) {
                    MyCallBack.newInstance(getContext()).set("ZXWM", "", "");
                }

                // Positions 2 and 3 both show a loading dialog and ask the view model for the
                // contact number; the getPhone observer closes the dialog and offers the call.
                if (position == 2) {
                    AppUtils.loadingDialog_show(getContext());
                    viewModel.contactUs();
                } else if (position == 3) {
                    AppUtils.loadingDialog_show(getContext());
                    viewModel.contactUs();
                }


            }
        });
    }

    private void initNews() {
        List<TopViewBean> list = new ArrayList<>();
        for (int i = 0; i < title_server_show_news.length; i++) {
            TopViewBean topViewBean = new TopViewBean();
            topViewBean.setPic(pic_server_show_news[i]);
            topViewBean.setTitle(title_server_show_news[i]);
            list.add(topViewBean);
        }
        gv_news.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv_news.setAdapter(new TopGridViewAdapter(list, R.layout.item_home_modular_item));
        gv_news.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Every news item requires a login. Once logged in, the clicked position goes
                // straight to jumpToMyNews as the tab or category index.
                String userId = SharedPreferencesUtil.getString(getContext(), "USERID");
                if (userId.isEmpty()) {
                    Intent intent1 = new Intent(getContext(), LoginActivity_third.class);
                    intent1.putExtra("loginEnum", JiGuangLoginEnum.MINE.getKey());
                    getContext().startActivity(intent1);
                } else {
                    JumpUtils.jumpToMyNews(getContext(), position);
                }


            }
        });
    }

    private void initTool() {
        gvTool.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvTool.setAdapter(myToolAdapter);

        gvTool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();

                String userId = SharedPreferencesUtil.getString(getContext(), "USERID");

                // Every tool requires a login first.
                if (userId.isEmpty()) {
                    intent.setClass(getContext(), LoginActivity_third.class);
                    intent.putExtra("loginEnum", JiGuangLoginEnum.MINE.getKey());
                    getActivity().startActivity(intent);

                } else {
                    // An empty array means changeDiscrete has not filled the menu yet.
                    if (title_setting_show.length == 0) {//判断数组
                        return;
                    }
                    // Tools are matched by their title text, not by position, so changing the
                    // order of Constant arrays keeps the mapping, while a renamed title reaches
                    // the default case and does nothing.
                    String type = title_setting_show[position];
                    switch (type) {
                        case "对比清单":
                            JumpUtils.jumpToHouseContrastActivity(getActivity(), "allHouse", null, null);
                            break;
                        case "预约登记":
                            MyCallBack.newInstance(getContext()).jumpToActivity(MyCallBack.ToType.YYDJ);
                            break;
                        case "我的查册":
                            startActivity(new Intent(getActivity(), MyCheckBookActivity.class));
                            break;
                        case "找房卡":
                            MyCallBack.newInstance(getContext()).set("fydy", "", "");
                            break;
                        case "我的预约":
                            MyCallBack.newInstance(getContext()).jumpToActivity(MyCallBack.ToType.WDYY);
                            break;
                        case "我的签署":
                            MyCallBack.newInstance(getContext()).jumpToActivity(MyCallBack.ToType.WDQS);
                            break;
                        case "推介客户":
                            MyCallBack.newInstance(getContext()).jumpToActivity(MyCallBack.ToType.TJKH);
                            break;
                        case "支付记录":
                            MyCallBack.newInstance(getContext()).jumpToActivity(MyCallBack.ToType.ZFJL);
                            break;
                        case "我的提问":
                            if (!SharedPreferencesUtil.getString(getActivity(), "USERID").isEmpty()) {//判断用户id
                                startActivity(new Intent(getActivity(), MyAskQuestionsActivity.class));
                            } else {//判断用户id
                                intent.setClass(getActivity(), LoginActivity_third.class);
                                intent.putExtra("loginEnum", JiGuangLoginEnum.MINE.getKey());
                                intent.putExtra("from", MyApplication.gotoClass);
                                intent.putExtra("class", MyAskQuestionsActivity.class);
                                getActivity().startActivity(intent);
                            }
                            break;
                        case "我的委托":
                            Intent intent1 = new Intent(getActivity(), SaleRecordActivity.class);
                            intent1.putExtra("where", "MyFragment");
                            getActivity().startActivity(intent1);
                            break;
                        default:
                            break;

                    }
                }
            }
        });
    }

    private void initList1() {
        // Five columns with 15dp spacing both ways.
        rvTop.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rvTop.addItemDecoration(new SpacesItemDecoration(TCDensityUtil.dp2px(getActivity(), 15), TCDensityUtil.dp2px(getActivity(), 15)));
        baseQuickAdapter = new BaseQuickAdapter(R.layout.item_gv_35, topViewBeans) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                TopViewBean topViewBean = (TopViewBean) item;
                helper.setImageResource(R.id.iv_pic, topViewBean.getPic());
                helper.setText(R.id.tv_title, topViewBean.getTitle());
                helper.addOnClickListener(R.id.ll_item);
            }
        };
        // Only clicks on the ll_item child count, and the position indexes moduleTypes_show, which
        // changeDiscrete fills in the same order as topViewBeans.
        baseQuickAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.ll_item:
                    MyCallBack.newInstance(getContext()).jumpToActivity(moduleTypes_show[position]);
                    break;
            }
        });
        rvTop.setAdapter(baseQuickAdapter);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Hides the root view when the host marks this fragment as not shown. Before the view
        // exists there is nothing to hide.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onResume() {
        LogUtils.i("setttingFragment: onResume");
        // Runs on each resume, so the header and data refresh after returning from login, profile
        // or settings screens.
        ShowHidden();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; the host activity must still be attached here.
        getActivity().unregisterReceiver(mMessageReceiver);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // For a map refresh or a city change, the menus are rebuilt only when the substation
            // state differs from the cached one, and the cache is updated first.
            if (intent.getAction().equals("refresh_map_data") || intent.getAction().equals(Constant.CHANGECITY)) {
                if (isSubstation != AppUtils.isSubstation(getContext())) {
                    isSubstation = AppUtils.isSubstation(getContext());
                    changeDiscrete(true);
                }
            } else if ("com.brarinor.znzf.Login".equals(intent.getAction())) {
                // A login always refreshes the menus.
                LogUtils.i("登录的回调：MyFragment");
                changeDiscrete(true);
            }
        }
    }


    /**
     * Refreshes the header from SharedPreferences and then asks the view model to load the book
     * count and the agent list; the agent list comes back through the getMyBangLinBean observer.
     */
    private void ShowHidden() {
        String userId = SharedPreferencesUtil.getString(getActivity().getApplicationContext(), "USERID");
        String ico = SharedPreferencesUtil.getString(getActivity(), "ICO");
        // A stored avatar URL is loaded with the default picture as placeholder; with no URL the
        // default is set directly.
        if (ico != null && !ico.equals("")) {
            Glide.with(getActivity()).load(ico).
                    placeholder(R.mipmap.me_tx).into(iconHeard);//头像
        } else {
            iconHeard.setImageResource(R.mipmap.me_tx);//默认头像
        }
        //昵称
        String name = userId.isEmpty() ? "登录/注册" : SharedPreferencesUtil.getString(MyApplication.getContext(), "NAME");
        // Logged-out users see "登录/注册" in place of a stored name.
        tvUserName.setText(name);
        //手机号
        String phone = SharedPreferencesUtil.getString(getActivity().getApplicationContext(), "PHONE");
        // With no stored phone a prompt is shown; otherwise the number is masked.
        tvPhone.setText(phone.isEmpty() ? "登录享受更多购房优惠" : convertPhoneNumberStyle(phone));
        viewModel.myBookCount();
        viewModel.myBangLinList();
    }

    //手机号3-4-4的格式
    public static String convertPhoneNumberStyle(String phoneNumber) {
        // Replaces the four characters around the middle with "****". For "12345678901" (length
        // 11), start is 5, the prefix is "123" and the suffix starts at index 7, giving
        // "123****8901". Input needs at least four characters, because shorter strings make start
        // - 2 negative and substring throws.
        if (phoneNumber == null || phoneNumber.equals("")) {
            return "";
        }
        int start = phoneNumber.length() / 2;
        String prefix = phoneNumber.substring(0, start - 2);
        String suffix = phoneNumber.substring(start + 2, phoneNumber.length());
        phoneNumber = prefix + "****" + suffix;
        return phoneNumber;
    }


    public void changeDiscrete(boolean isRefresh) {
        LogUtils.i("是否是分站：：" + AppUtils.isSubstation(getContext()));
        // Substation users get the *_discrete arrays and no house card, while others get the main
        // arrays and the card; the news arrays are the same in both cases.
        if (AppUtils.isSubstation(getContext())) {
            title_setting_show = new String[Constant.title_setting_discrete.length];
            image_setting_show = new int[Constant.image_setting_discrete.length];
            // Titles and images are copied by the title index, so each title array and its image
            // array must be the same length.
            for (int i = 0; i < Constant.title_setting_discrete.length; i++) {
                title_setting_show[i] = Constant.title_setting_discrete[i];
                image_setting_show[i] = Constant.image_setting_discrete[i];
            }
            title_server_show = new String[Constant.title_server_discrete.length];
            pic_server_show = new int[Constant.pic_server_discrete.length];
            for (int i = 0; i < Constant.title_server_discrete.length; i++) {
                title_server_show[i] = Constant.title_server_discrete[i];
                pic_server_show[i] = Constant.pic_server_discrete[i];
            }
            title_server_show_news = new String[Constant.title_server_news.length];
            pic_server_show_news = new int[Constant.pic_server_news.length];
            for (int i = 0; i < Constant.title_server_news.length; i++) {
                title_server_show_news[i] = Constant.title_server_news[i];
                pic_server_show_news[i] = Constant.pic_server_news[i];
            }
            topTitle_show = new String[Constant.topTitle_discrete.length];
            topImage_show = new int[Constant.topImage_discrete.length];
            moduleTypes_show = new MyCallBack.ToType[Constant.moduleTypes_discrete.length];
            // One loop fills three parallel arrays, so topImage, topTitle and moduleTypes must all
            // share the length of the title array.
            for (int i = 0; i < Constant.topTitle_discrete.length; i++) {
                topImage_show[i] = Constant.topImage_discrete[i];
                topTitle_show[i] = Constant.topTitle_discrete[i];
                moduleTypes_show[i] = Constant.moduleTypes_discrete[i];
            }
            house_cardview.setVisibility(View.GONE);
        } else {
            title_setting_show = new String[Constant.title_setting.length];
            image_setting_show = new int[Constant.image_setting.length];
            for (int i = 0; i < Constant.title_setting.length; i++) {
                title_setting_show[i] = Constant.title_setting[i];
                image_setting_show[i] = Constant.image_setting[i];
            }
            title_server_show = new String[Constant.title_server.length];
            pic_server_show = new int[Constant.pic_server.length];
            for (int i = 0; i < Constant.title_server.length; i++) {
                title_server_show[i] = Constant.title_server[i];
                pic_server_show[i] = Constant.pic_server[i];
            }
            title_server_show_news = new String[Constant.title_server_news.length];
            pic_server_show_news = new int[Constant.pic_server_news.length];
            for (int i = 0; i < Constant.title_server_news.length; i++) {
                title_server_show_news[i] = Constant.title_server_news[i];
                pic_server_show_news[i] = Constant.pic_server_news[i];
            }
            topTitle_show = new String[Constant.topTitle.length];
            topImage_show = new int[Constant.topImage.length];
            moduleTypes_show = new MyCallBack.ToType[Constant.moduleTypes.length];
            for (int i = 0; i < Constant.topTitle.length; i++) {
                topImage_show[i] = Constant.topImage[i];
                topTitle_show[i] = Constant.topTitle[i];
                moduleTypes_show[i] = Constant.moduleTypes[i];
            }
            house_cardview.setVisibility(View.VISIBLE);
        }

        // The list is refilled in place and not replaced, so the adapter from initList1 keeps
        // pointing at current data.
        topViewBeans.clear();
        for (int i = 0; i < topImage_show.length; i++) {
            TopViewBean topViewBean = new TopViewBean();
            topViewBean.setPic(topImage_show[i]);
            topViewBean.setTitle(topTitle_show[i]);
            topViewBeans.add(topViewBean);
        }

        mytoolBeans.clear();
        for (int i = 0; i < title_setting_show.length; i++) {
            TopViewBean topViewBean = new TopViewBean();
            topViewBean.setPic(image_setting_show[i]);
            topViewBean.setTitle(title_setting_show[i]);
            mytoolBeans.add(topViewBean);
        }
        // The first call builds every grid and adapter and gives the house card an empty list
        // until the view model answers. Later calls only refresh the two adapters that watch
        // topViewBeans and mytoolBeans.
        if (!isRefresh) {
            initList1();
            initTool();
            initNews();
            List<PersonalBean> listBean = new ArrayList<>();
            house_cardview.setListBean(listBean);

            initOther();
        } else {
            // Refresh assumes initList1 has already run, meaning changeDiscrete(false) must have
            // come first.
            baseQuickAdapter.notifyDataSetChanged();
            myToolAdapter.notifyDataSetChanged();
        }

    }
}
