/*
 * Sets up the application only in processes whose name lacks ":remote". There it records the main
 * thread, restores the saved app type, starts a database inspection service in debuggable builds
 * and runs init(). init() registers observers that refresh the unread count, then gives
 * ChatSDKManager three things: a ChatConfig with avatars, send URLs, request parameters and base
 * URLs; an AppBaseParams with shared request fields; and a ChatPageConfig that answers page
 * actions, mostly with toasts or activity launches. The static context and application fields set
 * in onCreate are read by these callbacks, so init() must run after they are assigned. Debug
 * logging and map SDK setup run in every process.
 */
package cn.belvazo;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDex;

import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.AIChatNewHouseListActivity;
import cn.belvazo.chat.activity.ChatCustomerInfoActivity;
import cn.belvazo.chat.activity.ChatSalesInfoActivity;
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
import cn.belvazo.chat.bean.CustomerHouse;
import cn.belvazo.chat.bean.PersonalBusinessCard;
import cn.belvazo.chat.bean.SelectLocation;
import cn.belvazo.chat.enums.ChatBottomTagType;
import cn.belvazo.chat.enums.ChatNewMsgType;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.interfaces.ChatConfig;
import cn.belvazo.chat.interfaces.CommonWordCallback;
import cn.belvazo.chat.interfaces.GetChatMsgListListener;
import cn.belvazo.chat.interfaces.LoadingDialogCallBack;
import cn.belvazo.chat.interfaces.SpecialJsonCallback;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.observer.ChatUnreadCountObserver;
import cn.belvazo.chat.observer.DeleteUserObserver;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.sdk.ChatPageConfig;
import cn.belvazo.sdk.ChatSDKManager;
import cn.belvazo.tim.AppType;
import cn.belvazo.utils.AppBaseParams;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatSPUtil;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.ChatUtils;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.MD5Utils;
import com.brarinor.znzf.utils.NotificationChannelUtil;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.com.salsoft.sqlitestudioremote.SQLiteStudioService;

public class MyApplication extends Application {
    /**
     * Message code matched by the main-thread handler built in onCreate.
     */
    public static final int WHAT_GETOFFLINEMSG = 0x006a;
    private static int mainThreadId;
    private static Handler mainThreadHandler;
    /**
     * Set only in the main process, so getContext() returns null in a ":remote" process or before
     * onCreate runs.
     */
    private static Context context;
    private static Application application;

