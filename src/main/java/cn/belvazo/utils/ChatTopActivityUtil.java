package cn.belvazo.utils;

/**
 * Remembers which conversation the open chat screen shows, so notifications for it can be skipped.
 */
public class ChatTopActivityUtil {

    private static volatile ChatTopActivityUtil instance;

    private String currentUserId;
    private boolean currentIsGroup;

    private ChatTopActivityUtil() {
    }

    public static ChatTopActivityUtil getInstance() {
        if (instance == null) {
            synchronized (ChatTopActivityUtil.class) {
                if (instance == null) {
                    instance = new ChatTopActivityUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Called when a chat screen shows a conversation; null when it closes.
     */
    public synchronized void setCurrentUserId(String userId, boolean isGroup) {
        this.currentUserId = userId;
        this.currentIsGroup = isGroup;
    }

    public synchronized boolean isOpenCurrentUserChat(String userId, boolean isGroup) {
        return currentUserId != null && currentUserId.equals(userId) && currentIsGroup == isGroup;
    }
}
