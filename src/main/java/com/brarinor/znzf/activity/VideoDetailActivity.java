package com.brarinor.znzf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.adapter.SearchItemAdapter;
import com.brarinor.znzf.adapter.VideoDetailsAdapter;
import com.brarinor.znzf.base.BaseActivity2;
import com.brarinor.znzf.bean.RelativeHouseInfo;
import com.brarinor.znzf.bean.VideoDetailsInfo;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.CircleImageView;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.MeidaPlayUtils;
import com.brarinor.znzf.utils.ScreenUtils;
import com.brarinor.znzf.utils.ShareUtils;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.view.MyListView;
import com.brarinor.znzf.view.ProgressDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseActivity2 implements
        AdapterView.OnItemClickListener {

    private InternetUtils internetUtils;

    @ViewInject(R.id.videoView_small)
    private RelativeLayout videoView_small;
    @ViewInject(R.id.videoView_big)
    private RelativeLayout videoView_big;

    @ViewInject(R.id.imageView_phone)
    private ImageView imageView_phone;// 电话图标

    @ViewInject(R.id.imageView_sms)
    private ImageView imageView_sms;// 短信图标

    @ViewInject(R.id.textView_relevance_tag)
    private TextView textView_relevance_tag;// 图片上面的：相关id标签详情

    @ViewInject(R.id.textView_name)
    private TextView textView_name;// 视频主人昵称

    @ViewInject(R.id.textView_branch)
    private TextView textView_branch;// 分行
    @ViewInject(R.id.imageView_head)
    private CircleImageView imageView_head;// 视频主人头像
    @ViewInject(R.id.textView_time)
    private TextView textView_time;// 时间
    @ViewInject(R.id.textView_label)
    private TextView textView_label;// 标签
    @ViewInject(R.id.relative_label)
    private RelativeLayout relative_label;// 标签的布局
    @ViewInject(R.id.textView_describe)
    private TextView textView_describe;// 视频描述信息

    @ViewInject(R.id.listView)
    private MyListView listView;// 下面的listView
    @ViewInject(R.id.myListView)
    private ListView myListView;// 关联房源
    @ViewInject(R.id.imageView_pic)
    private ImageView imageView_pic;
    @ViewInject(R.id.textView_look_num)
    private TextView textView_look_num;
    @ViewInject(R.id.linearLayout_relevance_house)
    private LinearLayout linearLayout_relevance_house;
    @ViewInject(R.id.button_attention)
    private Button button_attention;

    // 自定义控件
    @ViewInject(R.id.title_bar_leftback_black)
    private TextView title_bar_leftback;
    @ViewInject(R.id.title_bar_right_share)
    private TextView title_bar_right_share;
    @ViewInject(R.id.title_bar_centre)
    private TextView title_bar_centre;
    @ViewInject(R.id.RelativeLayout1)
    private RelativeLayout RelativeLayout1;
    @ViewInject(R.id.myScrollView)
    private ScrollView myScrollView;

    private static final int Layout_Sucess = 0;
    private static final int Layout_Empty = 1;
    private static final int Layout_ERROR = 2;
    private static final int Layout_Loading = 3;

    private static final int Layout_Null = 40;
    private static final int GET_REFRESH = 50;

    private VideoDetailsInfo videoDetailsInfo;

    private Dialog loadingDialog;

    private VideoDetailsAdapter videoDetailsAdapter = null;
    private SearchItemAdapter searchItemAdapter = null;
    private List<VideoDetailsInfo.VideoInfoList> list = null;
    private List<RelativeHouseInfo.Data> mlist = null;
    private BitmapUtils bitMapUtils;

    private MeidaPlayUtils meidaPlayUtils;


    /* 分享内容相关参数 */
    private String share_text = "";
    private String share_url = "";
    private String share_longurl = "";
    private String share_title = "";
    private String share_imageUrl = "";
    private Handler handler;
    public final int showToast_share = 20;

    public final int share_Complete = 4;
    public final int share_Error = 5;
    public final int share_Cancel = 6;
    private static final int GET_COUNT = 7;// 增加观看数量

    private Gson gson;
    private String videoId;// 视频id

    public VideoDetailActivity() {
        // All message codes sent to this handler must stay distinct. ShareUtils reports share
        // results here with share_Complete, share_Error and share_Cancel, because Init_ShareSDK
        // passes it this handler.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case Layout_Sucess:
                        show("sucess");
                        break;
                    case Layout_Null:
                        show("null");
                        break;
                    case Layout_Loading:
                        show("loading");
                        break;
                    case showToast_share:// 初始化分享
                        Init_ShareSDK();
                        break;
                    case share_Complete:
                        Toast.makeText(VideoDetailActivity.this, "分享成功", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case share_Error:
                        Toast.makeText(VideoDetailActivity.this, "分享失败", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    case share_Cancel:
                        Toast.makeText(VideoDetailActivity.this, "分享取消", Toast.LENGTH_SHORT)
                                .show();
                        break;
                    default:
                        break;
                }
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        internetUtils = new InternetUtils(this);
        videoId = getIntent().getStringExtra("videoId");
        gson = new Gson();
        // Without a connection no request is made. Layout_ERROR has no case in the handler.
        if (internetUtils.getNetConnect()) {
            requestHttp(GET_REFRESH);
            handler.sendEmptyMessage(Layout_Sucess);
        } else {
            handler.sendEmptyMessage(Layout_ERROR);
        }
    }

    private void InitData(VideoDetailsInfo.Data data) {

        /**
         * 根据设备的宽度，来定义视频的宽度和高度
         */
        ViewGroup.LayoutParams p = videoView_small.getLayoutParams();
        p.width = ScreenUtils.getScreenWidth(this);
        // Keep a 16:9 frame. The width is multiplied before the integer division so precision is
        // not lost early; a 1080 px screen gives 1080 * 9 / 16 = 607 px.
        p.height = p.width * 9 / 16;
        videoView_small.setLayoutParams(p);
        LogUtils.i("宽：" + DensityUtil.px2dip(this, p.width));
        LogUtils.i("高：" + DensityUtil.px2dip(this, p.height));

        bitMapUtils.display(videoView_small, data.imageUrlPath);

        bitMapUtils.display(imageView_head, data.headPic);

        // INVISIBLE rather than GONE, so the branch slot still takes its space when the department
        // name is empty.
        if (!data.departmentName.isEmpty()) {
            textView_branch.setText(data.departmentName);
        } else {
            textView_branch.setVisibility(View.INVISIBLE);
        }

        textView_name.setText(data.userName);
        textView_look_num.setText(data.count);
        textView_describe.setText(data.title);
        textView_time.setText(data.regDate);
        textView_label.setText(data.videoTag);
        // An empty tag hides the whole label row, and the section heading falls back to a generic
        // "related videos" title.
        if(data.videoTag.equals("")){
            relative_label.setVisibility(View.GONE);
            textView_relevance_tag.setText("相关视频");
        }else{
            textView_relevance_tag.setText("相关" + data.videoTag+"视频");
        }


    }

    private void initTitle() {
        title_bar_centre.setVisibility(View.VISIBLE);
        title_bar_leftback.setVisibility(View.VISIBLE);
        title_bar_right_share.setVisibility(View.VISIBLE);
        RelativeLayout1.setBackgroundColor(getResources().getColor(
                R.color.new_title_bar_color));
        title_bar_centre.setTextColor(getResources().getColor(
                R.color.title_black_bg));
        title_bar_centre.setText("视频详情");
    }

    @OnClick({R.id.title_bar_right_share, R.id.title_bar_leftback_black,
            R.id.videoView_small, R.id.imageView_sms, R.id.imageView_phone,
            R.id.imageView_pic, R.id.textView_time, R.id.button_attention})
    public void onClick(View view) {
        // Until the details have loaded, only the back button works.
        if (videoDetailsInfo.data == null && view.getId() != R.id.title_bar_leftback_black) return;
        switch (view.getId()) {
            case R.id.title_bar_right_share:// 增加分享功能
                // The share helper is built on first use. The share fields are filled from the
                // loaded details before every share, so they reflect the current video.
                if (shareUtils == null) {
                    Init_ShareSDK();

                }
                share_text = videoDetailsInfo.data.shareContent;
                share_title = videoDetailsInfo.data.shareTitle;
                share_imageUrl = videoDetailsInfo.data.sharePic;
                share_longurl = videoDetailsInfo.data.shareUrl;
                // A video without a share picture is not shared. The user gets a toast instead.
                if (share_imageUrl != null && !share_imageUrl.equals("")) {
                    shareUtils.share(share_text, share_longurl, share_title,
                            share_imageUrl);
                } else {
                    Toast.makeText(this, "此视频不能分享", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.title_bar_leftback_black:
                finish();
                break;
            case R.id.imageView_sms:
                AppUtils.sendSMS(this, videoDetailsInfo.data.phone);

                break;
            case R.id.imageView_phone:
                AppUtils.dialPhone(this, videoDetailsInfo.data.phone,
                        videoDetailsInfo.data.userName);
                break;
            case R.id.videoView_small:
                // 此处进行网络判断
                int curNetWork = VideoEditActivity.getNetWorkState(this);
                if(curNetWork == 0){
                    Toast.makeText(this,"请检查网络",Toast.LENGTH_SHORT).show();
                }else if(curNetWork == 1){
                    // WIFI
                    meidaPlayUtils.setView(view, 0, videoDetailsInfo.data.videoUrlPath);
                    // Each playback start also sends one view-count request.
                    requestHttp(GET_COUNT);
                }else{
                    SendDialog(view);
                }

                break;
            default:
                break;
        }
    }

    // 控制不返回播放或是返回时停止播放
    @Override
    public void onBackPressed() {
        LogUtils.i("onBackPressed^^^");


        // Back first leaves full screen. Only when already out of full screen does it close the
        // page.
        if(meidaPlayUtils !=null && meidaPlayUtils.isFullScreen){
            meidaPlayUtils.ChangeFullscreen();
        }else{
            // back_falg becomes true only once onCreateSuccessed has built the content. Until
            // then, back presses are swallowed.
            if (back_falg == true) {
                if (meidaPlayUtils != null) {
                    meidaPlayUtils.XiangQing();
                }
                super.onBackPressed();
            }
        }




    }

    // 控制锁屏暂停播放
    @Override
    public void onPause() {
        // Pausing here stops playback when the screen locks or the page is covered.
        super.onPause();
        if(meidaPlayUtils != null){
            meidaPlayUtils.Pause();
        }

    }

    @Override
    protected void onResume() {

        super.onResume();


    }

    @Override
    protected void onDestroy() {
        // The player view is removed before super.onDestroy, and the reference is dropped so later
        // null checks skip the player.
        if(meidaPlayUtils != null){
            meidaPlayUtils.removeView();
            meidaPlayUtils = null;
        }
        super.onDestroy();
    }

    private boolean back_falg = false;

    @Override
    public View onCreateSuccessed() {
        View view = View.inflate(this, R.layout.activity_video_detail, null);

        ViewUtils.inject(this, view);
        initView();
        // Set after injection and initView, so a back press never reaches the player or views
        // before they exist.
        back_falg = true;
        initTitle();
        return view;
    }



    private void initView() {

        // The player attaches to videoView_big, which is injected just before. initView must
        // therefore run after ViewUtils.inject.
        meidaPlayUtils = new MeidaPlayUtils(this,videoView_big);

        list = new ArrayList<VideoDetailsInfo.VideoInfoList>();
        mlist = new ArrayList<RelativeHouseInfo.Data>();

        bitMapUtils = new BitmapUtils(this);
        videoDetailsInfo = new VideoDetailsInfo();
        videoDetailsAdapter = new VideoDetailsAdapter(this, list);
        searchItemAdapter = new SearchItemAdapter(this, mlist,
                "VideoDetailActivity");

        listView.setAdapter(videoDetailsAdapter);
        myListView.setAdapter(searchItemAdapter);

        listView.setOnItemClickListener(this);

        // 滚动到顶部
        myScrollView.smoothScrollTo(0, 0);

    }

    /**
     * 关闭dialog
     */
    private void Close_dialog() {

        // The reference is nulled so requestHttp can create a new dialog next time.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    /**
     * 网络请求
     */
    private void requestHttp(final int what) {
        if (internetUtils.getNetConnect()) {
            // View-count requests never show the loading dialog. Other requests create one only
            // when none is showing, so overlapping requests share a single dialog.
            if (loadingDialog == null && what != GET_COUNT) {
                ProgressDialog progressDialog = new ProgressDialog();
                loadingDialog = progressDialog.reateLoadingDialog(this);
                loadingDialog.show();
                // Clearing the field on dismiss means the next request builds a fresh dialog, even
                // if the user dismissed this one.
                loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loadingDialog = null;
                    }
                });
            }

            String url = IP.getVideoInfoData + MD5Utils.md5("YOUR_APP_KEY") + "&userPushToken="
                    + AppUtils.getJpushID(this) + "&usersId="
                    + SharedPreferencesUtil.getString(this, "USERID") + "&id="
                    + videoId;
            // Both endpoints take the same query parameters and differ only in their base path.
            if (what == GET_COUNT) {
                url = IP.saveVideoInfoCount + MD5Utils.md5("YOUR_APP_KEY") + "&userPushToken="
                        + AppUtils.getJpushID(this) + "&usersId="
                        + SharedPreferencesUtil.getString(this, "USERID")
                        + "&id=" + videoId;
            }
            LogUtils.i("视频详情或观看人数：" + url);

            http(url, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    LogUtils.i(msg);
                    Close_dialog();
                    Toast.makeText(getApplicationContext(), "服务器连接失败",
                            Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Close_dialog();

                    String result = responseInfo.result;
                    // The view-count response is never parsed. Only the detail request fills the
                    // page.
                    if (what != GET_COUNT) {

                        videoDetailsInfo = gson.fromJson(result,
                                VideoDetailsInfo.class);
                        // The adapters, lists and views used below are created in initView, so
                        // this callback needs onCreateSuccessed to have run first.
                        if (videoDetailsInfo.result == 10000) {
                            // 关联房源

                            if (!videoDetailsInfo.refProperty.isEmpty()) {
                                // Related houses are cleared before the new set is added, so the
                                // adapter shows only the latest response.
                                mlist.clear();
                                mlist.addAll(videoDetailsInfo.refProperty);
                                searchItemAdapter.notifyDataSetChanged();

                            } else {

                                linearLayout_relevance_house
                                        .setVisibility(View.GONE);
                            }

                            // 视频信息
                            if (videoDetailsInfo.data != null && !videoDetailsInfo.data.equals(""))

                                InitData(videoDetailsInfo.data);
                            // listview
                            if (!videoDetailsInfo.videoInfoList.isEmpty()) {

                                list.addAll(videoDetailsInfo.videoInfoList);
                                videoDetailsAdapter.notifyDataSetChanged();

                            } else {
                                textView_relevance_tag.setVisibility(View.GONE);
                            }

                        }

                    }

                }
            });

        } else {
            AppUtils.showToast(getApplicationContext(), "网络不给力，请检查网络");
        }
    }

    private ShareUtils shareUtils;

    /**
     * Builds the share helper and adds a "copy link" entry to its share panel.
     */
    public void Init_ShareSDK() {
        shareUtils = new ShareUtils(this, handler);
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.fz);

        final View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {

                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // A link that starts with "http:/" or "https:/" is copied unchanged. Any other
                // value is treated as relative and prefixed with BASE_URL. The field is read at
                // click time, so it gets the value set by the latest share tap.
                if (share_longurl.indexOf("http:/") == 0 || share_longurl.indexOf("https:/") == 0) {
                    cmb.setText(share_longurl);
                } else {
                    cmb.setText(IP.BASE_URL + share_longurl);
                }
                Toast.makeText(VideoDetailActivity.this, "已复制", Toast.LENGTH_SHORT).show();

            }
        };
        String label = "复制链接";
        shareUtils.oks.setCustomerLogo(logo, label, listener);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent mintent;
        switch (parent.getId()) {

            case R.id.listView:
                // A related video opens another instance of this screen. position indexes
                // videoInfoList from the latest response, in the same order the adapter list was
                // filled.
                mintent = new Intent(this, VideoDetailActivity.class);
                mintent.putExtra("videoUrlPath",
                        videoDetailsInfo.videoInfoList.get(position).videoUrlPath);
                mintent.putExtra("videoId",
                        videoDetailsInfo.videoInfoList.get(position).id);
                startActivity(mintent);
                break;
        }
    }

    public void SendDialog(final View viewT) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();

        // The dialog is shown before its window is sized and given content. The window settings
        // below apply to the shown dialog.
        dlg.show();
        Window window = dlg.getWindow();
        View view = View.inflate(this, R.layout.dialog_delrecord, null);
        TextView textview_msg = (TextView) view
                .findViewById(R.id.textview_msg);
        TextView text_title = (TextView) view.findViewById(R.id.text);
        // The dialog is 280 dp wide; its height follows its content.
        window.setLayout(DensityUtil.dip2px(this, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        window.setContentView(view);// 先加载在定义
        TextView quxiao = (TextView) window
                .findViewById(R.id.textview_confirm);
        TextView quding = (TextView) window
                .findViewById(R.id.textview_cancel);
        text_title.setVisibility(View.GONE);
        quxiao.setText("继续播放");
        quding.setText("取消");
        text_title.setVisibility(View.VISIBLE);
        text_title.setText("流量提醒");
        textview_msg.setText("当前正在使用蜂窝移动网络，继续播放可能产生流量费用");


        // The view with id textview_confirm carries the "continue playing" label. Confirming
        // starts playback and sends the view count, just like the Wi-Fi path.
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                meidaPlayUtils.setView(viewT, 0, videoDetailsInfo.data.videoUrlPath);
                requestHttp(GET_COUNT);
                dlg.cancel();
            }
        });
        // The view with id textview_cancel only closes the dialog, without playing.
        quding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();

            }
        });

    }


    @Override
    public View SetTitleBar() {
        // The title bar comes from the inflated layout and is set up in initTitle, so no separate
        // title bar view is returned.
        return null;
    }
}
