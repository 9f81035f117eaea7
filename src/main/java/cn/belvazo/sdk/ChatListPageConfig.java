/*
 * Abstract entry point whose static getInstance hands back the single ChatListPageConfigImpl
 * instance.
 */
package cn.belvazo.sdk;

public abstract class ChatListPageConfig {

    public static ChatListPageConfig getInstance() {
        return ChatListPageConfigImpl.getInstance();
    }
}
