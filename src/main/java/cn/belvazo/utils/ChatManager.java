package cn.belvazo.utils;

import android.app.Application;
import android.content.Context;

import cn.belvazo.chat.bean.ChatUserInfo;
import cn.belvazo.chat.interfaces.ChatConfig;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.imStatus.ChatIMStatusDBUtil;
import cn.hj.chatmsgdb.ChatMsgDBManager;

/**
 * Holds the ChatConfig of the host app and starts the chat databases.
 */
public class ChatManager {

    private static volatile ChatManager instance;

    private ChatConfig chatConfig;

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the message database library on the application and creates the chat tables.
     */
    public void init(Context context, boolean isDebug) {
        ChatLogUtils.setLevel(isDebug);
        Application application = (Application) context.getApplicationContext();
        ChatMsgDBManager.getInstance().init(application);
        ChatMsgDBManager.getInstance().setDebug(isDebug);
        ChatDBUtil.getInstance().createTab(application);
        ChatIMStatusDBUtil.getInstance().createTab(application);
    }

    public ChatConfig getChatConfig() {
        return chatConfig;
    }

    public void setChatConfig(ChatConfig chatConfig) {
        this.chatConfig = chatConfig;
    }

    /**
     * Stores the logged-in user for the chat module; null clears it (logout).
     */
    public void updateUserInfo(ChatUserInfo chatUserInfo) {
        ChatUserInfoUtils.updateUserInfo(chatUserInfo);
    }
}
