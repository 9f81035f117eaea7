/*
 * Listener receiving a list of SyncUser records in one callback.
 */
package cn.belvazo.chat.interfaces;

import cn.belvazo.tim.offlineMsg.SyncUser;

import java.util.List;

public interface GetSyncUserListListener {
    void onResult(List<SyncUser> list);
}
