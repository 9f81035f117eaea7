/*
 * Static helpers for the chat module, grouped by the section comments below. Variant and user-type
 * checks compare IHKChatApplication's app type and ChatUserType values. Config hand-offs ask
 * ChatManager's ChatConfig or ChatSDKManager's ChatPageConfig, and fall back to built-in defaults
 * when the host gave none. Request helpers merge the host's base parameters into maps, form bodies
 * or url queries, each with its own rule for which value wins. The only in-memory state is the
 * cached machine id. Version, device id and AI search history are kept in ChatSPUtil under the
 * keys declared at the top.
 */
package cn.belvazo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.NotificationManagerCompat;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.bean.ChatHouseTag;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.ChatUserInfo;
import cn.belvazo.chat.bean.CheckUserTypeResult;
import cn.belvazo.chat.bean.CustomerBargain;
import cn.belvazo.chat.bean.HHLoginResult;
import cn.belvazo.chat.bean.TransmitMsg;
import cn.belvazo.chat.enums.ChatGroupType;
import cn.belvazo.chat.enums.ChatNewMsgType;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.interfaces.ChatConfig;
import cn.belvazo.chat.interfaces.GetBooleanListener;
import cn.belvazo.chat.interfaces.GetUserTypeListener;
import cn.belvazo.chat.interfaces.LoadingDialogCallBack;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.chat.utils.ChatListSwipeConfig;
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.chat.utils.dialog.NormalDialogOption;
import cn.belvazo.chat.utils.http.ChatExceptionICallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.HttpLogInfo;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.sdk.ChatPageConfig;
import cn.belvazo.sdk.ChatSDKManager;
import cn.belvazo.test.LoginCallback;
import cn.belvazo.tim.AppType;
import cn.belvazo.tim.TIMUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;
import com.tencent.imsdk.v2.V2TIMManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * App-wide helpers of the chat module: app variant and user type checks, request parameters,
 * avatars, version and device ids, and hand-offs to the host app's ChatConfig/ChatPageConfig.
 */
public class ChatAppUtils {

    /**
     * Preference keys: values stored under a key by earlier runs are found only while the key
     * stays the same.
     */
    private static final String KEY_CURRENT_VERSION = "chat_current_version";
    private static final String KEY_AI_SEARCH_HISTORY = "chat_ai_search_key_history";
    private static final String KEY_ANDROID_ID = "chat_android_id";
    private static final int AI_SEARCH_HISTORY_MAX = 10;

    /**
     * Filled once by getMachineID; the empty string means not loaded yet.
     */
    private static String machineID = "";

    // ---------------------------------------------------------------- app variant and user type

    public static boolean isHFR() {
        return IHKChatApplication.getAppType() == AppType.TYPE_HFR;
    }

    public static boolean isHFZY() {
        return IHKChatApplication.getAppType() == AppType.TYPE_HFZY;
    }

    /**
     * The hopechina (HH) sales app.
     */
    public static boolean isHhApp() {
        return IHKChatApplication.getAppType() == AppType.TYPE_AI;
    }

    public static ChatUserType getChatUserType(String userType) {
        return ChatUserType.fromValue(userType);
    }

    public static ChatGroupType getChatGroupType(String groupType) {
        return ChatGroupType.fromValue(groupType);
    }

    public static boolean isHhUser(String userType) {
        ChatUserType type = getChatUserType(userType);
        // Of the HH types only sales and wechat user count; type_hh_sales is also a sale user, and
        // type_hh_wechat_user is also a customer.
        return type == ChatUserType.type_hh_sales || type == ChatUserType.type_hh_wechat_user;
    }

    public static boolean isSaleUser(String userType) {
        ChatUserType type = getChatUserType(userType);
        return type == ChatUserType.type_sales || type == ChatUserType.type_hh_sales;
    }

    public static boolean isCustomer(String userType) {
        ChatUserType type = getChatUserType(userType);
        return type == ChatUserType.type_client || type == ChatUserType.type_wechat_user || type == ChatUserType.type_hh_wechat_user;
    }

