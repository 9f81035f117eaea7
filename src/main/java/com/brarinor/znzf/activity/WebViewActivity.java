/*
 * Hosts app pages and outside web pages in a WebView and turns commands from page script into
 * native actions. The page reaches this activity as the JavaScript object APP: JsCallBaseInfo
 * returns a JSON snapshot of the user, and showToast takes a JSON command whose type field picks a
 * branch that opens another screen, fills share data, prepares a download or reloads the page.
 * Fields such as FirstUrl, Loading, objId and the two share sets carry state between the bridge
 * thread, the WebView client callbacks, the toolbar buttons and handler, which applies view
 * changes on the main thread. onCreate builds the start address, adding app parameters through
 * urlparam for app pages, then wires the clients, the file chooser and the QR long-press and
 * registers MessageReceiver, which onDestroy unregisters. File chooser requests pass through
 * checkPermission, toTake and the picker or camera, and onActivityResult returns the result to the
 * stored upload callback.
 */
package com.brarinor.znzf.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.belvazo.chat.utils.ChatPermissionMatchingDataUtils;
import cn.belvazo.chat.view.album.ui.BoxingActivity;
import cn.belvazo.chat.view.album.ui.BoxingViewActivity;
import cn.belvazo.chat.view.album.ui.BoxingViewFragment;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionGrantedCallback;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chinaums.pppay.util.LogUtil;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.HouseAlbumCallBackInfo;
import com.brarinor.znzf.bean.JSUserInfo;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.MenuBaseBean;
import com.brarinor.znzf.bean.RestResult;
import com.brarinor.znzf.bean.ShareInfo;
import com.brarinor.znzf.category.entry.activity.SelectEntryTypeActivity;
import com.brarinor.znzf.category.entry.util.DialogUtils;
import com.brarinor.znzf.dao.WebViewDao;
import com.brarinor.znzf.enums.PermissionFunction;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.http.factory.ResultException;
import com.brarinor.znzf.mvvm.model.MortgageModel;
import com.brarinor.znzf.mvvm.model.bean.AddUserOperateLogBean;
import com.brarinor.znzf.mvvm.model.bean.MandateBean;
import com.brarinor.znzf.mvvm.model.bean.VerifyBean;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseOfficeListPara;
import com.brarinor.znzf.mvvm.model.bean.para.BusinessHouseShopsListPara;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.moduleview.ReceiveDiscountModel;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.activity.FindHouseListActivity;
import com.brarinor.znzf.mvvm.view.fragment.NewsChannelsListFragment;
import com.brarinor.znzf.picoperation.FileUtils;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.AttentionHouseUtils;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.CheckAesInfoUtils;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.InternetUtils;
import com.brarinor.znzf.utils.JiGunagTools;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.MyCallBack;
import com.brarinor.znzf.utils.SharedPreferencesUtil;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.UserOperateLogUtils;
import com.brarinor.znzf.utils.VrOpenChatUtils;
import com.brarinor.znzf.utils.WeiXinUtil;
import com.brarinor.znzf.utils.http.GsonUtils;
import com.brarinor.znzf.utils.permissionDialog.PermissionDialogUtil;
import com.brarinor.znzf.utils.shareCountTime.ShareCountTimeUtils;
import com.brarinor.znzf.utils.shareCountTime.map.ReadMap;
import com.brarinor.znzf.view.AndroidBug5497Workaround;
import com.brarinor.znzf.view.CustomTextView;
import com.brarinor.znzf.view.MyMenu;
import com.brarinor.znzf.view.ProgressDialog;
import com.brarinor.znzf.view.sharepopup.SharePopupUtils;
import com.brarinor.znzf.view.zxing.decoding.RGBLuminanceSource;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.utils.RxUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WebViewActivity extends StatusBarActivity implements View.OnClickListener {
    /**
     * Broadcast action added to the filter in registerMessageReceiver; when it arrives,
     * MessageReceiver calls the page's changeShowPopup script function.
     */
    private static String ACTION_MANDATE = "com.brarinor.znzf.mandate";
    private static final String TAG = "WebViewActivity";
    /**
     * FILECHOOSER_RESULTCODE, FINISH_100 and TAKE_REQUEST_CODE all equal 100. onActivityResult
     * tests TAKE_REQUEST_CODE, so any result for request code 100 is handled as a result from the
     * image picker started by take().
     */
    public static final int FILECHOOSER_RESULTCODE = 100;
    /**
     * Request codes for the camera and video capture intents started by takePhoto and recordVideo;
     * onActivityResult matches them to pass the captured Uri to the waiting upload callback.
     */
    public static final int CAMARA_REQUEST = 102;
    public static final int VIDEO_REQUEST = 101;
    private static final int FINISH_100 = 100;
    private ImageView back;
    private ImageView finish;
    private MyMenu myMenu;
    private Gson gson;
    /**
     * The title share set. share_url, share_newurl, share_title, share_imageUrl and share_text are
     * filled by the my_share handler case or by parserShareJson with isitypeWebfx false.
     * Init_ShareSDK reads them when isTitleShare is true, and the no-argument shareJson reads them
     * too.
     */
    private String share_url = "";
    private String share_newurl = "";
    private String share_title = "";
    private String web_share_text = "";
    /**
     * The web share set, filled only by parserShareJson with isitypeWebfx true; Init_ShareSDK uses
     * it when isTitleShare is false.
     */
    private String web_share_title = "";
    private String web_share_url = "";
    private String web_share_newurl = "";
    private String web_share_imageUrl = "";
    /**
     * Chooses which share set Init_ShareSDK hands to the popup. parserShareJson sets it from its
     * flag, and both the share button and the news_detail_share command set it back to true.
     */
    private boolean isTitleShare = true;
    private String share_imageUrl = "";
    /**
     * True from onPageStarted until onPageFinished, and again right after MessageReceiver starts a
     * reload. The share button and news_detail_share open the popup, and halfLogin shows its
     * dialog, only while it is false.
     */
    private boolean Loading = true;
    private String CUSTOMERUID;
    private ShareInfo data;
    private String share_text = "";
    /**
     * Set by the wl command to company plus departmentName. It is a field, separate from the
     * status parameter that showToast receives.
     */
    private String status = "";
    /**
     * Message codes for handler. With my_share 7, showDownloadBtn 0x14 (20), changeShare 0x6c
     * (108), collView 0x134 (308) and receiveCoupon 1010, every case label in handleMessage is
     * distinct.
     */
    private static final int HttpHandler_share = 3;
    private static final int hideChat = 4;
    /**
     * Address the activity treats as its page. It is set in onCreate or by the my_share case and
     * reloaded by the error command and by MessageReceiver. Login flows give it &from=login so a
     * later login broadcast reloads it. For H5_OUTER_LINK urls it stays empty until getShareInfo
     * succeeds.
     */
    private String FirstUrl;
    /**
     * Last failing url reported to onReceivedError, not counting the bundled error page itself;
     * the back button steps back from it when the current history entry is the error page.
     */
    private String errorUrl;
    private ProgressBar progressBar;
    private HttpHandler<String> httpHandler;
    /**
     * The type extra, or an empty string. It changes title handling in onReceivedTitle, how
     * onCreate builds the start url and how the fx command stores share data.
     * shouldOverrideUrlLoading sets it to payRefresh after handing an alipay link to another app.
     */
    private String itype = "";
    /**
     * Starts as the wv_content view from the layout. onShowCustomView replaces it with the page's
     * fullscreen view and onHideCustomView sets it to null; onHideCustomView checks it to tell
     * whether fullscreen is active.
     */
    private View mCustomView;
    private FrameLayout mLayout;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    //接收校正的接收者id
    private String receiverid;
    //接收校正的发送消息
    private String sendtxt;
    /**
     * Chat target id from the wl command; it falls back to userid when the page sends an empty
     * pushid.
     */
    private String pushid = "";
    private RelativeLayout rl_video_full;
    private Context context;
    private Dialog loadingDialog;
    private String contractId;
    private TextView download;
    /**
     * Contract file address from the HTXQ_ZF command, stored with fileSuffix and fileName.
     * showDownloadBtn shows the download button only when it is non-empty, and download() rewrites
     * it with appendUrlParams before fetching.
     */
    String path;
    private boolean videoFlag =false;
    private String itemId;
    private String itemName;
    private String customerDynamicType;

    private ImageView fzjsearch;
    private ImageView fzjsales;
    public ValueCallback<Uri> mUploadMessage;
    private ImageView web_background;
    private TextView share_botton;
    private ImageView iv_coll;
    private TextView tv_title;
    String fileSuffix;
    String fileName;
    /**
     * Last command object parsed by showToast. Each call replaces it, and robDiscount passes the
     * same object to handler in msg.obj.
     */
    JSONObject person;
    private static final int showDownloadBtn = 0X14;
    private WebView wv;
    private static final int my_share = 0X7;
    private static final int changeShare = 0X6c;
    private static final int collView = 0X134;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there.
     * It may therefore touch views even when showToast sends the message from the JavaScript
     * bridge thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Runs after getShareInfo has stored data. Each link goes through change() to undo
                // partial percent-encoding, the share button is shown and the popup content is
                // rebuilt. The page address from the share data then becomes FirstUrl and is
                // loaded.
                case my_share:
                    share_url = change(data.getShareLink());
                    share_newurl = change(data.getShareLongLink());
                    share_title = data.getShareTitle();
                    share_imageUrl = change(data.getShareImgUrl());
                    share_text = data.getShareDesc();

                    share_botton.setVisibility(View.VISIBLE);
                    Init_ShareSDK();

                    FirstUrl = change(data.getUrl());
                    wv.loadUrl(FirstUrl);
                    break;
                // Sent by the fx command after share fields are parsed: shows the share button and
                // pushes the new fields into the popup.
                case HttpHandler_share:
                    share_botton.setVisibility(View.VISIBLE);
                    Init_ShareSDK();
                    break;
                // Init_ShareSDK rebuilds the popup content and creates sharePopupUtils when it is
                // missing, so remove(0) has an instance to act on. remove(0) drops the popup's
                // first entry.
                case hideChat:
                    Init_ShareSDK();
                    sharePopupUtils.remove(0);
                    break;
                // Sent when the page reports isEnshrine. It switches the share button artwork,
                // shows the follow icon and paints that icon from isCollection through changeIcon.
                case changeShare:
                    share_botton.setBackgroundResource(R.drawable.share_b);
                    iv_coll.setVisibility(View.VISIBLE);
                    changeIcon();
                    break;
                // Shows the download button only when path is non-empty and hides the share button
                // either way, so a contract page offers download instead of share.
                case showDownloadBtn:
                    if(download!=null){
                        download.setVisibility(path==null||path.isEmpty()?View.GONE:View.VISIBLE);
                        share_botton.setVisibility(View.GONE);
                    }

                    break;
                // Sent at each onPageStarted and at the start of every showToast call (308 equals
                // collView). The follow icon therefore stays hidden until a later changeShare
                // shows it.
                case collView:
                    iv_coll.setVisibility(View.GONE);
                    break;
                // Builds a discount model from the page's JSON and sets its three ids. If
                // newHouseCouponId, specialAreaType or houseInfoId is missing, getString throws
                // and the catch leaves the model partly filled.
                case receiveCoupon:
                    JSONObject message = (JSONObject) msg.obj;
                    String newHouseCouponId = null;
                    try {
                        newHouseCouponId = message.getString("newHouseCouponId");
                        String specialAreaType = message.getString("specialAreaType");
                        String houseInfoId = message.getString("houseInfoId");
                        ReceiveDiscountModel receiveDiscountModel = new ReceiveDiscountModel(WebViewActivity.this, new ReceiveDiscountModel.CallBack() {
                            @Override
                            public void OnSuccess(boolean doubleHunt) {

                            }
                        });
                        receiveDiscountModel.setNewHouseCouponId(newHouseCouponId);
                        receiveDiscountModel.setSpecialAreaType(specialAreaType);
                        receiveDiscountModel.setHouseInfoId(houseInfoId);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Login state taken at the end of onCreate; while it is false, onResume checks again for a
     * stored USERID.
     */
    private boolean isLogin;

    /**
     * Reports objId to the forwardIndex endpoint. Both result callbacks are empty, so the outcome
     * does not affect the page. Both callers in this activity call it only when objId is not
     * blank.
     */
    private void forwardIndex() {
        RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL)
                .create(ApiService.class)
                .forwardIndex(objId)
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .subscribe(new HttpResultCallBack<Object>() {
                    @Override
                    public void onResponse(Object o, int type) {

                    }

                    @Override
                    public void onErr(String msg, int type) {

                    }
                });
    }

    /**
     * Undoes percent-encoding for five reserved characters only and maps null to an empty string.
     * Example: x%3Fa%3D1%26b%3D2 becomes x?a=1&b=2, while other escapes such as %20 stay as they
     * are.
     */
    public String change(String url) {
        if (url == null) {
            return "";
        }
        return url.replace("%26", "&")
                .replace("%3A", ":")
                .replace("%2F", "/")
                .replace("%3F", "?")
                .replace("%3D", "=");
    }

    //当前打开的网页（onPageStarted 记录），用户凭证只交给本应用的网页
    private volatile String pageUrl = "";

    /**
     * js调用此方法，返回用户基础信息
     */
    @JavascriptInterface
    public String JsCallBaseInfo() {
        // Page script calls this on the WebView's JavaScript bridge thread, and each call builds a
        // new snapshot from stored preferences. pageUrl is written by onPageStarted on the main
        // thread, which is why it is volatile: the latest value must be visible here. When
        // isAppPage rejects pageUrl, the two credential fields become empty strings.
        JSUserInfo jsUserInfo = new JSUserInfo();
        jsUserInfo.appType = "ANDROID";
        // CityID must hold a decimal integer for parseInt; an empty stored value maps to city id
        // 0.
        if (!SharedPreferencesUtil.getString(this, "CityID").isEmpty()) {
            jsUserInfo.cityId = Integer.parseInt(SharedPreferencesUtil.getString(this, "CityID"));
        } else {
            jsUserInfo.cityId = 0;
        }
        jsUserInfo.cityName = SharedPreferencesUtil.getString(this, "city");
        jsUserInfo.userEncrypt = isAppPage(pageUrl) ? SharedPreferencesUtil.getString(this, "ENCRYPT") : "";
        jsUserInfo.userPushToken = AppUtils.getJpushID(this);
        jsUserInfo.usersId = isAppPage(pageUrl) ? SharedPreferencesUtil.getString(this, "USERID") : "";
        jsUserInfo.usersLat = SharedPreferencesUtil.getString(this, "USER_USERSLAT");
        jsUserInfo.usersLng = SharedPreferencesUtil.getString(this, "USER_USERSLNG");
        jsUserInfo.verSion = AppUtils.getVersionName(this);

        // Handed back to the page as a JSON string, since the bridge returns only simple values.
        return gson.toJson(jsUserInfo);
    }

    /**
     * Log code returned by the VR start-log calls in onCreate. When it is non-empty, onDestroy
     * closes the matching log with it.
     */
    private String userOperateEndLogCode = "";

    /**
     * Main command entry for page script, run on the JavaScript bridge thread. The plain text
     * error reloads FirstUrl; anything else is parsed as a JSON object whose type field selects
     * one branch. A JSONException from a missing required key is caught at the end. A branch
     * therefore stops at the first key it cannot read, and the steps it already took stay done.
     */
    @JavascriptInterface
    public void showToast(String status) {
        Log.i("main", "status:" + status);
        LogUtils.i("status:" + status);
        LogUtils.i("webviewurl::", FirstUrl);
        String jpushID = AppUtils.getJpushID(getApplicationContext());
        // 308 equals collView (0x134), so every command first hides the follow icon. Branches that
        // report isEnshrine show it again through changeShare.
        handler.sendEmptyMessage(308);
        // The raw command is toasted only when this device's push id equals one of four fixed
        // values.
        if (jpushID.equals("0407176be0e") || jpushID.equals("07047c0cf43") || jpushID.equals("0504fff11df") || jpushID.equals("06046d80d54"))
            ToastUtils.showShort(status);
        if (status.equals("error")) {
            // WebView methods must run on the thread that created the WebView, so the reload is
            // posted from the bridge thread.
            wv.post(() -> wv.loadUrl(FirstUrl));
        } else {
            try {
                // nextValue returns a JSONObject for text that starts with a brace. person keeps
                // it for the branches below and for later handler messages.
                JSONTokener jsonTokener = new JSONTokener(status);
                person = (JSONObject) jsonTokener.nextValue();
                if (person.getString("type").equals("fx")) {
                    // On a wd page the share data goes to the title set, and brokerId is required.
                    // brokerId becomes objId, which the follow button and forwardIndex use.
                    if (itype.equals("wd")) {
                        parserShareJson(status, false);
                        objId = person.getString("brokerId");
                        if (person.has("isEnshrine")) {
                            String isEnshrine = person.getString("isEnshrine");
                            isCollection = "true".equals(isEnshrine);
                            handler.sendEmptyMessage(changeShare);
                        }
                        Message message = new Message();
                        message.what = HttpHandler_share;
                        handler.sendMessage(message);
                    } else {
                        // Takes the web share path only when webshare appears in the raw text
                        // after its first character and the field is the string true.
                        // parserShareJson then fills the web set and opens the popup at once.
                        // Otherwise the title set is stored and the share button shown, with
                        // brokerId and isEnshrine optional.
                        if (status.indexOf("webshare") > 0 && person.getString("webshare").equals("true")) {
                            parserShareJson(status, true);
                        } else {
                            parserShareJson(status, false);
                            Message message = new Message();
                            message.what = HttpHandler_share;
                            handler.sendMessage(message);
                            if (person.has("brokerId")) {
                                objId = person.getString("brokerId");
                            }
                            if (person.has("isEnshrine")) {
                                String isEnshrine = person.getString("isEnshrine");
                                isCollection = "true".equals(isEnshrine);
                                handler.sendEmptyMessage(changeShare);
                            }
                        }
                    }
                    // When the page asks to hide chat, handler rebuilds the popup and drops its
                    // first entry.
                    if (person.has("hideChat")) {
                        if (person.getBoolean("hideChat")) {
                            Message msg = new Message();
                            msg.what = hideChat;
                            handler.sendMessage(msg);
                        }
                    }
                } else if (person.getString("type").equals("videoPlay")) {
                    // Opens the video screen for the objId look point with type 2, passing
                    // consultantId only when the page sent one.
                    String lookPointId = person.getString("objId");
                    Bundle bundle = new Bundle();
                    bundle.putString("lookPointId", lookPointId);
                    bundle.putInt("type", 2);

                    if (person.has("consultantId")) {
                        bundle.putString("consultantId", person.getString("consultantId"));
                    }
                    JumpUtils.jumpToNewsVideo(this, bundle);

                } else if (person.getString("type").equals("housealbum")) {
                    // The whole command is mapped to HouseAlbumCallBackInfo, and the album opens
                    // only after the storage permission is granted.
                    final HouseAlbumCallBackInfo info = gson.fromJson(status, HouseAlbumCallBackInfo.class);
                    getPermission(new PermissionGrantedCallback() {
                        @Override
                        public void permissionGranted() {
                            Intent intent = new Intent(getBaseContext(), HouseAlbumActivity.class);
                            intent.putExtra("data", info);
                            startActivity(intent);
                        }
                    }, PermissionFunction.WebViewActivity_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE);

                } else if (person.getString("type").equals("fp")) {
                    // A title of old or list opens the record list; any other title opens the new
                    // sale form. Both are tagged with where=WebViewActivity.
                    if (person.getString("title").equals("old") || person.getString("title").equals("list")) {
                        Intent intent = new Intent(getBaseContext(), SaleRecordActivity.class);
                        intent.putExtra("where", "WebViewActivity");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getBaseContext(), SaleActivity.class);
                        intent.putExtra("where", "WebViewActivity");
                        intent.putExtra("type", "");
                        startActivity(intent);
                    }
                } else if (person.getString("type").equals("messageCenter")) {
                    JumpUtils.jumpToMsgCenterList(this);

                } else if (person.getString("type").equals("webfx")) {
                    parserShareJson(status, true);
                } else if (person.getString("type").equals("close")) {
                    // When FirstUrl carries &from=&, the ask broadcast goes out before this screen
                    // closes; MessageReceiver instances reload their pages when they get it.
                    if (FirstUrl.indexOf("&from=&") > 0) {
                        Intent remarkIntent = new Intent("com.brarinor.znzf.ask");
                        sendBroadcast(remarkIntent);
                    }
                    finish();
                } else if (person.getString("type").equals("reg")) {
                    // Square brackets are stripped from content and the rest is URL-decoded before
                    // saving, so [a%20b] becomes a b. An empty result is not saved.
                    try {
                        String str = person.getString("content");
                        str = str.replace("[", "").replace("]", "");
                        LogUtils.d("前" + str);
                        String keywords = URLDecoder.decode(str, "utf-8");
                        LogUtils.d("后" + keywords);
                        if (keywords != null && !keywords.isEmpty()) {
                            dao.saveInfo(keywords);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else if (person.getString("type").equals("login")) {
                    // Marks FirstUrl so MessageReceiver reloads it after the login broadcast.
                    // Example: x.htm becomes x.htm?&from=login. The marker is added only once.
                    if (FirstUrl.indexOf("?") < 0)
                        FirstUrl += "?";
                    if (FirstUrl.indexOf("&from=login") < 0)
                        FirstUrl += "&from=login";
                    Intent intent = new Intent(this, LoginActivity_third.class);
                    intent.putExtra("from", MyApplication.WebView_refresh);
                    intent.putExtra("class", WebViewActivity.class);
                    startActivity(intent);

                } else if (person.getString("type").equals("halfLogin")) {
                    // Ignored while a page is still loading. Otherwise FirstUrl gets the same
                    // login marker and the one-tap login dialog opens for the enum chosen by
                    // enumkey.
                    if (!Loading) {
                        if (FirstUrl.indexOf("?") < 0)
                            FirstUrl += "?";
                        if (FirstUrl.indexOf("&from=login") < 0)
                            FirstUrl += "&from=login";
                        JiGunagTools jiGunagTools = new JiGunagTools(this);
                        JiGuangLoginEnum jiGuangLoginEnum = JiGuangLoginEnum.getEnumByKey(person.getString("enumkey"));
                        jiGunagTools.loginAuthDialog(jiGuangLoginEnum);
                    }
                } else if (person.getString("type").equals("dt")) {
                    // Opens the map screen, passing title, address and coordinates through as
                    // strings.
                    Intent mIntent = new Intent();
                    mIntent.setClass(this, BaiduMapActivity.class);
                    mIntent.putExtra("title", person.getString("title"));
                    mIntent.putExtra("address", person.getString("address"));
                    mIntent.putExtra("lng", person.getString("lng"));
                    mIntent.putExtra("lat", person.getString("lat"));
                    startActivity(mIntent);

                } else if (person.getString("type").equals("gj")) {

                    // gj, mortgage, property, propertyPic, wd and fh each open a new instance of
                    // this activity on the web address. They carry the type so the new instance
                    // applies its type-specific rules, and they differ only in how the title is
                    // chosen.
                    Intent mIntent = new Intent();
                    mIntent.setClass(this, WebViewActivity.class);
                    mIntent.putExtra("type", person.getString("type"));
                    mIntent.putExtra("title", person.getString("title"));
                    mIntent.putExtra("url", person.getString("web"));
                    startActivity(mIntent);
                } else if (person.getString("type").equals("mortgage")) {

                    Intent mIntent = new Intent();
                    mIntent.setClass(this, WebViewActivity.class);
                    mIntent.putExtra("type", person.getString("type"));
                    mIntent.putExtra("title", "房贷计算器");
                    mIntent.putExtra("url", person.getString("web"));
                    startActivity(mIntent);
                } else if (person.getString("type").equals("property")) {

                    Intent mIntent = new Intent();
                    mIntent.setClass(this, WebViewActivity.class);
                    mIntent.putExtra("type", person.getString("type"));
                    // The title key is looked for in the raw text; when it is absent, the current
                    // toolbar title is reused.
                    if (status.indexOf("\"title\"") > 0) {
                        mIntent.putExtra("title", person.getString("title"));
                    } else {
                        mIntent.putExtra("title", tv_title.getText());
                    }
                    mIntent.putExtra("url", person.getString("web"));
                    startActivity(mIntent);
                } else if (person.getString("type").equals("propertyPic")) {

                    Intent mIntent = new Intent();
                    mIntent.setClass(this, WebViewActivity.class);
                    mIntent.putExtra("type", person.getString("type"));
                    if (status.indexOf("\"title\"") > 0) {
                        mIntent.putExtra("title", person.getString("title"));
                    } else {
                        mIntent.putExtra("title", tv_title.getText());
                    }
                    mIntent.putExtra("url", person.getString("web"));
                    startActivity(mIntent);
                } else if (person.getString("type").equals("wd")) {

                    Intent mIntent = new Intent();
                    mIntent.setClass(this, WebViewActivity.class);
                    mIntent.putExtra("type", person.getString("type"));
                    if (status.indexOf("\"title\"") > 0) {
                        mIntent.putExtra("title", person.getString("title"));
                    } else {
                        mIntent.putExtra("title", "");
                    }
                    mIntent.putExtra("url", person.getString("web"));
                    startActivity(mIntent);
                } else if (person.getString("type").equals("fh")) {

                    Intent mIntent = new Intent();
                    mIntent.setClass(this, WebViewActivity.class);
                    mIntent.putExtra("type", person.getString("type"));
                    if (status.indexOf("\"title\"") > 0) {
                        mIntent.putExtra("title", person.getString("title"));
                    } else {
                        mIntent.putExtra("title", "");
                    }
                    mIntent.putExtra("url", person.getString("web"));
                    startActivity(mIntent);
                } else if (person.getString("type").equals("tel")) {
                    // Stores the number and hands a non-empty one to the app's call rule; an empty
                    // number only shows a toast.
                    tel = person.getString("tel");
                    if (!tel.equals("")) {
                        AppUtils.newCallRuleMethod(this, tel);
                    } else {
                        ToastUtils.showShort("暂无联系电话！");
                    }
                } else if (person.getString("type").equals("wl")) {

                    // Requires a stored USERID; otherwise login opens with the WebView refresh
                    // tag. Chatting with one's own userid is refused before anything else is read.
                    if (SharedPreferencesUtil.getString(this, "USERID").isEmpty()) {
                        Intent intent = new Intent(this, LoginActivity_third.class);
                        intent.putExtra("from", MyApplication.WebView_refresh);
                        intent.putExtra("class", WebViewActivity.class);
                        startActivity(intent);
                    } else {
                        if (person.getString("userid").equals(SharedPreferencesUtil.getString(this, "USERID"))) {
                            ToastUtils.showShort("不能跟自己建立微聊");
                            return;
                        }
                        pushid = person.getString("pushid");
                        if (pushid.equals("")) {
                            pushid = person.getString("userid");
                        }
                        this.status = person.getString("company") + person.getString("departmentName");
                        ChatUtils.toChat(this,person.getString("name"),person.getString("ico"),""+person.getString("userid")
                                ,person.getString("departmentName"),person.getString("company"),null,null);
                    }

                } else if (person.getString("type").equals("toAsk")) {

                    // Same login check as other commands, but this login intent carries no class
                    // extra.
                    if (SharedPreferencesUtil.getString(this, "USERID").isEmpty()) {
                        Intent intent = new Intent(this, LoginActivity_third.class);
                        intent.putExtra("from", MyApplication.WebView_refresh);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, MyAddQuestionActivity.class);
                        intent.putExtra("type", "toAsk");
                        intent.putExtra("title", person.getString("title"));
                        intent.putExtra("belongstoType",person.getString("belongstoType"));
                        intent.putExtra("moduleId",person.getString("moduleId"));
                        startActivity(intent);
                    }
                } else if (person.getString("type").equals("reAsk")) {
                    // Opens the question editor without a login check, passing the question id and
                    // asker id from the page.
                    Intent intent = new Intent(this, MyAddQuestionActivity.class);
                    intent.putExtra("type", "reAsk");
                    intent.putExtra("title", person.getString("title"));
                    intent.putExtra("questionId", person.getString("questionId"));
                    intent.putExtra("usersId", person.getString("usersId"));
                    startActivity(intent);
                } else if (person.getString("type").equals("toReply")) {
                    LogUtils.e("webview", "toReply:" + status);

                    // toReply and modifyReply open the reply editor. modifyReply also passes the
                    // existing content and uses the command type itself as opt.
                    Intent intent = new Intent(this, ManagerReplyQuestionActivity.class);
                    intent.putExtra("opt", "toReply");
                    intent.putExtra("replyId", person.getString("replyId"));
                    intent.putExtra("replyType", person.getString("replyType"));
                    intent.putExtra("questionId", person.getString("questionId"));

                    startActivity(intent);
                } else if (person.getString("type").equals("modifyReply")) {
                    LogUtils.e("webview", "modifyReply:" + status);
                    Intent intent = new Intent(this, ManagerReplyQuestionActivity.class);
                    intent.putExtra("opt", person.getString("type"));
                    intent.putExtra("content", person.getString("content"));
                    intent.putExtra("replyId", person.getString("replyId"));
                    intent.putExtra("replyType", person.getString("replyType"));
                    intent.putExtra("questionId", person.getString("questionId"));
                    LogUtils.i("webview", "replyId:" + person.getString("replyId"));
                    LogUtils.i("webview", "replyType:" + person.getString("replyType"));
                    LogUtils.i("webview", "questionId:" + person.getString("questionId"));

                    startActivity(intent);
                } else if (person.getString("type").equals("delzhuiwenjilu")) {
                    // Sends the ask broadcast only for pages marked &from=&; this screen stays
                    // open.
                    if (FirstUrl.indexOf("&from=&") > 0) {
                        Intent remarkIntent = new Intent("com.brarinor.znzf.ask");
                        sendBroadcast(remarkIntent);
                    }
                } else if (person.getString("type").equals("clipboard")) {
                    // Each [newline] marker becomes a line break, so a[newline]b is copied as two
                    // lines.
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    String text = person.getString("content").replace("[newline]", "\n");
                    LogUtils.i("showToast..." + text);
                    clipboardManager.setText(text);
                    ToastUtils.showShort("已复制到粘贴板");
                } else if (person.getString("type").equals("zywd")) {
                    // zywd, fydy and wdfp follow one pattern: a title of old or list opens a list
                    // screen and anything else opens a create screen. Where a stored USERID is
                    // checked, a guest is sent to login first.
                    if (person.getString("title").equals("old") || person.getString("title").equals("list")) {
                        startActivity(new Intent(this, QuestionsAnswersActivity.class));
                    } else {
                        if (!SharedPreferencesUtil.getString(this, "USERID").isEmpty()) {
                            startActivity(new Intent(this, MyAddQuestionActivity.class));
                        } else {
                            Intent intent = new Intent(this, LoginActivity_third.class);
                            intent.putExtra("from", MyApplication.WebView_refresh);
                            intent.putExtra("class", WebViewActivity.class);
                            startActivity(intent);
                        }
                    }
                } else if (person.getString("type").equals("fydy")) {
                    if (person.getString("title").equals("old") || person.getString("title").equals("list")) {
                        if (!SharedPreferencesUtil.getString(this, "USERID").isEmpty()) {
                            startActivity(new Intent(this, FindHouseListActivity.class));
                        } else {
                            Intent intent = new Intent(this, LoginActivity_third.class);
                            intent.putExtra("from", MyApplication.WebView_refresh);
                            intent.putExtra("class", WebViewActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        if (!SharedPreferencesUtil.getString(this, "USERID").isEmpty()) {
                            Intent intent = new Intent(this, SubscriptionConditionActivity.class);
                            // houseType is passed, together with insert=true, only when the raw
                            // text contains the houseType key.
                            if (status.indexOf("\"houseType\":") > 0) {
                                intent.putExtra("insert", true);
                                intent.putExtra("houseType", person.getString("houseType"));
                            }
                            startActivity(new Intent(intent));
                        } else {
                            Intent intent = new Intent(this, LoginActivity_third.class);
                            intent.putExtra("from", MyApplication.WebView_refresh);
                            intent.putExtra("class", WebViewActivity.class);
                            startActivity(intent);
                        }
                    }
                } else if (person.getString("type").equals("wdfp")) {
                    if (SharedPreferencesUtil.getString(this, "USERID").isEmpty()) {
                        Intent intent = new Intent(this, LoginActivity_third.class);
                        intent.putExtra("from", MyApplication.WebView_refresh);
                        intent.putExtra("class", WebViewActivity.class);
                        startActivity(intent);
                    } else {
                        if (person.getString("title").equals("old") || person.getString("title").equals("list")) {
                            Intent intent = new Intent(getBaseContext(), SaleRecordActivity.class);
                            intent.putExtra("where", "WebViewActivity");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getBaseContext(), SaleActivity.class);
                            intent.putExtra("where", "WebViewActivity");
                            intent.putExtra("type", "");
                            intent.putExtra("fromWLDP", true);
                            startActivity(intent);
                        }
                    }
                } else if (person.getString("type").equals("visitpic")) {
                    String confirmNo = person.getString("confirmNo");
                    Intent intent = new Intent(this, UpLoadDataActivity.class);
                    intent.putExtra("confirmNo", confirmNo);
                    startActivity(intent);
                } else if (person.getString("type").equals("reportfile")) {
                    Intent intent = new Intent(this, UpLoadEnclosureActivity.class);
                    intent.putExtra("projectName", person.getString("projectName"));
                    intent.putExtra("linkId", person.getString("linkId"));
                    startActivity(intent);
                } else if (person.getString("type").equals("NEW")) {
                    // NEW, SECOND, GONG_YU, SHOP and OFFICE open house lists at page 1 with 10
                    // items per page. The menu bean preselects the area tab and, when the page
                    // sent areaName, carries it as the chosen area.
                    NewHouseListPara newHouseListPara = new NewHouseListPara();
                    newHouseListPara.setPage("1");
                    newHouseListPara.setPageSize("10");
                    newHouseListPara.setPropertyUsage("ALL");
                    MenuBaseBean menuBaseBean = new MenuBaseBean();
                    menuBaseBean.setId("区域");
                    if (person.has("areaName")) {
                        menuBaseBean.setMinId(person.getString("areaName"));
                    }
                    JumpUtils.jumpToHouseResources(this, "NEW_PROPERTY_TYPE", newHouseListPara, null, null, false, null, menuBaseBean, false);

                } else if (person.getString("type").equals("SECOND")) {
                    SecondHouseListPara secondHouseListPara = new SecondHouseListPara();
                    secondHouseListPara.setPage("1");
                    secondHouseListPara.setPageSize("10");
                    secondHouseListPara.setPropertyUsage("ALL");
                    MenuBaseBean menuBaseBean = new MenuBaseBean();
                    menuBaseBean.setId("区域");
                    if (person.has("areaName")) {
                        menuBaseBean.setMinId(person.getString("areaName"));
                    }
                    JumpUtils.jumpToHouseResources(this, "SECOND_PROPERTY_TYPE", secondHouseListPara, null, null, false, null, menuBaseBean, false);

                } else if (person.getString("type").equals("GONG_YU")) {
                    SecondHouseListPara secondHouseListPara = new SecondHouseListPara();
                    secondHouseListPara.setPage("1");
                    secondHouseListPara.setPageSize("10");
                    secondHouseListPara.setShowBusinessSelectTab(true);
                    secondHouseListPara.setPropertyUsage("商业公寓");
                    MenuBaseBean menuBaseBean = new MenuBaseBean();
                    menuBaseBean.setId("区域");
                    if (person.has("areaName")) {
                        menuBaseBean.setMinId(person.getString("areaName"));
                    }
                    JumpUtils.jumpToHouseResources(this, "BUSINESSHOUSE", secondHouseListPara, "buyBusinessDo", null, false, null, menuBaseBean, false);

                } else if (person.getString("type").equals("SHOP")) {
                    BusinessHouseShopsListPara businessHouseShopsListPara = new BusinessHouseShopsListPara();
                    businessHouseShopsListPara.setSort("默认排序");
                    businessHouseShopsListPara.setPage("1");
                    businessHouseShopsListPara.setPageSize("10");
                    businessHouseShopsListPara.setType("出售");
                    MenuBaseBean menuBaseBean = new MenuBaseBean();
                    menuBaseBean.setId("区域");
                    if (person.has("areaName")) {
                        menuBaseBean.setMinId(person.getString("areaName"));
                    }
                    JumpUtils.jumpToHouseResources(this, "BUSINESSHOUSE", businessHouseShopsListPara, "BUSINESS_QUALIFICATIONS_SHOP", null, false, null, menuBaseBean, false);

                } else if (person.getString("type").equals("OFFICE")) {
                    BusinessHouseOfficeListPara businessHouseOfficeListPara = new BusinessHouseOfficeListPara();
                    businessHouseOfficeListPara.setType("出售");
                    businessHouseOfficeListPara.setSort("默认排序");
                    businessHouseOfficeListPara.setPage("1");
                    businessHouseOfficeListPara.setPageSize("10");
                    MenuBaseBean menuBaseBean = new MenuBaseBean();
                    menuBaseBean.setId("区域");
                    if (person.has("areaName")) {
                        menuBaseBean.setMinId(person.getString("areaName"));
                    }
                    JumpUtils.jumpToHouseResources(this, "BUSINESSHOUSE", businessHouseOfficeListPara, "BUSINESS_QUALIFICATIONS_OFFICE", null, false, null, menuBaseBean, false);

                } else if (person.getString("type").equals("dealList")) {
                    // getString throws for a missing key, so reaching this test means estateId was
                    // present.
                    if (person.getString("estateId") != null) {
                        Intent intent = new Intent(this, DealRecordActivity.class);
                        intent.putExtra("type", "xiaoqu");
                        intent.putExtra("estateId", person.getString("estateId"));
                        startActivity(intent);
                    }
                } else if (person.getString("type").equals("houseInfoDetail")) {
                    // Each optional key is read in its own try. A missing departmentId,
                    // lookPointId or brokerSource therefore keeps its default instead of ending
                    // the branch. JumpMandate maps the whole command to mandate data for the
                    // detail screen.
                    if (person.getString("houseInfoId") != null) {
                        String wdUsersId = person.has("wdUserId") ? person.getString("wdUserId") : null;
                        String entrustDepartmentId = null;
                        try {
                            entrustDepartmentId = person.getString("departmentId");
                        } catch (Exception e) {

                        }
                        String lookPointId = null;
                        try {
                            lookPointId = person.getString("lookPointId");
                        } catch (Exception e) {

                        }
                        String sourceClient = "";
                        try {
                            sourceClient = person.getString("brokerSource");
                        } catch (Exception e) {

                        }
                        JumpUtils.jumpToNewHouseDetail(this, person.getString("houseInfoId"), wdUsersId, entrustDepartmentId,
                                JumpMandate(person.getString("type"), status), 0, lookPointId, sourceClient);
                    }
                } else if (person.getString("type").equals("houseTypeDetail")) {
                    if (person.getString("houseInfoId") != null) {
                        String houseInfoId = person.getString("houseInfoId");
                        String estateId = person.has("estateId") ? person.getString("estateId") : "";
                        String propertyId = person.getString("propertyId");
                        String wdUsersId = person.has("wdUserId") ? person.getString("wdUserId") : null;
                        String entrustDepartmentId = null;
                        try {
                            entrustDepartmentId = person.getString("departmentId");
                        } catch (Exception e) {

                        }
                        String sourceClient = "";
                        try {
                            sourceClient = person.getString("brokerSource");
                        } catch (Exception e) {

                        }
                        JumpUtils.jumpToNewHouseTypeDetail(this, propertyId, estateId, houseInfoId,
                                wdUsersId, entrustDepartmentId, JumpMandate(person.getString("type"), status), jumpSource, sourceClient);
                    }
                } else if (person.getString("type").equals("secondDetail")) {
                    if (person.getString("propertyId") != null) {
                        String wdUsersId = person.has("wdUserId") ? person.getString("wdUserId") : null;
                        String entrustDepartmentId = null;
                        try {
                            entrustDepartmentId = person.getString("departmentId");
                        } catch (Exception e) {

                        }
                        String sourceType = "";
                        try {
                            sourceType = person.getString("searchType");
                        } catch (Exception e) {

                        }
                        JumpUtils.jumpToSecondHouseDetail(this, person.getString("propertyId"),sourceType, wdUsersId, entrustDepartmentId, JumpMandate(person.getString("type"), status), jumpSource);
                    }
                } else if (person.getString("type").equals("rentDetail")) {
                    if (person.getString("propertyId") != null) {
                        String wdUsersId = person.has("wdUserId") ? person.getString("wdUserId") : null;
                        String sourceType = "";
                        try {
                            sourceType = person.getString("searchType");
                        } catch (Exception e) {

                        }
                        String entrustDepartmentId = null;
                        try {
                            entrustDepartmentId = person.getString("departmentId");
                        } catch (Exception e) {

                        }
                        JumpUtils.jumpToSecondRentHouseDetail(this, person.getString("propertyId"),sourceType, wdUsersId, entrustDepartmentId, JumpMandate(person.getString("type"), status), jumpSource);
                    }
                } else if (person.getString("type").equals("shopDetail")) {
                    if (person.getString("propertyId") != null) {
                        String wdUsersId = person.has("wdUserId") ? person.getString("wdUserId") : null;
                        String sourceType = "";
                        try {
                            sourceType = person.getString("searchType");
                        } catch (Exception e) {

                        }
                        String entrustDepartmentId = null;
                        try {
                            entrustDepartmentId = person.getString("departmentId");
                        } catch (Exception e) {

                        }
                        JumpUtils.jumpToSecondShopHouseDetail(this, person.getString("propertyId"),sourceType, wdUsersId, entrustDepartmentId, JumpMandate(person.getString("type"), status), jumpSource);
                    }
                } else if (person.getString("type").equals("officeDetail")) {
                    if (person.getString("propertyId") != null) {
                        String wdUsersId = person.has("wdUserId") ? person.getString("wdUserId") : null;
                        String sourceType = "";
                        try {
                            sourceType = person.getString("searchType");
                        } catch (Exception e) {

                        }
                        String entrustDepartmentId = null;
                        try {
                            entrustDepartmentId = person.getString("departmentId");
                        } catch (Exception e) {

                        }
                        JumpUtils.jumpToSecondOfficeHouseDetail(this, person.getString("propertyId"), sourceType,wdUsersId, entrustDepartmentId, JumpMandate(person.getString("type"), status), jumpSource);
                    }
                } else if (person.getString("type").equals("estateDetail")) {
                    if (person.getString("estateId") != null) {
                        String entrustDepartmentId = null;
                        try {
                            entrustDepartmentId = person.getString("departmentId");
                        } catch (Exception e) {
                        }
                        // jumpSource stays 1 for the rest of this activity's life, so later detail
                        // commands also pass 1 and JumpMandate stores it.
                        jumpSource = 1;
                        JumpUtils.jumpToSecondEstateDetail(this, person.getString("isOldEstate"), entrustDepartmentId, person.getString("estateId"), JumpMandate(person.getString("type"), status), jumpSource);
                    }
                } else if (person.getString("type").equals("rentList")) {
                    if (person.getString("estateId") != null) {
                        Intent intent = new Intent(this, SaleOrRentActivity.class);
                        intent.putExtra("type", "RENT");
                        intent.putExtra("estateId", person.getString("estateId"));
                        intent.putExtra("isOldEstate", person.getString("isOldEstate"));
                        startActivity(intent);
                    }
                } else if (person.getString("type").equals("secondList")) {
                    if (person.getString("estateId") != null) {
                        Intent intent = new Intent(this, SaleOrRentActivity.class);
                        intent.putExtra("type", "SALE");
                        intent.putExtra("estateId", person.getString("estateId"));
                        intent.putExtra("isOldEstate", person.getString("isOldEstate"));
                        startActivity(intent);
                    }
                } else if (person.getString("type").equals("entry")) {
                    if (person.getString("branchId") != null) {
                        Intent intent = new Intent(this, SelectEntryTypeActivity.class);
                        intent.putExtra("branchId", person.getString("branchId"));
                        startActivity(intent);
                    }
                } else if (person.getString("type").equals("departmentLocation")) {
                    String name = person.getString("departmentName");
                    JumpUtils.jumpToNearbyDepartmentLocation(this, person.getString("departmentId"), name,
                            person.getString("address"), person.getString("lat"), person.getString("lng"));
                } else if (person.getString("type").equals("HTXQ_ZF")) {
                    // Stores the file address and name, then handler shows the download button;
                    // the download itself waits for the button tap.
                    path = person.getString("url");
                    fileSuffix = person.getString("fileSuffix");
                    fileName = person.getString("fileName");
                    handler.sendEmptyMessage(showDownloadBtn);
                } else if (person.getString("type").equals("HTXQ_LIST_PAGE")) {
                    setResult(100);
                    finish();
                } else if (person.getString("type").equals("CASE_LIST_PAGE")) {
                    // Checks verification status remotely, then opens the order list or the
                    // authentication screen.
                    startToJyjd();
                } else if (person.getString("type").equals("HTXQ_CASHIER_DESK")) {
                    // The page's adress key is passed on as the address extra. This screen closes
                    // right after starting payment.
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra("contractId", person.getString("contractId"));
                    intent.putExtra("amount", person.getString("amount"));
                    intent.putExtra("address", person.getString("adress"));
                    intent.putExtra("totalAmount", person.getString("totalAmount"));
                    intent.putExtra("where", "WebViewActivity");
                    startActivity(intent);
                    finish();
                }else if (person.getString("type").equals("addUserPersonalProperty")) {
                    // Opens login when no USERID is stored; otherwise opens the add-property
                    // screen.
                    if(SharedPreferencesUtil.getString(this, "USERID").isEmpty()){
                        Intent intent = new Intent();
                        intent.setClass(this, LoginActivity_third.class);
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(this, AddPropertyActivity.class);
                        startActivity(intent);
                    }
                }else if (person.getString("type").equals("chat")) {
                    // Opens chat through VrOpenChatUtils only when usersId, propertyId and isHouse
                    // are all present.
                    if(person.has("usersId")&&person.has("propertyId")&&person.has("isHouse")){
                        Map<String, String> bundle = new HashMap<String, String>();
                        bundle.put("usersId",person.getString("usersId"));
                        bundle.put("propertyId",person.getString("propertyId"));
                        bundle.put("isHouse",person.getString("isHouse"));
                        VrOpenChatUtils.openChat(this,bundle);
                    }else {
                        if(person.has("usersId")){
                        }
                    }

                }else if(person.getString("type").equals("newschannel")){
                    // Like and attention updates are rebroadcast so news list screens can refresh.
                    // A status of T means followed; any other value means not followed.
                    if(person.get("actionType").equals("like")){
                        boolean focusOn = false;
                        if(person.getString("status").equals("T")){
                            focusOn = true;
                        }
                        Intent remarkIntent = new Intent(NewsChannelsListFragment.AUTOREFRESH_LIKE);
                        remarkIntent.putExtra("focus", focusOn);
                        remarkIntent.putExtra("objId", person.getString("objId"));
                        remarkIntent.putExtra("showUpNumber",person.getString("showUpNumber"));
                        sendBroadcast(remarkIntent);
                    }
                    if(person.get("actionType").equals("attention")){
                        boolean focusOn = false;
                        if(person.getString("status").equals("T")){
                            focusOn = true;
                        }
                        Intent remarkIntent = new Intent(NewsChannelsListFragment.AUTOREFRESH_ALL);
                        remarkIntent.putExtra("focus", focusOn);
                        remarkIntent.putExtra("creatorId",person.getString("objId"));
                        sendBroadcast(remarkIntent);
                    }

                }else if(person.getString("type").equals("XSMS")){
                    // XSMS, CYZK and MZZQ open coupon news on tabs 2, 0 and 1.
                    JumpUtils.jumpToCouponNews(context,2);
                }else if(person.getString("type").equals("CYZK")){
                    JumpUtils.jumpToCouponNews(context,0);

                }else if(person.getString("type").equals("MZZQ")){
                    JumpUtils.jumpToCouponNews(context,1);

                }else if(person.getString("type").equals("ZJTJF")){
                    MyCallBack.newInstance(context).jumpToSpecialPriceActivity(MyCallBack.ToType.ZJTJF,"");

                }else if(person.getString("type").equals("robDiscount")){
                    // The command object goes to handler, which reads the coupon ids on the main
                    // thread.
                    Message message = Message.obtain();
                    message.what = receiveCoupon;
                    message.obj = person;
                    handler.sendMessage(message);


                }else if(person.getString("type").equals("WXApplet")){
                    AppUtils.appToWeChatApplet(this,person.getString("couponUrl"));
                }else if(person.getString("type").equals("news_detail_wx")){
                    // These two branches create the popup when it is absent, then share straight
                    // to a chat target or to friends.
                    if(sharePopupUtils == null)
                        sharePopupUtils = new SharePopupUtils(this);
                    sharePopupUtils.shareToWechat();
                }else if(person.getString("type").equals("news_detail_friends")){
                    if(sharePopupUtils == null)
                        sharePopupUtils = new SharePopupUtils(this);
                    sharePopupUtils.shareToFriend();
                } else if (person.getString("type").equals("news_detail_share")) {
                    // Same as tapping the share button: the title set is shown only once loading
                    // has finished, and forwardIndex reports the share when objId is set.
                    isTitleShare = true;
                    if(!Loading)
                         shareJson();
                    if(StringUtils.isNotTrimEmpty(objId))
                        forwardIndex();
                }else if (person.getString("type").equals("appHome")) {
                    // appHome and newsHome return to the home screen on tab 1 or tab 2.
                    JumpUtils.jumpToHome(context,"1");
                }else if (person.getString("type").equals("newsHome")) {
                    JumpUtils.jumpToHome(context,"2");

                } else {
                    // Any other type opens a new instance of this activity, but only when the raw
                    // text contains a web key. The title uses the same fallback as property.
                    Intent mIntent = new Intent();
                    mIntent.setClass(this, WebViewActivity.class);
                    mIntent.putExtra("type", person.getString("type"));
                    if (status.indexOf("\"title\"") > 0) {
                        mIntent.putExtra("title", person.getString("title"));
                    } else {
                        mIntent.putExtra("title", tv_title.getText());
                    }
                    if (status.indexOf("\"web\"") > 0) {
                        mIntent.putExtra("url", person.getString("web"));
                        startActivity(mIntent);
                    }
                }
            } catch (JSONException e) {
                // A command missing a required key ends here, with only the steps before that key
                // done.
                e.printStackTrace();
            }
        }
    }

    private static final int receiveCoupon = 1010;

    private String tel;

    /**
     * Sends a text message on a new background thread. The text is encoded with the one-argument
     * URLEncoder.encode, which uses the platform default charset, and the request goes through
     * AppUtils.doHttpPost. The reply is parsed, but nothing here changes with its result, and
     * parse errors are swallowed.
     */
    public void send(String txt, String receiverid) {
        sendtxt = txt;
        this.receiverid = receiverid;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String sendMsg = IP.SELECT_SENDMSG + MD5Utils.md5("ihkapp_web") + "&msgType=TEXT" + "&message=" + URLEncoder.encode(sendtxt) +
                        "&senderId=" + SharedPreferencesUtil.getString(getApplicationContext(), "USERID") + "&receiverId=" + receiverid;
                String resa = AppUtils.doHttpPost(getApplicationContext(), sendMsg);
                try {
                    JSONTokener jsonParser = new JSONTokener(resa);
                    JSONObject jsonObjectall = (JSONObject) jsonParser.nextValue();
                    String result = jsonObjectall.getString("result");
                    if (result.equals("10000")) {
                    }
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * Pending capture kinds for file chooser requests. checkPermission stores one in
     * currentTakeType, and toTake consumes it after the permission callback.
     */
    private static final int type_take_null = 0x0;
    private static final int type_take_photo = 0x01;
    private static final int type_picker = 0x02;
    private static final int type_record_video = 0x03;
    private int currentTakeType = type_take_null;


    /**
     * Builds the screen in a fixed order: views and WebView settings, the QR long-press, intent
     * extras and the start url, the first load, the WebView clients, the broadcast receiver, and
     * finally the VR start logs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.webopen_view);
        context = this;
        gson = new Gson();
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        back = (ImageView) findViewById(R.id.back);
        finish = (ImageView) findViewById(R.id.finish);
        fzjsearch = (ImageView) findViewById(R.id.fzjsearch);
        fzjsales = (ImageView) findViewById(R.id.fzjsales);
        myMenu = (MyMenu) findViewById(R.id.myMenu);
        back.setOnClickListener(this);
        finish.setOnClickListener(this);
        fzjsearch.setOnClickListener(this);
        fzjsales.setOnClickListener(this);
        web_background = (ImageView) findViewById(R.id.web_background);
        share_botton = (TextView) findViewById(R.id.share);
        iv_coll = (ImageView) findViewById(R.id.iv_coll);//添加关注
        iv_coll.setOnClickListener(this);

        download = (TextView) findViewById(R.id.download);
        share_botton.setOnClickListener(this);
        download.setOnClickListener(this);
        tv_title = (CustomTextView) findViewById(R.id.newtitle);

        rl_video_full = (RelativeLayout) findViewById(R.id.rl_video_full);
        mLayout = (FrameLayout) findViewById(R.id.fl_video);
        mCustomView = findViewById(R.id.wv_content);
        wv = (WebView) findViewById(R.id.wv);
        // JavaScript must stay enabled: the bundled error page receives sethref, MessageReceiver
        // calls changeShowPopup, and pages talk to APP. Wide viewport with overview mode fits
        // pages to the screen width.
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        // Exposes this activity to page script as window.APP. On Android 4.2 and later only
        // methods marked @JavascriptInterface can be called, and here those are JsCallBaseInfo and
        // showToast.
        wv.addJavascriptInterface(this, "APP");
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDomStorageEnabled(true);
        // Images are held back at the start; onPageStarted blocks them again and onPageFinished
        // releases them, so text can render before images download.
        wv.getSettings().setBlockNetworkImage(true);
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Fixes text zoom at 100 percent so the system font size does not rescale page layouts.
        wv.getSettings().setTextZoom(100);
        AndroidBug5497Workaround.assistActivity(this);
        // Keeps the pinch zoom enabled by setBuiltInZoomControls while hiding the on-screen zoom
        // buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            wv.getSettings().setDisplayZoomControls(false);
        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Long-pressing an image tries to read a QR code. Returning false lets the WebView's own
        // long-press handling run as well.
        wv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = ((WebView) v).getHitTestResult();
                //判断是否为图片
                if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    //打开图片的缓存
                    wv.setDrawingCacheEnabled(true);
                    //复制WebView缓存的图片
                    Bitmap bm = Bitmap.createBitmap(wv.getDrawingCache());
                    // The snapshot covers the whole visible WebView, not only the pressed image,
                    // so a code anywhere on screen may be decoded. Both callbacks turn the drawing
                    // cache off again.
                    analyzeBitmap(bm,new AnalyzeCallback() {
                        @Override
                        public void onAnalyzeSuccess(Bitmap mBitmap, String text) {
                            // The dialog variant follows the type extra and defaults to wbScan.
                            String type = !TextUtils.isEmpty(getIntent().getStringExtra("type"))? getIntent().getStringExtra("type") : "wbScan";
                            DialogUtils.getInstance().showScan(WebViewActivity.this,type, new DialogUtils.NormalDialogCallBack() {
                                @Override
                                public void onResult(String action, boolean isCancel) {
                                    if(!isCancel){

                                        // For the YHQ action the snapshot is saved as a PNG named
                                        // by the current time in milliseconds. Any other confirmed
                                        // action opens the decoded text as a url in a new instance
                                        // of this activity.
                                        if("YHQ".equals(action)){
                                            //保存一张图片到本地：
                                            FileUtils.saveBitmapToPNG(mBitmap,String.valueOf(System.currentTimeMillis())+".png");
                                        }else {
                                            Intent intent = new Intent();
                                            intent.setClass(WebViewActivity.this, WebViewActivity.class);
                                            intent.putExtra("url",text);
                                            startActivity(intent);
                                        }

                                    }
                                }


                            });
                            //关闭cache
                            wv.setDrawingCacheEnabled(false);

                        }

                        @Override
                        public void onAnalyzeFailed() {
                            ToastUtils.showShort("未识别到二维码");
                            wv.setDrawingCacheEnabled(false);
                        }
                    });

                }
                return false;
            }
        });
        // Local store for the keywords saved by the reg command.
        dao = new WebViewDao(this);
        Intent intent = getIntent();
        // When this flag is set, a link handed off by WeiXinUtil.toWechatCustomerService also
        // closes this screen.
        isWechatCustomerServiceUrl = intent.getBooleanExtra("isWechatCustomerServiceUrl", false);
        LogUtils.i("title::" + intent.getStringExtra("title"));
        // Null extras become empty strings, so the indexOf checks below never see null.
        String title = intent.getStringExtra("title") == null ? "" : intent.getStringExtra("title").toString().trim();
        String url = intent.getStringExtra("url") == null ? "" : intent.getStringExtra("url").toString().trim();
        share_botton.setVisibility(View.GONE);
        // Replacements run in order: the prefix is removed, then the doubled 房专家房专家 becomes one
        // 经纪人 before single occurrences are replaced. So 房专家房专家X becomes 经纪人X rather than 经纪人经纪人X.
        String titlee = title.replace("为您诚意推荐房专家：", "").replace("房专家房专家","经纪人").replace("房专家","经纪人");
        tv_title.setText(titlee);
        if (intent.hasExtra("contractId")) {
            contractId = intent.getStringExtra("contractId");
        }
        if (intent.hasExtra("itemId")) {
            itemId = intent.getStringExtra("itemId");
        }
        if (intent.hasExtra("itemName")) {
            itemName = intent.getStringExtra("itemName");
        }
        if (intent.hasExtra("customerDynamicType")) {
            customerDynamicType = intent.getStringExtra("customerDynamicType");
        }

        // A page menu is set up only when showmenu=Y appears after the first character. Each menu
        // item loads its url with app parameters added.
        if (url.indexOf("showmenu=Y") > 0) {
            myMenu.setdata(web_background);
            myMenu.MySetOnItemClickListener(new MyMenu.MySetOnItemClickListener() {
                @Override
                public void OnItemClickListener(String type, String url, int array) {
                    wv.loadUrl(urlparam(WebViewActivity.this, url));
                }
            });
        }
        itype = intent.getStringExtra("type") == null ? "" : intent.getStringExtra("type");
        if(intent.hasExtra("sourceType")) {
            sourceType = intent.getStringExtra("sourceType");
        }
        // chat pages keep their url as given. For other types, relative urls are resolved against
        // BASE_URL. The wdUsersId parameter is then set from the stored share record, or removed
        // when there is none.
        if (!itype.equals("chat")) {
            if (url.indexOf("http://") != 0 && url.indexOf("https://") != 0)
                url = IP.BASE_URL + url;

            ReadMap readMap = ShareCountTimeUtils.checkShareInfo(this);
            Log.e("test", "返回的map: " + GsonUtils.toJson(readMap));
            String wdUserIds = (String) readMap.get("wdUserId");
            if (!TextUtils.isEmpty(wdUserIds)) {
                url = AppUtils.replaceParams(url, "wdUsersId", wdUserIds);
            } else {
                url = AppUtils.removeParams(url, "wdUsersId");
            }
            // tp and EWM urls skip urlparam. Only a favourable.htm EWM link without yhName is
            // changed: ? is appended unless the encoded form %3F is already present.
            if (itype.equals("tp") || itype.equals("EWM")) {
                if (itype.equals("EWM")) {
                    if (url.indexOf("weidianPerson.htm") > 0) {
                        if (url.substring(url.indexOf("weidianPerson.htm")).indexOf("userName") < 0) {
                        }
                    } else if (url.indexOf("toProperty.htm") > 0) {
                        if (url.substring(url.indexOf("toProperty.htm")).indexOf("propertyName") < 0) {
                        }
                    } else if (url.indexOf("fh.htm") > 0) {
                        if (url.substring(url.indexOf("fh.htm")).indexOf("fhName") < 0) {
                        }
                    } else if (url.indexOf("favourable.htm") > 0) {
                        if (url.substring(url.indexOf("favourable.htm")).indexOf("yhName") < 0) {
                            if (url.indexOf(URLEncoder.encode("?")) >= 0) {
                                url = "" + url;
                            } else {
                                url += "?";
                            }
                        }
                    }
                }
            } else {
                // Other types get a ? so parameters appended later start a query string. App pages
                // other than the service agreement and privacy pages also get the app parameters
                // from urlparam.
                if (url.indexOf("?") < 0)
                    url += "?";
                //本应用的网页拼接url参数
                if (!url.equals(IP.serviceagreement) && !url.equals(IP.privacyRight) && isAppPage(url)) {
                    url = urlparam(this, url);
                }
                // wd pages hide the nearby-agent search and sales buttons.
                if (itype.equals("wd")) {
                    fzjsearch.setVisibility(View.GONE);
                    fzjsales.setVisibility(View.GONE);
                }
            }
        }
        LogUtils.i("WebView11:"+url.toLowerCase().indexOf("opentype=1"));
        //是否横屏
        if(url.toLowerCase().indexOf("opentype=1")==-1){
            // The screen is locked to portrait unless the url contains opentype=1 in any letter
            // case. shouldOverrideUrlLoading later rewrites opentype= in navigated links to
            // closetype=.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Outer links are not loaded directly. FirstUrl is cleared, getShareInfo fetches share
        // data, and the my_share handler case then loads the url from that data. The PARAM variant
        // also contains H5_OUTER_LINK, so the first test alone already matches it.
        if (url.indexOf("toType=H5_OUTER_LINK") >= 0 || url.indexOf("toType=H5_OUTER_LINK_PARAM") >= 0) {
            this.FirstUrl = "";
            getShareInfo(url);
        } else {
            LogUtils.i("WebView:" + url);
            this.FirstUrl = url;
            // Without a network the bundled error page is loaded in place of the url.
            if (AppUtils.isNetworkAvailable(this)) {
                wv.loadUrl(url);
            } else {
                wv.loadUrl("file:///android_asset/error.html?appType=android");
            }
        }

        // wd and fh pages build the share popup up front from whatever share fields are set so
        // far.
        if(itype.equals("wd")||itype.equals("fh")){
            Init_ShareSDK();
        }


        // The WebView saves no downloads itself; the url is handed to another app through a
        // browsable VIEW intent.
        wv.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Log.i("main", "url::" + url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);

            }
        });

        wv.setWebViewClient(new WebViewClient() {

                                @Override
                                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

                                    // Any certificate error cancels the load, so the page does not
                                    // open over that connection.
                                    sslErrorHandler.cancel();
                                }

                                //http请求错误
                                @Override
                                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                                    // Only HTTP statuses 500 and 503 lead to the error page.
                                    // handleError receives the status itself as the code, so the
                                    // page gets errorCode=503 for a 503.
                                    super.onReceivedHttpError(view, request, errorResponse);
                                    int statusCode = errorResponse.getStatusCode();
                                    LogUtils.i("网页日志onReceivedHttpError::" + new Gson().toJson(errorResponse) + ":::" + statusCode);
                                    if (503 == statusCode || 500 == statusCode) {
                                        handleError(statusCode, view);
                                    }
                                }

                                @Override
                                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                                    // Shows the error page for the reported error and remembers
                                    // the failing url for the back button. The error page's own
                                    // failures are not recorded, since they would overwrite the
                                    // page to return to.
                                    super.onReceivedError(view, errorCode, description, failingUrl);
                                    handleError(errorCode, view);
                                    if (!failingUrl.equals("file:///android_asset/error.html?appType=android")) {
                                        errorUrl = failingUrl;
                                    }
                                }

                                @Override
                                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                    // Marks loading and records the address for JsCallBaseInfo
                                    // before any rewrite. The share button and follow icon stay
                                    // hidden until the new page reports its state, and images are
                                    // blocked until onPageFinished. The usersId rewrite changes
                                    // only the value passed to the superclass call.
                                    Loading = true;
                                    pageUrl = url;
                                    if(url.contains("&usersId=&")){
                                        url=url.replace("&usersId=","&usersId="+SharedPreferencesUtil.getString("USERID"));
                                    }
                                    super.onPageStarted(view, url, favicon);
                                    wv.getSettings().setBlockNetworkImage(true);
                                    progressBar.setVisibility(View.VISIBLE);
                                    progressBar.setProgress(0);
                                    share_botton.setVisibility(View.GONE);
                                    handler.sendEmptyMessage(collView);
                                }

                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    if(url.contains("&usersId=&")){
                                        url=url.replace("&usersId=","&usersId="+SharedPreferencesUtil.getString("USERID"));
                                    }
                                    super.onPageFinished(view, url);
                                    // Releases images and clears Loading. When the bundled error
                                    // page finishes while a network is available, sethref hands it
                                    // FirstUrl so it can retry the page.
                                    wv.getSettings().setBlockNetworkImage(false);
                                    Loading = false;
                                    progressBar.setVisibility(View.GONE);
                                    if (url.equals("file:///android_asset/error.html?appType=android") && AppUtils.isNetworkAvailable(WebViewActivity.this)) {
                                        wv.loadUrl("javascript:sethref('" + FirstUrl + "')");
                                    }
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    LogUtils.i("url========================" + urlparam(WebViewActivity.this, url));
                                    // Urls that WeiXinUtil recognises as a chat-service address
                                    // are dropped here. toWechatCustomerService then gets the
                                    // chance to hand other urls off, and closes this screen when
                                    // it was opened for that purpose.
                                    if (WeiXinUtil.isWechatCustomerServiceUrl(WebViewActivity.this, url)) {//微信客服小程序
                                        return true;
                                    } else {
                                        if (WeiXinUtil.toWechatCustomerService(WebViewActivity.this, url)) {//微信客服小程序
                                            if (isWechatCustomerServiceUrl) {
                                                finish();
                                            }
                                            return true;
                                        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                                            // The payment app is opened with a VIEW intent. When
                                            // no app can take it, the exception leads to a dialog
                                            // offering the install page instead.
                                            try {
                                                WebViewActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                                itype = "payRefresh";
                                            } catch (Exception e) {
                                                new AlertDialog.Builder(WebViewActivity.this)
                                                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                                                        .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                                                WebViewActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                                            }
                                                        }).setNegativeButton("取消", null).show();
                                            }
                                            return true;
                                        } else if (url.startsWith("weixin:") || url.startsWith("weixin")) {
                                            // wap pay links go to another app; other weixin urls
                                            // are loaded in place with a fixed Referer header.
                                            if (url.startsWith("weixin://wap/pay?")) {
                                                Intent intent = new Intent();
                                                intent.setAction(Intent.ACTION_VIEW);
                                                intent.setData(Uri.parse(url));
                                                startActivity(intent);
                                            } else {
                                                Map<String, String> extraHeaders = new HashMap<>();
                                                extraHeaders.put("Referer", "https://qr.chinaums.com/netpay-route-server/api/");
                                                view.loadUrl(url, extraHeaders);
                                            }
                                            return true;
                                        } else {
                                            // opentype= is matched in any letter case, but only
                                            // the exact lowercase opentype= is replaced by
                                            // closetype= before the new url is loaded.
                                            if (url.toLowerCase().indexOf("opentype=") >= 0) {
                                                view.loadUrl(url.replace("opentype=", "closetype="));
                                                return true;
                                            }

                                            // tel: numbers go through the app's call rule; sms:
                                            // links open a messaging app with an empty body.
                                            if (url.indexOf("tel:") == 0) {
                                                AppUtils.newCallRuleMethod(WebViewActivity.this,url.replace("tel:",""));
                                                return true;
                                            } else if (url.indexOf("sms:") == 0) {
                                                Uri smsto = Uri.parse("smsto:"+url.replace("sms:",""));
                                                Intent intent = new Intent(Intent.ACTION_SENDTO, smsto);
                                                intent.putExtra("sms_body", "");
                                                startActivity(intent);
                                                return true;
                                            }
                                            // Once the user navigates inside the page, the close
                                            // button appears, giving a way out without stepping
                                            // back through history.
                                            finish.setVisibility(View.VISIBLE);

                                            WebView.HitTestResult hit = view.getHitTestResult();
                                            // When there is no hit-test result, the navigation is
                                            // treated as not coming from a tap. App pages are then
                                            // reloaded with app parameters, and other sites load
                                            // unchanged.
                                            if (!TextUtils.isEmpty(url) && hit == null) {
                                                view.loadUrl(isAppPage(url) ? urlparam(WebViewActivity.this, url) : url);
                                                return true;
                                            }
                                            view.loadUrl(url);
                                            return false;
                                        }

                                    }

                                }

                            }
        );
        wv.setWebChromeClient(new WebChromeClient()

                              {
                                  // Titles that only repeat the address, with or without the http
                                  // or https prefix, are blanked. EWM pages accept every title.
                                  // Other pages accept a title when the toolbar is empty, and
                                  // otherwise only when it is not one of the listed generic page
                                  // titles and the toolbar does not read 我的房专家. Every accepted
                                  // title has 房专家 turned into 经纪人.
                                  @Override
                                  public void onReceivedTitle(WebView view, String title) {
                                      super.onReceivedTitle(view, title);
                                      LogUtils.i("TITLE=" + title);
                                      String urlN = view.getUrl().replaceFirst("http://", "").replaceFirst("https://", "");
                                      if (StringUtils.isNotTrimEmpty(title) && (title.equals(view.getUrl()) || title.equals(urlN))) {
                                          title = "";
                                      }
                                      if (itype.equals("EWM")) {
                                          String titlee = title.replace("为您诚意推荐房专家：", "").replace("房专家房专家","经纪人").replace("房专家","经纪人");
                                          tv_title.setText(titlee);
                                      } else {
                                          if (tv_title.getText().toString().equals("")) {
                                              String titlee = title.replace("为您诚意推荐房专家：", "").replace("房专家房专家","经纪人").replace("房专家","经纪人");
                                              tv_title.setText(titlee);
                                          } else {
                                              if (!(title.equals("出错页面") ||
                                                      title.equals("图片展示") || title.equals("盘源列表页") || title.equals("楼盘详细页") || title.equals("公交路线") || tv_title.getText().toString().equals("我的房专家"))) {
                                                  String titlee = title.replace("房专家","经纪人");
                                                  tv_title.setText(titlee);
                                              }
                                          }
                                      }
                                      // Marquee ellipsizing lets a long title scroll instead of
                                      // being cut off.
                                      tv_title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                  }

                                  @Override
                                  public void onShowCustomView(View view, CustomViewCallback callback) {
                                      super.onShowCustomView(view, callback);
                                      mCustomView = view;
                                      mCustomView.setVisibility(View.VISIBLE);
                                      mCustomViewCallback = callback;
                                      mLayout.addView(mCustomView);
                                      mLayout.setVisibility(View.VISIBLE);
                                      rl_video_full.setVisibility(View.VISIBLE);
                                      mLayout.bringToFront();
                                  }

                                  @Override
                                  public void onHideCustomView() {
                                      // Does nothing when no fullscreen view is recorded.
                                      // Otherwise it undoes onShowCustomView, tells the WebView
                                      // through the stored callback while ignoring any exception
                                      // it throws, and returns to portrait.
                                      super.onHideCustomView();

                                      if (mCustomView == null)// 不是全屏播放状态
                                          return;
                                      mCustomView.setVisibility(View.GONE);
                                      mLayout.removeView(mCustomView);
                                      mCustomView = null;
                                      mLayout.setVisibility(View.GONE);
                                      rl_video_full.setVisibility(View.GONE);
                                      try {
                                          mCustomViewCallback.onCustomViewHidden();
                                      } catch (Exception ignored) {

                                      }
                                      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                  }

                                  //得到捕获加载HTML异常错误
                                  @Override
                                  public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                                      // Console messages are only logged. The exception is a
                                      // non-syntax message about a failed CSS preload, which shows
                                      // the connection error page. Returning true marks every
                                      // message as handled.
                                      LogUtils.i("网页日志————:" + new Gson().toJson(consoleMessage.message()));
                                      if (consoleMessage.message().indexOf("SyntaxError") < 0) {
                                          if (consoleMessage.message().indexOf("Error: Unable to preload CSS") >= 0) {
                                              handleError(WebViewClient.ERROR_CONNECT, wv);
                                          } else if (consoleMessage.message().indexOf("[Vue Router warn]:") >= 0) {
                                          }
                                      }
                                      return true;
                                  }

                                  @Override
                                  public void onProgressChanged(WebView view, int newProgress) {
                                      // Progress from 0 to 100 drives the bar that onPageStarted
                                      // shows and onPageFinished hides.
                                      super.onProgressChanged(view, newProgress);
                                      LogUtils.i("网页 onProgressChanged" + newProgress);
                                      if (progressBar != null) {
                                          progressBar.setProgress(newProgress);
                                          progressBar.postInvalidate();
                                      }
                                  }

                                  @Override
                                  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                                      LogUtil.d(TAG, "onShowFileChooser");
                                      mUploadCallbackAboveL = filePathCallback;
                                      if (fileChooserParams.isCaptureEnabled()) {
                                          String[] allowTypes = fileChooserParams.getAcceptTypes();
                                          LogUtil.d(TAG, "acceptTypes=" + allowTypes);
                                          // Stops at the first accept type that contains video.
                                          for (int i = 0; i < allowTypes.length; i++) {
                                              if (allowTypes[i].contains("video")) {
                                                  videoFlag = true;
                                                  break;
                                              }
                                          }
                                          if (videoFlag) {
                                              checkPermission(type_record_video);
                                              return true;
                                          } else {
                                              checkPermission(type_take_photo);
                                              return true;
                                          }
                                      }

                                      checkPermission(type_picker);
                                      return true;
                                  }


                                  // Older WebView versions call the three openFileChooser
                                  // overloads by name, so they carry no @Override. Each stores the
                                  // single-Uri callback in mUploadMessage and chooses the capture
                                  // kind from acceptType and capture, as onShowFileChooser does.
                                  public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                                      LogUtil.d(TAG, "openFileChooser1");
                                      mUploadMessage = uploadMsg;
                                      checkPermission(type_picker);
                                  }

                                  public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                                      LogUtil.d(TAG, "openFileChooser2");
                                      mUploadMessage = uploadMsg;
                                      videoFlag = acceptType.contains("video");
                                      if (videoFlag) {
                                          checkPermission(type_record_video);
                                      } else {
                                          checkPermission(type_picker);
                                      }
                                  }

                                  public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                                      LogUtil.d(TAG, "openFileChooser3");
                                      mUploadMessage = uploadMsg;
                                      if (!TextUtils.isEmpty(capture)) {
                                          videoFlag = acceptType.contains("video");
                                          if (videoFlag) {
                                              checkPermission(type_record_video);
                                          } else {
                                              checkPermission(type_take_photo);
                                          }
                                      } else {
                                          checkPermission(type_picker);
                                      }
                                  }
                              }
        );
        // The receiver stays registered until onDestroy unregisters it.
        registerMessageReceiver();
        isLogin = !SharedPreferencesUtil.getString(this, "USERID").isEmpty();
        // Window-level hardware acceleration, which pairs with the hardware layer set on the
        // WebView above.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // For VR pages opened from a detail screen, a start log is written, and the code from its
        // callback is kept so onDestroy can close the same log. The new-house case reads the
        // houseTyoeId extra as spelled.
        if (getIntent().hasExtra("type") && getIntent().getStringExtra("type").equals("vr") && getIntent().hasExtra("from")) {
            if ("newHouseDetail".equals(getIntent().getStringExtra("from"))) {
                try {
                    AddUserOperateLogBean bean = new AddUserOperateLogBean();
                    bean.setHousesId(getIntent().getStringExtra("houseId"));
                    bean.setHousesName(getIntent().getStringExtra("houseName"));
                    bean.setHouseTypeId(getIntent().getStringExtra("houseTyoeId"));
                    bean.setHouseTypeContent(getIntent().getStringExtra("houseTypeContent"));
                    bean.setOperateType("houseVr");
                    bean.setVrUrl(url);
                    UserOperateLogUtils.AddUserOperateLog(bean, logCode -> userOperateEndLogCode = logCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("secondHouseDetail".equals(getIntent().getStringExtra("from"))) {
                try {
                    AddUserOperateLogBean bean = new AddUserOperateLogBean();
                    bean.setEntityId(getIntent().getStringExtra("estateId"));
                    bean.setEntityName(getIntent().getStringExtra("estateName"));
                    bean.setOperateType("secondVr");
                    bean.setOperateModule("second");
                    bean.setVrUrl(url);
                    UserOperateLogUtils.AddOperateCommunityLog(bean, logCode -> userOperateEndLogCode = logCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("secondRentHouseDetail".equals(getIntent().getStringExtra("from"))) {
                try {
                    AddUserOperateLogBean bean = new AddUserOperateLogBean();
                    bean.setEntityId(getIntent().getStringExtra("estateId"));
                    bean.setEntityName(getIntent().getStringExtra("estateName"));
                    bean.setOperateType("rentVr");
                    bean.setOperateModule("rent");
                    bean.setVrUrl(url);
                    UserOperateLogUtils.AddOperateCommunityLog(bean, logCode -> userOperateEndLogCode = logCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Receives the login, ask and mandate broadcasts registered in registerMessageReceiver.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.i("WebViewActivity广播接收器："+intent.getAction() +";"+FirstUrl);
            // A login broadcast reloads the page only when FirstUrl carries &from=zyt or
            // &from=login; an ask broadcast always reloads it. The url is rebuilt through
            // urlparam, and empty userEncrypt and usersId parameters are filled with stored
            // values. Example: &userEncrypt=&usersId=& becomes &userEncrypt=E&usersId=U& for
            // stored values E and U.
            if ((intent.getAction().equals("com.brarinor.znzf.Login") && (FirstUrl.indexOf("&from=zyt") > 0 || FirstUrl.indexOf("&from=login") > 0)) || intent.getAction().equals("com.brarinor.znzf.ask")) {
                String url = urlparam(WebViewActivity.this, FirstUrl);
                String ENCRYPT = SharedPreferencesUtil.getString("ENCRYPT");
                if (!TextUtils.isEmpty(ENCRYPT)) {
                    url = url.replace("&userEncrypt=", "&userEncrypt=" + ENCRYPT).replace("&usersId=", "&usersId=" + SharedPreferencesUtil.getString("USERID"));
                }
                wv.loadUrl(url);
                // History is cleared a second later, after the reload has begun, so back does not
                // return to the page as it was before login.
                wv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wv.clearHistory();
                    }
                }, 1000);
                Loading = true;
            }
            if (intent.getAction().equals(ACTION_MANDATE)){
                Log.i(TAG, "onReceive: 收到");
                wv.loadUrl("javascript:changeShowPopup()");
            }
        }
    }

    /**
     * Created lazily by Init_ShareSDK or by the news_detail_wx and news_detail_friends commands.
     * Init_ShareSDK attaches the logShare callback only when it is the one that creates the
     * instance.
     */
    private SharePopupUtils sharePopupUtils;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMessageReceiver);
        if (wv != null) {
            wv.clearCache(true);
            wv.clearHistory();
            wv.removeAllViews();
            wv.destroy();
        }
        if(!userOperateEndLogCode.equals("")&&getIntent().hasExtra("from")){
            switch (getIntent().getStringExtra("from")){
                case "newHouseDetail":
                    UserOperateLogUtils.UserOperateEndLog(userOperateEndLogCode);
                    break;
                case "secondHouseDetail":
                    UserOperateLogUtils.OperateCommunityEndLog(userOperateEndLogCode);
                    break;
                case "secondRentHouseDetail":
                    UserOperateLogUtils.OperateCommunityEndLog(userOperateEndLogCode);
                    break;

            }

        }
    }

    /**
     * Maps a WebViewClient error code to a description that is only logged, then loads the bundled
     * error page with the code as a query parameter. HTTP statuses from onReceivedHttpError match
     * no case and leave the description null.
     */
    public void handleError(int errorcode, WebView view) {
        String str = null;
        switch (errorcode) {
            case WebViewClient.ERROR_TOO_MANY_REQUESTS:
                str = "在此负载期间请求太多";
                break;
            case WebViewClient.ERROR_HOST_LOOKUP:
                str = "服务器或代理主机名查找失败";
                break;
            case WebViewClient.ERROR_TIMEOUT:
                str = "服务器通信时间过长。请稍后再试。";
                break;
            case WebViewClient.ERROR_CONNECT:
                str = "连接服务器失败";
                break;
            case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                str = "不支持的身份验证方案";
                break;
            case WebViewClient.ERROR_AUTHENTICATION:
                str = "服务器上用户身份验证失败";
                break;
            case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                str = "代理用户认证失败";
                break;
            case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                str = "不支持该scheme格式";
                break;
            case WebViewClient.ERROR_IO:
                str = "服务器通信失败,请稍后再试…";
                break;
            case WebViewClient.ERROR_REDIRECT_LOOP:
                str = "重定向过多,请联系工程师解决";
                break;
            case WebViewClient.ERROR_UNKNOWN:
                str = "未知错误";
                break;
            case WebViewClient.ERROR_BAD_URL:
                str = "请检查您输入的网址是否正确";
                break;
            case WebViewClient.ERROR_FILE:
                str = "通用文件错误";
                break;
            case WebViewClient.ERROR_FILE_NOT_FOUND:
                str = "文件未找到";
                break;
            case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                str = "SSL握手失败";
                break;
        }
        LogUtils.i("网页日志message：：：" + str);
        // For ERROR_CONNECT, which is -6, the error page is loaded with errorCode=-6 appended.
        String loadurl = "file:///android_asset/error.html?appType=android&errorCode=" + URLEncoder.encode("" + errorcode);
        wv.loadUrl(loadurl);
    }

    //动态获取分享内容信息
    private void getShareInfo(String url) {
        // Fetches share data for an outer link with a GET on the link itself and shows a loading
        // dialog meanwhile. Without a connection only a toast appears and nothing is loaded.
        LogUtils.i(url);
        if (new InternetUtils(context).getNetConnect()) {
            if (loadingDialog == null)
                loadingDialog = new ProgressDialog().reateLoadingDialog(context);
            if (null != loadingDialog && !loadingDialog.isShowing())
                loadingDialog.show();
            new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException e, String msg) {
                    ToastUtils.showShort("加载失败");
                    if (null != loadingDialog && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                }

                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    if (null != loadingDialog && loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    String result = info.result;
                    RestResult response = gson.fromJson(result, RestResult.class);
                    // Proceeds only for result 10000 with non-empty data; any other result toasts
                    // the server message.
                    if (response.getResult() == 10000) {
                        if (response.getData() == null || response.getData().equals("")) {
                            return;
                        } else {
                            try {
                                // data arrives as a generic object, so it is serialised back to
                                // JSON and read again as ShareInfo. For PARAM links the three
                                // links get app parameters through urlparam before handler loads
                                // them. Any failure here shows the parse-error toast.
                                data = gson.fromJson(gson.toJson(response.getData()), ShareInfo.class);
                                if(url.indexOf("toType=H5_OUTER_LINK_PARAM")>=0){
                                    data.setShareLink(urlparam(data.getShareLink()));
                                    data.setShareLongLink(urlparam(data.getShareLongLink()));
                                    data.setUrl(urlparam(data.getUrl()));
                                }
                                handler.sendEmptyMessage(my_share);
                            } catch (Exception e) {
                                ToastUtils.showShort("解析数据异常");
                            }
                        }
                    } else {
                        ToastUtils.showShort(response.getMsg());
                    }
                }
            });

        } else {
            ToastUtils.showShort("请检查网络！");
        }
    }

    /**
     * Turns an intent: url into an Intent, restricts it to browsable targets and clears any
     * component, so the system picks the handler by action and data. It then closes this screen.
     * Parse or launch failures are only printed.
     */
    private void startAlipayActivity(String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Entering landscape switches the window to fullscreen; returning to portrait switches it
     * back.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // checks the orientation of the screen
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(this);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            cancelFullScreen(this);
        }
    }

    /**
     * Clears the force-not-fullscreen flag before setting fullscreen, because that flag would keep
     * the status bar visible; cancelFullScreen does the reverse.
     */
    public static void setFullScreen(Activity context) {
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void cancelFullScreen(Activity context) {
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Creates the popup once, with a callback that records news shares through logShare, then
     * feeds it the share set chosen by isTitleShare. It is called again whenever share fields
     * change, to refresh the popup content.
     */
    public void Init_ShareSDK() {
        if (sharePopupUtils == null) {
            sharePopupUtils = new SharePopupUtils(context);
            sharePopupUtils.setCallBack(new SharePopupUtils.ShareRequestCallBack() {
                @Override
                public void RequestCallBack(int type) {
                    logShare();
                }
            });
        }
        if (isTitleShare) {
            sharePopupUtils.share(share_text, share_url, share_title, share_imageUrl, share_url);
        } else {
            sharePopupUtils.share(web_share_text, web_share_url, web_share_title, web_share_imageUrl, web_share_newurl);
        }
    }

    /**
     * 资讯分享统计
     */
    private void logShare() {
        // Records shares of news detail pages only. The item id, name and dynamic type come from
        // intent extras read in onCreate and may be null. The request result is ignored.
        if (FirstUrl.contains("newsV4/getNewsDetail.htm")) {
            Map<String, String> params = new HashMap<>();
            params.put("itemId", itemId);
            params.put("itemName", itemName);
            params.put("customerDynamicType", customerDynamicType);
            RetrofitClient.getInstance().setBaseUrl(IP.BASE_URL)
                    .create(ApiService.class)
                    .recordCustomerDynamicStart(params)
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .compose(RxUtils.schedulersTransformer())
                    .compose(RxUtils.exceptionTransformer())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {

                        }
                    })
                    .subscribe(new HttpResultCallBack<Object>() {
                        @Override
                        public void onResponse(Object o, int type) {

                        }

                        @Override
                        public void onErr(String msg, int type) {

                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        if (rl_video_full.getVisibility() == View.VISIBLE) {
            rl_video_full.setVisibility(View.GONE);
            // 当前处于全屏播放状态时退出全屏
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
                share_botton.setVisibility(View.GONE);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share:
                // The popup opens only after the page has finished loading. forwardIndex reports
                // the share when the page has supplied objId.
                isTitleShare = true;
                if(!Loading)
                    shareJson();
                if(StringUtils.isNotTrimEmpty(objId))
                    forwardIndex();
                break;
            case R.id.back:
                // Back first leaves fullscreen video. Otherwise it walks the WebView history
                // itself, skipping the bundled error page and repeated copies of the current page.
                share_botton.setVisibility(View.GONE);
                if (rl_video_full.getVisibility() == View.VISIBLE) {
                    // 当前处于全屏播放状态时退出全屏
                    rl_video_full.setVisibility(View.GONE);
                    if (mCustomViewCallback != null) {
                        mCustomViewCallback.onCustomViewHidden();
                        return;
                    }
                }
                WebBackForwardList mWebBackForwardList = wv.copyBackForwardList();

                if (mWebBackForwardList != null && mWebBackForwardList.getCurrentItem() != null) {
                    if (mWebBackForwardList.getSize() == 1) {
                        //到第一页
                        if (mWebBackForwardList.getItemAtIndex(0).getUrl().equals("file:///android_asset/error.html?appType=android")) {
                            finish();
                        }
                    }
                    // At the first history entry the screen closes.
                    int index = mWebBackForwardList.getCurrentIndex();
                    if (index <= 0) {
                        finish();
                    } else {
                        try {
                            String currentUrl = mWebBackForwardList.getCurrentItem().getUrl();
                            // Walks backwards from the entry before the current one. If the
                            // current entry is the error page, errorUrl counts as the current
                            // page, and the screen closes when errorUrl is empty. The first
                            // earlier entry that is neither the error page nor the current address
                            // is reached with goBackOrForward(i - index). Example: history A, B,
                            // error page at index 2, errorUrl B. Entry 1 is B and is skipped;
                            // entry 0 is A, so the step is -2 and A is shown.
                            for (int i = index - 1; i >= 0; i--) {
                                if (mWebBackForwardList.getCurrentItem().getUrl().contains("file:///android_asset/error.html?appType=android")) {
                                    if (errorUrl == null || errorUrl.equals("")) {
                                        finish();
                                        break;
                                    } else {
                                        //取出错前的页面地址
                                        currentUrl = errorUrl;
                                    }
                                }
                                if (!mWebBackForwardList.getItemAtIndex(i).getUrl().contains("file:///android_asset/error.html?appType=android")) {
                                    if (mWebBackForwardList.getItemAtIndex(i).getUrl().equals(currentUrl)) {
                                        if (i == 0) {
                                            finish();
                                        }
                                    } else {
                                        int s = i - index;   //计算回退 跳转 step数
                                        if (wv.canGoBackOrForward(s)) {
                                            wv.goBackOrForward(s);
                                            break;
                                        } else {
                                            if (i == 0) {
                                                finish();
                                            }
                                        }
                                    }
                                }

                            }
                        } catch (Exception e) {
                        }
                    }
                } else {
                    finish();
                }
                break;
            case R.id.finish:
                setResult(FINISH_100);
                finish();
                break;
            case R.id.download:
                checkDownload();
                break;
            case R.id.fzjsales:
                // Opens the nearby agent chat screen with an empty fromid.
                Intent intent1 = new Intent();
                intent1.setClass(this, ChatQuestClient.class);
                Bundle b = new Bundle();
                b.putString("fromid", "");
                b.putString("itype", "附近经纪人");
                intent1.putExtras(b);
                startActivity(intent1);
                break;
            case R.id.iv_coll:
                // For a guest, &from=login is added so the login broadcast reloads this page after
                // the follow flow's login.
                if ((!AppUtils.isLogin()) && FirstUrl.indexOf("&from=login")<0) {
                    FirstUrl+="&from=login";
                }
                // Follows or unfollows objId depending on isCollection. After a success on a
                // broker property list page, the result is kept in attentioinInPro so changeIcon
                // keeps using it. The page is then reloaded to show the new state.
                new AttentionHouseUtils(this).attention(null, "", objId, "SALES", new AttentionHouseUtils.OnAttentionResult() {
                    @Override
                    public void onSuccess(boolean attentionResult, String msg) {
                        if (wv.getUrl().contains("broker/propertyList")) {
                            attentioinInProList = 1;
                            attentioinInPro = attentionResult;
                        }else
                            attentioinInProList = -1;
                        isCollection = attentionResult;
                        changeIcon();
                        wv.reload();
                    }
                }, isCollection);
                break;
        }
    }

    private void changeIcon() {
        // A result saved from the property list page overrides isCollection before the icon is
        // chosen.
        if(attentioinInProList>0){
            isCollection = attentioinInPro;
        }
        if (isCollection)
            iv_coll.setBackgroundResource(R.mipmap.icon_follow_on);
        else
            iv_coll.setBackgroundResource(R.drawable.follow_b);
    }

    private void checkDownload() {
        List<String> permissions = new ArrayList<>();

        // On Android 6 and later, a missing read or write storage permission routes through
        // getPermission, which calls download once the permission is granted. Earlier versions
        // download directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //读写权限判断
            if (!(hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.size() > 0) {
                getPermission(new PermissionGrantedCallback() {
                    @Override
                    public void permissionGranted() {
                        download();
                    }
                }, PermissionFunction.WebViewActivity_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE);
            } else {
                download();
            }
        } else {
            download();
        }
    }

    /**
     * CheckAesInfoUtils fetches a key for contractId and calls encrypt with it. Only then, and
     * only with a non-empty path, is the file downloaded, with the key appended as contractAesKey.
     */
    private void download() {
        //下载文件
        new CheckAesInfoUtils() {
            @Override
            public void encrypt(String ContractAesKey) {

                if (path != null && !path.isEmpty()) {
                    path = AppUtils.appendUrlParams(path);
                    LogUtils.i("下载地址====" + path + "&contractAesKey=" + ContractAesKey);
                    loadingDialog = new ProgressDialog().reateLoadingDialogs(WebViewActivity.this, "下载中");
                    loadingDialog.show();
                    // The saved file gets a .pdf extension and is named by the current time in
                    // milliseconds.
                    String type = System.currentTimeMillis() + ".pdf";
                    HttpUtils httpUtils = new HttpUtils();

                    // Both folders sit under the app's own external files directory and are
                    // created on demand; mkdirs on the inner folder also creates the outer one
                    // when it is missing.
                    File file = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath(), "ihkdata");
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    File filePath = new File(MyApplication.getContext().getExternalFilesDir("").getAbsolutePath(), "ihkdata/file");
                    if (!filePath.exists()) {
                        filePath.mkdirs();
                    }
                    httpUtils.download(path + "&contractAesKey=" + ContractAesKey, filePath + "/" + type, true, true, new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> info) {
                            // The dialog is dismissed and set to null on both outcomes, so the
                            // next download creates a new one.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            ToastUtils.showLong("成功下载到" + info.result.getPath());
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                            ToastUtils.showLong(msg);
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            super.onLoading(total, current, isUploading);
                        }
                    });
                }
            }
        }.fetch(contractId);

    }

    /**
     * Needs title, context, pic and url to appear in the raw text after its first character, and
     * also reads newUrl; a missing newUrl makes getString throw, so no field changes. isTitleShare
     * is set before these checks. Relative url and newUrl values get BASE_URL in front; pic gets
     * it only on wd pages. Example on a wd page: pic p.png, url a.htm and an empty newUrl become
     * BASE_URL plus p.png, BASE_URL plus a.htm and an empty string.
     */
    private void parserShareJson(String status, boolean isitypeWebfx) {
        JSONObject json;
        isTitleShare = isitypeWebfx ? false : true;
        if ((status.indexOf("title") > 0) && (status.indexOf("context") > 0)
                && (status.indexOf("pic") > 0) && (status.indexOf("url") > 0)) {
            JSONTokener jsonTokener = new JSONTokener(status);
            try {
                String title, context, pic, url, newurl;
                json = (JSONObject) jsonTokener.nextValue();
                title = json.getString("title");
                context = json.getString("context");
                pic = json.getString("pic");
                url = json.getString("url");
                newurl = json.getString("newUrl");

                if (itype.equals("wd")) {
                    if (pic.length() > 0) {
                        if (!pic.startsWith("http"))
                            pic = IP.BASE_URL + pic;
                    } else {
                        pic = "";
                    }
                }
                if (url.length() > 0) {
                    if (!url.startsWith("http"))
                        url = IP.BASE_URL + url;
                } else {
                    url = "";
                }
                if (newurl.length() > 0) {
                    if (!newurl.startsWith("http"))
                        newurl = IP.BASE_URL + newurl;
                } else {
                    newurl = "";
                }
                // The title set is only stored; the web set is also shown in the popup at once.
                if (!isitypeWebfx) {
                    share_text = context;
                    share_title = title;
                    share_url = url;
                    share_newurl = newurl;
                    share_imageUrl = pic;
                } else {
                    web_share_text = context;
                    web_share_title = title;
                    web_share_url = url;
                    web_share_newurl = newurl;
                    web_share_imageUrl = pic;
                    shareJson(context, url, title, pic, newurl);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the popup with the title set, creating the popup first when needed; share_newurl is
     * passed as the last value.
     */
    public void shareJson() {
        LogUtils.i("分享的logo：" + share_imageUrl);
        if (sharePopupUtils == null) {
            Init_ShareSDK();
        }
        sharePopupUtils.share(share_text, share_url, share_title, share_imageUrl, share_newurl);
        sharePopupUtils.show();
    }

    /**
     * Same as shareJson() but with values supplied by the caller; parserShareJson uses it for the
     * web share set.
     */
    public void shareJson(String share_text, String share_url, String share_title, String share_imageUrl, String share_newurl) {
        LogUtils.i("分享的logo：" + share_imageUrl);
        if (sharePopupUtils == null) {
            Init_ShareSDK();
        }
        sharePopupUtils.share(share_text, share_url, share_title, share_imageUrl, share_newurl);
        sharePopupUtils.show();
    }

    /**
     * Uses the application context so callers without an activity can use it.
     */
    public static String urlparam(String url) {
        return urlparam(MyApplication.getContext(), url);
    }

    /**
     * url 参数拼接
     *
     * @param url
     */
    public static String urlparam(Context context, String url) {
        // Adds the app's query parameters to a url and re-encodes it. Until the privacy policy is
        // accepted, relative urls only get BASE_URL in front and nothing else is added.
        if (!PermissionDialogUtil.getInstance().getPrivacyPolicy(context)) {
            if (url.indexOf("http://") != 0 && url.indexOf("https://") != 0) {
                url = IP.BASE_URL + url;
            }
            return url;
        }

        // Links to the VR tour host are returned unchanged.
        if (url.indexOf("http://www.vr-tour.example/vr") >= 0) {
            return url;
        }

        //url拼接参数
        String jpushID = AppUtils.getJpushID();
        // A non-empty push id is saved under UID before appendUrlParams builds the parameters.
        if (!jpushID.equals("")) {
            SharedPreferencesUtil.saveString(context, "UID", jpushID);
        }
        String finalUrl;
        if ((url.indexOf("http://") != 0 && url.indexOf("https://") != 0)) {
            finalUrl = AppUtils.appendUrlParams(IP.BASE_URL + url);
        } else {
            finalUrl = AppUtils.appendUrlParams(url);
        }
        // Unless the url has a keyword parameter, the placeholder 不限 is removed, so area=不限
        // becomes area=.
        if (finalUrl.indexOf("keyword=") < 0) {
            finalUrl = finalUrl.replace("不限", "");
        }
        try {
            // The whole url is encoded as UTF-8, then the reserved characters & : / ? = and # are
            // turned back. The url's structure survives, while spaces become + and non-ASCII text
            // is percent-encoded.
            finalUrl = URLEncoder.encode(finalUrl, "utf-8");
            finalUrl = finalUrl.replace("%26", "&")
                    .replace("%3A", ":")
                    .replace("%2F", "/")
                    .replace("%3F", "?")
                    .replace("%3D", "=")
                    .replace("%23", "#");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return finalUrl;
    }

    /**
     * 是否本应用的网页：与服务地址 IP.BASE_URL 同一主机
     */
    public static boolean isAppPage(String url) {
        // Compares hosts without regard to case. A url with no host, such as a relative path,
        // returns false.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(IP.BASE_URL).getHost());
    }

    /**
     * 带 APP 接口的 WebView 里点开的链接：本应用的网页（及非 http 地址）拼接参数后留在 view 里打开，其它网站交给系统浏览器
     */
    public static void loadAppPage(WebView view, String url) {
        // Keeps app pages and non-http urls inside the given view, with app parameters added, and
        // opens any other site in an outside app through a VIEW intent.
        if (isAppPage(url) || (url.indexOf("http://") != 0 && url.indexOf("https://") != 0)) {
            view.loadUrl(urlparam(view.getContext(), url));
        } else {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    private WebViewDao dao;

    private boolean isWechatCustomerServiceUrl;

    public void registerMessageReceiver() {
        // Priority 1000 matters only for ordered broadcasts. The filter covers the login, ask and
        // mandate actions that MessageReceiver handles.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.brarinor.znzf.Login");
        filter.addAction("com.brarinor.znzf.ask");
        filter.addAction(ACTION_MANDATE);
        registerReceiver(mMessageReceiver, filter);
    }

    private MessageReceiver mMessageReceiver;
    /**
     * Id the page reports as brokerId. The follow button and forwardIndex use it, and an empty
     * value keeps forwardIndex from running.
     */
    private String objId = "";
    /**
     * Follow state of objId, taken from the page's isEnshrine or from a follow result.
     */
    private boolean isCollection;
    /**
     * Becomes positive once a follow succeeds on a broker property list page, and from then on
     * changeIcon uses attentioinInPro instead of isCollection. Follow results on other pages reset
     * it to -1.
     */
    private int attentioinInProList = -1;
    private boolean attentioinInPro = false;

    @Override
    protected void onResume() {
        // Checks login again only while the user was a guest; once a USERID is stored, isLogin
        // stays true.
        if (!isLogin) {
            isLogin = !SharedPreferencesUtil.getString(this, "USERID").isEmpty();
            if (isLogin) {
                String url = wv.getUrl();
            }
        }
        super.onResume();
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
        KeyBoardUtils.hintKeyBoard(this);
    }

    //解析二维码回调
    public  interface  AnalyzeCallback {
        /**
         * Results of analyzeBitmap: success receives the scanned bitmap and the decoded text;
         * failure is called when no QR code is found or the image cannot load.
         */
        void onAnalyzeSuccess(Bitmap bitmap, String result);
        void onAnalyzeFailed();
    }

    public void analyzeBitmap(Bitmap bitmap, AnalyzeCallback callback) {
        // Decodes synchronously on the calling thread. A null result or null text counts as
        // failure, and a null callback is skipped.
        Result result = scanningImage(bitmap);
        if (result == null || result.getText() == null) {
            if (callback != null) {
                callback.onAnalyzeFailed();
            }
        } else {
            if (callback != null) {
                callback.onAnalyzeSuccess(bitmap, result.getText());
            }
        }
    }

    //获取二维码
    public void analyzeBitmap(final String path, final AnalyzeCallback analyzeCallback) {
        // Loads the image at path with Glide and decodes it once the bitmap is ready; a load
        // failure reports onAnalyzeFailed.
        Glide.with(context.getApplicationContext()).load(path).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                LogUtils.i("看看地址" + path);
                Result result = scanningImage(bitmap);
                if (result == null || result.getText() == null) {
                    if (analyzeCallback != null) {
                        analyzeCallback.onAnalyzeFailed();
                    }
                } else {
                    if (analyzeCallback != null) {
                        analyzeCallback.onAnalyzeSuccess(bitmap, result.getText());
                    }
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (analyzeCallback != null) {
                    analyzeCallback.onAnalyzeFailed();
                }
            }
        });
    }

    /**
     * 扫描二维码图片的方法
     *
     * @param bitmap 待解析的图片
     * @return 解析结果
     */
    public Result scanningImage(Bitmap bitmap) {
        // Reads a single QR code with ZXing, using a UTF-8 character-set hint. A null bitmap, no
        // code found, a checksum error or a format error all return null.
        if (bitmap == null) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8");
        //获得待解析的图片
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            //返回解析结果
            return reader.decode(bitmap1, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void startToJyjd() {
        // Asks whether the user has passed identity verification, on an io thread with results
        // delivered on the main thread. With result 10000 and data, a verified user goes to the
        // order list with name and id number, others go to authentication, and this screen closes.
        // Only a ResultException shows a toast.
        MortgageModel.getInstance().haveVerify()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<VerifyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VerifyBean verifyBean) {
                        if (verifyBean != null) {
                            LogUtils.i(new Gson().toJson(verifyBean));
                            if (verifyBean.getResult().equals("10000")) {
                                VerifyBean.DataBean dataBean = verifyBean.getData();
                                if (dataBean != null) {
                                    if (dataBean.isHaveVerify()) {
                                        Intent intent = new Intent(context, OrderListActivity.class);
                                        intent.putExtra("verifyName", dataBean.getVerifyName());
                                        intent.putExtra("userIdNumber", dataBean.getUserIdNumber());
                                        context.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(context, NewAuthenticationActivity.class);
                                        context.startActivity(intent);
                                    }
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ResultException) {
                            ResultException ex = (ResultException) e;
                            if (ex != null && ex.getMsg() != null) {
                                ToastUtils.showLong(ex.getMsg());
                            } else {
                                ToastUtils.showLong("接口出错，请重试");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private String sourceType = "";
    private int jumpSource = 0;

    /**
     * Maps the whole command JSON to MandateBean and sets the property type for house, second and
     * rent detail types. It then adds the activity's sourceType and jumpSource. If parsing fails,
     * the default bean is returned without those values.
     */
    public MandateBean JumpMandate(String type,String status) {

        MandateBean mandateBean = new MandateBean();
        try {
            mandateBean = gson.fromJson(status, MandateBean.class);
            if (type.equals("houseInfoDetail")||type.equals("houseTypeDetail")){
                mandateBean.setPropertyType("NEW");
            }else if (type.equals("secondDetail")){ mandateBean.setPropertyType("SECOND");
            }else if (type.equals("rentDetail")){ mandateBean.setPropertyType("RENT");
            }
            mandateBean.setSourceType(sourceType);
            mandateBean.setJumpSource(jumpSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mandateBean;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The picker returns media, and the first item's path becomes a file Uri. When nothing was
        // picked, the array callback gets an empty array and the single callback gets null.
        if (requestCode == TAKE_REQUEST_CODE) {
            List<BaseMedia> medias = Boxing.getResult(data);
            Uri uri = null;
            if (medias != null && medias.size() > 0) {
                File file = new File(medias.get(0).getPath());
                uri = Uri.fromFile(file);
            }
            if (mUploadCallbackAboveL != null) {
                Uri[] uris = null;
                if (uri != null) {
                    uris = new Uri[]{uri};
                }
                mUploadCallbackAboveL.onReceiveValue(uris == null ? (new Uri[] {}) : uris);
                mUploadCallbackAboveL = null;
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            }
        } else if (requestCode == VIDEO_REQUEST || requestCode == CAMARA_REQUEST) {
            // Returns early when no upload is waiting. A photo written to EXTRA_OUTPUT may come
            // back with no data, so mCameraUri from takePhoto is used for a successful capture. A
            // cancel sends an empty array or Uri.EMPTY.
            if (mUploadMessage == null && mUploadCallbackAboveL == null)
                return;
            Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
            if (result == null && requestCode == CAMARA_REQUEST && resultCode == Activity.RESULT_OK)
                result = mCameraUri;
            if (mUploadCallbackAboveL != null) {

                if (resultCode == Activity.RESULT_OK) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                    mUploadCallbackAboveL = null;
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                }
            } else if (mUploadMessage != null) {
                if (resultCode == Activity.RESULT_OK) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;

                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;
                }
            }
        }
    }

    /**
     * Array-form upload callback from onShowFileChooser; onActivityResult answers it and sets it
     * back to null.
     */
    public ValueCallback<Uri[]> mUploadCallbackAboveL=null;
    /**
     * Output Uri of the last takePhoto call, used when the camera returns no data.
     */
    private Uri mCameraUri;

    //视频
    private void recordVideo() {
        // Resets videoFlag, then records video at quality 1, the high-quality setting, with a 10
        // second limit.
        videoFlag = false;
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(intent, VIDEO_REQUEST);
    }

    /**
     * Request code for the picker started in take(), matched first in onActivityResult.
     */
    private static final int TAKE_REQUEST_CODE = 100;

    private void take() {
        // Opens the Boxing picker for a single image and sets the static confirm-button texts of
        // its screens to 选择.
        BoxingConfig singleImgConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
        Boxing.of(singleImgConfig).withIntent(this, BoxingActivity.class).start(this, TAKE_REQUEST_CODE);
        BoxingViewFragment.okBtnText = "选择";
        BoxingViewActivity.okBtnText = "选择";
    }

    private boolean hasPermission(String permission) {
        // True only when the permission is currently granted.
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Requests camera plus storage permission for photo or video capture, and storage alone for
     * the picker. The chosen kind is stored in currentTakeType before the request, so the grant
     * callback knows what to start.
     */
    private void checkPermission(int type) {

        boolean hasCameraPermission = false;
        if (type == type_take_photo || type == type_record_video) {
            hasCameraPermission = true;
        }
        currentTakeType = type;
        List<String> permissions = new ArrayList<>();
        PermissionGrantedCallback callback = new PermissionGrantedCallback() {
            @Override
            public void permissionGranted() {
                toTake();
            }
        };
        if (hasCameraPermission) {
            getPermission(callback, PermissionFunction.WebViewActivity_CAMERA_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE, PermissionEnum.CAMERA);

        } else {
            getPermission(callback, PermissionFunction.WebViewActivity_EXTERNAL_STORAGE.getServiceTag(), ChatPermissionMatchingDataUtils.getInstance(), PermissionEnum.EXTERNAL_STORAGE);

        }
    }


    private void toTake() {
        // Starts the stored capture kind, then resets it to type_take_null so a repeated grant
        // callback starts nothing.
        switch (currentTakeType) {
            case type_take_null:
                break;

            case type_picker:
                take();
                break;
            case type_take_photo:
                takePhoto();
                break;
            case type_record_video:
                recordVideo();
                break;
        }
        currentTakeType = type_take_null;

    }

    private void takePhoto() {

        // The photo goes to an images folder under the app's external pictures directory. The file
        // name uses SystemClock.currentThreadTimeMillis, which is this thread's running time, not
        // wall-clock time.
        String imagePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                + File.separator + "images" + File.separator;
        File realFile = new File(imagePath, SystemClock.currentThreadTimeMillis() + ".jpg");
        if (!realFile.getParentFile().exists()) {
            realFile.getParentFile().mkdirs();
        }
        Uri mImageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7, file Uris may not be passed to other apps, so a FileProvider content
            // Uri under this authority is used instead, with read and write grants added to the
            // intent.
            mImageUri = FileProvider.getUriForFile(context, "com.brarinor.znzf.file.provider", realFile);
        } else {
            mImageUri = Uri.fromFile(realFile);
        }
        // Kept for onActivityResult, because the camera writes to this Uri and may return no data.
        mCameraUri = mImageUri;

        LogUtil.d(TAG, "mImageUri=" + mImageUri);
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(intent, CAMARA_REQUEST);
    }
}
