/*
 * Connects the app to an instant-messaging chat SDK and supplies the app-side behaviour that the
 * SDK calls back into. The constructor starts a polling loop that repeats every ten seconds and
 * re-checks the IM login while the app user is logged in. It also registers a login observer that
 * logs into IM whenever the user logs in later. init() installs listeners for connection status,
 * unread counts and deleted users, plus swipe-button rules. It passes the SDK a ChatConfig, which
 * builds message upload URLs and request bodies and handles navigation and resources, and a
 * ChatPageConfig, which handles page actions such as calls, house-detail jumps and loading common
 * questions. init() ends by logging into IM if the user is already logged in at startup, and
 * logging out otherwise.
 */
package com.brarinor.znzf.utils;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.activity.ComplaintActivity;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatBottomBtnInfo;
import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.bean.ChatHouseTag;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.bean.ChatNormalFileMsg;
import cn.belvazo.chat.bean.ChatSpecialMsg;
import cn.belvazo.chat.bean.ChatUserInfo;
import cn.belvazo.chat.bean.ChatUserSubscribeBean;
import cn.belvazo.chat.bean.CustomerBargain;
import cn.belvazo.chat.bean.CustomerHouse;
import cn.belvazo.chat.bean.PersonalBusinessCard;
import cn.belvazo.chat.bean.SelectLocation;
import cn.belvazo.chat.enums.ChatBottomTagType;
import cn.belvazo.chat.enums.ChatListSwipeType;
import cn.belvazo.chat.enums.ChatNewMsgType;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.interfaces.ChatConfig;
import cn.belvazo.chat.interfaces.CommonWordCallback;
import cn.belvazo.chat.interfaces.LoadingDialogCallBack;
import cn.belvazo.chat.interfaces.SpecialJsonCallback;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.observer.ChatUnreadCountObserver;
import cn.belvazo.chat.observer.DeleteUserObserver;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.chat.utils.ChatListSwipeConfig;
import cn.belvazo.jpush.JPushUtils;
import cn.belvazo.sdk.ChatPageConfig;
import cn.belvazo.sdk.ChatSDKManager;
import cn.belvazo.tim.AppType;
import cn.belvazo.tim.TIMUtil;
import cn.belvazo.utils.AppBaseParams;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatManager;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.IhkChatIpManager;

import com.google.gson.Gson;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.R;
import com.brarinor.znzf.activity.LoginActivity_third;
import com.brarinor.znzf.activity.WebViewActivity;
import com.brarinor.znzf.activity.WeituoEditInfoActivity;
import com.brarinor.znzf.bean.JiGuangLoginEnum;
import com.brarinor.znzf.bean.UserSubscribeBean;
import com.brarinor.znzf.mvvm.constant.Constant;
import com.brarinor.znzf.mvvm.http.HttpResultCallBack;
import com.brarinor.znzf.mvvm.http.RetrofitClient;
import com.brarinor.znzf.mvvm.model.bean.BaseZT;
import com.brarinor.znzf.mvvm.model.bean.CommonProblemBean;
import com.brarinor.znzf.mvvm.model.bean.CommonProblemData;
import com.brarinor.znzf.mvvm.model.bean.para.NewHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.RentHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.SecondHouseListPara;
import com.brarinor.znzf.mvvm.model.bean.para.StatisticsPara;
import com.brarinor.znzf.mvvm.service.ApiService;
import com.brarinor.znzf.mvvm.view.activity.CollectionActivity;
import com.brarinor.znzf.mvvm.view.activity.MyBrowseActivity;
import com.brarinor.znzf.mvvm.view.widget.FindHouseListPopupWindow;
import com.brarinor.znzf.observer.IMStatusObserverManager;
import com.brarinor.znzf.observer.SaveBargainObserverManager;
import com.brarinor.znzf.utils.login.LoginObserver;
import com.brarinor.znzf.utils.login.LoginObserverManager;
import com.lidroid.xutils.http.RequestParams;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.AppErroeInfoBean;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.StatusBarUtil;

/**
 * One instance holds the Application used for offline-push registration and the file-provider
 * authority. Each construction starts another polling loop and adds another login observer, so
 * building it twice makes each login run its IM setup twice.
 */
public class IMInitUtil {

