/*
 * Holds the chat module's shared static state and sets it up in init, which the host Application
 * calls once with its config, base params and debug flag. init wires image loading, HTTP,
 * URL-parameter refresh, activity tracking, the ChatManager config, the IM SDK and the permission
 * dialog style, in that order. init also creates the Handler that onLoginSuccess and onLoginOut
 * post their work to, so those two calls do nothing before init has run. getContext prefers the
 * Application held by the registered ChatConfig and falls back to the one stored by init.
 */
package cn.belvazo;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvazo.autoList.AutoRefreshConfig;
import cn.belvazo.autoList.AutoRefreshManager;
import cn.belvazo.autoList.AutoRefreshUtil;
import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatUserInfo;
import cn.belvazo.chat.interfaces.ChatConfig;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.utils.ServerFriendManager;
import cn.belvazo.chat.utils.ServerGroupManager;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.processor.OkHttpProcessor;
import cn.belvazo.chat.view.album.impl.BoxingGlideLoader;
import cn.belvazo.invite.manager.InviteCustomerManager;
import cn.belvazo.tim.AppType;
import cn.belvazo.tim.TIMLoginUtil;
import cn.belvazo.tim.TIMUtil;
import cn.belvazo.utils.AppBaseParams;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatManager;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.universaltools.permission.PermissionDialogCallback;
import cn.universaltools.permission.PermissionEnum;
import cn.universaltools.permission.PermissionExtraInfo;
import cn.universaltools.permission.PermissionHelper;
import cn.universaltools.permission.inspector.InspectionReport;
import cn.universaltools.permission.interfaces.PermissionDialogConfig;

import com.bilibili.boxing.BoxingMediaLoader;
import com.facebook.drawee.backends.pipeline.Fresco;

public class IHKChatApplication {
    /**
     * Set by init to an image-cache folder under the app's external cache directory; null until
     * init runs.
     */
    public static String SDPATH;
    private static Application context;
    public static int WRITE_EXTERNAL_STORAGE = 101;


    private static int mainThreadId;//主线程id
    private static Handler mainThreadHandler;//主线程Handler
    /**
     * Stored by init and returned by getBaseParams; null before init.
     */
    private static AppBaseParams appBaseParams;

    /**
     * Set only through setAppType and not touched by init, so it stays null until the host sets
     * it.
     */
    private static AppType appType;

    public static AppType getAppType() {
        return appType;
    }

    public static AppBaseParams getBaseParams() {
        return appBaseParams;
    }

    public static void setAppType(AppType appType) {
        IHKChatApplication.appType = appType;
    }

    /**
     * Keeps the static flag and the log level in step; the isDebug passed to init goes to
     * ChatManager instead and does not change this field.
     */
    public static void setDebug(boolean isDebug) {
        IHKChatApplication.isDebug = isDebug;
        ChatLogUtils.setLevel(isDebug);
    }

    /**
     * Starts as true and changes only through setDebug.
     */
    public static boolean isDebug = true;


    // Notification 取消事件相关
    public static final String NOTIFICATION_CANCEL_ACTION = "notification_cancelled";
    public static final String NOTIFICATION_ID_KEY = "notification_id";


