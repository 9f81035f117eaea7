/*
 * Shows short videos as a vertically paged list with one video per screen. initData reads the
 * intent extras, wires the views and adapter, registers a login receiver and requests page 1. The
 * LiveData observers set up in initViewObservable put that first detail into the list, append its
 * recommended videos after one load-more, and patch like and follow state on the item at
 * mPosition. MyLayoutManager page callbacks set mPosition, play the selected row and reset the
 * released one. The lifecycle methods pause or reset the player at mPosition, and onDestroy
 * unregisters the receiver.
 */
package com.brarinor.znzf.mvvm.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.mvvm.app.AppViewModelFactory;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.model.bean.AppVideoDetailBean;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryListBean;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.view.widget.videolist.MyLayoutManager;
import com.brarinor.znzf.mvvm.view.widget.videolist.OnViewPagerListener;
import com.brarinor.znzf.mvvm.viewmodel.NewsChannelsListViewModel;
import com.brarinor.znzf.popupwindow.SuperplayerPopupwindow;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.ScreenUtil;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.translucentparent.StatusNavUtils;
import com.brarinor.znzf.view.RoundImageView;
import com.brarinor.znzf.view.sharepopup.SharePopupUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

/**
 * 短视频列表
 */
public class VideoListActivity extends BaseActivity<NewsChannelsListViewModel> {

    /**
     * Broadcast action sent after a follow toggle, with the extras "focus" and "creatorId", so
     * other receivers can update the same creator.
     */
    public static String AUTOREFRESH_ALL = "NewsChannelsSub2";

    private SmartRefreshLayout srlVideoList;
    private ImageView ivBack;

    /**
     * 空数据显示控件
     */
    private TextView tvData;
    private ImageView rlNoData;
    private TextView tvNoDataTitle;
    private RelativeLayout noData;
    private RecyclerView rvVideoList;
    /**
     * Result code set just before finishing whenever a follow, like or consult tap happens while
     * logged out, so the calling screen can react to the login need.
     */
    public static int LOGINKEY = 1004;
    //视频 数据
    private VideoListAdapter mAdapter;
    /**
     * The adapter's backing list. The page-1 response replaces it with a new one-item list and
     * hands that list to the adapter. The follow observer walks this list by index.
     */
    private List<AppVideoDetailBean> data = new ArrayList<>();
    //视频 布局管理器
    private MyLayoutManager myLayoutManager;
    /**
     * 经纪人
     */
    private String consultantId = "";
    /**
     * Request page counter. 1 means the single detail request. Load-more raises it to 2, and that
     * response appends the recommended videos and turns load-more off.
     */
    private int page = 1;

    //当前播放位置
    private int mPosition = -1;
    private boolean hasMore = true;
    /**
     * Read by MessageReceiver to decide whether a login broadcast should send a like. onResume
     * sets it back to false.
     */
    private boolean loginToLike = false;
    //关联房源弹框
    private SuperplayerPopupwindow superplayerPopupwindow;

    private MessageReceiver mMessageReceiver;
    /**
     * Id of the requested video, taken from the intent. It is sent with every detail request and
     * recorded as the article id in consult statistics.
     */
    private String lookPointId;
    //分享工具类
    private SharePopupUtils sharePopupUtils;
    /**
     * When false, both the small-screen and full-screen share buttons are hidden in initShare.
     */
    private boolean isShowShare = true;

    /**
     * The title feature has to be requested before the layout returned here is inflated, because
     * Android rejects requestWindowFeature once content has been added.
     */
    @Override
    public int initContentView(Bundle savedInstanceState) {
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        setSetSateBar(false);
        // Colour 0 is fully transparent, so the video shows through the status bar area.
        StatusNavUtils.setStatusBarColor(this, 0);
        return R.layout.activity_video_list;
    }

    /**
     * Builds the view model through the app factory. ViewModelProviders keeps the same instance
     * for this activity across configuration changes.
     */
    @Override
    public NewsChannelsListViewModel initViewModel() {
        //使用自定义的ViewModelFactory来创建NewsChannelsListViewModel
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getApplication());