    /**
     * Application context passed to IMOfflineUtil.register on login and used by getAuthority to
     * build the file-provider authority from the package name.
     */
    private Application context;
    /**
     * A single push helper is reused for every custom push payload forwarded through
     * onReceiverJPushMsg.
     */
    private JPushUtils jPushUtils = new JPushUtils();
    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs this
     * object, so the re-login check runs on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The IM re-login check runs only while the app reports a logged-in user; the
            // rescheduling below runs either way, so polling continues through logout and resumes
            // checking after a new login.
            if (AppUtils.isLogin()) {
                TIMUtil.checkToReLogin();
            }
            // Each message posts the next one 10000 ms later, which keeps the check running every
            // ten seconds indefinitely; without this line the check would run only once.
            sendEmptyMessageDelayed(0, 10000L);
        }
    };
    /**
     * Last IM connection state published to IMStatusObserverManager; it starts empty and is
     * overwritten only by the three connection callbacks in init().
     */
    private String currentStatus = "";

    public IMInitUtil(Application context) {
        this.context = context;
        // The first check is queued with no delay, so it runs as soon as the looper is free; the
        // next ones follow every ten seconds.
        handler.sendEmptyMessage(0);
        /**
         * 登录监听
         */
        LoginObserverManager.getInstance()
                .addObserver(new LoginObserver() {
                    @Override
                    public void onLoginSuccess() {
                        // Order on each login: IM login with the current user info first, then
                        // offline-push registration, then a refresh of the latest-message summary.
                        IHKChatApplication.onLoginSuccess(AppUtils.getUserInfo());//身份登录IM，用于接受关联通知
                        IMOfflineUtil.register(context);
                        LastMsgCenterUtil.getInstance().updateMsg();//更新最新消息
                    }

                    @Override
                    public void onNewLoginActivityOpen() {
                    }
                });
    }

    /**
     * Sets the SDK flags, registers all listeners and configs, and only then logs in or out. This
     * means any IM login triggered at the end already finds the status listener, observers and
     * configs in place.
     */
    public void init() {
        // Debug mode is switched on unconditionally here, whatever the build type.
        IHKChatApplication.setDebug(true);

        IHKChatApplication.setAppType(AppType.TYPE_HFZY);
        // Each connection callback below overwrites currentStatus and pushes it to
        // IMStatusObserverManager, so observers always see the most recent state.
        TIMUtil.getInstance()
                .setImStatusListener(new V2TIMSDKListener() {
                    @Override
                    public void onConnecting() {
                        currentStatus = "onConnecting";
                        IMStatusObserverManager.getInstance()
                                .setStatusAndNotify(currentStatus);
                    }

                    @Override
                    public void onConnectSuccess() {
                        currentStatus = "onConnectSuccess";
                        IMStatusObserverManager.getInstance()
                                .setStatusAndNotify(currentStatus);
                    }

                    @Override
                    public void onConnectFailed(int code, String error) {
                        // The code and error text are joined with no separator; for example, code
                        // 6014 with error "timeout" is published as "onConnectFailed6014timeout".
                        currentStatus = "onConnectFailed" + code + error;
                        IMStatusObserverManager.getInstance()
                                .setStatusAndNotify(currentStatus);
                    }

                    // Signature expiry, being kicked offline and profile updates publish no
                    // status, so currentStatus keeps its previous value in these cases.
                    @Override
                    public void onUserSigExpired() {
                    }

                    @Override
                    public void onKickedOffline() {
                    }

                    @Override
                    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                        //当前用户的资料发生了更新
                    }
                });
        // Every event that can change the unread total (a new message, a partial clear, a deleted
        // user or group, or a user added to a group) funnels into the one hook
        // updateHFZYUnreadCount.
        ChatMsgObserverManager.getInstance()
                .addUnreadCountMsgObserver(new ChatUnreadCountObserver() {
                    @Override
                    public void onReceiverNewMsg() {
                        updateHFZYUnreadCount();
                    }

                    @Override
                    public void onClearSomeUnreadCount() {
                        updateHFZYUnreadCount();
                    }
                });

        ChatMsgObserverManager.getInstance()
                .addDeleteUserObserver(new DeleteUserObserver() {
                    @Override
                    public void onDeleteUser(String userId) {
                        updateHFZYUnreadCount();
                    }

                    @Override
                    public void onDeleteGroup(String groupId, String userId) {
                        updateHFZYUnreadCount();
                    }

                    @Override
                    public void onAddGroupUser(String groupId, String userId) {
                        updateHFZYUnreadCount();
                    }
                });
        // Customises the swipe buttons on chat-list rows for the special message-center types
        // listed in LastMsgCenterUtil.TYPE; all other rows fall back to the SDK defaults.
        ChatSDKManager.getInstance()
                .setChatListSwipeConfig(new ChatListSwipeConfig() {

                    @Override
                    public boolean showBtn(ChatListSwipeType type, ChatListBean bean) {
                        // The no-disturb button appears only for the special types. Hide and
                        // delete are withheld for special types whose noDisturb flag is 1, and
                        // every other case defers to super.
                        switch (type) {
                            case type_no_disturb:
                                // List.contains uses equals, so a null user type is simply not
                                // found, and the row is treated as an ordinary chat.
                                if (Arrays.asList(LastMsgCenterUtil.TYPE)
                                        .contains(bean.getUserType())) {
                                    return true;
                                }
                                return false;
                            case type_hide:
                            case type_delete:
                                if (Arrays.asList(LastMsgCenterUtil.TYPE)
                                        .contains(bean.getUserType()) && bean.getNoDisturb() == 1) {
                                    return false;//针对置顶与不显示key显示与不显示用到
                                }
                                // A hide or delete request that is not blocked falls through to
                                // super.showBtn instead of returning true outright.
                                break;
                        }
                        return super.showBtn(type, bean);
                    }

                    @Override
                    public String getShowText(ChatListSwipeType type, ChatListBean bean) {
                        // Maps the three swipe actions (pin, delete, hide) to labels for HOT,
                        // COMMUNITY and PROPERTY rows. For example, type_top_open on a HOT row
                        // returns "置顶热盘推荐" (pin hot-property recommendations). A listed type other
                        // than these three skips every switch and gets the super label.
                        if (type == ChatListSwipeType.type_top_open && Arrays.asList(LastMsgCenterUtil.TYPE)
                                .contains(bean.getUserType())) {
                            switch (bean.getUserType()) {
                                case "HOT":
                                    return "置顶热盘推荐";
                                case "COMMUNITY":
                                    return "置顶小区动态";
                                case "PROPERTY":
                                    return "置顶盘源动态";
                            }
                        }
                        if (type == ChatListSwipeType.type_delete_open && Arrays.asList(LastMsgCenterUtil.TYPE)
                                .contains(bean.getUserType())) {
                            switch (bean.getUserType()) {
                                case "HOT":
                                    return "删除热盘推荐";
                                case "COMMUNITY":
                                    return "删除小区动态";
                                case "PROPERTY":
                                    return "删除盘源动态";
                            }
                        }
                        if (type == ChatListSwipeType.type_hide_open && Arrays.asList(LastMsgCenterUtil.TYPE)
                                .contains(bean.getUserType())) {
                            switch (bean.getUserType()) {
                                case "HOT":
                                    return "不显示热盘推荐";
                                case "COMMUNITY":
                                    return "不显示小区动态";
                                case "PROPERTY":
                                    return "不显示盘源动态";
                            }
                        }
                        return super.getShowText(type, bean);
                    }
                });
        // Registers the main ChatConfig callbacks together with an AppBaseParams that supplies
        // shared request parameters.
        ChatSDKManager.getInstance()
                .init(context, new ChatConfig() {
                    @Override
                    public void onEmptyUserToChat(Context context, ChatBaseParams chatParams, Bundle bundle, ChatJumpUtils.ChatType page) {
                        if (StringUtils.isTrimEmpty(UserInfoUtils.getUserId())) {
                            if (!StringUtils.isTrimEmpty(UserInfoUtils.getJiGuangOneKeyLoginType())) {
                                JiGuangLoginEnum jiGuangLoginEnum = JiGuangLoginEnum.getEnumByKey(UserInfoUtils.getJiGuangOneKeyLoginType());
                                JiGunagTools jiGunagTools = new JiGunagTools(context);
                                jiGunagTools.loginAuthDialog(jiGuangLoginEnum);
                            } else {
                                Intent intent = new Intent(context, LoginActivity_third.class);
                                // NEW_TASK is required because the context here may not be an
                                // Activity; Android refuses startActivity from a non-Activity
                                // context without this flag.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        } else {
                            updateUserInfo(AppUtils.getUserInfo());
                        }
                    }

                    @Override
                    public String getMsgUrl(ChatMsgEntity msgEntity, boolean isGroup, String localFileUrl) {
                        String msgType = msgEntity.getMsgType();
                        // The message type must be non-null, because equals is called on it
                        // directly.
                        boolean isLocalMsg = msgEntity.getMsgType()
                                .equals(ChatNewMsgType.LOCATION.getValue());
                        String sendUrl = (isLocalMsg ? IhkChatIpManager.getInstance()
                                .getSendLocationMsgUrl() : (msgEntity.isGroup() ? IhkChatIpManager.getInstance()
                                .getSendGroupMsgUrl() : IhkChatIpManager.getInstance()
                                .getSendMsgUrl())) + "?" + "ukey=" + cn.belvazo.utils.MD5Utils.md5("UKEY_SECRET_PLACEHOLDER") + "&appName=HFZY" + "&msgType=" + msgType + "&isGroup=" + (isGroup ? "1" : "0") + "&userType=" + ChatUserInfoUtils.getUserType() + "&senderId=" + ChatUserInfoUtils.getUserId() + "&receiverId=" + (msgEntity.isSend() ? msgEntity.getToId() : msgEntity.getFromId()) + "&appMsgId=" + msgEntity.getAppMsgId();
                        try {
                            if (ChatNewMsgType.VOICE.getValue()
                                    .equals(msgType)) {
                                // speech defaults to 0, so a voice message whose extra field is
                                // blank or not a number is still sent with speech=0.
                                long seconds = 0L;
                                try {
                                    if (!ChatStringUtils.isTrimEmpty(msgEntity.getExtraMsg())) {
                                        seconds = ChatAppUtils.getVoiceSeconds(Long.valueOf(msgEntity.getExtraMsg()));
                                    }
                                } catch (NumberFormatException e) {
                                }
                                sendUrl += "&" + "speech=" + seconds;
                            }
                        } catch (Exception e) {
                        }
                        // The city id comes from the "CityID" preference after
                        // StringUtils.replaceNull, and is appended after any speech parameter.
                        return sendUrl + "&cityId="+StringUtils.replaceNull(SharedPreferencesUtil.getString(AppUtils.getContext(), "CityID"));
                    }

                    @Override
                    public RequestParams getPostMsgParams(ChatMsgEntity msgEntity) {
                        String special = ChatStringUtils.isTrimEmpty(msgEntity.getExtraMsg()) ? "" : msgEntity.getExtraMsg()
                                .replaceAll("\"", "'");
                        String msgType = msgEntity.getMsgType();
                        String content = msgEntity.getContent();
                        if (ChatStringUtils.isNotTrimEmpty(msgEntity.getExtraMsg())) {
                            try {
                                Gson gson = new Gson();
                                ChatNormalFileMsg normalFileMsg = gson.fromJson(msgEntity.getExtraMsg(), ChatNormalFileMsg.class);
                                // If the extra is not parseable JSON, Gson throws and the empty
                                // catch keeps the original content and special.
                                if (normalFileMsg != null && normalFileMsg.specialType == ChatNewMsgType.NORMAL_FILE_URL.getSpecialType() && ChatStringUtils.isNotTrimEmpty(normalFileMsg.url)) {
                                    content = normalFileMsg.url;
                                } else {
                                    ChatNewMsgType type = ChatNewMsgType.valueOf(msgType);
                                    if (type != null && (type == ChatNewMsgType.PIC || type == ChatNewMsgType.VOICE)) {
                                        special = "";
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                        // This second type check also clears special for picture or voice messages
                        // whose extra took the file-URL branch above, where special was not
                        // cleared.
                        ChatNewMsgType type = ChatNewMsgType.valueOf(msgType);
                        if (type != null) {
                            try {
                                if (type == ChatNewMsgType.PIC || type == ChatNewMsgType.VOICE) {
                                    special = "";
                                }
                            } catch (Exception e) {

                            }
                        }
                        RequestParams params = new RequestParams();
                        params.addBodyParameter("special", special);
                        // The message body is built from the resolved type and content together
                        // with the unmodified extra field.
                        params.addBodyParameter("message", cn.belvazo.utils.ChatUtils.getAllMsgContent(type, content, msgEntity.getExtraMsg(), true));
                        LogUtils.i("发送参数special=" + special);
                        LogUtils.i("发送参数message=" + cn.belvazo.utils.ChatUtils.getAllMsgContent(type, content, msgEntity.getExtraMsg(), true));
                        return params;
                    }

                    @Override
                    public RequestParams getFileMsgParams(ChatMsgEntity msgEntity) {
                        String special = ChatStringUtils.isTrimEmpty(msgEntity.getExtraMsg()) ? "" : msgEntity.getExtraMsg()
                                .replaceAll("\"", "'");
                        String msgType = msgEntity.getMsgType();
                        String content = msgEntity.getContent();
                        if (ChatStringUtils.isNotTrimEmpty(msgEntity.getExtraMsg())) {
                            try {
                                Gson gson = new Gson();
                                ChatNormalFileMsg normalFileMsg = gson.fromJson(msgEntity.getExtraMsg(), ChatNormalFileMsg.class);
                                if (normalFileMsg != null && normalFileMsg.specialType == ChatNewMsgType.NORMAL_FILE_URL.getSpecialType() && ChatStringUtils.isNotTrimEmpty(normalFileMsg.url)) {
                                    content = normalFileMsg.url;
                                } else {
                                    ChatNewMsgType type = ChatNewMsgType.valueOf(msgType);
                                    if (type != null && (type == ChatNewMsgType.PIC || type == ChatNewMsgType.VOICE)) {
                                        special = "";
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                        try {
                            ChatNewMsgType type = ChatNewMsgType.valueOf(msgType);
                            if (type != null) {
                                if (type == ChatNewMsgType.PIC || type == ChatNewMsgType.VOICE) {
                                    special = "";
                                }
                            }
                        } catch (Exception e) {

                        }
                        RequestParams params = new RequestParams();
                        String path = msgEntity.getContent();
                        if (ChatStringUtils.isNotTrimEmpty(msgEntity.getExtraMsg())) {
                            try {
                                Gson gson = new Gson();
                                ChatNormalFileMsg normalFileMsg = gson.fromJson(msgEntity.getExtraMsg(), ChatNormalFileMsg.class);
                                // Unlike the content override above, the path takes the URL from
                                // any extra that has one, whatever its specialType.
                                if (normalFileMsg != null && ChatStringUtils.isNotTrimEmpty(normalFileMsg.url)) {
                                    path = normalFileMsg.url;
                                }
                            } catch (Exception e) {

                            }
                        }
                        // type is declared outside the try so that it stays null when the lookup
                        // fails; that null is later passed to getAllMsgContent.
                        ChatNewMsgType type = null;
                        try {
                            type = ChatNewMsgType.valueOf(msgEntity.getMsgType());
                            if (type != null && type == ChatNewMsgType.LOCATION) {
                                // For location messages, the path becomes the location's image
                                // URL, which replaces any file URL chosen above.
                                SelectLocation location = new Gson().fromJson(msgEntity.getExtraMsg(), SelectLocation.class);
                                if (location != null) {
                                    path = location.getImageUrl();
                                }
                            }
                        } catch (Exception e) {

                        }
                        File file = new File(path);
                        // A path that does not name an existing local file is only logged, and the
                        // body is sent without an accessory part.
                        if (file.exists()) {
                            params.addBodyParameter("accessory", file);
                        } else {
                            ChatLogUtils.e("文件地址::::::::::" + path);
                        }
                        if (msgEntity.getMsgType()
                                .equals(ChatNewMsgType.TEXT.getValue()) && ChatStringUtils.isNotTrimEmpty(msgEntity.getExtraMsg())) {
                            ChatSpecialMsg specialMsg = new Gson().fromJson(msgEntity.getExtraMsg(), ChatSpecialMsg.class);
                            if (specialMsg != null && ChatStringUtils.isNotTrimEmpty(specialMsg.specialType) && specialMsg.specialType.equals(ChatNewMsgType.EMOTION.getSpecialType())) {
                                msgType = ChatNewMsgType.EMOTION.getValue();
                            }
                        }
                        // senderId is the current chat user, and receiverId follows the same
                        // sent/received rule as the upload URL.
                        params.addBodyParameter("userPushToken", ChatAppUtils.getJpushID());
                        params.addBodyParameter("msgType", msgType);
                        params.addBodyParameter("special", special);
                        params.addBodyParameter("message", cn.belvazo.utils.ChatUtils.getAllMsgContent(type, content, msgEntity.getExtraMsg(), true));
                        params.addBodyParameter("senderId", ChatUserInfoUtils.getUserId());
                        params.addBodyParameter("receiverId", msgEntity.isSend() ? msgEntity.getToId() : msgEntity.getFromId());
                        return params;
                    }

                    @Override
                    public void requestOpenUrl(Context context, String url) {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("type", "");
                        intent.putExtra("title", "");
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onReceiverJPushMsg(Context context, String customContent, Intent intent) {
                        jPushUtils.processCustomMessage(context, customContent);
                    }

                    @Override
                    public void updateUserInfo(ChatUserInfo chatUserInfo) {
                        ChatManager.getInstance()
                                .updateUserInfo(chatUserInfo);
                    }

                    @Override
                    public String getBaseUrl() {
                        return IP.BASE_URL;
                    }

                    @Override
                    public String getZTBaseUrl() {
                        return IP.ZT_URL;
                    }

                    @Override
                    public void onKickedOffline() {
                        LogOutUtils.dialogKickedOffline(MyApplication.getActivity() != null ? MyApplication.getActivity() : MyApplication.getContext(), "您的账号已在其他设备上登录");
                    }

                    @Override

                    public void onAppKickedBy10020(String text) {
                        // An empty reason from a 10020 kick falls back to the same default message
                        // as onKickedOffline.
                        if (TextUtils.isEmpty(text)) {
                            text = "您的账号已在其他设备上登录";
                        }
                        LogOutUtils.dialogKickedOffline(MyApplication.getActivity() != null ? MyApplication.getActivity() : MyApplication.getContext(), text);
                    }

                    @Override
                    public void showReport(Context context, ChatListBean bean) {

                        ChatPageConfig config = ChatSDKManager.getInstance().getChatPageConfig();
                        if((config!=null && ChatSDKManager.getInstance().getChatPageConfig().showNewReport())){
                            Intent intent = new Intent(context, ComplaintActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("chatListBean", bean);
                            context.startActivity(intent);
                        } else {
                            boolean isHhUser = bean != null && StringUtils.isNotTrimEmpty(bean.getUserType()) && ChatAppUtils.isHhUser(bean.getUserType());
                            AppUtils.showReport(((Activity) context), !isHhUser);
                        }
                    }

                    @Override
                    public String getChatChannelId(boolean isSocket, ChatUserType userType) {
                        if (!isSocket && userType != null && userType == ChatUserType.type_sales) {
                            return "006";
                        }
                        return "002";
                    }

                    @Override
                    public String getAuthority() {
                        return context.getPackageName() + ".file.provider";
                    }

                    @Override
                    public Context getApplication() {
                        return MyApplication.getContext();
                    }

                    @Override
                    public boolean canLoginIM() {
                        return true;
                    }

                    // The five resource getters below give the SDK the app's default picture,
                    // icon, default avatars and business-card placeholder.
                    @Override
                    public int getAPPDefaultPic() {
                        return R.drawable.defalut_pic;
                    }

                    @Override
                    public int getAppIconResourceId() {
                        return R.drawable.logo_ai;
                    }

                    @Override
                    public int getAvatarDefaultId() {
                        return R.mipmap.default_avatar;
                    }

                    @Override
                    public int getMyAvatarDefaultId() {
                        return R.drawable.icon_setting_default_header;
                    }

                    @Override
                    public int getPersonalCardDefaultPic() {
                        return R.drawable.ic_personal_card_default;
                    }

                }, new AppBaseParams() {
                    // Common request parameters are taken from AppUtils.getBaseParams() each time
                    // the SDK asks for them.
                    @Override
                    public Map<String, String> getBaseParams() {
                        return AppUtils.getBaseParams();
                    }
                }, true);
        ChatSDKManager.getInstance()
                .setChatPageConfig(new ChatPageConfig() {
                    @Override
                    public void setStatusBar(Activity activity, View topView) {
                        super.setStatusBar(activity, topView);
                        StatusBarUtil.setColor(activity, Color.WHITE, 0);
                        StatusBarUtil.setLightMode(activity);
                    }

                    @Override
                    public void toPerfectHouse(Activity activity, CustomerHouse customerHouse) {
                        super.toPerfectHouse(activity, customerHouse);
                        if (customerHouse != null && StringUtils.isNotTrimEmpty(customerHouse.getPutPropertyId())) {
                            Intent intent = new Intent(activity, WeituoEditInfoActivity.class);
                            intent.putExtra("id", customerHouse.getPutPropertyId());
                            activity.startActivity(intent);
                        } else {
                            ToastUtils.showShort("数据不存在");
                        }
                    }

                    @Override
                    public void onRequestCall(Activity activity, String phone, String tel, String id, String userType) {
                        StatisticsPara statisticsPara = new StatisticsPara();
                        statisticsPara.setClientId(SharedPreferencesUtil.getString(activity, "USERID"));
                        if (ChatUserType.type_sales.getValue()
                                .equals(userType)) {
                            statisticsPara.setCompanyType(Constant.company_type[1]);
                        } else if (ChatUserType.type_hh_sales.getValue()
                                .equals(userType)) {
                            statisticsPara.setCompanyType(Constant.company_type[0]);
                        }
                        statisticsPara.setOperatePage(Constant.operate_pages[14]);
                        statisticsPara.setOperateType(Constant.operate[0]);
                        statisticsPara.setStaffId(id);
                        AppUtils.dialPhone(activity, phone, tel,statisticsPara);
                    }

                    @Override
                    public void onRequestWStore(Activity activity, String userId, String userType) {
                        // Only sales users have a web store; for any other type, the request is
                        // ignored.
                        if (canJumpWD(userType)) {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("type", "wd");
                            intent.putExtra("title", "");
                            intent.putExtra("url", IP.SELECT_WAP_SALESTORE + cn.belvazo.utils.MD5Utils.md5("UKEY_SECRET_PLACEHOLDER") + "&brokerId=" + userId);
                            activity.startActivity(intent);
                        }
                    }

                    @Override
                    public void openMyPreviewActivity(Activity activity, PersonalBusinessCard personalBusinessCard) {
                        if (canJumpWD(personalBusinessCard.getUserType())) {
                            Intent intent = new Intent(activity, WebViewActivity.class);
                            intent.putExtra("type", "wd");
                            intent.putExtra("title", "");
                            intent.putExtra("url", IP.SELECT_WAP_SALESTORE + cn.belvazo.utils.MD5Utils.md5("UKEY_SECRET_PLACEHOLDER") + "&brokerId=" + personalBusinessCard.getUserId());
                            activity.startActivity(intent);
                        } else if (ChatUserType.type_hh_sales.getValue().equals(personalBusinessCard.getUserType())) {
                            ChatBaseParams chatBaseParams = new ChatBaseParams();
                            chatBaseParams.setUserType(personalBusinessCard.getUserType());
                            chatBaseParams.setPhoto(personalBusinessCard.getHeadUrl());
                            chatBaseParams.setUserId(personalBusinessCard.getUserId());
                            chatBaseParams.setUserName(personalBusinessCard.getName());
                            chatBaseParams.setDepartment(personalBusinessCard.getDepName());
                            chatBaseParams.setGroup(false);
                            ChatJumpUtils.toWeiChat(activity, chatBaseParams);
                        }
                    }

                    @Override
                    public void onRequestOpenShareHouse(Activity activity, ChatHouseInfoParams.PROPERTY_TYPE type) {
                        if (activity == null || type == null) {
                            return;
                        }
                        switch (type) {
                            case NEW:
                                NewHouseListPara newHouseListPara = new NewHouseListPara();
                                newHouseListPara.setPage("1");
                                newHouseListPara.setPageSize("10");
                                newHouseListPara.setPropertyUsage("ALL");
                                JumpUtils.jumpToHouseResources(activity, "NEW_PROPERTY_TYPE", newHouseListPara, null, null, false, null, null, true);
                                break;
                            case SECOND:
                                SecondHouseListPara listPara = new SecondHouseListPara();
                                listPara.setPage("1");
                                listPara.setPageSize("10");
                                listPara.setPropertyUsage("ALL");
                                JumpUtils.jumpToHouseResources(activity, "SECOND_PROPERTY_TYPE", listPara, null, null, false, null, null, true);
                                break;
                            case RENT:
                                RentHouseListPara rentHouseListPara = new RentHouseListPara();
                                rentHouseListPara.setPage("1");
                                rentHouseListPara.setPageSize("10");
                                rentHouseListPara.setPropertyUsage("All");
                                JumpUtils.jumpToHouseResources(activity, "RENT_PROPERTY_TYPE", rentHouseListPara, null, null, false, null, null, true);
                                break;
                        }
                    }

                    @Override
                    public void onRequestOpenShareHouse(Activity activity, ChatBottomBtnInfo info) {
                        if (info.getShowText()
                                .equals("关注房源")) {
                            Intent intent = new Intent(activity, CollectionActivity.class);
                            intent.putExtra("fromMessage", true);
                            activity.startActivityForResult(intent, 2);
                        } else if (info.getShowText()
                                .equals("浏览历史")) {
                            Intent intent = new Intent(activity, MyBrowseActivity.class);
                            intent.putExtra("fromMessage", true);
                            activity.startActivityForResult(intent, 2);
                        }
                    }

                    @Override
                    public void onClickHouseTag(Activity activity, ChatHouseTag tag, ChatHouseInfoParams.PROPERTY_TYPE type, String isNewTag, String userType, String tagId, LoadingDialogCallBack loadingDialogCallBack) {
                        if (tag == null) {
                            return;
                        }
                        String propertyType = ChatUtils.getPropertyType(tag.type);
                        if (propertyType == null || propertyType.isEmpty()) {
                            return;
                        }
                        if (StringUtils.isTrimEmpty(tag.houseId)) {
                            return;
                        }
                        String fromHouse = "";
                        if (StringUtils.isNotTrimEmpty(userType)) {
                            fromHouse = StringUtils.replaceNull(tagId);
                        }
                        if (propertyType.equals("NEW")) {//跳转到新房楼盘详情
                            JumpUtils.jumpToNewHouseDetail(activity, tag.houseId + "", fromHouse);
                        } else if (propertyType.equals("NEW_HOUSE")) {//跳转到新房户型信息
                            // New-house unit types also need the tag's houseInfoId, which selects
                            // the unit inside the development.
                            JumpUtils.jumpToNewHouseTypeDetail(activity, tag.houseId + "", "", tag.houseInfoId, fromHouse, null);
                        } else {
                            // For second-hand categories, the search type derived from the tag is
                            // passed to the detail page alongside the property type.
                            String houseType = ChatUtils.getSearchType(tag.type);
                            if (propertyType.equals(AppUtils.TYPE_SECOND)) {//跳转到二手房详情页
                                JumpUtils.jumpToSecondHouseDetail(activity, tag.houseId + "", houseType, fromHouse, null);
                            } else if (propertyType.equals(AppUtils.TYPE_RENT)) {//跳转到租房详情
                                JumpUtils.jumpToSecondRentHouseDetail(activity, tag.houseId + "", houseType, fromHouse, null);
                            } else if (propertyType.equals(AppUtils.TYPE_SHOP)) {//跳转到商铺详情
                                JumpUtils.jumpToSecondShopHouseDetail(activity, tag.houseId + "", houseType, fromHouse, null);
                            } else if (propertyType.equals(AppUtils.TYPE_OFFICE)) {//跳转到写字楼详情
                                JumpUtils.jumpToSecondOfficeHouseDetail(activity, tag.houseId + "", houseType, fromHouse, null);
                            } else if (propertyType.equals(AppUtils.TYPE_MAKE)) {//跳转到成交详情
                                JumpUtils.jumpToSecondHouseDealDetail(activity, tag.houseId + "", fromHouse);
                            } else if (propertyType.equals(AppUtils.TYPE_ESTATE)) {//跳转到楼盘详情
                                JumpUtils.jumpToSecondEstateDetail(activity, tag.isOldEstate, tag.houseId + "");
                            } else {
                                // A property type that matches none of the branches opens nothing
                                // and is only logged.
                                LogUtils.e("看看类型：" + houseType);
                            }
                        }


                    }

                    @Override
                    public boolean showToast(Context context, String msg, boolean isShort) {
                        if (isShort) {
                            ToastUtils.showShort(msg);
                        } else {
                            ToastUtils.showLong(msg);
                        }
                        return true;
                    }

                    @Override
                    public void onRequestFindHouseCar(FragmentActivity activity, ChatBottomTagType type, String uuid, SpecialJsonCallback callback) {
                        FragmentManager fm = activity.getSupportFragmentManager();
                        FindHouseListPopupWindow window = new FindHouseListPopupWindow(new FindHouseListPopupWindow.CallBackList() {

                            @Override
                            public void getList(List<UserSubscribeBean> chatUserSubscribeBeans) {
                                callback.onResult(new Gson().toJson(chatUserSubscribeBeans));
                            }
                        });
                        window.show(fm, "");
                    }

                    @Override
                    public void onSaveFirstBargain(ChatBaseParams chatBaseParams, CustomerBargain customerBargain) {
                        SaveBargainObserverManager.getInstance()
                                .notifyOnSaveFirstBargain(chatBaseParams, customerBargain);
                    }

                    @Override
                    public String getAppInfo() {
                        return "应用版本名称: 6.0.5 \n"
                                + " 应用版本号：147 \n"
                                + " 系统版本: " + Build.VERSION.RELEASE + " \n"
                                + " 手机型号：" + Build.MODEL + "\n";
                    }

                    @Override
                    public void onOpenFindHouseCar(FragmentActivity activity, ChatUserSubscribeBean subscribeBean) {

                    }

                    // Friend-accept and friend-request notifications get no PendingIntent from
                    // this app, and the customer and user-detail hooks below do nothing.
                    @Override
                    public PendingIntent onReceiveFriendAccept(Context context, String userId, ChatBaseParams chatBaseParams) {
                        return null;
                    }

                    @Override
                    public PendingIntent onReceiveFriendRequest(Context context, String userId) {
                        return null;
                    }

                    @Override
                    public void toRecordCustomer(FragmentActivity activity, ChatListBean chatListBean, String houseId, String houseType, int recordFrom) {

                    }

                    @Override
                    public void toUserDetail(FragmentActivity activity, ChatListBean chatListBean) {

                    }

                    @Override
                    public void toUserDetailByUserId(Activity activity, String userId) {

                    }

                    // No group-member picker class is supplied to the SDK.
                    @Override
                    public Class<?> selectGroupUserClass() {
                        return null;
                    }

                    @Override
                    public void getCommonProblemList(CommonWordCallback callback) {
                        BaseZT<CommonProblemBean> baseZT = new BaseZT<>();
                        CommonProblemBean para = new CommonProblemBean();
                        para.setUsersId(ChatUserInfoUtils.getUserId());
                        baseZT.setReqVO(para);
                        RetrofitClient.getInstance();
                        RetrofitClient.setBaseUrl(IP.ZT_URL).create(ApiService.class)
                                .getCommonProblemList(baseZT)
                                .compose(RxUtils.schedulersTransformer())
                                .compose(RxUtils.exceptionTransformer())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                    }
                                }).subscribe(new HttpResultCallBack<CommonProblemData>() {
                            @Override
                            public void onResponse(CommonProblemData rspVO, int code) {
                                // The list starts empty, so the callback still receives a list,
                                // possibly empty, when the response or the matching tree is
                                // missing.
                                List<String> datas = new ArrayList<>();
                                if (rspVO != null && rspVO.getSysDictTrees() != null) {
                                    List<CommonProblemData.SysDictTreesBean> mList = rspVO.getSysDictTrees();
                                    for (int i = 0; i < mList.size(); i++) {
                                        if ("KH_WEILIAO".equals(mList.get(i).getCode())) {
                                            List<CommonProblemData.SysDictTreesBean.DictNodeBean> dictNode = mList.get(i).getDictNode();
                                            if (dictNode != null) {
                                                for (int k = 0; k < dictNode.size(); k++) {
                                                    datas.add(dictNode.get(k).getTitle());
                                                }
                                            }
                                            // The search stops at the first matching tree, so
                                            // later trees with the same code are never read.
                                            break;
                                        }
                                    }
                                }
                                if (callback != null) {
                                    callback.onSuccess(datas);
                                }
                            }

                            @Override
                            public void onErr(String err, int code) {
                                if (callback != null) {
                                    callback.onError(err);
                                }
                                // The error record is saved even when the callback is null.
                                AppErroeInfoBean bean=new AppErroeInfoBean();
                                bean.setFunctionDescribe("clientIssue/getClientIssueTreeDict");
                                bean.setErrorMsg(err);
                                bean.setFunctionName("clientIssue/getClientIssueTreeDict");
                                AppUtils.saveAppErroeInfo(bean);
                            }
                        });
                    }

                    @Override
                    public boolean showUnicodeEmoji() {
                        return true;
                    }

                    @Override
                    public boolean showNewReport() {
                        return true;
                    }
                });

        // Brings IM in line with the login state at startup. Later logins go through the observer
        // registered in the constructor, while a logged-out start explicitly logs IM out.
        if (AppUtils.isLogin()) {
            IHKChatApplication.onLoginSuccess(AppUtils.getUserInfo());//身份登录IM，用于接受关联通知
            LastMsgCenterUtil.getInstance()
                    .updateMsg();//更新最新消息
            IMOfflineUtil.register(context);
        } else {
            IHKChatApplication.onLoginOut();
        }
    }

    /**
     * True only when the value maps to the sales user type; a null result from fromValue gives
     * false.
     */
    private boolean canJumpWD(String type) {
        ChatUserType userType = ChatUserType.fromValue(type);
        return userType != null && userType == ChatUserType.type_sales;
    }

    /**
     * desc:将内容写入文件
     */
    public void writeFileData(String content, String data) {
        try {
            FileOutputStream stream = new FileOutputStream(new File(content));
            stream.write(data.getBytes());
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single target for every unread-count-related event registered in init().
     */
    private void updateHFZYUnreadCount() {
    }

}
