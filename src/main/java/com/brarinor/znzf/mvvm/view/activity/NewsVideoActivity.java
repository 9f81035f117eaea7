package com.brarinor.znzf.mvvm.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.mvvm.adapter.HouseListAdapter;
import com.brarinor.znzf.mvvm.adapter.NewChannelsAdapter;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.AppVideoDetailBean;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryListBean;
import com.brarinor.znzf.mvvm.model.bean.LookPointByCreatorRequest;
import com.brarinor.znzf.mvvm.model.bean.NewChannelsBean;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.view.fragment.NewsChannelsListFragment;
import com.brarinor.znzf.mvvm.view.widget.RoundImageView;
import com.brarinor.znzf.mvvm.viewmodel.NewsChannelsListViewModel;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DateUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.view.sharepopup.SharePopupUtils;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.StatusBarUtil;

public class NewsVideoActivity extends BaseActivity<NewsChannelsListViewModel> implements View.OnClickListener {
    private String consultantId = "";
    private String lookPointId;
    private String creatorId;

    private NestedScrollView nvView;
    private ImageView ivHead;
    private TextView tvName, tvContent, tvTitle, tvThumbs, tvAboutHouse, tvFocus1, tvFocus2, tvState;
    private List<HouseBean> houseBeans = new ArrayList<>();
    private RecyclerView rvHouse, rlNewsList, rlRecomment;
    private ImageView ivTitleMore;
    private NewChannelsAdapter newChannelsAdapter;
    private List<NewChannelsBean> mNewChannelsBeans = new ArrayList<>();
    private SharePopupUtils sharePopupUtils;
    private AppVideoDetailBean mbean;
    /**
     * Title toggle state. 0 means no toggle, 1 means the title is expanded and the next hideTitle
     * collapses it, and 2 means it is collapsed to one ellipsized line.
     */
    private int showHideTitle = 0;
    private LinearLayout llFocus, llDFocus;
    private TextView tvRecommend, tvCreateTime, tvPlaybackTimes;
    private LinearLayout llEnd;
    private ImageView ivEndPic;
    private TextView tvEndTitle;
    private TextView tvEndPlayer;
    private TextView tvEndPlayNum;

    private RelativeLayout noData;
    private TextView tvData, tvNoDataTitle;
    /**
     * Decides where the creator's recommend and interest lists are requested. They are requested
     * in initData when creatorId came in the extras. Otherwise initUI requests them once the
     * detail supplies the creatorId.
     */
    private boolean hasCreator = true;  // 启动时是否传入了 creatorId

