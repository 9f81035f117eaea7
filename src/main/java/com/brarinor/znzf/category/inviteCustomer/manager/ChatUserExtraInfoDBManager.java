/*
 * Keeps per-contact extra data (invite type and pinned flag) in the chatUserExtraInfo table of
 * wlchat.db, writing through the shared ChatMsgDBManager. A lazily created singleton owns one
 * PersonTabManager, whose rows are keyed by a uniqueId that joins the logged-in user's id with the
 * contact's id. addUserList writes in two chained steps: an insert batch, then, from its callback,
 * an update batch built from the returned rows, and only then does it report to the caller.
 * deleteTop issues a single update that clears the pinned flag.
 */
package com.brarinor.znzf.category.inviteCustomer.manager;

import android.content.ContentValues;

import cn.hj.chatmsgdb.ChatMsgDBManager;
import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.hj.chatmsgdb.InsertOrUpdateRow;

import com.brarinor.znzf.category.inviteCustomer.bean.ChatUserExtraInfo;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatUserExtraInfoDBManager {

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile ChatUserExtraInfoDBManager instance;
    private PersonTabManager mPersonTabManager = new PersonTabManager();

    /**
     * 单例模式
     */
    private ChatUserExtraInfoDBManager() {
    }

    public static ChatUserExtraInfoDBManager getInstance() {
        if (instance == null) {
            synchronized (ChatUserExtraInfoDBManager.class) {
                if (instance == null) {
                    instance = new ChatUserExtraInfoDBManager();
                }
            }
        }
        return instance;
    }

    public PersonTabManager getPersonTabManager() {
        return mPersonTabManager;
    }

    public static String getChatDBName() {
        return "wlchat.db";
    }

    /**
     * 推荐人表表名
     */
    public static String getChatUserExtraInfoTabName() {
        return "chatUserExtraInfo";
    }

    public class PersonTabManager {

        public String getUniqueId(String userId) {
            // The key is scoped to the current account, so the same contact gets a different row
            // per login: account 7 and contact 42 give "7_42".
            return UserInfoUtils.getUserId() + "_" + userId;
        }

        public void deleteTop(String userId) {
            if (StringUtils.isTrimEmpty(userId)) {
                return;
            }

            List<InsertOrUpdateInfo> updateInfo = new ArrayList<>();
            List<InsertOrUpdateRow> rowList = new ArrayList<>();

            ContentValues cv = new ContentValues();
            cv.put("isTop", 0);
            // Only isTop is written, and only on the row whose key matches; no callback is passed,
            // so success or failure is not reported.
            rowList.add(new InsertOrUpdateRow(cv, " uniqueId=? ", new String[]{getUniqueId(userId)}));
            updateInfo.add(new InsertOrUpdateInfo(getChatUserExtraInfoTabName(), InsertOrUpdateInfo.DBType.TYPE_UPDATE, rowList));

            ChatMsgDBManager.getInstance().insertOrUpdateMsg(getChatDBName(), updateInfo, null);
        }

        public void addUserList(List<ChatUserExtraInfo> userList, final InsertOrUpdateCallBack callBack) {
            // Both early returns skip the callback entirely, so a caller waiting on it hears
            // nothing when logged out or given an empty list.
            if (!AppUtils.isLogin()) {
                return;
            }
            if (userList == null || userList.size() == 0) {
                return;
            }

            // 1.保存用户信息
            List<InsertOrUpdateInfo> updateInfo = new ArrayList<>();
            List<InsertOrUpdateRow> rowList = new ArrayList<>();
            ContentValues cv;
            for (ChatUserExtraInfo mChatUserExtraInfo : userList) {
                cv = new ContentValues();
                cv.put("myUserId", UserInfoUtils.getUserId());
                cv.put("userId", mChatUserExtraInfo.getUserId());
                cv.put("inviteType", mChatUserExtraInfo.getInviteType());
                cv.put("isTop", mChatUserExtraInfo.getIsTop());
                // The key is built from the current login at write time, which is the same value
                // that deleteTop and the follow-up update look up.
                cv.put("uniqueId", getUniqueId(mChatUserExtraInfo.getUserId()));
                rowList.add(new InsertOrUpdateRow(cv, 4));
            }
            updateInfo.add(new InsertOrUpdateInfo(getChatUserExtraInfoTabName(), InsertOrUpdateInfo.DBType.TYPE_INSERT, rowList));
            // The update step below runs only after the insert reports back; an insert error goes
            // straight to the caller and no update is tried.
            ChatMsgDBManager.getInstance().insertOrUpdateMsg(getChatDBName(), updateInfo, new InsertOrUpdateCallBack() {
                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> infoList) {
                    // 1.2.将已经存在的数据更新到拉取的置顶状态信息
                    List<InsertOrUpdateInfo> updateInfo0 = new ArrayList<>();
                    List<InsertOrUpdateRow> rowList0 = new ArrayList<>();
                    if (infoList != null && infoList.size() > 0) {
                        for (int i = 0; i < infoList.size(); i++) {
                            InsertOrUpdateInfo mInfo = infoList.get(i);
                            if (mInfo.rowList.size() > 0) {
                                for (int j = 0; j < mInfo.rowList.size(); j++) {
                                    InsertOrUpdateRow row = mInfo.rowList.get(j);
                                    // Rows whose pulled flag is 0 keep isTop=0, so the update
                                    // unpins them. Any other value is removed from the values, so
                                    // the update leaves the stored pin as it was while still
                                    // writing the other columns.
                                    if (row.cv.getAsInteger("isTop") == 0) {
                                        row.cv.put("isTop", 0);
                                    } else {
                                        row.cv.remove("isTop");
                                    }
                                    // The values object from the returned insert row is reused as
                                    // the update payload, with the key re-derived from its userId.
                                    rowList0.add(new InsertOrUpdateRow(row.cv, " uniqueId=? ", new String[]{getUniqueId(row.cv.getAsString("userId"))}));
                                }
                            }
                        }
                    }
                    // The update batch is submitted even when no rows came back, in which case it
                    // carries an empty row list.
                    updateInfo0.add(new InsertOrUpdateInfo(getChatUserExtraInfoTabName(), InsertOrUpdateInfo.DBType.TYPE_UPDATE, rowList0));
                    ChatMsgDBManager.getInstance().insertOrUpdateMsg(getChatDBName(), updateInfo0, new InsertOrUpdateCallBack() {
                        @Override
                        public void onExecuteResult(List<InsertOrUpdateInfo> infoList) {
                            if (callBack != null) {
                                // The caller receives the update step's result list, not the
                                // insert's.
                                callBack.onExecuteResult(infoList);
                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (callBack != null) {
                                callBack.onError(error);
                            }
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    if (callBack != null) {
                        callBack.onError(error);
                    }
                }
            });
        }

    }


}