    /**
     * 获取当前进程名
     */
    public String getCurProcessName(Context context) {
        // Finds this process's name by matching its pid against the running process list. It
        // returns "" when no entry matches, and onCreate then treats the process as the main one.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by everything that
        // starts later.
        MultiDex.install(this);
    }
    @Override
    public void onCreate() {
        super.onCreate();

        //推送消息通道进程:remote 不做初始化，只在主进程初始化
        if (!getCurProcessName(getApplicationContext()).contains(":remote")) {//主进程
            // Everything up to init() is main-process only; the push channel process skips the
            // chat and observer setup entirely.
            new NotificationChannelUtil(this);
            mainThreadId = android.os.Process.myTid();
            // A Handler built with no Looper argument binds to the current thread's looper, and
            // onCreate runs on the main thread, so messages sent to it are handled on the main
            // thread.
            mainThreadHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case WHAT_GETOFFLINEMSG:
                            break;
                    }
                }
            };
            // These statics must be assigned before init(), which passes application to the SDK
            // and whose callbacks read context.
            application = this;
            context = getApplicationContext();

            //设置app类型
            AppType appType = null;
            try {
                // valueOf needs the stored string to be an exact AppType constant name. A missing
                // or unknown value throws, the empty catch swallows it, appType stays null, and
                // the current app type is left unchanged.
                appType = AppType.valueOf(ChatSPUtil.getString("apptypekey"));
                ChatLogUtils.e(appType.name());
            } catch (Exception e){

            }
            if (appType != null) {
                IHKChatApplication.setAppType(appType);
            }

            //远程调试SQL工具数据库
            if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                SQLiteStudioService.instance().start(context);
            }
            init();
        }

        // Runs in every process, including ":remote", after the main-process block.
        IHKChatApplication.setDebug(true);//打开打印日志开关
        try {
            // A failure in map SDK setup is logged by message only and does not stop application
            // startup.
            SDKInitializer.initialize(this);
        } catch (Exception e){
            ChatLogUtils.e(e.getMessage());
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void init() {
        // Every new-message, cleared-unread, user-deleted and group-deleted event funnels into the
        // same unread-count query.
        ChatMsgObserverManager.getInstance().addUnreadCountMsgObserver(new ChatUnreadCountObserver() {
            @Override
            public void onReceiverNewMsg() {
                updateHFZYUnreadCount();
            }

            @Override
            public void onClearSomeUnreadCount() {
                updateHFZYUnreadCount();
            }

        });
        ChatMsgObserverManager.getInstance().addDeleteUserObserver(new DeleteUserObserver() {
            @Override
            public void onDeleteUser(String userId) {
                updateHFZYUnreadCount();
            }

            @Override
            public void onDeleteGroup(String groupId, String deleteUserId) {
                updateHFZYUnreadCount();
            }

            @Override
            public void onAddGroupUser(String groupId, String toAddUserId) {

            }
        });
        // Passed as the last argument of ChatSDKManager.init below.
        final boolean canChatWithSys = false;//是否开启系统账号
        // The SDK calls back into the ChatConfig for resources, URLs and request bodies, and calls
        // AppBaseParams for shared request fields.
        ChatSDKManager.getInstance().init(application, new ChatConfig() {
            @Override
            public void onReceiverJPushMsg(Context context, String title, Intent intent) {

            }

            @Override
            public int getAvatarDefaultId() {
                return R.drawable.ihk_chat_default_head;
            }

            @Override
            public int getMyAvatarDefaultId() {
                return R.drawable.ihk_chat_default_head;
            }

            @Override
            public void updateUserInfo(ChatUserInfo userInfo) {

            }

            // Builds the send URL by picking an endpoint, then appending query fields; only voice
            // messages get an extra speech field.
            @Override
            public String getMsgUrl(ChatMsgEntity msgEntity, boolean isGroup, String groupId) {
                String mMsgType = msgEntity.getMsgType();//聊天内容的消息类型
                boolean isLocationMsg = msgEntity.getMsgType().equals(ChatNewMsgType.LOCATION.getValue());//是否是定位消息

                String sendMsgUrl;
                // Location is checked first, so a location message in a group still uses the
                // location endpoint. Note the endpoint reads msgEntity.isGroup(), while the
                // isGroup query field reads the method argument.
                if (isLocationMsg) {//发送的定位消息
                    sendMsgUrl = IhkChatIpManager.getInstance().getSendLocationMsgUrl();
                } else if (msgEntity.isGroup()) {//是群消息
                    sendMsgUrl = IhkChatIpManager.getInstance().getSendGroupMsgUrl();
                } else {//私信消息
                    sendMsgUrl = IhkChatIpManager.getInstance().getSendMsgUrl();
                }
                //消息地址拼接
                String addressUrl = sendMsgUrl + "?ukey=" + MD5Utils.md5("UKEY_PLACEHOLDER")
                        + "&appName=HFR&msgType=" + mMsgType + "&isGroup=" + (isGroup ? "1" : "0")
                        + "&userType=" + ChatUserInfoUtils.getUserType() + "&senderId=" + ChatUserInfoUtils.getUserId() +
                        "&receiverId=" + (msgEntity.isSend() ? msgEntity.getToId() : msgEntity.getFromId()) + "&appMsgId=" + msgEntity.getAppMsgId();
                //语音消息加上时长字段
                try {
                    // For voice, extra holds a number that getVoiceSeconds converts to seconds. A
                    // blank or non-numeric extra leaves speech at 0, so the URL ends with
                    // "&speech=0".
                    if (ChatNewMsgType.VOICE.getValue().equals(mMsgType)) {
                        long speech = 0L;
                        try {
                            if (!ChatStringUtils.isTrimEmpty(msgEntity.getExtraMsg())) {
                                speech = ChatAppUtils.getVoiceSeconds(Long.valueOf(msgEntity.getExtraMsg()));
                            }
                        } catch (NumberFormatException e) {

                        }
                        addressUrl += "&speech=" + speech;
                    }
                } catch (Exception e){

                }

                return addressUrl;
            }

            @Override
            public RequestParams getPostMsgParams(ChatMsgEntity msgEntity) {
                //赋值公共参数
                String special = ChatStringUtils.isTrimEmpty(msgEntity.getExtraMsg()) ? ""
                        : msgEntity.getExtraMsg().replaceAll("\"", "'");
                String mMsgType = msgEntity.getMsgType();//聊天内容的消息类型
                String senderContent = msgEntity.getContent();//发送给指定个人或群聊的内容
                if (ChatStringUtils.isNotTrimEmpty(msgEntity.getExtraMsg())) {
                    try {
                        // If extra parses as a file message whose specialType equals
                        // NORMAL_FILE_URL's and whose url is non-blank, the url replaces the
                        // content as the message text.
                        ChatNormalFileMsg chatNormalFileMsg = new Gson().fromJson(msgEntity.getExtraMsg(), ChatNormalFileMsg.class);
                        if (chatNormalFileMsg != null &&
                                chatNormalFileMsg.specialType == ChatNewMsgType.NORMAL_FILE_URL.getSpecialType() &&
                                ChatStringUtils.isNotTrimEmpty(chatNormalFileMsg.url)) {
                            senderContent = chatNormalFileMsg.url;
                        } else {
                            ChatNewMsgType chatNewMsgType = ChatNewMsgType.valueOf(mMsgType);
                            if (chatNewMsgType != null && (chatNewMsgType == ChatNewMsgType.PIC || chatNewMsgType == ChatNewMsgType.VOICE)) {
                                special = "";
                            }
                        }
                    } catch (Exception e){

                    }
                }
                try {
                    // valueOf looks up a constant name; an unknown type throws and is swallowed
                    // here. PIC and VOICE always send an empty special, whatever extra held.
                    ChatNewMsgType newMsgType = ChatNewMsgType.valueOf(mMsgType);
                    if (newMsgType != null && (newMsgType == ChatNewMsgType.PIC || newMsgType == ChatNewMsgType.VOICE)) {
                        special = "";
                    }
                } catch (Exception e){

                }
                RequestParams params = new RequestParams();
                params.addBodyParameter("special", special);//消息的扩展字段，如发送天气、定位等需要发送的字段
                // Unlike the lookups above, this valueOf is not inside a try, so an msgType that
                // is not a constant name makes the method throw.
                params.addBodyParameter("message", ChatUtils.getAllMsgContent(
                        ChatNewMsgType.valueOf(mMsgType), senderContent, msgEntity.getExtraMsg(), true));
                params.addBodyParameter("pageSource", msgEntity.getPageSource());//页面来源
                params.addBodyParameter("sourceType", msgEntity.getSourceType());

                return params;
            }

            // Builds the multipart body for messages that carry a file. The special and content
            // rules match getPostMsgParams, and the attached file path is chosen separately.
            @Override
            public RequestParams getFileMsgParams(ChatMsgEntity msgEntity) {
                //赋值公共参数
                String special = ChatStringUtils.isTrimEmpty(msgEntity.getExtraMsg()) ? ""
                        : msgEntity.getExtraMsg().replaceAll("\"", "'");
                String mMsgType = msgEntity.getMsgType();//聊天内容的消息类型
                String senderContent = msgEntity.getContent();//发送给指定个人或群聊的内容
                if (ChatStringUtils.isNotTrimEmpty(msgEntity.getExtraMsg())) {
                    try {
                        ChatNormalFileMsg chatNormalFileMsg = new Gson().fromJson(msgEntity.getExtraMsg(), ChatNormalFileMsg.class);
                        if (chatNormalFileMsg != null &&
                                chatNormalFileMsg.specialType == ChatNewMsgType.NORMAL_FILE_URL.getSpecialType() &&
                                ChatStringUtils.isNotTrimEmpty(chatNormalFileMsg.url)) {
                            senderContent = chatNormalFileMsg.url;
                        } else {
                            ChatNewMsgType chatNewMsgType = ChatNewMsgType.valueOf(mMsgType);
                            if (chatNewMsgType != null && (chatNewMsgType == ChatNewMsgType.PIC || chatNewMsgType == ChatNewMsgType.VOICE)) {
                                special = "";
                            }
                        }
                    } catch (Exception e) {

                    }
                }
                try {
                    ChatNewMsgType newMsgType = ChatNewMsgType.valueOf(mMsgType);
                    if (newMsgType != null && (newMsgType == ChatNewMsgType.PIC || newMsgType == ChatNewMsgType.VOICE)) {
                        special = "";
                    }
                } catch (Exception e) {

                }
                RequestParams params = new RequestParams();
                // The content is the default path. A non-blank url in extra replaces it whatever
                // the specialType, and for LOCATION the image url of the parsed SelectLocation
                // wins last.
                String path = msgEntity.getContent();
                //文件消息优先使用扩展字段中的url
                if (ChatStringUtils.isNotTrimEmpty(msgEntity.getExtraMsg())) {
                    try {
                        ChatNormalFileMsg chatNormalFileMsg = new Gson().fromJson(msgEntity.getExtraMsg(), ChatNormalFileMsg.class);
                        if (chatNormalFileMsg != null && ChatStringUtils.isNotTrimEmpty(chatNormalFileMsg.url)) {
                            path = chatNormalFileMsg.url;
                        }
                    } catch (Exception e) {

                    }
                }
                //定位消息特殊处理一下
                ChatNewMsgType chatNewMsgType = null;
                try {
                    chatNewMsgType = ChatNewMsgType.valueOf(msgEntity.getMsgType());
                    if (chatNewMsgType != null && chatNewMsgType == ChatNewMsgType.LOCATION) {
                        SelectLocation chatNormalFileMsg = new Gson().fromJson(msgEntity.getExtraMsg(), SelectLocation.class);
                        if (chatNormalFileMsg != null) {
                            path = chatNormalFileMsg.getImageUrl();
                        }
                    }
                } catch (Exception e) {

                }
                File file = new File(path);
                // The file is attached as "accessory" only if it exists on disk; otherwise the
                // path is logged and the request is built without it.
                if (file.exists()) {
                    params.addBodyParameter("accessory", file);
                } else {
                    ChatLogUtils.e("文件地址::::::::::" + path);
                }
                //表情消息特殊处理,如果后台支持发送Unicode类型表情消息，则不需要下面的特殊处理
                if (msgEntity.getMsgType().equals(ChatNewMsgType.TEXT.getValue())
                        && ChatStringUtils.isNotTrimEmpty(msgEntity.getExtraMsg())) {
                    ChatSpecialMsg chatSpecialMsg = new Gson().fromJson(msgEntity.getExtraMsg(), ChatSpecialMsg.class);
                    if (chatSpecialMsg != null && ChatStringUtils.isNotTrimEmpty(chatSpecialMsg.specialType)
                            && chatSpecialMsg.specialType.equals(ChatNewMsgType.EMOTION.getSpecialType())) {
                        mMsgType = ChatNewMsgType.EMOTION.getValue();
                    }
                }
                params.addBodyParameter("userPushToken", ChatAppUtils.getJpushID());
                params.addBodyParameter("msgType", mMsgType);//聊天内容的消息类型
                params.addBodyParameter("special", special);//消息的扩展字段，如发送天气、定位等需要发送的字段
                params.addBodyParameter("message", ChatUtils.getAllMsgContent(
                        chatNewMsgType, senderContent, msgEntity.getExtraMsg(), true));//发送给指定个人或群聊的内容
                params.addBodyParameter("senderId", ChatUserInfoUtils.getUserId());//发送人id
                // The receiver is toId for messages this user sent and fromId for received ones,
                // as in getMsgUrl.
                params.addBodyParameter("receiverId", msgEntity.isSend() ? msgEntity.getToId() : msgEntity.getFromId());//接收人id

                return params;
            }

            // With no logged-in user id only a toast is shown. Otherwise it calls this config's
            // updateUserInfo, whose body here is empty.
            @Override
            public void onEmptyUserToChat(final Context context, ChatBaseParams chatBaseParams, Bundle bundle, ChatJumpUtils.ChatType chatType) {
                //未登录时提示登录，已登录则更新当前用户信息
                if (ChatStringUtils.isTrimEmpty(ChatUserInfoUtils.getUserId())){
                    ChatToastUtils.showShort("登录");
                } else{
                    updateUserInfo(ChatUserInfoUtils.getUserInfo());
                }
            }

            @Override
            public String getZTBaseUrl() {
                return "https://api-test.chat.example";
            }

            @Override
            public void requestOpenUrl(Context context, String url) {
                ChatToastUtils.showShort("打开网页" + url);
            }

            @Override
            public int getAPPDefaultPic() {
                return super.getAPPDefaultPic();
            }

            // The file provider authority is the package name plus ".provider"; for package a.b it
            // is "a.b.provider".
            @Override
            public String getAuthority() {
                return context.getPackageName() + ".provider";
            }

            @Override
            public int getAppIconResourceId() {
                return R.drawable.ihk_chat_logo;
            }

            @Override
            public void onKickedOffline() {
                ChatToastUtils.showLong("被踢下线");
            }

            @Override
            public void onAppKickedBy10020(String params) {
                ChatToastUtils.showLong("App被踢下线"+params);
            }



            @Override
            public void showReport(Context context, ChatListBean chatListBean) {
                // A null bean or a group chat only shows a toast; a one-to-one chat opens
                // ComplaintActivity with the bean as the "chatListBean" extra.
                if (chatListBean == null || chatListBean.isGroup()){
                    ChatToastUtils.showShort("不良信息举报");
                } else {
                    Intent intent = new Intent(context, ComplaintActivity.class);
                    intent.putExtra("chatListBean", chatListBean);
                    context.startActivity(intent);
                }
            }

            @Override
            public Context getApplication() {
                return context;
            }

            @Override
            public boolean canLoginIM() {
                return true;
            }

            @Override
            public String getChatChannelId(boolean chatWithSys, ChatUserType chatUserType) {
                return "002";
            }

            // Returns the first host when isHFZY() is true; any other app, Hh or not, gets the
            // second host.
            @Override
            public String getBaseUrl() {
                String url;
                if (ChatAppUtils.isHFZY()){
                    url = "https://test5.chat.example";
                } else {
                    ChatAppUtils.isHhApp();
                    url = "https://test2.chat.example";
                }
                return url;
            }
        }, new AppBaseParams() {
            @Override
            public Map<String, String> getBaseParams() {
                Map<String, String> params = new HashMap<>();
                params.put("appType","ANDROID");
                params.put("usersId",ChatUserInfoUtils.getUserId());
                params.put("userPushToken",ChatAppUtils.getMachineID(context));
                params.put("ukey", MD5Utils.justMd5("UKEY_PLACEHOLDER"));
                params.put("userEncrypt", ChatUserInfoUtils.getUserEncrypt());
                return params;
            }
        }, canChatWithSys);
        // The page config answers UI actions raised inside chat screens.
        ChatSDKManager.getInstance().setChatPageConfig(new ChatPageConfig() {
            @Override
            public void onRequestOpenShareHouse(Activity activity, ChatHouseInfoParams.PROPERTY_TYPE propertyType) {
                // Opens the new-house list only when this is the Hh app and the type is NEW. The
                // result comes back to the calling activity's onActivityResult with request code
                // 2.
                if (propertyType != null
                        && ChatAppUtils.isHhApp()
                        && propertyType == ChatHouseInfoParams.PROPERTY_TYPE.NEW){
                    Intent intent = new Intent(activity, AIChatNewHouseListActivity.class);
                    activity.startActivityForResult(intent, 2);
                }
            }

            @Override
            public void onRequestOpenShareHouse(Activity activity, ChatBottomBtnInfo chatBottomBtnInfo) {

            }

            @Override
            public void onClickHouseTag(Activity activity, ChatHouseTag chatHouseTag, ChatHouseInfoParams.PROPERTY_TYPE propertyType
                    , String houseId, String fromUserId, String fromUserName, final LoadingDialogCallBack loadingDialogCallBack) {
                if (propertyType != null){
                    ChatToastUtils.showLong("打开房源" + propertyType.getValue() + houseId + "分享人:"
                            + ChatStringUtils.replaceNull(fromUserId)
                            + " --- " + ChatStringUtils.replaceNull(fromUserName));
                }
            }

            @Override
            public void onRequestCall(Activity activity, String phone, String userName, String userId, String userType) {
                ChatToastUtils.showLong("拨打电话+" + userName + phone);
            }

            @Override
            public void onRequestWStore(Activity activity, String userId, String userType) {
                // The store toast is shown only when the target user type is not an Hh user.
                if (!ChatAppUtils.isHhUser(userType)) {
                    ChatToastUtils.showLong("打开微店+" + userId);
                }
            }

            /**
             * 从assets中读取找房车数据并回调
             * @param fromActivity
             * @param tag
             * @param provinceId
             * @param callback    获取请求结果
             */
            @Override
            public void onRequestFindHouseCar(FragmentActivity fromActivity, ChatBottomTagType tag, String provinceId, SpecialJsonCallback callback) {
                // Reads carData.txt from assets into a buffer sized by available() and decodes it
                // as UTF-8. If that read fails, json stays "" and the callback still gets "". If
                // opening or closing the stream throws IOException, the callback is not called.
                String json = "";
                try {
                    InputStream inputStream = fromActivity.getAssets().open("carData.txt");
                    try {
                        int length = inputStream.available();
                        byte[] buffer = new byte[length];
                        inputStream.read(buffer);
                        json = new String(buffer, "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        inputStream.close();
                    }

                    callback.onResult(json);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOpenFindHouseCar(FragmentActivity fromActivity, ChatUserSubscribeBean chatUserSubscribeBean) {
                ChatToastUtils.showShort("匹配房源");
            }

            @Override
            public void toPerfectHouse(Activity activity, CustomerHouse customerHouse) {
                super.toPerfectHouse(activity, customerHouse);
                ChatToastUtils.showShort("完善信息");
            }

            @Override
            public void toUserDetail(FragmentActivity activity, ChatListBean chatListBean) {
                // The request bean carries the user's type, name, photo and id plus the group
                // flag, and is sent as the "params" extra.
                ChatBaseParams chatUser = new ChatBaseParams(chatListBean.getUserType(),
                        chatListBean.getUserName(), chatListBean.getPhoto(), chatListBean.getUserId());
                chatUser.setGroup(chatListBean.isGroup());
                // Client users open ChatCustomerInfoActivity; every other user type opens
                // ChatSalesInfoActivity.
                Intent intent = new Intent(activity, ChatAppUtils.getChatUserType(chatListBean.getUserType())
                        == ChatUserType.type_client ? ChatCustomerInfoActivity.class : ChatSalesInfoActivity.class);
                intent.putExtra("userId", chatListBean.getUserId());
                intent.putExtra("params", chatUser);
                activity.startActivity(intent);
            }

            @Override
            public void toRecordCustomer(FragmentActivity activity, ChatListBean chatListBean, String ihkCustomerId,
                                         String myCustomerInfoId, int pagerPos) {

            }

            @Override
            public void toUserDetailByUserId(Activity activity, String specialUserId) {

            }

            /**
             * @return 是否开启扫一扫功能
             */
            @Override
            public boolean canScanChatPic() {
                return true;
            }

            @Override
            public boolean isForbidMini() {
                return true;//禁用小程序
            }

            @Override
            public boolean showUnicodeEmoji() {
                return true;//显示Unicode类型表情
            }

            @Override
            public boolean showToast(Context context, String result, boolean needLogin) {
                return false;
            }

            @Override
            public boolean showNewReport() {
                return true;
            }

            @Override
            public PendingIntent onReceiveFriendAccept(Context context, String toNickName, ChatBaseParams mChatBaseParams) {
                return null;
            }

            @Override
            public PendingIntent onReceiveFriendRequest(Context context, String msg) {
                return null;
            }

            @Override
            public void getCommonProblemList(CommonWordCallback callback) {
                List<String> commonWords = new ArrayList<>();
                // The loop runs for i from 1 to 9, so the callback gets nine entries, "测试数据1"
                // through "测试数据9"; a null callback is skipped.
                for (int i = 1; i < 10; i++) {
                    commonWords.add("测试数据" + i);
                }
                if (callback != null) {
                    callback.onSuccess(commonWords);
                }
            }

            @Override
            public void openMyPreviewActivity(Activity fromActivity, PersonalBusinessCard chatUser) {

            }

            @Override
            public Class selectGroupUserClass() {
                return null;//暂不实现
            }

            @Override
            public void onScanResult(Activity activity, String result) {
                super.onScanResult(activity, result);
                ChatToastUtils.showShort("识别结果" + result);
            }
        });
        // Runs last, after the SDK and page configs are registered, with the stored user info.
        IHKChatApplication.onLoginSuccess(ChatUserInfoUtils.getUserInfo());
    }
    //更新未读消息数量
    private static void updateHFZYUnreadCount(){
        // Queries the chat message table's total count with the arguments null, true and false as
        // written. Both listener callbacks have empty bodies, so nothing in this class stores the
        // result.
        ChatDBUtil.getInstance().getChatMsgTabManager().
                getTotalMsgCount(null, true, false, new GetChatMsgListListener() {
                    @Override
                    public void getTotalMsg(int count) {

                    }

                    @Override
                    public void onResult(List<ChatMsgEntity> chatMsgEntityList, long msgCountInTime) {

                    }
                });
    }
}
