/*
 * Callback told a conversation's draft text changed, with a group flag.
 */
package cn.belvazo.chat.observer;

/**
 * 会话草稿变化
 */
public interface MsgDraftObserver {

    void onDraftChange(String userId, String draft, boolean isGroup);
}