    public static boolean isLogin() {
        // Logged in here means only a non-blank chat user id; the IM side is checked by imIsLogin.
        return ChatStringUtils.isNotTrimEmpty(ChatUserInfoUtils.getUserId());
    }

    public static boolean isHhLoginUser() {
        return isLogin() && isHhUser(ChatUserInfoUtils.getUserType());
    }

    /**
     * A customer logged in to the customer (HFZY) app.
     */
    public static boolean isZyLoginUser() {
        // Any non-sales user type counts, including one that ChatUserType does not know.
        return isHFZY() && isLogin() && !isSaleUser(ChatUserInfoUtils.getUserType());
    }

    public static boolean isForbidMini() {
        ChatPageConfig config = ChatSDKManager.getInstance().getChatPageConfig();
        // Without a page config, mini programs are not forbidden.
        return config != null && config.isForbidMini();
    }

    public static boolean imIsLogin() {
        // Either source is enough: the SDK's own status or the flag that TIMLoginUtil sets from
        // its callbacks.
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED
                || TIMUtil.getInstance().isLoginStatus();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Message types that are not counted as unread and raise no notification.
     */
    public static boolean isNotCountMsgType(String msgType) {
        // Exactly these four types are excluded; any other value, null included, is counted.
        return ChatNewMsgType.TIPS_MSG.getValue().equals(msgType)
                || ChatNewMsgType.GROUP_USER_MANAGE_EVENT.getValue().equals(msgType)
                || ChatNewMsgType.TIMEOUT.getValue().equals(msgType)
                || ChatNewMsgType.CHATNOTICE.getValue().equals(msgType);
    }

    public static boolean isSuccess(String result) {
        // Only the server result code "10000" is success; the comparison is on the string, so a
        // null result is false.
        return "10000".equals(result);
    }

    public static boolean isNotEmptyList(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * Text of the report row in the chat settings.
     */
    public static String getNewReportShowName(boolean isGroup) {
        ChatPageConfig config = ChatSDKManager.getInstance().getChatPageConfig();
        if (config != null && config.showNewReport()) {
            return isGroup ? "投诉该群" : "投诉";
        }
        return "举报";
    }

    /**
     * Brand colour of the app variant.
     */
    public static int getAppBaseColor() {
        // Checked in order: HH app, then HFR, then HFZY, with the last colour for any other type.
        return Color.parseColor(isHhApp() ? "#267EF0" : isHFR() ? "#e0a253" : isHFZY() ? "#e82837" : "#F73333");
    }

    // ---------------------------------------------------------------- IM ids

    /**
     * Prefix of the IM ids of groups: "test_" on a test server, none otherwise.
     */
    public static String getRealPrefix() {
        // The test is indexOf > 0, so "test" at the very start of the base url does not count.
        return IhkChatIpManager.getInstance().getBaseUrl().indexOf("test") > 0 ? "test_" : "";
    }

    /**
     * The app id of an IM id, i.e. without the prefix.
     */
    public static String getRealId(String imId) {
        String prefix = getRealPrefix();
        // Ids without the prefix come back unchanged, as do all ids when the prefix is empty; null
        // stays null.
        if (imId != null && !prefix.isEmpty() && imId.startsWith(prefix)) {
            return imId.substring(prefix.length());
        }
        return imId;
    }

    public static String getRandomMsgId() {
        // Gives 32 hex characters: a random UUID with its dashes removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ---------------------------------------------------------------- config hand-offs

    public static int getAPPDefaultPic() {
        ChatConfig config = ChatManager.getInstance().getChatConfig();
        // Without a host config, the module's own default drawable is used.
        return config != null ? config.getAPPDefaultPic() : cn.belvazo.chat.R.drawable.ihk_chat_message_default;
    }

    public static String getAuthority() {
        ChatConfig config = ChatManager.getInstance().getChatConfig();
        if (config != null && ChatStringUtils.isNotTrimEmpty(config.getAuthority())) {
            return config.getAuthority();
        }
        // The fallback authority is the package name plus ".provider", used when the config has
        // none or a blank one.
        return IHKChatApplication.getContext().getPackageName() + ".provider";
    }

    public static String getChatChannelId(boolean isGroup, ChatUserType userType) {
        ChatConfig config = ChatManager.getInstance().getChatConfig();
        // "002" is the channel id used when no config is set.
        return config != null ? config.getChatChannelId(isGroup, userType) : "002";
    }

    public static void showReport(Activity activity) {
        showReport(activity, null);
    }

    public static void showReport(Activity activity, ChatListBean chatListBean) {
        ChatConfig config = ChatManager.getInstance().getChatConfig();
        if (config != null) {
            // With no config the report request does nothing.
            config.showReport(activity, chatListBean);
        }
    }

    public static ChatListSwipeConfig getChatListSwipeConfig() {
        return ChatSDKManager.getInstance().getChatListSwipeConfig();
    }

    public static void saveFirstBargain(ChatBaseParams params, CustomerBargain customerBargain) {
        ChatUtils.onSaveFirstBargain(params, customerBargain);
    }

    /**
     * Opens the detail page of a house card through the host app.
     */
    public static void toHouseDetail(Context context, ChatHouseTag houseTag, String toUserType, String toUserId, LoadingDialogCallBack callBack) {
        // Only an Activity can open the page; any other context, or a null tag, returns with no
        // callback.
        if (!(context instanceof Activity) || houseTag == null) {
            return;
        }
        ChatHouseInfoParams.PROPERTY_TYPE type = null;
        try {
            // valueOf throws on a null or unknown name, which is caught, so the page is still
            // opened with type null.
            type = ChatHouseInfoParams.PROPERTY_TYPE.valueOf(ChatUtils.getPropertyType(houseTag.type));
        } catch (Exception ignored) {
        }
        ChatUtils.onClickHouseTag((Activity) context, houseTag, type, "", toUserType, toUserId, callBack);
    }

    /**
     * Result 10020: this account was logged in on another device.
     */
    public static void checkKicked(String result, String msg) {
        // Only result "10020" reaches the host; every other result does nothing.
        if ("10020".equals(result)) {
            ChatConfig config = ChatManager.getInstance().getChatConfig();
            if (config != null) {
                config.onAppKickedBy10020(ChatStringUtils.replaceNull(msg));
            }
        }
    }

    /**
     * After a sent message was accepted, a conversation in sync mode continues from it.
     */
    public static void checkParamToUpdate(ChatBaseParams params, String serverMsgId, String sendTime) {
        if (params == null || ChatStringUtils.isTrimEmpty(serverMsgId)) {
            return;
        }
        // Only parameters in sync mode take the new server message id as their position.
        if (params.isSyncOfflineMsg()) {
            params.setServerMsgId(serverMsgId);
        }
    }

    public static void checkParamToUpdate(ChatBaseParams params, String serverMsgId, long sendTime) {
        // The long overload turns the time into a string and delegates.
        checkParamToUpdate(params, serverMsgId, String.valueOf(sendTime));
    }

    // ---------------------------------------------------------------- forwarding

    public static List<ChatBaseParams> getChatBaseParamList(List<ChatListBean> list) {
        List<ChatBaseParams> result = new ArrayList<>();
        // A null list gives an empty list that the caller may add to.
        if (list == null) {
            return result;
        }
        for (ChatListBean bean : list) {
            // Only the type, photo, id, name and group flag are copied from each bean.
            ChatBaseParams params = new ChatBaseParams();
            params.setUserType(bean.getUserType());
            params.setPhoto(bean.getPhoto());
            params.setUserId(bean.getUserId());
            params.setUserName(bean.getUserName());
            params.setGroup(bean.isGroup());
            result.add(params);
        }
        return result;
    }

    /**
     * Asks to confirm, then opens the chat with each receiver, which sends the message.
     */
    public static void showTransmitMsg(final Activity activity, final TransmitMsg transmitMsg, final List<ChatBaseParams> list, final GetBooleanListener listener) {
        // Bad input reports false at once, without showing a dialog.
        if (activity == null || transmitMsg == null || list == null || list.isEmpty()) {
            if (listener != null) {
                listener.onResult(false);
            }
            return;
        }
        StringBuilder names = new StringBuilder();
        for (ChatBaseParams params : list) {
            // Receiver names are joined with the enumeration comma, e.g. A、B、C.
            if (names.length() > 0) {
                names.append("、");
            }
            names.append(ChatStringUtils.replaceNull(params.getUserName()));
        }
        NormalDialogOption option = new NormalDialogOption();
        option.affirmBtnText = "确认";
        option.cancelBtnText = "取消";
        option.canCancelOutSide = false;
        option.setPadding(1, 1, 1, 1);
        DialogUtils.getInstance().showDialog(activity, "transmit", names.toString(), "确认发送给", option,
                new DialogUtils.NormalDialogCallBack() {
                    @Override
                    public void onResult(String tag, boolean isCancelled) {
                        // A tag other than "transmit", or a cancel, reports false and opens
                        // nothing.
                        if (!"transmit".equals(tag) || isCancelled) {
                            if (listener != null) {
                                listener.onResult(false);
                            }
                            return;
                        }
                        // The message is serialised once, and the same JSON goes into each
                        // receiver's bundle under transmitMsgJson. toWeiChat is called once per
                        // receiver in list order, and true is reported after all chats were
                        // opened.
                        String json = new Gson().toJson(transmitMsg);
                        for (ChatBaseParams params : list) {
                            Bundle bundle = new Bundle();
                            bundle.putString("transmitMsgJson", json);
                            ChatJumpUtils.toWeiChat(activity, params, bundle);
                        }
                        if (listener != null) {
                            listener.onResult(true);
                        }
                    }
                });
    }

    // ---------------------------------------------------------------- request parameters

    /**
     * The host app's common request parameters (a new map each call).
     */
    public static Map<String, String> getBaseParams() {
        // A new map each call, so callers may change it without touching the host's values.
        Map<String, String> map = new HashMap<>();
        AppBaseParams baseParams = IHKChatApplication.getBaseParams();
        if (baseParams != null && baseParams.getBaseParams() != null) {
            map.putAll(baseParams.getBaseParams());
        }
        return map;
    }

    public static Map<String, String> getParamMap() {
        return new HashMap<>();
    }

    /**
     * Base parameters plus the given ones; given values win.
     */
    public static Map<String, String> appendParams(Map<String, String> params) {
        // putAll after the base map lets a given key replace a base value, e.g. base page=1 and
        // given page=2 gives page=2.
        Map<String, String> map = getBaseParams();
        if (params != null) {
            map.putAll(params);
        }
        return map;
    }

    /**
     * Base parameters plus the given ones as a form body; base values win.
     */
    public static RequestParams appendUrlParams(Map<String, String> params) {
        RequestParams requestParams = new RequestParams();
        Map<String, String> base = getBaseParams();
        // Base entries go in first and given keys already in the base map are skipped, the
        // opposite of appendParams. Values pass through replaceNull.
        for (Map.Entry<String, String> entry : base.entrySet()) {
            requestParams.addBodyParameter(entry.getKey(), ChatStringUtils.replaceNull(entry.getValue()));
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (base.containsKey(entry.getKey())) {
                    continue;
                }
                requestParams.addBodyParameter(entry.getKey(), ChatStringUtils.replaceNull(entry.getValue()));
            }
        }
        return requestParams;
    }

    public static String appendUrlParams(String url, Map<String, String> params) {
        return appendUrlParams(url, params, false);
    }

    /**
     * Appends the given and then the base parameters to the url, each key only once (a key the
     * url already has is kept); values are url-encoded. needSort orders the given ones by key.
     */
    public static String appendUrlParams(String url, Map<String, String> params, boolean needSort) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(url);
        // A '?' is added only when the url has none; appendQuery then puts '&' before each pair
        // unless the text ends in '?' or '&'.
        if (url.indexOf('?') < 0) {
            sb.append('?');
        }
        // With needSort the given keys are copied into a TreeMap and go in natural string order;
        // without it the map's own order is kept.
        Map<String, String> given = params == null ? Collections.<String, String>emptyMap()
                : needSort ? new TreeMap<>(params) : params;
        appendQuery(sb, given);
        // Base parameters come after the given ones, so on a shared key the given value wins.
        appendQuery(sb, getBaseParams());
        return sb.toString();
    }

    private static void appendQuery(StringBuilder sb, Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Rebuilt for every entry, so keys appended earlier in this loop are seen too. The
            // match is case-insensitive and needs "?key=" or "&key=", e.g. the url a?Page=1 makes
            // key page be skipped.
            String lower = sb.toString().toLowerCase();
            String key = entry.getKey();
            if (key == null || lower.contains("?" + key.toLowerCase() + "=") || lower.contains("&" + key.toLowerCase() + "=")) {
                continue;
            }
            // sb is never empty here, since even an empty url had '?' appended.
            char last = sb.charAt(sb.length() - 1);
            if (last != '?' && last != '&') {
                sb.append('&');
            }
            sb.append(key).append('=').append(encode(entry.getValue()));
        }
    }

