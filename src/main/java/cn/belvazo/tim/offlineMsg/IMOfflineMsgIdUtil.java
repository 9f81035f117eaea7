/*
 * Decides what to do when a conversation reports a server message id. It looks up the stored
 * SyncUser rows for the id. For push-originated checks it hands IMOfflineMsgUtil.syncUsrMsg the
 * first stored row, or a new record marked with setMoreData(true) when none exists. For other
 * checks it only stores the new record, and only when no row exists.
 */
package cn.belvazo.tim.offlineMsg;

import cn.belvazo.chat.interfaces.GetSyncUserListListener;
import cn.belvazo.chat.utils.ChatDBUtil;

import java.util.List;

public class IMOfflineMsgIdUtil {

    private static volatile IMOfflineMsgIdUtil instance = null;

    public static IMOfflineMsgIdUtil getInstance() {
        if (instance == null) {
            synchronized (IMOfflineMsgIdUtil.class) {
                if (instance == null) {
                    instance = new IMOfflineMsgIdUtil();
                }
            }
        }
        return instance;
    }

    private IMOfflineMsgIdUtil() {
    }

    /**
     * Same check with no completion callback.
     */
    public void checkMsgId(boolean isGroup, String id, String groupName, String groupHeadPic, String serverMsgId, boolean fromNotify) {
        checkMsgId(isGroup, id, groupName, groupHeadPic, serverMsgId, fromNotify, null);
    }

    public void checkMsgId(boolean isGroup, String id, String groupName, String groupHeadPic, String newServerMsgId, boolean fromNotify, GetOfflineMsgCallback callback) {
        ChatDBUtil.getInstance().getChatIMOfflineMsgManager().getUserById(isGroup, id, new GetSyncUserListListener() {
            @Override
            public void onResult(List<SyncUser> datas) {
                // The new record is built before the lookup result is inspected, but it is used
                // only when no row is stored.
                SyncUser syncUser = new SyncUser(id, isGroup, groupName, groupHeadPic, newServerMsgId);
                if (datas == null || datas.size() == 0) {//没有数据
                    if (fromNotify) {//来自推送
                        IMOfflineMsgUtil.getInstance().syncUsrMsg(syncUser.setMoreData(true), callback);
                    } else {
                        // Non-push path with no stored row: the record is saved and the callback
                        // is not called from this path.
                        ChatDBUtil.getInstance().getChatIMOfflineMsgManager().addNewInfo(syncUser, null);
                    }
                } else {
                    if (fromNotify) {//来自于推送
                        // When rows exist, only the first one is synced, as stored, and
                        // newServerMsgId is not applied to it here.
                        IMOfflineMsgUtil.getInstance().syncUsrMsg(datas.get(0), callback);
                    }
                }
            }
        });
    }
}
