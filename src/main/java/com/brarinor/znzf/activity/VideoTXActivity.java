/*
 * Plays one video, whose address comes from the launching Intent, in a SuperPlayerView, and for
 * type 2 adds like, share, consult and related-listing controls to both the window and full-screen
 * layouts. initView reads the extras, sets up the player, binds the listeners, starts playback and
 * posts an operation-start log, and keeps the code that log returns in userOperateEndLogCode.
 * onDestroy sends the matching end log, chosen by the same "from" extra. The like state in
 * isThumbsUp and showUpNumber is shared by the click handler, the login broadcast receiver and
 * requestLike, which overwrites it with the server's reply. Downloads go to a timestamped file
 * under the app's external files directory, and the file is then handed to an external viewer.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUriExposedException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.AddUserOperateLogBean;
import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryListBean;
import com.brarinor.znzf.mvvm.model.bean.NewChannelsBean;
import com.brarinor.znzf.mvvm.model.bean.NewsLikeBean;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.popupwindow.SuperplayerPopupwindow;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.UserOperateLogUtils;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.RoundImageView;
import com.brarinor.znzf.view.sharepopup.SharePopupUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;

import static android.content.ContentValues.TAG;

public class VideoTXActivity extends StatusBarActivity implements View.OnClickListener {


    /**
     * Player view; its window and full-screen sub-layouts are reached through its getters in
     * initView to find the interactive controls.
     */
    private SuperPlayerView mSuperPlayerView;

    /**
     * Video address from the "url" extra, used for playback, the download and the operation log
     * beans; it stays null when that extra is absent.
     */
    private String url;
    private ImageView mIvDownload;
    private Context context;
    /**
     * Keeps "" unless both the lookPointId and title extras are present.
     */
    private String title = "";
    private LinearLayout superplayer_ll_full_consult;
    private LinearLayout superplayer_ll_full_correlation;
    private TextView superplayer_tv_likes;
    private ImageView superplayer_likes;
    private ImageView superplayer_full_likes;
    private TextView superplayer_full_tv_likes;

    /**
     * Share fields filled from the extras; on each share click share_url is copied into
     * share_longurl and passed to the popup.
     */
    private String share_text = "";
    private String share_url = "";
    private String share_longurl = "";
    private String share_title = "";
    private SharePopupUtils sharePopupUtils;
    private String share_imageUrl = "";
    private List<CommunityBean> communityBean;
    private List<HouseLuxuryListBean> houseBean;
    private List<NewChannelsBean.DefaultContactBean> defaultContact;
    /**
     * Defaults to 0. Value 2 enables the like, share, consult and related controls, and value 0
     * hides the window share icon.
     */
    private int mType = 0;
    private SuperplayerPopupwindow superplayerPopupwindow;
    private Dialog loadingDialog;
    private String lookPointId;
    private String creatorHeadPic;
    private String creatorNickName;
    /**
     * Like state is first taken from the Intent, then replaced by each successful requestLike
     * reply; setLike renders it.
     */
    private boolean isThumbsUp;
    private String showUpNumber;
    private MessageReceiver mMessageReceiver;
    /**
     * Set when a user who is not logged in taps like, so the login broadcast can finish the like
     * afterwards.
     */
    private boolean loginToLike = false;
    /**
     * "" means no start-log code has arrived yet, and in that case onDestroy sends no end log.
     */
    private String userOperateEndLogCode = "";


    /**
     * Handle of the running download, kept so onDestroy can cancel it.
     */
    private HttpHandler downHandler;

    /**
     * Directory "ihkdata/video" under the app's external files dir; wrapping it in File and taking
     * getAbsolutePath drops the trailing separator, so File.separator is added when the path is
     * built.
     */
    private String sdPath = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath() + "/ihkdata/video/").getAbsolutePath();
    /**
     * Fixed once per activity instance, so repeated downloads in the same screen target the same
     * file; if currentTimeMillis were 123 the name would be "123video.mp4".
     */
    private String sdName = System.currentTimeMillis() + "video.mp4";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // Finds views and starts playback before context is assigned; context is only read later
        // in click handlers.
        initView();
        this.context = this;
        // Registered even when initView has called finish() for missing extras, which is fine
        // because onDestroy unregisters any non-null receiver.
        registerMessageReceiver();
    }


    private void initView() {

        // With no extras at all the screen shows a toast and closes without touching any view.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("url"))
                url = getIntent().getStringExtra("url");

            mType = getIntent().getIntExtra("type", 0);
            // Creator, list and share extras are read only when both lookPointId and title are
            // present; otherwise those fields keep their defaults.
            if (getIntent().hasExtra("lookPointId")) {
                lookPointId = getIntent().getStringExtra("lookPointId");
                if (getIntent().hasExtra("title")) {
                    title = getIntent().getStringExtra("title");

                    creatorHeadPic = getIntent().getStringExtra("creatorHeadPic");
                    creatorNickName = getIntent().getStringExtra("creatorNickName");
                    isThumbsUp = getIntent().getBooleanExtra("isThumbsUp", false);
                    showUpNumber = getIntent().getStringExtra("showUpNumber");

                    // The list assigned here is replaced by the deserialized extra, so each list
                    // ends up null when its extra is missing; hasHouseAndContact and the consult
                    // click check for null.
                    houseBean = new ArrayList<>();
                    houseBean = (List<HouseLuxuryListBean>) getIntent().getSerializableExtra("houseBean");

                    communityBean = new ArrayList<>();
                    communityBean = (List<CommunityBean>) getIntent().getSerializableExtra("communityBean");

                    defaultContact = new ArrayList<>();
                    defaultContact = (List<NewChannelsBean.DefaultContactBean>) getIntent().getSerializableExtra("defaultContactBean");

                    share_imageUrl = getIntent().getStringExtra("share_imageUrl");
                    share_url = getIntent().getStringExtra("share_url");

                    share_text = getIntent().getStringExtra("share_text");
                }
            }

            // Views must be bound before hasHouseAndContact, which reports to mSuperPlayerView.
            mIvDownload = (ImageView) findViewById(R.id.iv_download);
            mSuperPlayerView = findViewById(R.id.spv);
            mSuperPlayerView.setmType(mType);
            hasHouseAndContact();
            // Entering full screen hides the download icon, and leaving it re-applies the
            // status-based visibility from showDownLoad; the other callbacks only log.
            mSuperPlayerView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
                @Override
                public void onStartFullScreenPlay() {
                    mIvDownload.setVisibility(View.GONE);
                }

                @Override
                public void onStopFullScreenPlay() {
                    showDownLoad();
                }

                @Override
                public void onClickFloatCloseBtn() {
                    Log.d(TAG, "onClickFloatCloseBtn: ");
                }

                @Override
                public void onClickSmallReturnBtn() {
                    Log.d(TAG, "onClickFloatCloseBtn: ");
                }

                @Override
                public void onStartFloatWindowPlay() {
                    Log.d(TAG, "onClickFloatCloseBtn: ");

                }
            });

            // The like views must be assigned before initNewsChannelsDatas runs, because it calls
            // setLike, which writes to all four of them.
            if (mType == 2) {
                ImageView superplayer_share = (ImageView) mSuperPlayerView.getmLayoutLike().findViewById(R.id.superplayer_share);
                ImageView superplayer_full_share = (ImageView) mSuperPlayerView.getmControllerFullScreen()
                        .findViewById(R.id.superplayer_full_share);
                LinearLayout superplayer_ll_correlation = (LinearLayout) mSuperPlayerView.getmLayoutCorrelation().findViewById(R.id.superplayer_ll_correlation);
                LinearLayout superplayer_ll_consult = (LinearLayout) mSuperPlayerView.getmLayoutConsult().findViewById(R.id.superplayer_ll_consult);
                superplayer_likes = (ImageView) mSuperPlayerView.getmLayoutLike().findViewById(R.id.iv_likes);
                superplayer_tv_likes = mSuperPlayerView.getmLayoutLike().findViewById(R.id.superplayer_tv_likes);
                superplayer_full_likes = (ImageView) mSuperPlayerView.getmSuperplayerLlFullLike().findViewById(R.id.superplayer_full_likes_false);
                superplayer_full_tv_likes = mSuperPlayerView.getmSuperplayerLlFullLike().findViewById(R.id.superplayer_full_tv_likes);
                superplayer_ll_full_correlation = (LinearLayout) mSuperPlayerView.getmSuperplayerLlcorrelation()
                        .findViewById(R.id.superplayer_ll_full_correlation);
                superplayer_ll_full_consult = (LinearLayout) mSuperPlayerView.getmSuperplayerLlfullconsult()
                        .findViewById(R.id.superplayer_ll_full_consult);

                // Builds the creator headers and shows the like state from the Intent before any
                // click can change it.
                initNewsChannelsDatas();
                superplayer_full_tv_likes.setOnClickListener(this);
                superplayer_full_likes.setOnClickListener(this);
                superplayer_likes.setOnClickListener(this);
                superplayer_tv_likes.setOnClickListener(this);
                superplayer_ll_full_correlation.setOnClickListener(this);
                superplayer_ll_full_consult.setOnClickListener(this);
                superplayer_ll_correlation.setOnClickListener(this);
                superplayer_ll_consult.setOnClickListener(this);
                superplayer_full_share.setOnClickListener(this);
                superplayer_share.setOnClickListener(this);

                // Full-screen share icon is made visible explicitly, only in type 2.
                superplayer_full_share.setVisibility(View.VISIBLE);
            }


            // Dialog shown while a download runs and dismissed in both download callbacks.
            loadingDialog = new ProgressDialog().reateLoadingDialog(this);

            initVideo();
            showDownLoad();
            // The "from" extra picks the log kind. newHouseDetail logs house fields through
            // AddUserOperateLog; the two second-hand sources log estate fields with module
            // "second" or "rent" through AddOperateCommunityLog. Any other value logs nothing.
            if (getIntent().hasExtra("from")) {
                if ("newHouseDetail".equals(getIntent().getStringExtra("from"))) {
                    try {
                        AddUserOperateLogBean addUserOperateLogBean = new AddUserOperateLogBean();
                        addUserOperateLogBean.setHousesId(getIntent().getStringExtra("houseId"));
                        addUserOperateLogBean.setOperateType("houseVideo");
                        addUserOperateLogBean.setHousesName(getIntent().getStringExtra("houseName"));
                        addUserOperateLogBean.setHouseTypeId(getIntent().getStringExtra("houseTyoeId"));
                        addUserOperateLogBean.setHouseTypeContent(getIntent().getStringExtra("houseTypeContent"));
                        addUserOperateLogBean.setVideoUrl(url);
                        // The callback stores the returned code for onDestroy; if it never fires,
                        // the code stays "" and no end log is sent.
                        UserOperateLogUtils.AddUserOperateLog(addUserOperateLogBean, userOperateEndLogCode -> {
                            this.userOperateEndLogCode = userOperateEndLogCode;
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("secondHouseDetail".equals(getIntent().getStringExtra("from"))) {
                    try {
                        AddUserOperateLogBean addUserOperateLogBean = new AddUserOperateLogBean();
                        addUserOperateLogBean.setEntityId(getIntent().getStringExtra("estateId"));
                        addUserOperateLogBean.setEntityName(getIntent().getStringExtra("estateName"));
                        addUserOperateLogBean.setOperateType("secondVideo");
                        addUserOperateLogBean.setOperateModule("second");
                        addUserOperateLogBean.setVideoUrl(url);
                        UserOperateLogUtils.AddOperateCommunityLog(addUserOperateLogBean, userOperateEndLogCode -> {
                            this.userOperateEndLogCode = userOperateEndLogCode;
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ("secondRentHouseDetail".equals(getIntent().getStringExtra("from"))) {
                    try {
                        AddUserOperateLogBean addUserOperateLogBean = new AddUserOperateLogBean();
                        addUserOperateLogBean.setEntityId(getIntent().getStringExtra("estateId"));
                        addUserOperateLogBean.setEntityName(getIntent().getStringExtra("estateName"));
                        addUserOperateLogBean.setOperateType("rentVideo");
                        addUserOperateLogBean.setOperateModule("rent");
                        addUserOperateLogBean.setVideoUrl(url);
                        UserOperateLogUtils.AddOperateCommunityLog(addUserOperateLogBean, userOperateEndLogCode -> {
                            this.userOperateEndLogCode = userOperateEndLogCode;
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Type 0 has no share action, so the window share icon is hidden.
            if (mType == 0) {
                mSuperPlayerView.getmControllerWindow().findViewById(R.id.superplayer_iv_share).setVisibility(View.GONE);
            }
        } else {
            // Toast text: failed to get the video link.
            ToastUtils.showShort("获取视频链接失败");
            finish();
        }


    }

    private void hasHouseAndContact() {
        //在这里判断小窗视频是否有看房团
        if (communityBean != null && communityBean.size() != 0) {
            // Every community entry is given item type 16 before the related-listing popup
            // receives the list.
            for (int i = 0; i < communityBean.size(); i++) {
                communityBean.get(i).setItemType(16);
            }
        }
        // The related button counts as having content when either list is non-empty; for example,
        // houseBean null and communityBean of size 2 gives true.
        if ((houseBean == null || houseBean.size() == 0)) {
            if ((communityBean == null || communityBean.size() == 0)) {
                mSuperPlayerView.isHasHouse(false);
            } else {
                mSuperPlayerView.isHasHouse(true);
            }
        } else {
            mSuperPlayerView.isHasHouse(true);
        }

        // Consult is enabled only when at least one default contact exists; the click handler uses
        // only the first one.
        if (defaultContact == null || defaultContact.size() == 0) {
            mSuperPlayerView.isHasConsult(false);
        } else {
            mSuperPlayerView.isHasConsult(true);
        }

    }


    private void initNewsChannelsDatas() {

        // Window and full-screen layouts each get their own header instance, because a view can
        // have only one parent. Clearing first stops repeated calls from stacking headers.
        mSuperPlayerView.getmLayoutWriter().removeAllViews();
        mSuperPlayerView.getmLayoutWriter().addView(initHeard());
        mSuperPlayerView.getmLlFullWriter().removeAllViews();
        mSuperPlayerView.getmLlFullWriter().addView(initHeard());
        setLike(false);
    }

    /**
     * 注册广播
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens only for the login action; the receiver is registered in onCreate and
        // unregistered in onDestroy.
        filter.setPriority(1000);
        filter.addAction("com.brarinor.znzf.Login");
        registerReceiver(mMessageReceiver, filter);
    }


    //广播接受者
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("首页回调广播：" + intent.getAction());
            // Login broadcasts are ignored unless a like tap triggered the login. The pending
            // action always sends like = true, whatever isThumbsUp holds.
            if (intent.getAction().equals("com.brarinor.znzf.Login") && loginToLike) {
                requestLike(true);
                // Cleared so one login completes at most one pending like.
                loginToLike = false;
            }
        }
    }


    private void setLike(boolean isClickLike) {
        // Window and full-screen icons and counters always show the same isThumbsUp and
        // showUpNumber values.
        superplayer_likes.setImageResource(isThumbsUp ? R.drawable.superplayer_likes_true : R.drawable.superplayer_likes_false);
        superplayer_full_likes.setImageResource(isThumbsUp ? R.drawable.superplayer_likes_true : R.drawable.superplayer_likes_false);
        superplayer_tv_likes.setText(showUpNumber);
        superplayer_full_tv_likes.setText(showUpNumber);
    }

    /**
     * Builds a horizontal row with the creator's round avatar and nickname, added to the player's
     * writer areas.
     */
    private LinearLayout initHeard() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        RoundImageView roundImageView = new RoundImageView(this);
        // Avatar is 25dp square with a 10dp end margin and a 13dp corner radius, so it renders as
        // a circle.
        LinearLayout.LayoutParams userHeardLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(25f), DensityUtil
                .dip2px(25f));
        userHeardLayoutParams.setMarginEnd(DensityUtil.dip2px(10f));
        roundImageView.setRound(DensityUtil.dip2px(13f));
        roundImageView.setLayoutParams(userHeardLayoutParams);
        // Glide shows the default header placeholder while creatorHeadPic loads.
        Glide.with(this).load(creatorHeadPic)
                .placeholder(R.drawable.icon_setting_default_header).into(roundImageView);

        // Nickname is white 12sp text on one line, at most 6 ems wide, ellipsized at the end.
        TextView userNameText = new TextView(this);
        userNameText.setText(creatorNickName);
        userNameText.setMaxEms(6);
        userNameText.setMaxLines(1);
        userNameText.setEllipsize(TextUtils.TruncateAt.END);
        userNameText.setTextSize(12f);
        userNameText.setTextColor(Color.WHITE);
        userNameText.setPadding(0, 0, DensityUtil.dip2px(10f), 0);
        linearLayout.addView(roundImageView);
        linearLayout.addView(userNameText);
        return linearLayout;
    }

    private void initVideo() {
        SuperPlayerModel superPlayerModel = new SuperPlayerModel();
        superPlayerModel.url = url;
        superPlayerModel.title = title;
        // Playback starts as soon as the model is set, with the url and title read in initView.
        mSuperPlayerView.playWithModel(superPlayerModel);
        // Download click is bound here for every type; showDownLoad decides whether the icon is
        // visible.
        mIvDownload.setOnClickListener(this);
        LogUtils.i("视频  开始啦");
    }

    private void showDownLoad() {
        // The icon is visible only for the SALES, DEVELOPER and NORMAL_USER statuses; any other
        // stored value hides it.
        String STATUS = SharedPreferencesUtil.getString(getApplicationContext(), "STATUS");
        if (STATUS.equals("SALES") || STATUS.equals("DEVELOPER")
                || STATUS.equals("NORMAL_USER")) {
            mIvDownload.setVisibility(View.VISIBLE);
        } else {
            mIvDownload.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player so playback stops when the activity leaves the foreground.
        mSuperPlayerView.onPause();
        LogUtils.i("视频  暂停啦");
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An open share popup is dismissed before the player switches mode.
        if (sharePopupUtils != null) {
            sharePopupUtils.onDismiss();
        }

        // 2: full screen, 1: window
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape requests full-screen mode 2; every other orientation requests window mode
            // 1.
            mSuperPlayerView.requestPlayMode(2);
        } else {
            mSuperPlayerView.requestPlayMode(1);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset errors are swallowed so the rest of the teardown (download cancel, unregister, end
        // log) still runs.
        try{
            mSuperPlayerView.resetPlayer();
        }catch (Exception e){

        }
        LogUtils.i("视频  结束啦");
        // Cancels a download still in progress so its callbacks stop after the screen is gone.
        if (downHandler != null)
            downHandler.cancel();
        if (mMessageReceiver != null)
            unregisterReceiver(mMessageReceiver);

        // Sends an end log only when a start code arrived. newHouseDetail closes with
        // UserOperateEndLog, and both second-hand sources share OperateCommunityEndLog, matching
        // the start calls in initView.
        if (!userOperateEndLogCode.equals("") && getIntent().hasExtra("from")) {
            String from = getIntent().getStringExtra("from");
            switch (from) {
                case "newHouseDetail":
                    UserOperateLogUtils.UserOperateEndLog(userOperateEndLogCode);
                    break;
                case "secondHouseDetail":
                case "secondRentHouseDetail":
                    UserOperateLogUtils.OperateCommunityEndLog(userOperateEndLogCode);
                    break;
                default:
                    break;
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; window and full-screen variants of the same control share a case.
        switch (v.getId()) {
            case R.id.iv_download:
                download();
                break;
            case R.id.superplayer_full_share:
            case R.id.superplayer_share:
                // Share popup is created on first use and reused for later shares.
                if (sharePopupUtils == null) {
                    sharePopupUtils = new SharePopupUtils(context);
                }
                share_title = title;
                share_longurl = share_url;
                LogUtils.i("分享的" + share_longurl);
                sharePopupUtils.share(share_text, share_longurl, share_title, share_imageUrl,
                        share_longurl);
                sharePopupUtils.show();
                break;
            case R.id.superplayer_full_likes_false:
            case R.id.superplayer_tv_likes:
            case R.id.iv_likes:
            case R.id.superplayer_full_tv_likes:
                // A logged-in user toggles the like by sending the opposite of isThumbsUp;
                // otherwise the login screen opens and loginToLike makes the receiver send the
                // like afterwards.
                if (AppUtils.isLogin()) {
                    requestLike(!isThumbsUp);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(VideoTXActivity.this, LoginActivity_third.class);
                    startActivity(intent);
                    loginToLike = true;
                }
                break;
            case R.id.superplayer_ll_full_consult:
            case R.id.superplayer_ll_consult:
                // Without contacts the click does nothing.
                if(defaultContact==null||defaultContact.size()==0){
                    return;
                }
                // Chat statistics record the user id, the video title, lookPointId, operate page
                // index 10 and operate type index 1.
                StatisticsPara statisticsPara = new StatisticsPara();
                statisticsPara.setClientId(SharedPreferencesUtil.getString(context, "USERID"));
                statisticsPara.setContent(title);
                statisticsPara.setArticleId(lookPointId);
                statisticsPara.setOperatePage(Constant.operate_pages[10]);
                statisticsPara.setOperateType(Constant.operate[1]);
                // Opens chat with the first default contact only.
                ChatUtils.toChat(context, defaultContact.get(0).getRealName(), defaultContact.get(0).getPhotoUrl(), defaultContact.get(0).getUsersId(),
                        null, null, null, null, statisticsPara);
                break;
            case R.id.superplayer_ll_full_correlation:
                // Playback is paused before the related popup covers the video; type 1 is the
                // full-screen layout and type 0 the window layout.
                mSuperPlayerView.onPause();
                showDistricts(1);
                break;
            case R.id.superplayer_ll_correlation:
                mSuperPlayerView.onPause();
                showDistricts(0);
                break;
            default:
                break;
        }
    }

    private void requestLike(boolean isLiked) {

        // lookPointType is always "2", and likeType is "1" to like and "0" to unlike.
        Map<String,String> map = new HashMap<>();
        map.put("lookPointId",lookPointId);
        map.put("lookPointType","2");
        map.put("likeType",isLiked ? "1" : "0");

        RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL).create(ApiService.class)
                .updateGiveUp(map)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Shows the loading dialog when the request subscribes; both the response and
                    // the error callback close it.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        AppUtils.loadingDialog_show(VideoTXActivity.this);
                    }
                })
                .subscribe(new HttpResultCallBack<NewsLikeBean>() {
                    // The state is overwritten from the reply, so the UI shows the server's like
                    // flag and count even if they differ from what was requested.
                    @Override
                    public void onResponse(NewsLikeBean myMessageBean, int code) {
                        AppUtils.close_dialog(VideoTXActivity.this);
                        isThumbsUp = myMessageBean.isThumbsUp();
                        showUpNumber = myMessageBean.getShowUpNumber();
                        setLike(true);
                    }

                    // Toast text: like failed; the like state is left unchanged.
                    @Override
                    public void onErr(String msg, int code) {
                       AppUtils.close_dialog(VideoTXActivity.this);
                        ToastUtils.showShort("点赞失败");
                    }
                });
    }

    /**
     * 下载文件
     */
    private void download() {
        // Dialog stays up until the success or failure callback dismisses it.
        loadingDialog.show();
        HttpUtils httpUtils = new HttpUtils();
        // Target is sdPath plus sdName; the returned handler is kept so onDestroy can cancel it.
        downHandler = httpUtils.download(url, sdPath + File.separator + sdName, true, false, new RequestCallBack<File>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                ToastUtils.showShort("下载成功,路径为" + sdPath);
                openFile();
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // This exact failure message is treated as the file already being present, so the
                // toast reports the path and the file is opened as on success; any other failure
                // shows a download-failed toast.
                if (s.equals("maybe the file has downloaded completely")) {
                    ToastUtils.showShort("视频已下载，路径为" + sdPath);
                    openFile();
                } else {
                    ToastUtils.showShort("下载失败");
                }
                loadingDialog.dismiss();
            }
        });
    }

    private void openFile() {
        File file = new File(sdPath);
        // Checks only that the directory exists, then quietly does nothing if it is missing.
        if (!file.exists())
            return;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        File video = new File(sdPath, sdName);
        // From API 24 a file:// Uri may not leave the app, so the player gets a FileProvider Uri.
        Uri data = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(this, "com.brarinor.znzf.file.provider", video)
                : Uri.fromFile(video);
        intent.setDataAndType(data, "video/*");
        // Lets the receiving player read the content Uri that FileProvider grants.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (FileUriExposedException e) {
        }

    }

    /**
     * @param type 0:关联看房团app显示  1：关联看房团全屏 点击显示
     */
    public void showDistricts(int type) {
        // A new popup is built on each call from the current house and community lists.
        superplayerPopupwindow = new SuperplayerPopupwindow(this, houseBean, communityBean, type);
        // Outside touches dismiss the popup; a background drawable is set because PopupWindow
        // needs one for that.
        superplayerPopupwindow.setOutsideTouchable(true);
        superplayerPopupwindow.setTouchable(true);
        superplayerPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        // Window mode shows the popup at the bottom of the video container; full-screen mode shows
        // it at the left.
        if (type == 0) {
            superplayerPopupwindow.showAtLocation((View) findViewById(R.id.rl_video), Gravity.BOTTOM, 0, 0);
        } else {
            superplayerPopupwindow.showAtLocation((View) findViewById(R.id.rl_video), Gravity.LEFT, 0, 0);
        }

        // Clears the reference when the popup closes.
        superplayerPopupwindow.setOnDismissListener(() -> superplayerPopupwindow = null);
    }

}
