/*
 * Lazily created singleton subclass of ChatListPageConfig. The nested holder class builds the
 * instance on the first getInstance call.
 */
package cn.belvazo.sdk;

public class ChatListPageConfigImpl extends ChatListPageConfig {

    private final String TAG = "ChatListPageConfigImpl";

    public static ChatListPageConfigImpl getInstance() {
        return ChatListPageConfigImplHolder.instance;
    }

    // 静态内部类实现单例，利用静态内部类的加载机制实现延迟加载（懒加载）
    private static class ChatListPageConfigImplHolder {
        private static final ChatListPageConfigImpl instance = new ChatListPageConfigImpl();
    }

    /**
     * Private, so the holder's field is the only place an instance is created.
     */
    private ChatListPageConfigImpl() {
    }
}