    private static String encode(String value) {
        try {
            // Values are UTF-8 form-encoded, spaces becoming '+', after passing through
            // replaceNull.
            return URLEncoder.encode(ChatStringUtils.replaceNull(value), "utf-8");
        } catch (UnsupportedEncodingException e) {
            return ChatStringUtils.replaceNull(value);
        }
    }

    // ---------------------------------------------------------------- json and logs

    public static String getJsonStr(Object obj) {
        // Null gives an empty string, not the JSON text null.
        return obj == null ? "" : new Gson().toJson(obj);
    }

    /**
     * Makes an empty top-level "data" (string, array or null) an empty object, so the body parses
     * into a bean whose data is an object; a "data" inside it is left as it is.
     */
    public static String replaceToObj(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Object data = object.opt("data");
            // Only an empty string, JSON null or an empty array is replaced. A non-empty array,
            // any other value, and bodies that fail to parse come back unchanged. For example, a
            // body with "data":[] comes back with "data":{} and its other fields kept.
            if ("".equals(data) || data == JSONObject.NULL || (data instanceof JSONArray && ((JSONArray) data).length() == 0)) {
                return object.put("data", new JSONObject()).toString();
            }
        } catch (JSONException e) {
            ChatLogUtils.e(e.getMessage());
        }
        return json;
    }

    public static HttpLogInfo updateResultMsgAndDate(HttpLogInfo info, String result) {
        if (info != null) {
            // A null info is returned as null; otherwise the end time is stamped with the current
            // time.
            info.setResultJson(result).setEndTime(System.currentTimeMillis());
        }
        return info;
    }

    public static HttpLogInfo updateErrMsgAndDate(HttpLogInfo info, String errMsg) {
        if (info != null) {
            info.setErrMsg(errMsg).setEndTime(System.currentTimeMillis());
        }
        return info;
    }

    // ---------------------------------------------------------------- user type from the server

    public static void getUserTypeToChat(String userId, GetUserTypeListener listener) {
        getServerUserType(userId, listener);
    }

    /**
     * Asks the server for the user type and department of a chat user.
     */
    public static void getServerUserType(String userId, final GetUserTypeListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", ChatStringUtils.replaceNull(userId));
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getCheckUserTypeUrl(), params, new ChatExceptionICallback() {
            @Override
            protected void render(String response, JSONObject object) throws Exception {
                // Without a listener the response is ignored.
                if (listener == null) {
                    return;
                }
                JSONObject data = object.optJSONObject("data");
                // Success needs result "10000" and an object under data; anything else passes the
                // server's msg to onError.
                if (isSuccess(object.optString("result")) && data != null) {
                    listener.onResult(new Gson().fromJson(data.toString(), CheckUserTypeResult.DataBean.class));
                } else {
                    listener.onError(object.optString("msg"));
                }
            }

            @Override
            protected void renderError(String err) throws Exception {
                if (listener != null) {
                    listener.onError(err);
                }
            }
        }, ExtraParam.createExtraParam("获取用户类型"));
    }

    /**
     * Demo login of the hopechina app: fetches the user of a hopechina id and logs the chat in.
     */
    public static void getUserInfoByHHId(String hhId, final LoginCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("hhId", ChatStringUtils.replaceNull(hhId));
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getHHUserInfoUrl(), params, new ChatExceptionICallback() {
            @Override
            protected void render(String response, JSONObject object) throws Exception {
                // The whole body is parsed into HHLoginResult before success is checked, and that
                // object is what the callback gets.
                HHLoginResult result = new Gson().fromJson(response, HHLoginResult.class);
                JSONObject data = object.optJSONObject("data");
                if (!isSuccess(object.optString("result")) || data == null) {
                    if (callback != null) {
                        callback.onFail(object.optString("msg"));
                    }
                    return;
                }
                // The push id is filled from getJpushID, so it is the push token or else the
                // device id.
                ChatUserInfo userInfo = new ChatUserInfo(data.optString("id"), data.optString("userName"),
                        data.optString("userType"), getJpushID(), data.optInt("sex"), data.optString("photo"),
                        data.optString("encrypt"), data.optString("phone"), data.optString("title"),
                        data.optString("departmentName"));
                // The chat login is recorded before the callback hears of success.
                IHKChatApplication.onLoginSuccess(userInfo);
                if (callback != null) {
                    callback.onSuccess(result, userInfo);
                }
            }

            @Override
            protected void renderError(String err) throws Exception {
                if (callback != null) {
                    callback.onFail(err);
                }
            }
        }, ExtraParam.createExtraParam("获取合和用户信息"));
    }

    // ---------------------------------------------------------------- avatars

    public static void loadAvatar(Context context, ImageView imageView, String url) {
        loadAvatar(context, imageView, url, 0);
    }

    public static void loadAvatar(Context context, ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        // A resource id of 0 or less falls back to the default avatar.
        imageView.setImageResource(resId > 0 ? resId : ChatUtils.getAvatarDefaultId());
    }

    /**
     * padding > 0 is set on all sides of the view.
     */
    public static void loadAvatar(Context context, ImageView imageView, String url, int padding) {
        load(context, imageView, url, ChatUtils.getAvatarDefaultId(), padding);
    }

    public static void loadMyAvatar(Context context, ImageView imageView, String url, int padding) {
        load(context, imageView, url, ChatUtils.getMyAvatarDefaultId(), padding);
    }

    public static void loadPersonalCardAvatar(Context context, ImageView imageView, String url, int padding) {
        ChatConfig config = ChatManager.getInstance().getChatConfig();
        // Without a host config, the module's own default head drawable is used.
        int defaultId = config != null ? config.getPersonalCardDefaultPic() : cn.belvazo.chat.R.drawable.ihk_chat_default_head;
        load(context, imageView, url, defaultId, padding);
    }

    private static void load(Context context, ImageView imageView, String url, int defaultId, int padding) {
        if (context == null || imageView == null) {
            return;
        }
        // Loading into a finishing activity is skipped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Padding of 0 or less leaves the view's padding as it is.
        if (padding > 0) {
            imageView.setPadding(padding, padding, padding, padding);
        }
        // A blank url sets the default picture at once, without Glide.
        if (ChatStringUtils.isTrimEmpty(url)) {
            imageView.setImageResource(defaultId);
            return;
        }
        // The default drawable serves both while loading and on error, and the image is set
        // without animation.
        Glide.with(context).load(url).dontAnimate().placeholder(defaultId).error(defaultId).into(imageView);
    }

    // ---------------------------------------------------------------- device, version, push

    public static int getVersionCode() {
        Context context = IHKChatApplication.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives 0 when the package cannot be found.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        if (context == null) {
            context = IHKChatApplication.getContext();
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName passes through replaceNull.
            return ChatStringUtils.replaceNull(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The version code the chat module last started with (0 on the first start).
     */
    public static int getCurrentVersion() {
        return ChatSPUtil.getInt(KEY_CURRENT_VERSION);
    }

    public static void setCurrentVersion(int version) {
        ChatSPUtil.saveInt(KEY_CURRENT_VERSION, version);
    }

    /**
     * A stable id of this device: the ANDROID_ID, kept in the chat preferences.
     */
    public static synchronized String getMachineID(Context context) {
        // Looked up in memory, then in preferences, then from ANDROID_ID. A newly read id is
        // saved, so later calls and later runs return the same value.
        if ("".equals(machineID)) {
            String saved = ChatSPUtil.getString(KEY_ANDROID_ID);
            if (ChatStringUtils.isNotTrimEmpty(saved)) {
                machineID = saved;
            } else {
                if (context == null) {
                    context = IHKChatApplication.getContext();
                }
                String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // A blank ANDROID_ID is replaced by MD5Utils.getDate("2"), which is saved like a
                // real id.
                machineID = ChatStringUtils.isTrimEmpty(id) ? MD5Utils.getDate("2") : id;
                ChatSPUtil.saveString(KEY_ANDROID_ID, machineID);
            }
        }
        return machineID;
    }

    /**
     * The push token of the logged-in user, else the device id.
     */
    public static String getJpushID() {
        String pushToken = ChatUserInfoUtils.getPushToken();
        if (ChatStringUtils.isNotTrimEmpty(pushToken)) {
            return pushToken;
        }
        return getMachineID(IHKChatApplication.getContext());
    }

    public static boolean isNotificationEnabled(Context context) {
        // Reports the app-level notification switch of the given context's app.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    // ---------------------------------------------------------------- small ui and misc

    public static void showKeyBord(EditText editText) {
        if (editText == null) {
            return;
        }
        // Focusable in touch mode is needed for requestFocus to succeed in touch mode before the
        // keyboard is asked for.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a soft request, and the input method may decline it.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Whole seconds of a voice message length in ms; at least 1 for a non-empty recording.
     */
    public static long getVoiceSeconds(long millis) {
        if (millis <= 0) {
            return 0;
        }
        // Rounds half up: 1499 ms gives 1 and 1500 ms gives 2, while 300 ms rounds to 0 and is
        // raised to 1.
        long seconds = Math.round(millis / 1000d);
        return seconds < 1 ? 1 : seconds;
    }

    // ---------------------------------------------------------------- AI search history

    /**
     * The search keys as a JSON array, newest first; "" when there are none.
     */
    public static String getAIChatSearchKeyHistoryStr() {
        return ChatSPUtil.getString(KEY_AI_SEARCH_HISTORY);
    }

    public static void addAIChatSearchKeyHistoryStr(String key) {
        if (ChatStringUtils.isTrimEmpty(key)) {
            return;
        }
        // Trimmed so that " x" and "x" count as the same key.
        key = key.trim();
        List<String> list = null;
        String json = getAIChatSearchKeyHistoryStr();
        if (ChatStringUtils.isNotTrimEmpty(json)) {
            try {
                // A stored value that is not a JSON list of strings is discarded, and the history
                // starts over.
                list = new Gson().fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            } catch (RuntimeException ignored) {
            }
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        // Removing first moves a repeated key to the front instead of storing it twice, e.g. [b,a]
        // plus a gives [a,b].
        list.remove(key);
        list.add(0, key);
        // Drops the oldest entries from the end until at most 10 remain.
        while (list.size() > AI_SEARCH_HISTORY_MAX) {
            list.remove(list.size() - 1);
        }
        ChatSPUtil.saveString(KEY_AI_SEARCH_HISTORY, new Gson().toJson(list));
    }

    public static void clearAIChatSearchKeyHistoryStr() {
        // Stores an empty string, which addAIChatSearchKeyHistoryStr treats as no history.
        ChatSPUtil.saveString(KEY_AI_SEARCH_HISTORY, "");
    }
}