    /**
     * The Application is stored first so getContext has a fallback until setChatConfig below
     * registers a config.
     */
    public static void init(Application application, ChatConfig chatConfig, AppBaseParams appBaseParams, boolean isDebug) {
        context = application;
        SDPATH = application.getExternalCacheDir().getAbsolutePath() + "/ihkdata/imagecache/";
        // Registered before any activity resumes so MyActivityManager sees the first resumed
        // activity.
        rgLifecycle(application);
        Fresco.initialize(application);

        ChatHttpHelper.init(new OkHttpProcessor());
        IHKChatApplication.appBaseParams = appBaseParams;
        mainThreadId = android.os.Process.myTid();//主线程id
        // A Handler built with no Looper argument binds to the calling thread's looper, so it is
        // the main-thread handler only when init runs on the main thread.
        mainThreadHandler = new Handler();//主线程Handler
        BoxingMediaLoader.getInstance().init(new BoxingGlideLoader());
        AutoRefreshManager.init(new AutoRefreshConfig() {
            @Override
            public String updateUrlParams(String url) {
                // Base params are read at each call rather than captured here, so values changed
                // after init are applied to later refresh URLs.
                return AutoRefreshUtil.replaceUrlParams(url, ChatAppUtils.getBaseParams());
            }
        });
        //版本变化时记录新版本并重置好友列表初始化状态
        int currentVersion = ChatAppUtils.getCurrentVersion();
        int newVersion = ChatAppUtils.getVersionCode();
        // Example: a stored version of 0 (never saved) or 12 against an installed 13 saves 13 and
        // clears the friend-list flag.
        if (currentVersion == 0 || currentVersion != newVersion) {
            ChatAppUtils.setCurrentVersion(newVersion);
            ChatUserInfoUtils.setIsInitFriendList(false);
        }
        // The flag is then cleared on every start, whatever the version check decided.
        ChatUserInfoUtils.setIsInitFriendList(false);
        ChatManager.getInstance().init(IHKChatApplication.context, isDebug);//聊天工具类设置初始化
        ChatManager.getInstance().setChatConfig(chatConfig);//设置聊天配置文件
        // Pushes the saved user info into the config right after it is registered, so the host
        // receives the stored login at startup.
        chatConfig.updateUserInfo(ChatUserInfoUtils.getUserInfo());
        TIMUtil.getInstance().init(IHKChatApplication.context);
        // Pins restart-based checks, first-request-only behaviour and the v2 dialog on; it
        // supplies no settings dialog or custom dialog of its own, and the three text methods
        // return PermissionHelper's default wording.
        PermissionHelper.setPermissionDialogConfig(new PermissionDialogConfig() {
            @Override
            public boolean checkByRestart() {
                return true;
            }

            @Override
            public boolean showSettingDialog(Activity appCompatActivity, PermissionEnum permissionEnum, InspectionReport inspectionReport, boolean forceUsePermissionDialog, final PermissionDialogCallback callback) {
                return false;
            }

            @Override
            public Dialog createPermissionDialog(Activity appCompatActivity) {
                return null;
            }

            @Override
            public String getTopTipsTitle(PermissionEnum permissionEnum, InspectionReport inspectionReport, PermissionExtraInfo permissionExtraInfo) {
                return PermissionHelper.getTopTipsTitle(permissionEnum, inspectionReport, permissionExtraInfo);
            }

            @Override
            public String getTopTips(PermissionEnum permissionEnum, InspectionReport inspectionReport, PermissionExtraInfo permissionExtraInfo) {

                return PermissionHelper.getTopTips(permissionEnum, inspectionReport, permissionExtraInfo);
            }

            @Override
            public String getTips(PermissionEnum permissionEnum, InspectionReport inspectionReport, PermissionExtraInfo permissionExtraInfo) {

                return PermissionHelper.getTips(permissionEnum, inspectionReport, permissionExtraInfo);
            }

            @Override
            public boolean justFirstRequest() {
                return true;
            }

            @Override
            public View updatePermissionDialog(Activity activity, final PermissionEnum permissionEnum, final InspectionReport inspectionReport,
                                               boolean isForceRequest, boolean hasBasePermission, PermissionExtraInfo extraInfo, final PermissionDialogCallback callback) {
                // Starts from the helper's default dialog view and only restyles it.
                View rootView = PermissionHelper.updatePermissionDialog(this, activity, permissionEnum, inspectionReport, isForceRequest, hasBasePermission, extraInfo, callback);
                View ll_tips = rootView.findViewById(R.id.ll_top_tips);
                TextView tvOk = rootView.findViewById(R.id.dialog_ok);
                // The confirm color is picked by checking isHhApp, then isHFR, then isHFZY, with a
                // fallback when none of them match.
                tvOk.setTextColor(Color.parseColor(ChatAppUtils.isHhApp() ? "#267EF0" : ChatAppUtils.isHFR() ? "#e0a253" : ChatAppUtils.isHFZY() ? "#e82837" : "#F73333"));
                // The cast requires the tips layout to sit inside a RelativeLayout; otherwise it
                // throws ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_tips.getLayoutParams();
                // 40 dp is converted to pixels for the current screen density before being set as
                // the top margin.
                params.topMargin = ChatDensityUtil.dip2px(40);
                ll_tips.setLayoutParams(params);
                return rootView;
            }


            @Override
            public boolean useV2() {
                //是否使用新版本
                return true;
            }
        });
    }

    /**
     * Of all the callbacks, only onActivityResumed acts: it records the resumed activity as the
     * current one.
     */
    private static void rgLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                MyActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * The work runs later on the handler's thread, not before this returns. If init never ran, the
     * handler is null and the login is dropped without notice.
     */
    public static void onLoginSuccess(ChatUserInfo chatUserInfo) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // User info is set on both ChatManager and the config before friends, groups
                    // and invite info are requested, loading messages are cleared and the IM login
                    // starts.
                    ChatManager.getInstance().updateUserInfo(chatUserInfo);
                    ChatManager.getInstance().getChatConfig().updateUserInfo(chatUserInfo);
                    new ServerFriendManager().getFriendList();
                    new ServerGroupManager().getGroupList();
                    InviteCustomerManager.getInstance().getInviteInfo();
                    ChatDBUtil.getInstance().getChatMsgTabManager().clearLoadingMsg();
                    TIMLoginUtil.login();
                }
            });
        }

    }

    /**
     * Like onLoginSuccess, this is dropped when the handler is null and otherwise runs later on
     * the handler's thread.
     */
    public static void onLoginOut() {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    ChatManager.getInstance().updateUserInfo(null);
                    ChatManager.getInstance().getChatConfig().updateUserInfo(null);
                    ChatDBUtil.getInstance().getChatMsgTabManager().clearLoadingMsg();
                    TIMLoginUtil.loginOut();
                    // Observers are told last, after the user has been cleared and the IM logout
                    // has started.
                    ChatMsgObserverManager.getInstance().notifyChatUserInfoChange();

                }
            });
        }

    }

    /**
     * Updates only the config's copy of the user, not ChatManager's; it does nothing when no
     * config is registered yet.
     */
    public static void updateUserInfo(ChatUserInfo chatUserInfo) {
        ChatConfig chatConfig = ChatManager.getInstance().getChatConfig();
        if (chatConfig != null) {
            chatConfig.updateUserInfo(chatUserInfo);
        }
    }

    public static Context getContext() {
        //优先使用聊天配置中的application作为context
        if (ChatManager.getInstance().getChatConfig() != null && ChatManager.getInstance().getChatConfig().getApplication() != null) {
            return ChatManager.getInstance().getChatConfig().getApplication();
        }
        // Null if init has not run and no config supplies an Application.
        return context;
    }

    public static int getMainThreadId() {
        // 0 before init; otherwise the id of whichever thread ran init.
        return mainThreadId;
    }

    public static Handler getMainThreadHandler() {
        return mainThreadHandler;
    }

}