        return ViewModelProviders.of(this, factory).get(NewsChannelsListViewModel.class);
    }


    /**
     * Registers the observers that react to the requests made from initData and from the row click
     * handlers. All three start by closing the loading dialog shown before the request.
     */
    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //视频详情
        viewModel.getVideoDetailBean().observe(this, appVideoDetailBean -> {
            // Closes the loading dialog that initData or a click handler opened, even when the
            // response is null.
            AppUtils.close_dialog(this);
            if (appVideoDetailBean != null) {
                srlVideoList.finishRefresh();
                try {
                    AppUtils.close_dialog(this);
                    String status = appVideoDetailBean.getStatus();
                    //已下架或已删除
                    if ("OFFLINE".equals(status) || "DELETE".equals(status)) {
                        // Offline or deleted videos get the no-data overlay and an early return,
                        // so the list and the paging state are left untouched.
                        noData.setVisibility(View.VISIBLE);
                        tvNoDataTitle.setText(appVideoDetailBean.getTitle());
                        tvNoDataTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);//走马灯
                        tvNoDataTitle.setMarqueeRepeatLimit(-1);//循环
                        tvNoDataTitle.setFocusable(true);
                        tvNoDataTitle.setFocusableInTouchMode(true);
                        // Caps the scrolling title width at the screen width minus 100dp. For
                        // example, a 1080px screen at density 3 gives 1080 - 300 = 780px.
                        tvNoDataTitle.setMaxWidth(ScreenUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 100));
                        // A marquee only runs while the TextView is selected, so this call starts
                        // the scrolling set up above.
                        tvNoDataTitle.setSelected(true);
                        if (appVideoDetailBean.getStatus().equals("OFFLINE")) {
                            tvData.setText("文章已下架，去看看别的吧~");
                        } else {
                            tvData.setText("文章已删除，去看看别的吧~");
                        }
                        return;
                    }
                    // Page 1 holds only the requested video. Enabling load-more lets the user pull
                    // up for page 2.
                    if (page == 1) {
                        srlVideoList.setEnableLoadMore(true);
                        // A fresh list replaces the old one, and setNewData makes the adapter use
                        // it.
                        data = new ArrayList<>();
                        data.add(appVideoDetailBean);
                        if (data.size() == 0) {
                            ToastUtils.showShort("获取数据失败");
                            return;
                        }
                        //填充数据
                        mAdapter.setNewData(data);
                        hasMore = true;

                    } else {
                        // Any page after the first appends the recommended list and disables
                        // load-more, so at most one extra fetch happens. hasMore records that no
                        // more pages follow.
                        srlVideoList.finishLoadMore();
                        mAdapter.addData(appVideoDetailBean.getRecommendVideoList());
                        srlVideoList.setEnableLoadMore(false);
                        hasMore = false;
                    }

                } catch (Exception e) {
                    // Any exception while applying the response only shows a toast; the list keeps
                    // its current contents.
                    ToastUtils.showShort("获取数据失败");
                }
            }
        });

        //点赞
        viewModel.getUpdateGiveUpStuts().observe(this, appVideoDetailBean -> {
            // The like response carries the new thumbs-up flag and the count. Both are copied onto
            // the item at mPosition, the video currently on screen.
            AppUtils.close_dialog(this);

            if (appVideoDetailBean != null) {
                AppVideoDetailBean oldTbean = mAdapter.getData().get(mPosition);
                oldTbean.setThumbsUp(appVideoDetailBean.isThumbsUp());
                oldTbean.setShowUpNumber(appVideoDetailBean.getShowUpNumber());
                // After the row refresh, setLike redraws the small-screen and full-screen like
                // icons and counts directly on the visible player view.
                mAdapter.notifyItemChanged(mPosition, oldTbean);
                mAdapter.setLike(((SuperPlayerView) mAdapter.getViewByPosition(rvVideoList, mPosition, R.id.spv)), oldTbean, true);
            }

        });


        // 关注-取消关注
        viewModel.getIsFollowAut().observe(this, aBoolean -> {
            // The follow state is flipped locally instead of being read from the response. The new
            // value is then copied to every item by the same creator. For example, if one creator
            // owns items 0 and 3, both rows are refreshed.
            AppUtils.close_dialog(this);
            AppVideoDetailBean item = mAdapter.getItem(mPosition);
            item.setFocus(!item.getFocus());
            for (int i = 0; i < data.size(); i++) {
                if (item.getCreatorId() != null && item.getCreatorId().equals(data.get(i).getCreatorId())) {
                    data.get(i).setFocus(item.getFocus());
                    mAdapter.notifyItemChanged(i, data.get(i));
                }
            }
            if (item != null && item.getCreatorId() != null) {
                // Tells other screens about the new follow state. It is only sent when the item
                // has a creator id.
                Intent intent = new Intent(AUTOREFRESH_ALL);
                intent.putExtra("focus", item.getFocus());
                intent.putExtra("creatorId", item.getCreatorId());
                sendBroadcast(intent);
            }
        });


    }

    @Override
    public void initData() {
        super.initData();
        // Full-screen flag hides the status bar for the player.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        // The "type" extra defaults to 2. Only type 4 forces landscape; convert also passes this
        // value to each player and adds bottom padding for type 2.
        if (getIntent().getIntExtra("type", 2) == 4) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //刷新布局
        srlVideoList = findViewById(R.id.srl_video_list);
        //列表视频
        rvVideoList = findViewById(R.id.rv_video_list);
        // The back arrow and the back image in the no-data overlay both just finish the activity.
        ivBack = findViewById(R.id.list_back);
        rlNoData = findViewById(R.id.rl_back);
        tvData = findViewById(R.id.tv_data);
        tvNoDataTitle = findViewById(R.id.tv_no_data_title);
        noData = findViewById(R.id.rl_no_data);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoListActivity.this.finish();
            }
        });
        rlNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoListActivity.this.finish();
            }
        });
        lookPointId = getIntent().getStringExtra("lookPointId");
        isShowShare = getIntent().getBooleanExtra("isShowShare", true);
        // Falls back to an empty string so the detail request never gets a null consultant id from
        // a missing extra.
        consultantId = (getIntent().hasExtra("consultantId")) ? getIntent().getStringExtra("consultantId") : "";
        // Pull-down refresh is off, so only the load-more path can change the page.
        srlVideoList.setEnableRefresh(false);
        //加载完成后内容不随之滚动
        srlVideoList.setEnableScrollContentWhenLoaded(false);
        mAdapter = new VideoListAdapter(data);
        //竖向分页布局管理器
        myLayoutManager = new MyLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvVideoList.setLayoutManager(myLayoutManager);
        rvVideoList.setAdapter(mAdapter);
        srlVideoList.setOnLoadMoreListener(new OnLoadMoreListener() {
            //加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raises the page before requesting, so the observer takes its append branch (page
                // > 1).
                page++;
                viewModel.getAppVideoDetail(consultantId, lookPointId, page);
            }
        });
        myLayoutManager
                .setOnViewPagerListener(new OnViewPagerListener() {
                    @Override
                    public void onInitComplete() {
                    }

                    @Override
                    public void onPageRelease(boolean isNext, int position) {
                        // Stops the player of the row leaving the screen so two videos do not play
                        // at once.
                        Log.e("TAG", "视频onPageRelease:" + position + " 下一页:" + isNext);
                        if (mAdapter != null) {
                            mAdapter.resetPlayLast(position);
                        }
                    }

                    @Override
                    public void onPageSelected(int position, boolean isBottom) {
                        Log.e("TAG", "视频onPageSelected:" + position + " 下一页:" + isBottom);
                        // Skips repeated selections of the same page so the current video is not
                        // restarted. The first selection replaces the initial -1.
                        if (mPosition != position) {
                            mPosition = position;
                            mAdapter.playVod(position);
                        }
                    }
                });

        //注册登录广播
        registerMessageReceiver();
        // The detail observer closes this dialog when the page-1 response arrives.
        AppUtils.loadingDialog_show(this);
        viewModel.getAppVideoDetail(consultantId, lookPointId, page);
    }

    //视频列表数据适配器
    class VideoListAdapter extends BaseQuickAdapter<AppVideoDetailBean, BaseViewHolder> {
        /**
         * Rows use the activity_video layout, and each one hosts a SuperPlayerView with id spv.
         */
        public VideoListAdapter(List<AppVideoDetailBean> data) {
            super(R.layout.activity_video, data);
        }

        //播放当张视频
        public void playVod(int postion) {
            // Plays a row by building a model from its URL and title. getViewByPosition returns
            // null for a row that is not laid out, and then nothing plays.
            AppVideoDetailBean videoBean = getData().get(postion);
            if (videoBean != null) {
                //开始播放
                SuperPlayerView view = (SuperPlayerView) getViewByPosition(rvVideoList, postion, R.id.spv);
                SuperPlayerModel model = new SuperPlayerModel();
                model.url = videoBean.getVideoUrl();
                model.title = videoBean.getTitle();
                if (view != null) {
                    view.playWithModel(model);
                }
            }
        }

        //停止播放
        public void resetPlayLast(int postion) {
            // Resets the player in the given row if that row's view is still attached.
            SuperPlayerView view = (SuperPlayerView) getViewByPosition(rvVideoList, postion, R.id.spv);
            if (view != null) {
                view.resetPlayer();
            }
        }

        //暂停播放
        public void pauseVid(int postion) {
            // Pauses the player in the given row without releasing it; onPause uses this for the
            // current position.
            SuperPlayerView view = (SuperPlayerView) getViewByPosition(rvVideoList, postion, R.id.spv);
            if (view != null) {
                view.onPause();
            }
        }

        //设置内容
        @Override
        protected void convert(BaseViewHolder helper, AppVideoDetailBean item) {
            // Binds one row's player controls. Any exception during binding finishes the whole
            // activity instead of showing a half-built row.
            try {
                SuperPlayerView mSuperPlayerView = helper.getView(R.id.spv);
                // The player gets the same type as the orientation choice. Type 2 adds 15dp side
                // padding and 35dp bottom padding to the bottom controller bar.
                int type = getIntent().getIntExtra("type", 2);
                mSuperPlayerView.setmType(type);
                if (type == 2) {
                    LinearLayout mLayoutTop = mSuperPlayerView.getmControllerWindow().findViewById(R.id.superplayer_ll_bottom);
                    mLayoutTop.setPadding(DensityUtil.dip2px(15), 0, DensityUtil.dip2px(15), DensityUtil.dip2px(35));
                }
                //标题
                helper.setText(R.id.superplayer_tv_title, item.getTitle());
                //SuperPlayerView的点击事件
                mSuperPlayerView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
                    // Entering or leaving full-screen play from the player closes this screen.
                    @Override
                    public void onStartFullScreenPlay() {
                        VideoListActivity.this.finish();
                    }

                    @Override
                    public void onStopFullScreenPlay() {
                        VideoListActivity.this.finish();
                    }

                    @Override
                    public void onClickFloatCloseBtn() {
                    }

                    @Override
                    public void onClickSmallReturnBtn() {
                    }

                    @Override
                    public void onStartFloatWindowPlay() {

                    }
                });
                //点赞
                setLike(mSuperPlayerView, item, false);
                //楼盘 , 小区
                if (item.getCommunityListDtoList() != null && item.getCommunityListDtoList().size() > 0) {
                    // Tags every community entry with item type 16 before the list is handed to
                    // the popup.
                    for (int i = 0; i < item.getCommunityListDtoList().size(); i++) {
                        item.getCommunityListDtoList().get(i).setItemType(16);
                    }
                }
                // The related-house button shows when either the new-house list or the community
                // list has entries.
                if ((item.getNewHouseListDtoList() != null && item.getNewHouseListDtoList().size() != 0)
                        || (item.getCommunityListDtoList() != null && item.getCommunityListDtoList().size() != 0)) {
                    //录播相关房源按钮
                    mSuperPlayerView.isHasHouse(true);
                    //竖屏小屏相关房源点击跳转
                    LinearLayout mSperplayerlinlayout_correlation = mSuperPlayerView.getmLayoutCorrelation().findViewById(R.id.superplayer_ll_correlation);
                    // Small-screen button: pauses playback and opens the popup in mode 0, anchored
                    // at the bottom.
                    mSperplayerlinlayout_correlation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //暂停视频
                            mSuperPlayerView.onPause();
                            // Mode 0 selects the bottom-anchored popup in showDistricts.
                            showDistricts(item.getNewHouseListDtoList(), item.getCommunityListDtoList(), 0);
                        }
                    });
                    LinearLayout mSuperplayerLlfullcorrelation = mSuperPlayerView.getmSuperplayerLlcorrelation().findViewById(R.id.superplayer_ll_full_correlation);
                    mSuperplayerLlfullcorrelation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //暂停视频
                            mSuperPlayerView.onPause();
                            showDistricts(item.getNewHouseListDtoList(), item.getCommunityListDtoList(), 1);

                        }
                    });
                } else {
                    mSuperPlayerView.isHasHouse(false);
                }
                //分享点击
                initShare(item, mSuperPlayerView);
                // Shared follow handler. A logged-out user gets LOGINKEY and the screen closes.
                // Otherwise the inverted focus is sent as the string "true" or "false", and the
                // observer flips the local state.
                View.OnClickListener followAutOnClic = v -> {
                    //关注
                    if (!AppUtils.isLogin()) {
                        VideoListActivity.this.setResult(LOGINKEY);
                        VideoListActivity.this.finish();
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("creatorId", item.getCreatorId());
                    map.put("focus", "" + !item.getFocus());
                    viewModel.isFollow(map);
                    AppUtils.loadingDialog_show(VideoListActivity.this);
                };
                //小屏头像
                mSuperPlayerView.getmLayoutWriter().removeAllViews();
                // removeAllViews comes first because rows are recycled, and without it each rebind
                // would stack another header.
                mSuperPlayerView.getmLayoutWriter().addView(initHeard(item.getCreatorId(), item.getCreatorHeadPic(), item.getCreatorNickName(), item.getFocus(), false, null));

                //全屏头像
                mSuperPlayerView.getmLlFullWriter().removeAllViews();
                // The full-screen header shows the follow state and uses the follow handler, while
                // the small header above shows the nickname and opens the creator page.
                mSuperPlayerView.getmLlFullWriter().addView(initHeard(item.getCreatorId(), item.getCreatorHeadPic(), item.getCreatorNickName(), item.getFocus(), true, followAutOnClic));

                //关注
                TextView mSuperplayerTvColl = mSuperPlayerView.getmSuperplayerTvColl();

                // The follow button styling follows the item's current focus flag. Followed shows
                // a dim label and no icon; unfollowed shows white text with the follow icon.
                if (item.getFocus()) {
                    mSuperplayerTvColl.setText("已关注");
                    mSuperplayerTvColl.setTextColor(Color.parseColor("#59ffffff"));
                    mSuperplayerTvColl.setCompoundDrawables(null, null, null, null);
                    mSuperplayerTvColl.setBackgroundResource(R.drawable.bg_white_round_r59);

                } else {
                    mSuperplayerTvColl.setText("关注");
                    mSuperplayerTvColl.setTextColor(Color.parseColor("#ffffff"));
                    Drawable redPoint = getResources().getDrawable(R.mipmap.btn_vod_follow);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds
                    // must be set to its size or the icon would not show.
                    redPoint.setBounds(0, 0, redPoint.getMinimumWidth(), redPoint.getMinimumHeight());
                    mSuperplayerTvColl.setCompoundDrawables(redPoint, null, null, null);
                    mSuperplayerTvColl.setCompoundDrawablePadding(DensityUtil.dip2px(4));
                    mSuperplayerTvColl.setBackgroundResource(R.drawable.bg_white_round);

                }
                mSuperplayerTvColl.setOnClickListener(followAutOnClic);
                //咨询按钮
                mSuperPlayerView.isHasConsult(item.getDefaultContact() != null && item.getDefaultContact().size() > 0);
                // Consult opens a chat with the first default contact only. It needs a non-empty
                // contact list, the same condition that makes the buttons visible, and a logged-in
                // user.
                View.OnClickListener onConsultClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getDefaultContact() != null && item.getDefaultContact().size() != 0) {
                            if (!AppUtils.isLogin()) {
                                VideoListActivity.this.setResult(LOGINKEY);
                                VideoListActivity.this.finish();
                                return;
                            }
                            // Stores the consult key under JIGUANGLOGIN and builds statistics from
                            // the user id, title, lookPointId and fixed Constant table entries
                            // before opening the chat.
                            SharedPreferencesUtil.saveString("JIGUANGLOGIN", JiGuangLoginEnum.INFORMATION_CONSULT.getKey());
                            StatisticsPara para = new StatisticsPara();
                            para.setClientId(SharedPreferencesUtil.getString(mContext, "USERID"));
                            para.setContent(item.getTitle());
                            para.setArticleId(lookPointId);
                            para.setOperatePage(Constant.operate_pages[4]);
                            para.setOperateType(Constant.operate[1]);
                            ChatUtils.toChat(mContext, item.getDefaultContact().get(0).getRealName(), item.getDefaultContact().get(0).getPhotoUrl(), item.getDefaultContact().get(0).getUsersId(), null, null, null, null, para);
                        }
                    }
                };
                //立即咨询跳转
                LinearLayout mSperplayerlinlayout_consult = mSuperPlayerView.getmLayoutConsult().findViewById(R.id.superplayer_ll_consult);
                // The small-screen and full-screen consult buttons share one handler.
                LinearLayout mSuperplayerLlfullconsult = mSuperPlayerView.getmSuperplayerLlfullconsult().findViewById(R.id.superplayer_ll_full_consult);
                mSperplayerlinlayout_consult.setOnClickListener(onConsultClick);
                mSuperplayerLlfullconsult.setOnClickListener(onConsultClick);
                // Toggles the controller window once for each bind.
                mSuperPlayerView.getmControllerWindow().toggle();


            } catch (Exception e) {
                VideoListActivity.this.finish();
            }
        }

        /**
         * 分享初始化方法
         *
         * @param bean
         * @param mSuperPlayerView
         */
        private void initShare(AppVideoDetailBean bean, SuperPlayerView mSuperPlayerView) {
            //分享
            View.OnClickListener onShareClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share popup is created once and reused by all rows. The callback is
                    // replaced on each click, so the logged share always refers to the tapped
                    // video, with type "8".
                    if (sharePopupUtils == null) {
                        sharePopupUtils = new SharePopupUtils(mContext);
                    }
                    //记录分享
                    sharePopupUtils.setCallBack(position -> logshare(bean, "8"));
                    LogUtils.i("分享的" + bean.getLink());
                    sharePopupUtils.share(bean.getRemarks(), bean.getLink(), bean.getTitle(), bean.getForwardingCoverImg(), bean.getLink());
                    sharePopupUtils.show();
                }
            };
            ImageView fullScreenShare = (ImageView) mSuperPlayerView.getmLayoutLike().findViewById(R.id.superplayer_share);
            ImageView superplayerFullShare = (ImageView) mSuperPlayerView.getmControllerFullScreen().findViewById(R.id.superplayer_full_share);
            superplayerFullShare.setVisibility(View.VISIBLE);
            fullScreenShare.setOnClickListener(onShareClick);
            superplayerFullShare.setOnClickListener(onShareClick);
            // Both share buttons follow isShowShare. When it is true, both end up visible.
            if (!isShowShare) {
                superplayerFullShare.setVisibility(View.GONE);
                fullScreenShare.setVisibility(View.GONE);
            } else {
                superplayerFullShare.setVisibility(View.GONE);
                superplayerFullShare.setVisibility(View.VISIBLE);
                fullScreenShare.setVisibility(View.VISIBLE);
            }
        }

        //关联房源，楼盘
        public void showDistricts(List<HouseLuxuryListBean> district, List<CommunityBean> communitiesList, int type) {
            // A new popup is built on every open with the house list, community list and mode. A
            // non-null background lets outside touches dismiss it.
            superplayerPopupwindow = new SuperplayerPopupwindow(mContext, district, communitiesList, type);
            // 设置外部可点击
            superplayerPopupwindow.setOutsideTouchable(true);
            superplayerPopupwindow.setTouchable(true);
            superplayerPopupwindow.setBackgroundDrawable(new BitmapDrawable());
            // Mode 0 (small screen) anchors the popup at the bottom of rl_video; mode 1 (full
            // screen) anchors it on the left.
            if (type == 0) {
                superplayerPopupwindow.showAtLocation((View) findViewById(R.id.rl_video),
                        Gravity.BOTTOM, 0, 0);
            } else {
                superplayerPopupwindow.showAtLocation((View) findViewById(R.id.rl_video), Gravity.LEFT, 0, 0);
            }
            // 弹框关闭后释放引用
            superplayerPopupwindow.setOnDismissListener(() -> {
                // Clears the field on dismiss so the next open starts from a fresh popup.
                superplayerPopupwindow = null;
            });
        }

        //头像
        private LinearLayout initHeard(String creatorId, String creatorHeadPic, String creatorNickName, boolean focus, boolean isFull, View.OnClickListener followAutOnClic) {
            // Builds a header row with a 24dp avatar rounded by 12dp (so it is circular) and a
            // one-line label of at most 6 ems that ends in an ellipsis.
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            RoundImageView headerImage = new RoundImageView(mContext);
            LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(24), DensityUtil.dip2px(24));
            headerLayoutParams.setMarginEnd(DensityUtil.dip2px(10));
            headerImage.setRound(DensityUtil.dip2px(12));//设置圆角弧度
            headerImage.setLayoutParams(headerLayoutParams);
            Glide.with(mContext).load(creatorHeadPic).centerCrop().placeholder(R.drawable.icon_setting_default_header).into(headerImage);
            TextView tvNickName = new TextView(mContext);
            tvNickName.setMaxEms(6);
            tvNickName.setMaxLines(1);
            tvNickName.setEllipsize(TextUtils.TruncateAt.END);
            tvNickName.setTextSize(12);
            tvNickName.setTextColor(Color.WHITE);
            tvNickName.setPadding(0, 0, DensityUtil.dip2px(10), 0);
            // In full-screen mode the label shows the follow state instead of the nickname.
            if (isFull) {
                if (focus) {
                    tvNickName.setText("已关注");
                    tvNickName.setTextColor(Color.parseColor("#59ffffff"));
                    tvNickName.setCompoundDrawables(null, null, null, null);
                } else {
                    tvNickName.setText("关注");
                    tvNickName.setTextColor(Color.parseColor("#ffffff"));
                    Drawable redPoint = getResources().getDrawable(R.mipmap.btn_vod_follow);
                    redPoint.setBounds(0, 0, redPoint.getMinimumWidth(), redPoint.getMinimumHeight());
                    tvNickName.setCompoundDrawables(redPoint, null, null, null);
                    tvNickName.setCompoundDrawablePadding(DensityUtil.dip2px(4));
                }
            } else {
                tvNickName.setText(creatorNickName);
            }

            //头像 + 昵称/关注
            linearLayout.addView(headerImage);
            linearLayout.addView(tvNickName);
            // In full-screen mode tapping the header follows or unfollows; otherwise it opens the
            // creator's web page, built with creatorId.
            linearLayout.setOnClickListener(isFull ? followAutOnClic : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转作者详情
                    String url = "/ihkapp_web/app/newsV4/getLookPointCreatorDetail.htm?creatorId=" + creatorId;
                    JumpUtils.jumpWeb(mContext, "", url);
                }
            });
            return linearLayout;
        }

        //点赞
        private void setLike(SuperPlayerView mSuperPlayerView, AppVideoDetailBean item, boolean isUpdate) {
            // Draws the like icon and count on both the small-screen and full-screen widgets from
            // the item. All four views share one click handler.
            ImageView ivLikes = mSuperPlayerView.getmLayoutLike().findViewById(R.id.iv_likes);
            ImageView fullScreenLikes = mSuperPlayerView.getmSuperplayerLlFullLike().findViewById(R.id.superplayer_full_likes_false);
            TextView tvLikes = mSuperPlayerView.getmLayoutLike().findViewById(R.id.superplayer_tv_likes);
            TextView fullScreenLikesnumber = mSuperPlayerView.getmSuperplayerLlFullLike().findViewById(R.id.superplayer_full_tv_likes);
            //点赞
            ivLikes.setImageResource(item.getThumbsUp() ? R.drawable.superplayer_likes_true : R.drawable.superplayer_likes_false);
            fullScreenLikes.setImageResource(!item.getThumbsUp() ? R.drawable.superplayer_likes_false : R.drawable.superplayer_likes_true);
            tvLikes.setText(item.getShowUpNumber());
            fullScreenLikesnumber.setText(item.getShowUpNumber());
            View.OnClickListener likesOnclick = v -> {
                //点赞
                if (AppUtils.isLogin()) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("lookPointId", item.getLookPointId());
                    maps.put("lookPointType", "2");
                    // Sends likeType 0 to remove an existing like and 1 to add one. lookPointType
                    // is always "2" here.
                    maps.put("likeType", String.valueOf(item.getThumbsUp() ? 0 : 1));
                    AppUtils.loadingDialog_show(mContext);
                    viewModel.updateGiveUp(maps);
                } else {
                    VideoListActivity.this.setResult(LOGINKEY);
                    VideoListActivity.this.finish();
                }
            };
            ivLikes.setOnClickListener(likesOnclick);
            fullScreenLikes.setOnClickListener(likesOnclick);
            tvLikes.setOnClickListener(likesOnclick);
            fullScreenLikesnumber.setOnClickListener(likesOnclick);

        }


    }

    /**
     * Pauses the current video while the screen is hidden, so it can resume at the same point.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //暂停
        mAdapter.pauseVid(mPosition);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any pending login-to-like request when the screen returns.
        loginToLike = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the current player before the receiver is removed.
        mAdapter.resetPlayLast(mPosition);
        if (mMessageReceiver != null) {
            unregisterReceiver(mMessageReceiver);
        }
    }


    //注册广播
    private void registerMessageReceiver() {
        // Listens for the login action so that a like can be sent once the user logs in.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // High priority places this receiver early when the login broadcast is delivered in order.
        filter.setPriority(1000);
        filter.addAction("com.brarinor.znzf.Login");
        registerReceiver(mMessageReceiver, filter);
    }

    /**
     * On the login action, sends a like (likeType 1) for the video at mPosition, but only while
     * loginToLike is set. The flag is then cleared so the like is sent once.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("首页回调广播：" + intent.getAction());
            if (intent.getAction().equals("com.brarinor.znzf.Login")) {
                if (loginToLike) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("lookPointId", data.get(mPosition).getLookPointId());
                    maps.put("lookPointType", "2");
                    maps.put("likeType", "1");
                    AppUtils.loadingDialog_show(VideoListActivity.this);
                    viewModel.updateGiveUp(maps);
                    loginToLike = false;
                }
            }
        }
    }

    /**
     * 记录分享
     *
     * @param item
     * @param type
     */
    private void logshare(AppVideoDetailBean item, String type) {
        // Records a share of the given video with its id, title and the dynamic type passed in
        // ("8" from the share callback).
        Map<String, String> params = new HashMap<>();
        params.put("itemId", item.getLookPointId());
        params.put("itemName", item.getTitle());
        params.put("customerDynamicType", type);
        viewModel.recordCustomerDynamicEnd(params);
    }


}