    @Override
    public int initContentView(Bundle savedInstanceState) {
        // Must run before the content view is set. The final window state lets the layout extend
        // under a transparent status bar, which is why initView adds status-bar margins.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setSetSateBar(false);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return R.layout.activity_new_video;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.getVideoDetailBean().observe(this, bean -> {
            if (bean != null) {
                // An offline or deleted item shows the no-data overlay and skips initUI, so the
                // player and detail views are not filled.
                if ("OFFLINE".equals(bean.getStatus()) || "DELETE".equals(bean.getStatus())) { // 下线的
                    noData.setVisibility(View.VISIBLE);

                    // A marquee only scrolls while the TextView is selected and focusable. The
                    // width is capped at the screen width minus 100dp, so a long title scrolls
                    // instead of widening the bar.
                    tvNoDataTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tvNoDataTitle.setMarqueeRepeatLimit(-1);
                    tvNoDataTitle.setFocusable(true);
                    tvNoDataTitle.setFocusableInTouchMode(true);
                    tvNoDataTitle.setMaxWidth(ScreenUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 100f));
                    tvNoDataTitle.setSelected(true);

                    if (bean.getStatus().equals("OFFLINE")) {
                        tvData.setText("文章已下架，去看看别的吧~");
                    } else {
                        tvData.setText("文章已删除，去看看别的吧~");
                    }

                } else {
                    initUI(bean);
                }

                AppUtils.close_dialog(this);
            }
        });

        // A null response hides both the recommend and interest sections, because both init
        // methods hide on null or empty lists.
        viewModel.getLookPointByCreatorBeanMutableLiveData().observe(this, bean -> {
            if (bean != null) {
                initrecommend(bean.getRecommendList());
                initNewsList(bean.getInterestList());
            } else {
                initrecommend(null);
                initNewsList(null);
            }
        });

        viewModel.getIsFollowAut().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                AppUtils.close_dialog(NewsVideoActivity.this);
                if (aBoolean) {
                    // The state is flipped locally instead of being read back. This matches the
                    // request, which always sends the inverse of the current mbean focus.
                    mbean.setFocus(!mbean.getFocus());
                    initFocus(mbean.getFocus());
                } else {
                    ToastUtils.showShort("操作失败，请稍后再试");
                }
            }
        });
        // The response carries both the new liked state and the display count. Both are applied,
        // and mbean is kept in step for the next tap.
        viewModel.getUpdateGiveUpStuts().observe(this, bean -> {
            AppUtils.close_dialog(NewsVideoActivity.this);
            mbean.setThumbsUp(bean.isThumbsUp());
            initThumbs(bean.isThumbsUp(), bean.getShowUpNumber());
        });
    }

    @Override
    public void initData() {
        super.initData();
        registerMessageReceiver();
        Bundle intent = getIntent().getExtras();
        lookPointId = intent.getString("lookPointId");
        creatorId = intent.getString("creatorId");
        consultantId = intent.getString("consultantId");
        initView();

        // Closed again in the video-detail observer once a non-null bean arrives.
        AppUtils.loadingDialog_show(this);
        viewModel.getAppVideoDetail(consultantId, lookPointId, 1);
        // When creatorId is already known, the creator lists load alongside the detail. Otherwise
        // they are deferred to initUI.
        if (creatorId != null) {
            initLookPointByCreator();
        } else {
            hasCreator = false;
        }
    }

    private void initLookPointByCreator() {
        LookPointByCreatorRequest lookPointByCreatorRequest = new LookPointByCreatorRequest();
        lookPointByCreatorRequest.setCreatorId(creatorId);
        lookPointByCreatorRequest.setWatchPointId(lookPointId);
        // The creator request is wrapped in a BaseZT envelope as its reqVO. The current
        // lookPointId goes in as the watch point.
        BaseZT<LookPointByCreatorRequest> baseZT = new BaseZT<>();
        baseZT.setReqVO(lookPointByCreatorRequest);
        viewModel.getLookPointByCreator(baseZT);
    }

    @Override
    public NewsChannelsListViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());
        return ViewModelProviders.of(this, factory).get(NewsChannelsListViewModel.class);
    }

    private MessageReceiver mMessageReceiver;

    private void registerMessageReceiver() {
        if (mMessageReceiver == null) {
            mMessageReceiver = new MessageReceiver();
            IntentFilter filter = new IntentFilter();
            // A receiver is registered only once, guarded by the null check, and unregistered in
            // onDestroy.
            filter.setPriority(1000);
            filter.addAction(NewsChannelsListFragment.AUTOREFRESH_LIKE);
            filter.addAction(NewsChannelsListFragment.AUTOREFRESH_ALL);
            filter.addAction("com.brarinor.znzf.Login");
            registerReceiver(mMessageReceiver, filter);
        }
    }

    private LinearLayout llAgent;
    private TextView tvContactName;
    private ImageView ivContactHead;
    private View vAgent;

    private void initView() {
        // The window draws under the status bar, so these top bars are pushed down by its height.
        StatusBarUtil.setMargin(this, findViewById(R.id.ll_data));
        StatusBarUtil.setMargin(this, findViewById(R.id.ll_end));
        StatusBarUtil.setMargin(this, findViewById(R.id.ll_no__data_title));

        nvView = findViewById(R.id.nv_view);
        tvPlaybackTimes = findViewById(R.id.tv_playback_times);
        tvCreateTime = findViewById(R.id.tv_create_time);

        findViewById(R.id.ll_more).setOnClickListener(this);
        // A 16:9 player as wide as the screen. For example, 1080 px wide gives 1080 * 9 / 16 = 607
        // px tall after integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenWidth() * 9 / 16);
        mSuperPlayerView = findViewById(R.id.spv);
        mSuperPlayerView.setLayoutParams(params);
        mSuperPlayerView.setmType(3);
        model = new SuperPlayerModel();

        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvContent = findViewById(R.id.tv_content);
        tvTitle = findViewById(R.id.tv_title);
        ivTitleMore = findViewById(R.id.iv_title_more);
        tvThumbs = findViewById(R.id.tv_thumbs);
        tvAboutHouse = findViewById(R.id.tv_about_house);
        llFocus = findViewById(R.id.ll_focus);
        llDFocus = findViewById(R.id.ll_d_focus);
        tvFocus1 = findViewById(R.id.tv_focus1);
        tvFocus2 = findViewById(R.id.tv_focus2);
        tvRecommend = findViewById(R.id.tv_recommend);
        rvHouse = findViewById(R.id.rv_house);
        rlNewsList = findViewById(R.id.rl_news_list);
        rlRecomment = findViewById(R.id.rl_recomment);
        vAgent = findViewById(R.id.v_agent);
        llAgent = findViewById(R.id.ll_agent);
        ivContactHead = findViewById(R.id.iv_contact_head);
        tvContactName = findViewById(R.id.tv_contact_name);

        llEnd = findViewById(R.id.ll_end);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llEnd.getLayoutParams();
        layoutParams.width = ScreenUtil.getScreenWidth();
        // Same 16:9 size as the player, so the end panel covers it exactly.
        layoutParams.height = ScreenUtil.getScreenWidth() * 9 / 16;
        llEnd.setLayoutParams(layoutParams);
        ivEndPic = findViewById(R.id.iv_end_pic);
        tvEndTitle = findViewById(R.id.tv_end_title);
        tvEndPlayer = findViewById(R.id.tv_end_player);
        tvEndPlayNum = findViewById(R.id.tv_end_play_num);
        noData = findViewById(R.id.rl_no_data);
        tvData = findViewById(R.id.tv_data);
        tvNoDataTitle = findViewById(R.id.tv_no_data_title);
        tvState = findViewById(R.id.tv_state);
        ivContactHead.setOnClickListener(this);
        tvThumbs.setOnClickListener(this);
        findViewById(R.id.iv_head).setOnClickListener(this);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_moments).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        llDFocus.setOnClickListener(this);
        llFocus.setOnClickListener(this);
        findViewById(R.id.ll_title).setOnClickListener(this);
        findViewById(R.id.tv_consult).setOnClickListener(this);
        findViewById(R.id.tv_phone).setOnClickListener(this);
        findViewById(R.id.tv_end_play).setOnClickListener(this);
        findViewById(R.id.tv_end_replay).setOnClickListener(this);
        findViewById(R.id.tv_end_share).setOnClickListener(this);
        findViewById(R.id.iv_top).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.superplayer_iv_share).setOnClickListener(this);
        findViewById(R.id.superplayer_iv_back).setOnClickListener(this);
    }

    private void initUI(AppVideoDetailBean bean) {
        // Stored first, because the click handlers, the share popup, the receiver and the
        // end-of-play callback all read mbean.
        mbean = bean;
        // Without a creatorId in the extras, the creator lists can only be requested after the
        // detail has arrived.
        if (!hasCreator) { // 未传入 creatorId 时从详情中取
            creatorId = bean.getCreatorId();
            initLookPointByCreator();
        }
        initVideo(bean);

        tvName.setText(bean.getCreatorNickName());
        // The title's line count is only known after layout, so it is measured just before the
        // first draw. The listener removes itself so it runs once, and returning false cancels
        // that frame so the view is drawn again with the collapsed title.
        tvName.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tvName.getViewTreeObserver().removeOnPreDrawListener(this);
                // Only titles longer than two lines get the arrow and state 1. hideTitle then
                // collapses them at once to a single line (state 2). Shorter titles stay in state
                // 0 and never toggle. This overrides the visibility set by the more-than-one-line
                // check in initUI.
                ivTitleMore.setVisibility(tvTitle.getLineCount() > 2 ? View.VISIBLE : View.GONE);
                showHideTitle = tvTitle.getLineCount() > 2 ? 1 : 0;
                hideTitle();
                return false;
            }
        });

        initFocus(bean.getFocus());
        tvRecommend.setMaxWidth(ScreenUtil.getScreenWidth() - DensityUtil.dip2px(180));
        tvRecommend.setText(bean.getCreatorNickName());

        Glide.with(this).load(bean.getCreatorHeadPic())
                .placeholder(AppUtils.getSaleDefaultHeaderRsId())
                .error(AppUtils.getSaleDefaultHeaderRsId())
                .into(ivHead);
        tvTitle.setText(bean.getTitle());
        ivTitleMore.setVisibility(tvTitle.getLineCount() > 1 ? View.VISIBLE : View.GONE);
        tvPlaybackTimes.setText(AppUtils.getShowNum(bean.getBrowseNumber(), mbean.getLookPointBrowseNumber()) + "次播放");
        if (TextUtils.isEmpty(bean.getCreatorInfo())) {
            tvContent.setVisibility(View.GONE);
            tvName.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            tvContent.setText(bean.getCreatorInfo());
        }
        tvCreateTime.setText(DateUtils.setPTime(mbean.getPublishTime()));

        initThumbs(mbean.getThumbsUp(), AppUtils.getShowNum(mbean.getThumbsUpNumber(), mbean.getLookPointThumbsUpNumber()));
        initHouse(bean.getNewHouseListDtoList(), bean.getCommunityListDtoList());
        initEndView(bean.getRecommendVideoList());
        initAgent(bean.getDefaultContact());

        tvState.setText("此信息转载自“" + bean.getCreatorNickName() + "”，版权归原作者，转载此文目的出于传递更多信息，并不代表赞同其观点或证实其描述。文章内容仅供参考。如本网站转载的作品涉及版权问题，请与本网站联系进行删除处理（support@company.example）");
    }

    /**
     * Only the first recommended video is shown in the end panel. tv_end_play opens that same
     * first item.
     */
    private void initEndView(List<AppVideoDetailBean> bean) {
        if (bean != null && bean.size() > 0) {
            AppVideoDetailBean appVideoDetailBean = bean.get(0);
            Glide.with(this)
                    .load(appVideoDetailBean.getLookPointFocusPics().get(0).getPicUrl())
                    .asBitmap()
                    .placeholder(R.drawable.defalut_pic)
                    .error(R.drawable.defalut_pic)
                    .into(ivEndPic);
            tvEndTitle.setText(appVideoDetailBean.getTitle());
            String creatorName = appVideoDetailBean.getCreatorNickName();
            // Names longer than 5 characters are cut to 5 plus "...". For example, a 7-character
            // name shows its first 5 characters followed by "...".
            if (creatorName.length() > 5) {
                creatorName = appVideoDetailBean.getCreatorNickName().substring(0, 5) + "...";
            }
            tvEndPlayer.setText(creatorName + "  |  " + DateUtils.setPTime(appVideoDetailBean.getPublishTime()));
            tvEndPlayNum.setText(AppUtils.getShowNum(appVideoDetailBean.getBrowseNumber(), appVideoDetailBean.getLookPointBrowseNumber()) + "次播放");
        }
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so a 20dp square is set before placing
     * the icon above the count.
     */
    private void initThumbs(Boolean thumbsUp, String showNumber) {
        tvThumbs.setText(showNumber);
        if (thumbsUp) {
            Drawable thumbs_s = ContextCompat.getDrawable(this, R.mipmap.news_thumbs_s);
            thumbs_s.setBounds(0, 0, DensityUtil.dip2px(20), DensityUtil.dip2px(20));
            tvThumbs.setCompoundDrawables(null, thumbs_s, null, null);
        } else {
            Drawable thumbs = ContextCompat.getDrawable(this, R.mipmap.news_thumbs);
            thumbs.setBounds(0, 0, DensityUtil.dip2px(20), DensityUtil.dip2px(20));
            tvThumbs.setCompoundDrawables(null, thumbs, null, null);
        }
    }

    /**
     * Both follow buttons are always kept in the same state.
     */
    private void initFocus(Boolean focus) {
        if (focus) {
            findViewById(R.id.iv_add_1).setVisibility(View.GONE);
            findViewById(R.id.iv_add_2).setVisibility(View.GONE);
            llFocus.setBackgroundResource(R.drawable.round_gray_5_fceaea);
            llDFocus.setBackgroundResource(R.drawable.round_gray_5_fceaea);
            tvFocus1.setText("已关注");
            tvFocus2.setText("已关注");
            tvFocus1.setTextColor(getResources().getColor(R.color.red_hot_list_main));
            tvFocus2.setTextColor(getResources().getColor(R.color.red_hot_list_main));
        } else {
            findViewById(R.id.iv_add_1).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_add_2).setVisibility(View.VISIBLE);
            llFocus.setBackgroundResource(R.drawable.round_red_5);
            llDFocus.setBackgroundResource(R.drawable.round_red_5);
            tvFocus1.setText("关注");
            tvFocus2.setText("关注");
            tvFocus1.setTextColor(getResources().getColor(R.color.white));
            tvFocus2.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /*  腾讯云播放器 */
    private SuperPlayerView mSuperPlayerView;
    private SuperPlayerModel model;

    private void initVideo(AppVideoDetailBean bean) {
        // The URL must be on the model before playWithModel reads it.
        model.url = bean.getVideoUrl();
        if (mSuperPlayerView != null) {
            mSuperPlayerView.playWithModel(model);
        }
        mSuperPlayerView.getmControllerWindow().toggle();
        mSuperPlayerView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {
                // Orientation is taken from the decoded video view's size. Taller than wide opens
                // the full-screen list with type 2 (portrait), otherwise type 4 (landscape).
                int width = mSuperPlayerView.getmTXCloudVideoView().getHWVideoView().getWidth();
                int height = mSuperPlayerView.getmTXCloudVideoView().getHWVideoView().getHeight();
                Bundle bundle = new Bundle();
                bundle.putString("lookPointId", bean.getLookPointId());
                if (height > width) {
                    bundle.putInt("type", 2); // 竖
                } else {
                    bundle.putInt("type", 4); // 横
                }
                Intent intent = new Intent(NewsVideoActivity.this, VideoListActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, VideoListActivity.LOGINKEY);
            }

            @Override
            public void onStopFullScreenPlay() {

            }

            @Override
            public void onClickFloatCloseBtn() {
                LogUtils.d("onClickFloatCloseBtn: ");
            }

            @Override
            public void onClickSmallReturnBtn() {
                LogUtils.d("onClickFloatCloseBtn: ");
            }

            @Override
            public void onStartFloatWindowPlay() {
                LogUtils.d("onClickFloatCloseBtn: ");
            }
        });
        // The end panel is shown only when there is at least one recommended video.
        mSuperPlayerView.setOnPlayConstants(() -> {
            if (mbean.getRecommendVideoList() != null && mbean.getRecommendVideoList().size() > 0) {
                llEnd.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Items are appended to houseBeans, with new-house entries first and community entries after.
     * When both lists are empty, the section title and list are hidden.
     */
    private void initHouse(List<HouseLuxuryListBean> houseLuxuryListDtoList, List<CommunityBean> communityListDtoList) {
        if (houseLuxuryListDtoList != null && houseLuxuryListDtoList.size() > 0) {
            houseBeans.addAll(houseLuxuryListDtoList);
        }
        if (communityListDtoList != null && communityListDtoList.size() > 0) {
            houseBeans.addAll(communityListDtoList);
        }
        if (houseBeans.size() > 0) {
            rvHouse.setLayoutManager(new LinearLayoutManager(this));
            HouseListAdapter houseListAdapter = new HouseListAdapter(houseBeans, null);
            houseListAdapter.setNewsHouse(true);
            rvHouse.setAdapter(houseListAdapter);
        } else {
            tvAboutHouse.setVisibility(View.GONE);
            rvHouse.setVisibility(View.GONE);
        }
    }

    private void initrecommend(List<NewChannelsBean> recommendList) {
        if (recommendList != null && recommendList.size() > 0) {
            findViewById(R.id.v_line1).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_recommend_title).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_recommend_list).setVisibility(View.VISIBLE);
            // Recommendations are laid out in two columns.
            rlRecomment.setLayoutManager(new GridLayoutManager(this, 2));
            RecommentAdapter recommentAdapter = new RecommentAdapter(R.layout.item_news_house_recommendation, recommendList);
            rlRecomment.setAdapter(recommentAdapter);
        } else {
            findViewById(R.id.v_line1).setVisibility(View.GONE);
            findViewById(R.id.ll_recommend_title).setVisibility(View.GONE);
            findViewById(R.id.ll_recommend_list).setVisibility(View.GONE);
        }
    }

    private void initNewsList(List<NewChannelsBean> interestList) {
        if (interestList != null && interestList.size() > 0) {
            mNewChannelsBeans = interestList;
            rlNewsList.setLayoutManager(new LinearLayoutManager(this));
            newChannelsAdapter = new NewChannelsAdapter(null, 0);
            newChannelsAdapter.setShowLine();
            newChannelsAdapter.setNewData(mNewChannelsBeans);
            newChannelsAdapter.setOnItemClick(new NewChannelsAdapter.OnItemClick() {
                @Override
                public void clickItem(NewChannelsBean bean, int pumber) {
                    // Items without a link get a relative detail-page path built from their
                    // lookPointId. The link is stored back on the bean.
                    if (bean.getLink() == null) {
                        bean.setLink("/ihkapp_web/app/newsV4/getNewsDetail.htm?lookPointId=" + bean.getLookPointId());
                    }
                    JumpUtils.jumpWeb(NewsVideoActivity.this, "", bean.getLink(), bean.getLookPointId(), bean.getTitle(), "8");
                }

                @Override
                public void upDataBrowse(NewChannelsBean bean, int pumber) {
                    Bundle bundle = new Bundle();
                    bundle.putString("lookPointId", bean.getLookPointId());
                    bundle.putString("creatorId", bean.getCreatorId());
                    JumpUtils.jumpToNewsVideo(NewsVideoActivity.this, bundle);
                }
            });
            rlNewsList.setAdapter(newChannelsAdapter);
        } else {
            findViewById(R.id.v_line2).setVisibility(View.GONE);
            findViewById(R.id.tv_news_list).setVisibility(View.GONE);
            findViewById(R.id.rl_news_list).setVisibility(View.GONE);
        }
    }

    private void initAgent(List<NewChannelsBean.DefaultContactBean> defaultContact) {
        // The contact panel appears only when the first contact has a non-empty hfrId. Otherwise
        // the panel keeps its layout visibility.
        if (defaultContact != null && defaultContact.size() > 0 && !"".equals(defaultContact.get(0).getHfrId())) {
            NewChannelsBean.DefaultContactBean contactBean = defaultContact.get(0);

            Glide.with(this).load(contactBean.getPhotoUrl())
                    .placeholder(AppUtils.getSaleDefaultHeaderRsId())
                    .error(AppUtils.getSaleDefaultHeaderRsId())
                    .into(ivContactHead);
            tvContactName.setText(contactBean.getRealName());
            vAgent.setVisibility(View.VISIBLE);
            llAgent.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Recommendation cards. Items of type 4 show a play icon and reopen this video screen. All
     * other items open as a web page.
     */
    private class RecommentAdapter extends BaseQuickAdapter<NewChannelsBean, BaseViewHolder> {

        public RecommentAdapter(int layoutResId, @Nullable List<NewChannelsBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewChannelsBean item) {
            // The cover is the first focus picture of the item.
            Glide.with(mContext)
                    .load(item.getLookPointFocusPics().get(0).getPicUrl())
                    .placeholder(R.drawable.defalut_pic)
                    .into((RoundImageView) helper.getView(R.id.iv_pic));
            helper.setVisible(R.id.iv_play, item.getItemType() == 4);
            helper.setText(R.id.item_tv_title, item.getTitle());
            helper.setOnClickListener(R.id.ll_item, v -> {
                if (item.getItemType() == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putString("lookPointId", item.getLookPointId());
                    bundle.putString("creatorId", item.getCreatorId());
                    JumpUtils.jumpToNewsVideo(mContext, bundle);
                } else {
                    if (item.getLink() == null) {
                        item.setLink("/ihkapp_web/app/newsV4/getNewsDetail.htm?lookPointId=" + item.getLookPointId());
                    }
                    JumpUtils.jumpWeb(mContext, "", item.getLink(), item.getLookPointId(), item.getTitle(), "8");
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSuperPlayerView != null && mSuperPlayerView.getPlayState() != 4) {
            mSuperPlayerView.onResume();
        }
        Glide.with(this).resumeRequestsRecursive();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Image loading is paused while the screen is hidden and resumed in onResume.
        Glide.with(this).pauseRequestsRecursive();
        if (mSuperPlayerView != null && mSuperPlayerView.getPlayState() != 4) {
            mSuperPlayerView.onPause();
        }
        // Resets the interest list's last playing item on pause. The replay button resets it too.
        if (newChannelsAdapter != null) {
            newChannelsAdapter.resetPlayLast();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_contact_head:
                // The personal page URL is the IP base plus the first contact's usersId.
                JumpUtils.jumpWeb(this, "", IP.zxsPersonalPage + mbean.getDefaultContact().get(0).getUsersId());
                break;
            case R.id.iv_head:
            case R.id.ll_more:
                JumpUtils.jumpWeb(this, "", "/ihkapp_web/app/newsV4/getLookPointCreatorDetail.htm?creatorId=" + mbean.getCreatorId());
                break;
            case R.id.iv_top:
                nvView.smoothScrollTo(0, 0);
                break;
            case R.id.ll_focus:
            case R.id.ll_d_focus:
                // Following requires login. The request sends the inverse of the current focus as
                // the string "true" or "false".
                if (AppUtils.isLogin()) {
                    Map<String, String> ziXunFocus = new HashMap<>();
                    ziXunFocus.put("creatorId", mbean.getCreatorId());
                    ziXunFocus.put("focus", "" + !mbean.getFocus());
                    viewModel.isFollow(ziXunFocus);
                    AppUtils.loadingDialog_show(NewsVideoActivity.this);
                } else {
                    JiGunagTools jiGunagTools = new JiGunagTools(NewsVideoActivity.this);
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INFORMATION_ATTENTION);
                }
                break;
            case R.id.ll_title:
                hideTitle();
                break;
            case R.id.superplayer_iv_share:
            case R.id.tv_end_share:
            case R.id.tv_share:
            // showShare builds the popup once with mbean's content. Later taps reuse that same
            // popup.
            case R.id.ll_title_bar_right_share_new:
                showShare();
                sharePopupUtils.show();
                break;
            case R.id.superplayer_iv_back:
            case R.id.rl_back:
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.tv_consult: //咨询
                if (AppUtils.isLogin()) {
                    NewChannelsBean.DefaultContactBean contactBean = mbean.getDefaultContact().get(0);
                    ChatUtils.toChat(this, contactBean.getRealName(), contactBean.getPhotoUrl(), contactBean.getUsersId(), "", "",
                            null, null);
                } else {
                    JiGunagTools jiGunagTools = new JiGunagTools(NewsVideoActivity.this);
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.COLLECT);
                }
                break;
            case R.id.tv_end_play:
                if (mbean.getRecommendVideoList() != null && mbean.getRecommendVideoList().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("lookPointId", mbean.getRecommendVideoList().get(0).getLookPointId());
                    bundle.putString("creatorId", mbean.getRecommendVideoList().get(0).getCreatorId());
                    JumpUtils.jumpToNewsVideo(this, bundle);
                }
                break;
            case R.id.tv_end_replay:
                llEnd.setVisibility(View.GONE);
                mSuperPlayerView.onResume();
                if (newChannelsAdapter != null) {
                    newChannelsAdapter.resetPlayLast();
                }
                break;
            case R.id.tv_phone: {
                NewChannelsBean.DefaultContactBean contactBean = mbean.getDefaultContact().get(0);
                // Dialing happens only when the display phone is non-blank. The call is recorded
                // with the stored user id and the contact's id and name.
                if (!StringUtils.isTrimEmpty(contactBean.getDisplayPhone())) {
                    String usredId = SharedPreferencesUtil.getString(this, "USERID");
                    StatisticsPara sta = new StatisticsPara();
                    sta.setClientId(usredId);
                    sta.setStaffId(String.valueOf(contactBean.getUsersId()));
                    sta.setOperatePage(Constant.operate_pages[4]);
                    sta.setContent(contactBean.getRealName());
                    sta.setOperateType(Constant.operate[0]);
                    AppUtils.dialPhone(this, contactBean.getDisplayPhone(), contactBean.getRealName(), sta);
                } else {
                    ToastUtils.showShort("暂无联系电话！");
                }
                break;
            }
            case R.id.tv_thumbs:
                if (AppUtils.isLogin()) {
                    Map<String, String> thunMap = new HashMap<>();
                    thunMap.put("lookPointId", mbean.getLookPointId());
                    thunMap.put("lookPointType", "2");
                    // Sends "0" when the item is already liked and "1" when it is not, based on
                    // mbean's current state.
                    thunMap.put("likeType", mbean.getThumbsUp() ? "0" : "1");
                    AppUtils.loadingDialog_show(NewsVideoActivity.this);
                    viewModel.updateGiveUp(thunMap);
                } else {
                    JiGunagTools jiGunagTools = new JiGunagTools(NewsVideoActivity.this);
                    jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INFORMATION_LIKE);
                }
                break;
            case R.id.tv_wechat:
                showShare();
                sharePopupUtils.shareToWechat();
                break;
            case R.id.tv_moments:
                showShare();
                sharePopupUtils.shareToFriend();
                break;
            default:
                break;
        }
    }

    /**
     * Flips between states 1 and 2 and swaps the arrow icon. In state 0 a tap on the title does
     * nothing.
     */
    private void hideTitle() {
        if (showHideTitle == 1) {
            tvTitle.setSingleLine();
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            showHideTitle = 2;
            ivTitleMore.setImageResource(R.mipmap.new_more);
        } else if (showHideTitle == 2) {
            tvTitle.setSingleLine(false);
            showHideTitle = 1;
            ivTitleMore.setImageResource(R.mipmap.new_more_up);
        }
    }

    private void showShare() {
        if (sharePopupUtils == null) {
            sharePopupUtils = new SharePopupUtils(this);
            // Each completed share records a customer dynamic for this item with code "8".
            sharePopupUtils.setCallBack(channels -> logshare(mbean, "8"));
            LogUtils.i("分享的" + mbean.getLink());
            sharePopupUtils.share(mbean.getRemarks(), mbean.getLink(), mbean.getTitle(), mbean.getForwardingCoverImg(), mbean.getLink());
        }
    }

    private void logshare(AppVideoDetailBean item, String shareTypeCode) {
        Map<String, String> param = new HashMap<>();
        param.put("itemId", item.getLookPointId());
        param.put("itemName", item.getTitle());
        param.put("customerDynamicType", shareTypeCode);
        viewModel.recordCustomerDynamicEnd(param);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the player destroyed before the base class tears down.
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
        mSuperPlayerView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The full-screen list signals with a result code equal to LOGINKEY. The like-login dialog
        // then opens after 1000 ms, under a loading dialog.
        if (resultCode == VideoListActivity.LOGINKEY) {
            AppUtils.loadingDialog_show(NewsVideoActivity.this);
            new Handler().postDelayed(() -> {
                AppUtils.close_dialog(NewsVideoActivity.this);
                JiGunagTools jiGunagTools = new JiGunagTools(NewsVideoActivity.this);
                jiGunagTools.loginAuthDialog(JiGuangLoginEnum.INFORMATION_LIKE);
            }, 1000);
        }
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A like broadcast carries objId, the liked state in "focus", and showUpNumber. It
            // updates the thumbs view only when objId matches this item.
            if (NewsChannelsListFragment.AUTOREFRESH_LIKE.equals(intent.getAction())) {
                String objId = intent.getStringExtra("objId");
                boolean focus = intent.getBooleanExtra("focus", false);
                String showUpNumber = intent.getStringExtra("showUpNumber");
                if (mbean != null && objId.equals(mbean.getLookPointId())) {
                    mbean.setThumbsUp(focus);
                    initThumbs(focus, showUpNumber);
                }
            } else if (NewsChannelsListFragment.AUTOREFRESH_ALL.equals(intent.getAction())) {
                // A follow broadcast updates mbean's focus and the follow buttons only when its
                // creatorId matches this item's creator.
                String focuscreatorId = intent.getStringExtra("creatorId");
                boolean focus = intent.getBooleanExtra("focus", false);
                if (mbean != null && focuscreatorId.equals(mbean.getCreatorId())) {
                    mbean.setFocus(focus);
                    initFocus(focus);
                }
            } else if ("com.brarinor.znzf.Login".equals(intent.getAction())) {
                AppUtils.loadingDialog_show(NewsVideoActivity.this);
                viewModel.getAppVideoDetail(consultantId, lookPointId, 1);
                if (creatorId != null) {
                    initLookPointByCreator();
                } else {
                    hasCreator = false;
                }
            }
        }
    }
}
