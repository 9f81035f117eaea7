/*
 * Concrete singleton behind ChatSDKManager.getInstance. Login, logout and init calls are forwarded
 * to IHKChatApplication. An expired signature triggers a fresh TIMLoginUtil login when a user id
 * is stored. getSign builds a query from the stored user id and a user type chosen from the
 * current app type, fetches the IM sign over HTTP and reports to the supplied ChatManagerCallback.
 * Five callbacks have empty bodies: notification, receive, offline, send and update.
 */
package cn.belvazo.sdk;

import android.app.Application;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.bean.ChatUserInfo;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.interfaces.ChatConfig;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.tim.AppType;
import cn.belvazo.tim.SignResult;
import cn.belvazo.tim.TIMLoginUtil;
import cn.belvazo.utils.AppBaseParams;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.IhkChatIpManager;

import java.util.HashMap;
import java.util.Map;

public class ChatSDKManagerImpl extends ChatSDKManager {

    private final String TAG = "ChatSDKManagerImpl";

    @Override
    public void init(Application app, ChatConfig chatConfig, AppBaseParams baseParams, boolean skipFlag) {
        IHKChatApplication.init(app, chatConfig, baseParams, skipFlag);
    }

    /**
     * 登录成功调用
     */
    @Override
    public void onLoginSuccess(ChatUserInfo authInfo) {
        IHKChatApplication.onLoginSuccess(authInfo);
    }

    /**
     * 退出登录调用
     */
    @Override
    public void onLoginOut() {
        IHKChatApplication.onLoginOut();
    }

    /**
     * 是否是前台应用
     * @param show
     */
    @Override
    public void onShowNotification(boolean show) {

    }

    /**
     * 签名过期回调
     */
    @Override
    public void onSignExpired() {
        // Logs in again only when a non-blank user id is stored; otherwise the expiry is ignored.
        if (ChatStringUtils.isNotTrimEmpty(ChatUserInfoUtils.getUserId())) {
            TIMLoginUtil.login();
        }
    }

    @Override
    public void onReceiveMsg(String msg) {

    }

    @Override
    public void getOfflineMsg() {
    }

    @Override
    public void sendMsg(String peer, String msg) {
    }

    @Override
    public void updateMsg(ChatMsgEntity chatMsgEntity, String pp) {
    }

    /**
     * 登录时调用获取签名
     */
    @Override
    public void getSign(ChatManagerCallback<SignResult.Data> chatManagerCallback) {
        Map<String, String> map = new HashMap<>();
        String url = IhkChatIpManager.getInstance().getIMSignUrl();
        map.put("usersId", ChatUserInfoUtils.getUserId());
        if(IHKChatApplication.getAppType() == AppType.TYPE_AI){
            map.put("userType", ChatUserType.type_hh_sales.getValue());
        }else if(IHKChatApplication.getAppType() == AppType.TYPE_HFR){
            map.put("userType", ChatUserType.type_sales.getValue());
        }else if(IHKChatApplication.getAppType() == AppType.TYPE_HFZY){
            map.put("userType", ChatUserType.type_client.getValue());
        }else{
            // Any other app type, including an unset one, returns before any request is made, so
            // the callback is never called.
            return;
        }

        ChatHttpHelper.obtain().get(url, map,
                new ChatExceptionHttpCallback<SignResult>() {
                    @Override
                    protected void renderError(String data) throws Exception {
                        if(chatManagerCallback != null){
                            // Every request failure reaches the caller as code 10001 with a fixed
                            // message; the error text in data is not passed on.
                            chatManagerCallback.onError(10001, "数据请求失败");
                        }
                    }

                    @Override
                    protected void render(SignResult response) throws Exception {
                        if(chatManagerCallback != null){
                            // Only the data part of the SignResult is handed over. With a null
                            // callback the result is simply dropped.
                            chatManagerCallback.onSuccess(response.getData());
                        }
                    }
                }, ExtraParam.createExtraParam("获取登录凭证"));
    }
    // 静态内部类实现单例，利用静态内部类的加载机制实现延迟加载（懒加载）
    private static class ChatSDKManagerImplHolder {
        private static final ChatSDKManagerImpl instance = new ChatSDKManagerImpl();
    }

    public static ChatSDKManagerImpl getInstance() {
        return ChatSDKManagerImplHolder.instance;
    }

    /**
     * Private, so the holder's field is the only place an instance is created.
     */
    private ChatSDKManagerImpl() {
    }

}
