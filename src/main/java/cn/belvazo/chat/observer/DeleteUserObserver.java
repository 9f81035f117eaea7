/*
 * Callbacks for removed chats and group changes; the two group methods take their ids in opposite
 * order.
 */
package cn.belvazo.chat.observer;

/**
 * 删除会话、退出/解散群、群加人
 */
public interface DeleteUserObserver {

    void onDeleteUser(String userId);

    void onDeleteGroup(String userId, String groupId);

    void onAddGroupUser(String groupId, String userId);
}
