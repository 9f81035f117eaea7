package cn.belvazo.chat.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatGroupPerson;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.bean.FileExtraInfo;
import cn.belvazo.chat.category.search.ChatSearchAllCallBack;
import cn.belvazo.chat.category.search.ChatSearchLastMsgListCallBack;
import cn.belvazo.chat.category.search.bean.ChatGroupInfo;
import cn.belvazo.chat.category.search.bean.ChatHistoryCountBean;
import cn.belvazo.chat.category.search.bean.ChatSearchAllInfo;
import cn.belvazo.chat.category.search.bean.SearchLastMsgListInfo;
import cn.belvazo.chat.enums.ChatNewMsgType;
import cn.belvazo.chat.interfaces.CheckTimeOutCallback;
import cn.belvazo.chat.interfaces.GetBooleanListener;
import cn.belvazo.chat.interfaces.GetChatMsgListListener;
import cn.belvazo.chat.interfaces.GetNormalDataListener;
import cn.belvazo.chat.interfaces.GetPersonDraftListener;
import cn.belvazo.chat.interfaces.GetPersonInfoListener;
import cn.belvazo.chat.interfaces.GetPersonListListener;
import cn.belvazo.chat.interfaces.GetSyncUserListListener;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.invite.bean.ChatUserExtraInfo;
import cn.belvazo.tim.offlineMsg.SyncUser;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.ChatUtils;
import cn.hj.chatmsgdb.ChatMsgDBManager;
import cn.hj.chatmsgdb.DBParser;
import cn.hj.chatmsgdb.DBReadCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.hj.chatmsgdb.InsertOrUpdateRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The local chat database (wlchat.db, through cn.hj.chatmsgdb): messages, the conversation rows
 * of persons and groups, group members, the invite extras and the IM sync marks. Rows of the
 * conversation tables are kept per logged-in user (uniqueId = myUserId_userId). All calls run on
 * the calling thread and answer through their callbacks.
 */
public class ChatDBUtil {

    private static final String DB_NAME = "wlchat.db";
    private static final String TAB_MSG = "chat_msg_tab";
    private static final String TAB_PERSON = "chat_person_tab";
    private static final String TAB_GROUP = "chat_group_tab";
    private static final String TAB_GROUP_PERSON = "chat_group_person_tab";
    private static final String TAB_GROUP_PERSON_LINK = "chat_group_person_link_tab";
    private static final String TAB_IM_OFFLINE = "chat_im_offline_msg_tab";
    private static final String TAB_USER_EXTRA = "chatUserExtraInfo";

    private static final int PAGE_SIZE = 20;
    // isSend column: 2 sent by me, 1 received (as the offline import writes it)
    private static final int SEND = 2;
    private static final int RECEIVE = 1;

    private static volatile ChatDBUtil instance;

    private final GroupTabManager groupTabManager = new GroupTabManager();
    private final PersonTabManager personTabManager = new PersonTabManager();
    private final ChatMsgTabManager chatMsgTabManager = new ChatMsgTabManager();
    private final LinkDataManager linkDataManager = new LinkDataManager();
    private final ChatUserExtraInfoManager chatUserExtraInfoManager = new ChatUserExtraInfoManager();
    private final ChatIMOfflineMsgManager chatIMOfflineMsgManager = new ChatIMOfflineMsgManager();
    private final GroupPersonLinkTabManager groupPersonLinkTabManager = new GroupPersonLinkTabManager();
    private final GroupPersonTabManager groupPersonTabManager = new GroupPersonTabManager();

    private ChatDBUtil() {
    }

    public static ChatDBUtil getInstance() {
        if (instance == null) {
            synchronized (ChatDBUtil.class) {
                if (instance == null) {
                    instance = new ChatDBUtil();
                }
            }
        }
        return instance;
    }

    public static String getChatMsgTabName() {
        return TAB_MSG;
    }

    public static String getChatPersonTabName() {
        return TAB_PERSON;
    }

    /**
     * Key of a conversation row of the logged-in user, e.g. "12_34".
     */
    public static String getUniqueId(String userId) {
        return ChatUserInfoUtils.getUserId() + "_" + userId;
    }

    public GroupTabManager getGroupTabManager() {
        return groupTabManager;
    }

    public PersonTabManager getPersonTabManager() {
        return personTabManager;
    }

    public ChatMsgTabManager getChatMsgTabManager() {
        return chatMsgTabManager;
    }

    public LinkDataManager getLinkDataManager() {
        return linkDataManager;
    }

    public ChatUserExtraInfoManager getChatUserExtraInfoManager() {
        return chatUserExtraInfoManager;
    }

    public ChatIMOfflineMsgManager getChatIMOfflineMsgManager() {
        return chatIMOfflineMsgManager;
    }

    public GroupPersonLinkTabManager getGroupPersonLinkTabManager() {
        return groupPersonLinkTabManager;
    }

    public GroupPersonTabManager getGroupPersonTabManager() {
        return groupPersonTabManager;
    }

    /**
     * Creates the chat tables when missing.
     */
    public synchronized void createTab(Context context) {
        SQLiteDatabase db = null;
        try {
            db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TAB_MSG + " (id integer primary key autoincrement,"
                    + "serverMsgId VARCHAR UNIQUE, appMsgId VARCHAR DEFAULT '',"
                    + "isSend integer DEFAULT 1, isGroup integer DEFAULT 0, isRead integer DEFAULT 0, msgStatus integer DEFAULT 0,"
                    + "fromId VARCHAR DEFAULT '', fromName VARCHAR DEFAULT '', fromPhoto VARCHAR DEFAULT '',"
                    + "toId VARCHAR DEFAULT '', toName VARCHAR DEFAULT '', toPhoto VARCHAR DEFAULT '',"
                    + "content VARCHAR DEFAULT '', extraMsg VARCHAR DEFAULT '', fileExtra VARCHAR DEFAULT '', msgType VARCHAR DEFAULT '',"
                    + "inDate integer DEFAULT 0, department VARCHAR DEFAULT '', pageSource VARCHAR DEFAULT '', sourceType VARCHAR DEFAULT '')");
            db.execSQL("CREATE INDEX IF NOT EXISTS " + TAB_MSG + "_from_to ON " + TAB_MSG + " (fromId, toId)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TAB_PERSON + " (id integer primary key autoincrement,"
                    + "uniqueId VARCHAR UNIQUE, myUserId VARCHAR DEFAULT '', userId VARCHAR DEFAULT '', userType VARCHAR DEFAULT '',"
                    + "name VARCHAR DEFAULT '', photo VARCHAR DEFAULT '', lastMsg VARCHAR DEFAULT '', modifyDate integer DEFAULT 0,"
                    + "show integer DEFAULT 1, isTop integer DEFAULT 0, noDisturb integer DEFAULT 0, draft VARCHAR DEFAULT '',"
                    + "remark VARCHAR DEFAULT '', company VARCHAR DEFAULT '', department VARCHAR DEFAULT '', userTitle VARCHAR DEFAULT '',"
                    + "chatSourceType VARCHAR DEFAULT '', isRecorded integer DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TAB_GROUP + " (id integer primary key autoincrement,"
                    + "uniqueId VARCHAR UNIQUE, myUserId VARCHAR DEFAULT '', userId VARCHAR DEFAULT '', userType VARCHAR DEFAULT '',"
                    + "name VARCHAR DEFAULT '', photo VARCHAR DEFAULT '', lastMsg VARCHAR DEFAULT '', modifyDate integer DEFAULT 0,"
                    + "show integer DEFAULT 1, isTop integer DEFAULT 0, noDisturb integer DEFAULT 0, draft VARCHAR DEFAULT '',"
                    + "remark VARCHAR DEFAULT '', createUserId VARCHAR DEFAULT '', inviteType integer DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TAB_GROUP_PERSON + " (id integer primary key autoincrement,"
                    + "userId VARCHAR UNIQUE, userType VARCHAR DEFAULT '', name VARCHAR DEFAULT '', photo VARCHAR DEFAULT '',"
                    + "remark VARCHAR DEFAULT '', company VARCHAR DEFAULT '', department VARCHAR DEFAULT '', userTitle VARCHAR DEFAULT '',"
                    + "isValid integer DEFAULT 1)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TAB_GROUP_PERSON_LINK + " (id integer primary key autoincrement,"
                    + "linkId VARCHAR UNIQUE, groupId VARCHAR DEFAULT '', userId VARCHAR DEFAULT '', isValid integer DEFAULT 1)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TAB_IM_OFFLINE + " (id integer primary key autoincrement,"
                    + "uniqueId VARCHAR UNIQUE, myUserId VARCHAR DEFAULT '', userId VARCHAR DEFAULT '', isGroup integer DEFAULT 0,"
                    + "name VARCHAR DEFAULT '', type VARCHAR DEFAULT '', lastMsgId VARCHAR DEFAULT '')");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TAB_USER_EXTRA + " (id integer primary key autoincrement,"
                    + "myUserId VARCHAR, userId VARCHAR, uniqueId varchar UNIQUE, inviteType integer default 0, isTop integer default 0)");
        } catch (SQLException e) {
            ChatLogUtils.e("ChatDBUtil", "createTab " + e.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    private interface RowsCallBack {
        void onRows(List<Map<String, Object>> rows);
    }

    /**
     * Reads with parameters; an error answers as no rows.
     */
    private static void read(String sql, String[] args, final RowsCallBack callBack) {
        ChatMsgDBManager.getInstance().readDB(DB_NAME, sql, args, new DBReadCallBack() {
            @Override
            public void onError(String error) {
                ChatLogUtils.e("ChatDBUtil", error);
                callBack.onRows(new ArrayList<Map<String, Object>>());
            }

            @Override
            public void onSelectResult(List<Map<String, Object>> list) {
                callBack.onRows(list == null ? new ArrayList<Map<String, Object>>() : list);
            }
        });
    }

    private static void execute(List<InsertOrUpdateInfo> infoList, InsertOrUpdateCallBack callBack) {
        ChatMsgDBManager.getInstance().insertOrUpdateMsg(DB_NAME, infoList, callBack);
    }

    private static void update(String tab, ContentValues cv, String where, String[] args, InsertOrUpdateCallBack callBack) {
        List<InsertOrUpdateRow> rows = new ArrayList<>();
        rows.add(new InsertOrUpdateRow(cv, where, args));
        List<InsertOrUpdateInfo> infoList = new ArrayList<>();
        infoList.add(new InsertOrUpdateInfo(tab, InsertOrUpdateInfo.DBType.TYPE_UPDATE, rows));
        execute(infoList, callBack);
    }

    /**
     * The library has no delete, so deletes open the database here, with parameters.
     */
    private static void delete(String tab, String where, String[] args, InsertOrUpdateCallBack callBack) {
        Context context = IHKChatApplication.getContext();
        if (context == null) {
            if (callBack != null) {
                callBack.onError("请先初始化数据");
            }
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            db.delete(tab, where, args);
        } catch (SQLException e) {
            if (callBack != null) {
                callBack.onError(e.getMessage());
            }
            return;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        if (callBack != null) {
            callBack.onExecuteResult(new ArrayList<InsertOrUpdateInfo>());
        }
    }

    /**
     * One row to insert, or to update by key when it exists already.
     */
    private static class UpsertRow {
        final ContentValues insertCv;
        final ContentValues updateCv;
        final String where;
        final String[] whereArgs;

        UpsertRow(ContentValues insertCv, ContentValues updateCv, String where, String[] whereArgs) {
            this.insertCv = insertCv;
            this.updateCv = updateCv;
            this.where = where;
            this.whereArgs = whereArgs;
        }
    }

    /**
     * Inserts the rows (conflicts ignored), then updates the ones that were there already.
     */
    private static void upsert(final String tab, List<UpsertRow> rows, final InsertOrUpdateCallBack callBack) {
        if (rows == null || rows.isEmpty()) {
            if (callBack != null) {
                callBack.onError("数据不能为空");
            }
            return;
        }
        final Map<ContentValues, UpsertRow> byCv = new IdentityHashMap<>();
        List<InsertOrUpdateRow> insertRows = new ArrayList<>();
        for (UpsertRow row : rows) {
            byCv.put(row.insertCv, row);
            insertRows.add(new InsertOrUpdateRow(row.insertCv, SQLiteDatabase.CONFLICT_IGNORE));
        }
        List<InsertOrUpdateInfo> infoList = new ArrayList<>();
        infoList.add(new InsertOrUpdateInfo(tab, InsertOrUpdateInfo.DBType.TYPE_INSERT, insertRows));
        execute(infoList, new InsertOrUpdateCallBack() {
            @Override
            public void onError(String errorMsg) {
                if (callBack != null) {
                    callBack.onError(errorMsg);
                }
            }

            @Override
            public void onExecuteResult(final List<InsertOrUpdateInfo> insertResult) {
                List<InsertOrUpdateRow> updateRows = new ArrayList<>();
                for (InsertOrUpdateInfo info : insertResult) {
                    for (InsertOrUpdateRow failed : info.rowList) {
                        UpsertRow row = byCv.get(failed.cv);
                        if (row != null && row.updateCv != null && row.updateCv.size() > 0) {
                            updateRows.add(new InsertOrUpdateRow(row.updateCv, row.where, row.whereArgs));
                        }
                    }
                }
                if (updateRows.isEmpty()) {
                    if (callBack != null) {
                        callBack.onExecuteResult(insertResult);
                    }
                    return;
                }
                List<InsertOrUpdateInfo> updateList = new ArrayList<>();
                updateList.add(new InsertOrUpdateInfo(tab, InsertOrUpdateInfo.DBType.TYPE_UPDATE, updateRows));
                execute(updateList, new InsertOrUpdateCallBack() {
                    @Override
                    public void onError(String errorMsg) {
                        if (callBack != null) {
                            callBack.onError(errorMsg);
                        }
                    }

                    @Override
                    public void onExecuteResult(List<InsertOrUpdateInfo> updateResult) {
                        if (callBack != null) {
                            List<InsertOrUpdateInfo> all = new ArrayList<>(insertResult);
                            all.addAll(updateResult);
                            callBack.onExecuteResult(all);
                        }
                    }
                });
            }
        });
    }

    private static String myId() {
        return ChatStringUtils.replaceNull(ChatUserInfoUtils.getUserId());
    }

    private static String like(String key) {
        return "%" + ChatStringUtils.replaceNull(key).trim() + "%";
    }

    /**
     * Where clause of the messages of one conversation and its arguments.
     */
    private static String conversationWhere(boolean isGroup) {
        return isGroup ? " isGroup=1 AND toId=? "
                : " isGroup=0 AND ((fromId=? AND toId=?) OR (fromId=? AND toId=?)) ";
    }

    private static String[] conversationArgs(String userId, boolean isGroup) {
        return isGroup ? new String[]{userId} : new String[]{myId(), userId, userId, myId()};
    }

    private static String[] concat(String[] a, String... b) {
        String[] result = new String[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    private static ChatMsgEntity toMsg(Map<String, Object> row) {
        DBParser p = new DBParser(row);
        ChatMsgEntity entity = new ChatMsgEntity(p.getLong("id"), p.getInt("isSend") == SEND,
                p.getStr("fromId"), p.getStr("fromName"), p.getStr("fromPhoto"),
                p.getStr("toId"), p.getStr("toName"), p.getStr("toPhoto"), p.getStr("content"), p.getLong("inDate"),
                p.getStr("extraMsg"), p.getStr("msgType"), p.getStr("serverMsgId"), p.getInt("isRead") == 1,
                p.getInt("msgStatus"), p.getInt("isGroup") == 1);
        entity.setAppMsgId(p.getStr("appMsgId"));
        entity.setFileExtra(p.getStr("fileExtra"));
        entity.setDepartment(p.getStr("department"));
        entity.setPageSource(p.getStr("pageSource"));
        entity.setSourceType(p.getStr("sourceType"));
        return entity;
    }

    private static ContentValues msgValues(ChatMsgEntity entity) {
        ContentValues cv = new ContentValues();
        cv.put("serverMsgId", ChatStringUtils.isTrimEmpty(entity.getServerMsgId()) ? ChatAppUtils.getRandomMsgId() : entity.getServerMsgId());
        cv.put("appMsgId", ChatStringUtils.replaceNull(entity.getAppMsgId()));
        cv.put("isSend", entity.isSend() ? SEND : RECEIVE);
        cv.put("isGroup", entity.isGroup() ? 1 : 0);
        cv.put("isRead", entity.isRead() || entity.isSend() ? 1 : 0);
        cv.put("msgStatus", entity.getMsgStatus());
        cv.put("fromId", ChatStringUtils.replaceNull(entity.getFromId()));
        cv.put("fromName", ChatStringUtils.replaceNull(entity.getFromName()));
        cv.put("fromPhoto", ChatStringUtils.replaceNull(entity.getFromPhoto()));
        cv.put("toId", ChatStringUtils.replaceNull(entity.getToId()));
        cv.put("toName", ChatStringUtils.replaceNull(entity.getToName()));
        cv.put("toPhoto", ChatStringUtils.replaceNull(entity.getToPhoto()));
        cv.put("content", ChatStringUtils.replaceNull(entity.getContent()));
        cv.put("extraMsg", ChatStringUtils.replaceNull(entity.getExtraMsg()));
        cv.put("fileExtra", ChatStringUtils.replaceNull(entity.getFileExtra()));
        cv.put("msgType", ChatStringUtils.replaceNull(entity.getMsgType()));
        cv.put("inDate", entity.getInDate() > 0 ? entity.getInDate() : System.currentTimeMillis());
        cv.put("department", ChatStringUtils.replaceNull(entity.getDepartment()));
        cv.put("pageSource", ChatStringUtils.replaceNull(entity.getPageSource()));
        cv.put("sourceType", ChatStringUtils.replaceNull(entity.getSourceType()));
        return cv;
    }

    /**
     * The peer of a message: the group, or the other person.
     */
    private static String peerOf(ChatMsgEntity entity) {
        if (entity.isGroup()) {
            return entity.getToId();
        }
        return entity.isSend() ? entity.getToId() : entity.getFromId();
    }

    /**
     * Puts the message as the last message of its conversation row, unless the row has a newer one.
     */
    private static InsertOrUpdateInfo lastMsgUpdate(ChatMsgEntity entity) {
        ContentValues cv = new ContentValues();
        cv.put("lastMsg", ChatStringUtils.replaceNull(ChatUtils.getAllMsgContentByEntity(entity)));
        cv.put("modifyDate", entity.getInDate());
        cv.put("show", 1);
        List<InsertOrUpdateRow> rows = new ArrayList<>();
        rows.add(new InsertOrUpdateRow(cv, " uniqueId=? AND (modifyDate IS NULL OR modifyDate <= ?) ",
                new String[]{getUniqueId(peerOf(entity)), String.valueOf(entity.getInDate())}));
        return new InsertOrUpdateInfo(entity.isGroup() ? TAB_GROUP : TAB_PERSON, InsertOrUpdateInfo.DBType.TYPE_UPDATE, rows);
    }

    private static ChatListBean toListBean(Map<String, Object> row, boolean isGroup) {
        DBParser p = new DBParser(row);
        int isTop = Math.max(p.getInt("isTop"), p.getInt("extraTop"));
        ChatListBean bean = new ChatListBean(p.getStr("userType"), p.getStr("name"), p.getStr("userId"), p.getStr("photo"),
                p.getStr("lastMsg"), p.getLong("modifyDate"), p.getInt("show"), isTop, p.getInt("noDisturb"),
                p.getStr("draft"), p.getStr("remark"), p.getInt("unReadCount"), isGroup);
        bean.setCompany(p.getStr("company"));
        bean.setDepartment(p.getStr("department"));
        bean.setUserTitle(p.getStr("userTitle"));
        bean.setChatSourceType(p.getStr("chatSourceType"));
        bean.setRecorded(p.getInt("isRecorded") == 1);
        bean.setCreateUserId(p.getStr("createUserId"));
        bean.setInviteType(p.getInt("inviteType"));
        bean.setLastMsgId(p.getLong("lastMsgId"));
        bean.setValid(true);
        return bean;
    }

    private static final String PERSON_SELECT = "SELECT p.*, IFNULL(e.inviteType, 0) AS inviteType, IFNULL(e.isTop, 0) AS extraTop,"
            + " (SELECT COUNT(*) FROM " + TAB_MSG + " m WHERE m.isGroup=0 AND m.isRead=0 AND m.isSend<>" + SEND
            + " AND m.fromId=p.userId AND m.toId=p.myUserId) AS unReadCount"
            + " FROM " + TAB_PERSON + " p LEFT JOIN " + TAB_USER_EXTRA + " e ON e.uniqueId=p.uniqueId";

    private static final String GROUP_SELECT = "SELECT g.*,"
            + " (SELECT COUNT(*) FROM " + TAB_MSG + " m WHERE m.isGroup=1 AND m.isRead=0 AND m.isSend<>" + SEND
            + " AND m.toId=g.userId) AS unReadCount"
            + " FROM " + TAB_GROUP + " g";

    private static final Comparator<ChatListBean> LIST_ORDER = new Comparator<ChatListBean>() {
        @Override
        public int compare(ChatListBean a, ChatListBean b) {
            if (a.getIsTop() != b.getIsTop()) {
                return b.getIsTop() - a.getIsTop();
            }
            return Long.compare(b.getModifyDate(), a.getModifyDate());
        }
    };

    // ------------------------------------------------------------------ conversation rows

    /**
     * Conversation rows shared by persons and groups.
     */
    public abstract static class ConversationTab {

        abstract String tab();

        abstract boolean isGroup();

        abstract String select();

        ContentValues baseValues(ChatBaseParams params) {
            ContentValues cv = new ContentValues();
            if (ChatStringUtils.isNotTrimEmpty(params.getUserType())) {
                cv.put("userType", params.getUserType());
            }
            if (ChatStringUtils.isNotTrimEmpty(params.getUserName())) {
                cv.put("name", params.getUserName());
            }
            if (ChatStringUtils.isNotTrimEmpty(params.getPhoto())) {
                cv.put("photo", params.getPhoto());
            }
            return cv;
        }

        /**
         * lastMsg and modifyDate change only when lastMsg is given; show=1 when show is set.
         */
        UpsertRow upsertRow(ChatBaseParams params, String lastMsg, long date, boolean show) {
            String userId = params.getUserId();
            ContentValues update = extraValues(params, baseValues(params));
            if (show) {
                update.put("show", 1);
            }
            String where = " uniqueId=? ";
            String[] args = new String[]{getUniqueId(userId)};
            if (ChatStringUtils.isNotTrimEmpty(lastMsg)) {
                update.put("lastMsg", lastMsg);
                update.put("modifyDate", date);
            }
            ContentValues insert = new ContentValues(update);
            insert.put("uniqueId", getUniqueId(userId));
            insert.put("myUserId", myId());
            insert.put("userId", userId);
            insert.put("show", show ? 1 : 0);
            insert.put("modifyDate", date);
            if (ChatStringUtils.isNotTrimEmpty(lastMsg)) {
                insert.put("lastMsg", lastMsg);
            }
            return new UpsertRow(insert, update, where, args);
        }

        abstract ContentValues extraValues(ChatBaseParams params, ContentValues cv);

        void setValue(String userId, String column, Object value, final InsertOrUpdateCallBack callBack) {
            if (ChatStringUtils.isTrimEmpty(userId)) {
                if (callBack != null) {
                    callBack.onError("用户id不能为空");
                }
                return;
            }
            ContentValues cv = new ContentValues();
            if (value instanceof Integer) {
                cv.put(column, (Integer) value);
            } else if (value instanceof Long) {
                cv.put(column, (Long) value);
            } else {
                cv.put(column, value == null ? "" : String.valueOf(value));
            }
            update(tab(), cv, " uniqueId=? ", new String[]{getUniqueId(userId)}, new InsertOrUpdateCallBack() {
                @Override
                public void onError(String errorMsg) {
                    if (callBack != null) {
                        callBack.onError(errorMsg);
                    }
                }

                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                    if (callBack != null) {
                        callBack.onExecuteResult(list);
                    }
                }
            });
        }

        void getInfoById(String userId, final GetPersonInfoListener listener) {
            read(select() + " WHERE " + (isGroup() ? "g" : "p") + ".uniqueId=?", new String[]{getUniqueId(userId)}, new RowsCallBack() {
                @Override
                public void onRows(List<Map<String, Object>> rows) {
                    if (listener != null) {
                        listener.onGetUserInfo(rows.isEmpty() ? null : toListBean(rows.get(0), isGroup()));
                    }
                }
            });
        }

        public void getDraft(String userId, final GetPersonDraftListener listener) {
            read("SELECT draft FROM " + tab() + " WHERE uniqueId=?", new String[]{getUniqueId(userId)}, new RowsCallBack() {
                @Override
                public void onRows(List<Map<String, Object>> rows) {
                    if (listener != null) {
                        listener.onDraftResult(rows.isEmpty() ? "" : new DBParser(rows.get(0)).getStr("draft"));
                    }
                }
            });
        }

        public void setDraft(final String userId, final String draft) {
            setValue(userId, "draft", ChatStringUtils.replaceNull(draft), new InsertOrUpdateCallBack() {
                @Override
                public void onError(String errorMsg) {
                }

                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                    ChatMsgObserverManager.getInstance().notifyDraftChange(userId, ChatStringUtils.replaceNull(draft), isGroup());
                }
            });
        }

        /**
         * Takes the row off the list (messages stay) and marks its messages read.
         */
        void hide(String userId, final InsertOrUpdateCallBack callBack) {
            List<InsertOrUpdateInfo> infoList = new ArrayList<>();
            ContentValues cv = new ContentValues();
            cv.put("show", 0);
            List<InsertOrUpdateRow> rows = new ArrayList<>();
            rows.add(new InsertOrUpdateRow(cv, " uniqueId=? ", new String[]{getUniqueId(userId)}));
            infoList.add(new InsertOrUpdateInfo(tab(), InsertOrUpdateInfo.DBType.TYPE_UPDATE, rows));
            infoList.add(readInfo(userId, isGroup()));
            execute(infoList, new InsertOrUpdateCallBack() {
                @Override
                public void onError(String errorMsg) {
                    if (callBack != null) {
                        callBack.onError(errorMsg);
                    }
                }

                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                    ChatMsgObserverManager.getInstance().notifyClearSomeUnreadCount();
                    if (callBack != null) {
                        callBack.onExecuteResult(list);
                    }
                }
            });
        }

        /**
         * Deletes the conversation row and its messages.
         */
        void deleteConversation(final String userId, final InsertOrUpdateCallBack callBack) {
            delete(TAB_MSG, conversationWhere(isGroup()), conversationArgs(userId, isGroup()), null);
            delete(tab(), " uniqueId=? ", new String[]{getUniqueId(userId)}, callBack);
        }
    }

    private static InsertOrUpdateInfo readInfo(String userId, boolean isGroup) {
        ContentValues cv = new ContentValues();
        cv.put("isRead", 1);
        List<InsertOrUpdateRow> rows = new ArrayList<>();
        rows.add(new InsertOrUpdateRow(cv, " isRead=0 AND " + conversationWhere(isGroup), conversationArgs(userId, isGroup)));
        return new InsertOrUpdateInfo(TAB_MSG, InsertOrUpdateInfo.DBType.TYPE_UPDATE, rows);
    }

    public class PersonTabManager extends ConversationTab {

        @Override
        String tab() {
            return TAB_PERSON;
        }

        @Override
        boolean isGroup() {
            return false;
        }

        @Override
        String select() {
            return PERSON_SELECT;
        }

        @Override
        ContentValues extraValues(ChatBaseParams params, ContentValues cv) {
            if (ChatStringUtils.isNotTrimEmpty(params.getCompany())) {
                cv.put("company", params.getCompany());
            }
            if (ChatStringUtils.isNotTrimEmpty(params.getDepartment())) {
                cv.put("department", params.getDepartment());
            }
            if (params.getChatSourceType() != null) {
                cv.put("chatSourceType", params.getChatSourceType().name());
            }
            if (params.isRecorded() != null) {
                cv.put("isRecorded", params.isRecorded() ? 1 : 0);
            }
            if (params.remark != null) {
                cv.put("remark", params.remark);
            }
            return cv;
        }

        /**
         * Adds the person to the chat list or brings the row up to date; a non-empty lastMsg
         * becomes its last message.
         */
        public void addOrUpdateChatUser(final ChatBaseParams params, String lastMsg, final InsertOrUpdateCallBack callBack) {
            if (params == null || ChatStringUtils.isTrimEmpty(params.getUserId())) {
                if (callBack != null) {
                    callBack.onError("用户id不能为空");
                }
                return;
            }
            List<UpsertRow> rows = new ArrayList<>();
            rows.add(upsertRow(params, lastMsg, System.currentTimeMillis(), true));
            upsert(TAB_PERSON, rows, callBack);
        }

        /**
         * Rows from the offline import: tmpMsgStr and tmpDate of each params are its last message.
         */
        public void addOrUpdateChatUserList(Map<String, ChatBaseParams> userParams, InsertOrUpdateCallBack callBack) {
            List<UpsertRow> rows = new ArrayList<>();
            if (userParams != null) {
                for (ChatBaseParams params : userParams.values()) {
                    if (params == null || ChatStringUtils.isTrimEmpty(params.getUserId())) {
                        continue;
                    }
                    long date = params.tmpDate > 0 ? params.tmpDate : System.currentTimeMillis();
                    rows.add(upsertRow(params, params.tmpMsgStr, date, true));
                }
            }
            upsert(TAB_PERSON, rows, callBack);
        }

        public void getUserInfoById(String userId, GetPersonInfoListener listener) {
            getInfoById(userId, listener);
        }

        public void hideUser(String userId, InsertOrUpdateCallBack callBack) {
            hide(userId, callBack);
        }

        public void deleteUser(final String userId) {
            deleteConversation(userId, new InsertOrUpdateCallBack() {
                @Override
                public void onError(String errorMsg) {
                }

                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                    ChatMsgObserverManager.getInstance().notifyDeleteUser(userId);
                }
            });
        }

        public void setUserToTop(String userId, boolean isTop, InsertOrUpdateCallBack callBack) {
            setValue(userId, "isTop", isTop ? 1 : 0, callBack);
        }

        public void setUserNoDisturb(String userId, boolean noDisturb, InsertOrUpdateCallBack callBack) {
            setValue(userId, "noDisturb", noDisturb ? 1 : 0, callBack);
        }

        public void setUserRemark(String userId, String remark, InsertOrUpdateCallBack callBack) {
            setValue(userId, "remark", ChatStringUtils.replaceNull(remark), callBack);
        }

        public void setCustomerRecord(String userId, boolean isRecorded, InsertOrUpdateCallBack callBack) {
            setValue(userId, "isRecorded", isRecorded ? 1 : 0, callBack);
        }

        public void setUserTypeAndDepartment(String userId, String userType, String department, final InsertOrUpdateCallBack callBack) {
            ContentValues cv = new ContentValues();
            cv.put("userType", ChatStringUtils.replaceNull(userType));
            cv.put("department", ChatStringUtils.replaceNull(department));
            update(TAB_PERSON, cv, " uniqueId=? ", new String[]{getUniqueId(userId)}, callBack);
        }
    }

    public class GroupTabManager extends ConversationTab {

        @Override
        String tab() {
            return TAB_GROUP;
        }

        @Override
        boolean isGroup() {
            return true;
        }

        @Override
        String select() {
            return GROUP_SELECT;
        }

        @Override
        ContentValues extraValues(ChatBaseParams params, ContentValues cv) {
            if (ChatStringUtils.isNotTrimEmpty(params.getCreateUserId())) {
                cv.put("createUserId", params.getCreateUserId());
            }
            if (params.getInviteType() != 0) {
                cv.put("inviteType", params.getInviteType());
            }
            return cv;
        }

        public void addOrUpdateChatGroup(ChatBaseParams params, String lastMsg, InsertOrUpdateCallBack callBack) {
            addOrUpdateChatGroup(params, lastMsg, true, callBack);
        }

        /**
         * show puts the group on the chat list; a group synced without it shows once it has a
         * message.
         */
        public void addOrUpdateChatGroup(ChatBaseParams params, String lastMsg, boolean show, InsertOrUpdateCallBack callBack) {
            if (params == null || ChatStringUtils.isTrimEmpty(params.getUserId())) {
                if (callBack != null) {
                    callBack.onError("群组id不能为空");
                }
                return;
            }
            List<UpsertRow> rows = new ArrayList<>();
            rows.add(upsertRow(params, lastMsg, System.currentTimeMillis(), show || ChatStringUtils.isNotTrimEmpty(lastMsg)));
            upsert(TAB_GROUP, rows, callBack);
        }

        public void addOrUpdateChatGroupList(List<ChatBaseParams> list, InsertOrUpdateCallBack callBack) {
            List<UpsertRow> rows = new ArrayList<>();
            if (list != null) {
                for (ChatBaseParams params : list) {
                    if (params != null && ChatStringUtils.isNotTrimEmpty(params.getUserId())) {
                        rows.add(upsertRow(params, null, System.currentTimeMillis(), false));
                    }
                }
            }
            upsert(TAB_GROUP, rows, callBack);
        }

        public void getGroupInfoById(String groupId, GetPersonInfoListener listener) {
            getInfoById(groupId, listener);
        }

        public void hideGroup(String groupId, InsertOrUpdateCallBack callBack) {
            hide(groupId, callBack);
        }

        /**
         * Deletes the group row, its messages and its member links.
         */
        public void deleteGroup(String groupId, InsertOrUpdateCallBack callBack) {
            delete(TAB_GROUP_PERSON_LINK, " groupId=? ", new String[]{groupId}, null);
            deleteConversation(groupId, callBack);
        }

        public void setGroupName(String groupId, String groupName, InsertOrUpdateCallBack callBack) {
            setValue(groupId, "name", ChatStringUtils.replaceNull(groupName), callBack);
        }

        public void setGroupNoDisturb(String groupId, boolean noDisturb, InsertOrUpdateCallBack callBack) {
            setValue(groupId, "noDisturb", noDisturb ? 1 : 0, callBack);
        }

        public void setGroupToTop(String groupId, boolean isTop, InsertOrUpdateCallBack callBack) {
            setValue(groupId, "isTop", isTop ? 1 : 0, callBack);
        }

        public void updateCreateUser(String groupId, String createUserId, InsertOrUpdateCallBack callBack) {
            setValue(groupId, "createUserId", ChatStringUtils.replaceNull(createUserId), callBack);
        }
    }

    // ------------------------------------------------------------------ messages

    public class ChatMsgTabManager {

        public void addNewMsg(ChatMsgEntity entity, InsertOrUpdateCallBack callBack) {
            addNewMsg(entity, false, callBack);
        }

        /**
         * Stores the message (first result: the insert, with the row id), makes it the last
         * message of its conversation and tells the observers about it; received also tells them
         * that a message came in.
         */
        public void addNewMsg(final ChatMsgEntity entity, final boolean received, final InsertOrUpdateCallBack callBack) {
            if (entity == null) {
                if (callBack != null) {
                    callBack.onError("消息不能为空");
                }
                return;
            }
            if (entity.getInDate() <= 0) {
                entity.setInDate(System.currentTimeMillis());
            }
            ContentValues cv = msgValues(entity);
            entity.setServerMsgId(cv.getAsString("serverMsgId"));
            List<InsertOrUpdateRow> rows = new ArrayList<>();
            rows.add(new InsertOrUpdateRow(cv, SQLiteDatabase.CONFLICT_IGNORE));
            List<InsertOrUpdateInfo> infoList = new ArrayList<>();
            infoList.add(new InsertOrUpdateInfo(TAB_MSG, InsertOrUpdateInfo.DBType.TYPE_INSERT, rows));
            infoList.add(lastMsgUpdate(entity));
            execute(infoList, new InsertOrUpdateCallBack() {
                @Override
                public void onError(String errorMsg) {
                    if (callBack != null) {
                        callBack.onError(errorMsg);
                    }
                }

                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                    if (!list.isEmpty() && !list.get(0).successList.isEmpty()) {
                        entity.setId(list.get(0).successList.get(0).resultId);
                        ChatMsgObserverManager.getInstance().notifyAddNewMsg(entity);
                        if (received) {
                            ChatMsgObserverManager.getInstance().notifyReceiverNewMsg();
                        }
                    }
                    if (callBack != null) {
                        callBack.onExecuteResult(list);
                    }
                }
            });
        }

        /**
         * Runs a prepared import (message inserts and conversation updates), then reports the
         * imported server ids as read to the server.
         */
        public void addOfflineMsg(List<InsertOrUpdateInfo> infoList, final List<String> msgIds, final InsertOrUpdateCallBack callBack) {
            execute(infoList, new InsertOrUpdateCallBack() {
                @Override
                public void onError(String errorMsg) {
                    if (callBack != null) {
                        callBack.onError(errorMsg);
                    }
                }

                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                    if (msgIds != null) {
                        for (String ids : msgIds) {
                            if (ChatStringUtils.isNotTrimEmpty(ids)) {
                                ChatUtils.updateServerMsgStatus(ids);
                            }
                        }
                    }
                    ChatMsgObserverManager.getInstance().notifyAddOfflineMsg();
                    ChatMsgObserverManager.getInstance().notifyReceiverNewMsg();
                    if (callBack != null) {
                        callBack.onExecuteResult(list);
                    }
                }
            });
        }

        /**
         * Stores synced IM messages (known ones are skipped) and makes the newest of each
         * conversation its last message.
         */
        public void addOfflineMsgList(List<ChatMsgEntity> list, final InsertOrUpdateCallBack callBack) {
            if (list == null || list.isEmpty()) {
                if (callBack != null) {
                    callBack.onError("数据不能为空");
                }
                return;
            }
            List<InsertOrUpdateRow> rows = new ArrayList<>();
            Map<String, ChatMsgEntity> newest = new HashMap<>();
            for (ChatMsgEntity entity : list) {
                if (entity.getInDate() <= 0) {
                    entity.setInDate(System.currentTimeMillis());
                }
                rows.add(new InsertOrUpdateRow(msgValues(entity), SQLiteDatabase.CONFLICT_IGNORE));
                String key = entity.isGroup() + "_" + peerOf(entity);
                ChatMsgEntity last = newest.get(key);
                if (last == null || last.getInDate() < entity.getInDate()) {
                    newest.put(key, entity);
                }
            }
            List<InsertOrUpdateInfo> infoList = new ArrayList<>();
            infoList.add(new InsertOrUpdateInfo(TAB_MSG, InsertOrUpdateInfo.DBType.TYPE_INSERT, rows));
            for (ChatMsgEntity entity : newest.values()) {
                infoList.add(lastMsgUpdate(entity));
            }
            execute(infoList, new InsertOrUpdateCallBack() {
                @Override
                public void onError(String errorMsg) {
                    if (callBack != null) {
                        callBack.onError(errorMsg);
                    }
                }

                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> result) {
                    ChatMsgObserverManager.getInstance().notifyAddOfflineMsg();
                    ChatMsgObserverManager.getInstance().notifyReceiverNewMsg();
                    if (callBack != null) {
                        callBack.onExecuteResult(result);
                    }
                }
            });
        }

        /**
         * True when the message (by server id, else by app id) is stored already.
         */
        public void checkMsg(String userId, boolean isGroup, String serverMsgId, String appMsgId, final GetBooleanListener listener) {
            String sql;
            String[] args;
            if (ChatStringUtils.isNotTrimEmpty(serverMsgId)) {
                sql = "SELECT id FROM " + TAB_MSG + " WHERE serverMsgId=? LIMIT 1";
                args = new String[]{serverMsgId};
            } else if (ChatStringUtils.isNotTrimEmpty(appMsgId)) {
                sql = "SELECT id FROM " + TAB_MSG + " WHERE appMsgId=? AND " + conversationWhere(isGroup) + " LIMIT 1";
                args = concat(new String[]{appMsgId}, conversationArgs(userId, isGroup));
            } else {
                if (listener != null) {
                    listener.onResult(false);
                }
                return;
            }
            read(sql, args, new RowsCallBack() {
                @Override
                public void onRows(List<Map<String, Object>> rows) {
                    if (listener != null) {
                        listener.onResult(!rows.isEmpty());
                    }
                }
            });
        }

        /**
         * Messages still marked as sending (after a restart) count as failed.
         */
        public void clearLoadingMsg() {
            ContentValues cv = new ContentValues();
            cv.put("msgStatus", 2);
            update(TAB_MSG, cv, " msgStatus=? ", new String[]{"1"}, null);
        }

        public void clearUnReadMsg(String userId, boolean isGroup) {
            if (ChatStringUtils.isTrimEmpty(userId)) {
                return;
            }
            List<InsertOrUpdateInfo> infoList = new ArrayList<>();
            infoList.add(readInfo(userId, isGroup));
            execute(infoList, new InsertOrUpdateCallBack() {
                @Override
                public void onError(String errorMsg) {
                }

                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                    if (!list.isEmpty() && !list.get(0).successList.isEmpty()) {
                        ChatMsgObserverManager.getInstance().notifyClearSomeUnreadCount();
                    }
                }
            });
        }

        /**
         * One page of a conversation, oldest first. startId -1: the newest page, or from
         * appointMsgId on when one is given (nextId -1 then); else the page before startId
         * (nextId = startId).
         */
        public void getChatMsgList(String userId, long appointMsgId, final long startId, boolean isGroup, final GetChatMsgListListener listener) {
            String sql;
            String[] args = conversationArgs(userId, isGroup);
            final boolean ascending;
            if (startId != -1) {
                sql = "SELECT * FROM " + TAB_MSG + " WHERE " + conversationWhere(isGroup) + " AND id<? ORDER BY id DESC LIMIT " + PAGE_SIZE;
                args = concat(args, String.valueOf(startId));
                ascending = false;
            } else if (appointMsgId > 0) {
                sql = "SELECT * FROM " + TAB_MSG + " WHERE " + conversationWhere(isGroup) + " AND id>=? ORDER BY id ASC";
                args = concat(args, String.valueOf(appointMsgId));
                ascending = true;
            } else {
                sql = "SELECT * FROM " + TAB_MSG + " WHERE " + conversationWhere(isGroup) + " ORDER BY id DESC LIMIT " + PAGE_SIZE;
                ascending = false;
            }
            read(sql, args, new RowsCallBack() {
                @Override
                public void onRows(List<Map<String, Object>> rows) {
                    List<ChatMsgEntity> list = new ArrayList<>();
                    for (Map<String, Object> row : rows) {
                        list.add(toMsg(row));
                    }
                    if (!ascending) {
                        Collections.reverse(list);
                    }
                    if (listener != null) {
                        listener.onResult(list, startId);
                    }
                }
            });
        }

        /**
         * Time-out check: true when my last message of the conversation is older than the window
         * and has no answer yet.
         */
        public void getLastMsgInDate(String userId, final long window, final CheckTimeOutCallback callback) {
            String sql = "SELECT * FROM " + TAB_MSG + " WHERE " + conversationWhere(false) + " AND msgType<>? ORDER BY inDate DESC, id DESC LIMIT 1";
            read(sql, concat(conversationArgs(userId, false), ChatNewMsgType.TIPS_MSG.getValue()), new RowsCallBack() {
                @Override
                public void onRows(List<Map<String, Object>> rows) {
                    boolean timeOut = false;
                    if (!rows.isEmpty()) {
                        ChatMsgEntity last = toMsg(rows.get(0));
                        timeOut = last.isSend() && System.currentTimeMillis() - last.getInDate() >= window;
                    }
                    if (callback != null) {
                        callback.isTimeOut(timeOut);
                    }
                }
            });
        }

        /**
         * Unread messages of the conversations on the list (of userId only when given), answered
         * in getTotalMsg.
         */
        public void getTotalMsgCount(String userId, boolean includeGroup, boolean includeNoDisturb, final GetChatMsgListListener listener) {
            String noDisturb = includeNoDisturb ? "" : " AND noDisturb=0";
            List<String> args = new ArrayList<>();
            StringBuilder sql = new StringBuilder("SELECT COUNT(*) AS total FROM " + TAB_MSG + " m WHERE m.isRead=0 AND m.isSend<>" + SEND + " AND (");
            sql.append("(m.isGroup=0 AND m.toId=? AND m.fromId IN (SELECT userId FROM " + TAB_PERSON + " WHERE myUserId=? AND show=1" + noDisturb + "))");
            args.add(myId());
            args.add(myId());
            if (includeGroup) {
                sql.append(" OR (m.isGroup=1 AND m.toId IN (SELECT userId FROM " + TAB_GROUP + " WHERE myUserId=? AND show=1" + noDisturb + "))");
                args.add(myId());
            }
            sql.append(")");
            if (ChatStringUtils.isNotTrimEmpty(userId)) {
                sql.append(" AND ((m.isGroup=0 AND m.fromId=?) OR (m.isGroup=1 AND m.toId=?))");
                args.add(userId);
                args.add(userId);
            }
            read(sql.toString(), args.toArray(new String[0]), new RowsCallBack() {
                @Override
                public void onRows(List<Map<String, Object>> rows) {
                    if (listener != null) {
                        listener.getTotalMsg(rows.isEmpty() ? 0 : new DBParser(rows.get(0)).getInt("total"));
                    }
                }
            });
        }

        public void updateFileExtraMsg(final ChatMsgEntity entity, FileExtraInfo info, final InsertOrUpdateCallBack callBack) {
            ContentValues cv = new ContentValues();
            cv.put("fileExtra", ChatAppUtils.getJsonStr(info));
            update(TAB_MSG, cv, msgWhere(entity), msgArgs(entity), callBack);
        }

        public void updateLocationMsg(final ChatMsgEntity entity) {
            ContentValues cv = new ContentValues();
            cv.put("content", ChatStringUtils.replaceNull(entity.getContent()));
            cv.put("extraMsg", ChatStringUtils.replaceNull(entity.getExtraMsg()));
            cv.put("fileExtra", ChatStringUtils.replaceNull(entity.getFileExtra()));
            update(TAB_MSG, cv, msgWhere(entity), msgArgs(entity), new InsertOrUpdateCallBack() {
                @Override
                public void onError(String errorMsg) {
                }

                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                    ChatMsgObserverManager.getInstance().notifyChatMsgChange(entity);
                }
            });
        }

        /**
         * Writes the send status; newServerMsgId, when given, replaces the local id.
         */
        public void updateMsgStatus(final ChatMsgEntity entity, String newServerMsgId) {
            ContentValues cv = new ContentValues();
            cv.put("msgStatus", entity.getMsgStatus());
            if (ChatStringUtils.isNotTrimEmpty(newServerMsgId)) {
                cv.put("serverMsgId", newServerMsgId);
            }
            update(TAB_MSG, cv, " id=? ", new String[]{String.valueOf(entity.getId())}, new InsertOrUpdateCallBack() {
                @Override
                public void onError(String errorMsg) {
                }

                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                    ChatMsgObserverManager.getInstance().notifyChatMsgChange(entity);
                }
            });
        }

        private String msgWhere(ChatMsgEntity entity) {
            return entity.getId() > 0 ? " id=? " : " serverMsgId=? ";
        }

        private String[] msgArgs(ChatMsgEntity entity) {
            return new String[]{entity.getId() > 0 ? String.valueOf(entity.getId()) : ChatStringUtils.replaceNull(entity.getServerMsgId())};
        }
    }

    // ------------------------------------------------------------------ lists and search

    public class LinkDataManager {

        /**
         * The chat list of persons and groups, pinned first, then newest first. withUnread counts
         * the unread messages of each row; searchKey filters on name and remark; includeHidden
         * also returns the rows taken off the list.
         */
        public void getChatList(final boolean withUnread, String searchKey, boolean includeHidden, final GetPersonListListener listener) {
            final List<ChatListBean> result = new ArrayList<>();
            final boolean search = ChatStringUtils.isNotTrimEmpty(searchKey);
            String show = includeHidden ? "" : " AND p.show=1";
            String filter = search ? " AND (p.name LIKE ? OR p.remark LIKE ?)" : "";
            String[] personArgs = search ? new String[]{myId(), like(searchKey), like(searchKey)} : new String[]{myId()};
            final String groupSql = GROUP_SELECT + " WHERE g.myUserId=?" + show.replace("p.", "g.") + filter.replace("p.", "g.");
            final String[] groupArgs = personArgs;
            read(PERSON_SELECT + " WHERE p.myUserId=?" + show + filter, personArgs, new RowsCallBack() {
                @Override
                public void onRows(List<Map<String, Object>> rows) {
                    for (Map<String, Object> row : rows) {
                        result.add(toListBean(row, false));
                    }
                    read(groupSql, groupArgs, new RowsCallBack() {
                        @Override
                        public void onRows(List<Map<String, Object>> rows) {
                            for (Map<String, Object> row : rows) {
                                result.add(toListBean(row, true));
                            }
                            if (!withUnread) {
                                for (ChatListBean bean : result) {
                                    bean.setUnReadCount(0);
                                }
                            }
                            Collections.sort(result, LIST_ORDER);
                            if (listener != null) {
                                listener.onResult(result);
                            }
                        }
                    });
                }
            });
        }

        public void searchAllDataWithKey(boolean searchUser, boolean searchGroup, boolean searchHistory, String key, ChatSearchAllCallBack callBack) {
            searchAllDataWithKey(searchUser, searchGroup, searchHistory, key, false, callBack);
        }

        /**
         * Searches persons (name, remark; with matchDepartment also company and department),
         * groups (name) and text messages (content, counted per conversation).
         */
        public void searchAllDataWithKey(final boolean searchUser, final boolean searchGroup, final boolean searchHistory,
                                         final String key, final boolean matchDepartment, final ChatSearchAllCallBack callBack) {
            final ChatSearchAllInfo info = new ChatSearchAllInfo();
            if (ChatStringUtils.isTrimEmpty(key)) {
                if (callBack != null) {
                    callBack.onResult(info);
                }
                return;
            }
            final String likeKey = like(key);
            final Runnable searchMsg = new Runnable() {
                @Override
                public void run() {
                    if (!searchHistory) {
                        if (callBack != null) {
                            callBack.onResult(info);
                        }
                        return;
                    }
                    searchHistory(key, new HistoryResult() {
                        @Override
                        public void onResult(List<ChatHistoryCountBean> list) {
                            info.setChatCountBeanList(list);
                            if (callBack != null) {
                                callBack.onResult(info);
                            }
                        }
                    });
                }
            };
            final Runnable searchGroups = new Runnable() {
                @Override
                public void run() {
                    if (!searchGroup) {
                        searchMsg.run();
                        return;
                    }
                    read(GROUP_SELECT + " WHERE g.myUserId=? AND (g.name LIKE ? OR g.remark LIKE ?) ORDER BY g.modifyDate DESC",
                            new String[]{myId(), likeKey, likeKey}, new RowsCallBack() {
                                @Override
                                public void onRows(List<Map<String, Object>> rows) {
                                    List<ChatGroupInfo> groups = new ArrayList<>();
                                    for (Map<String, Object> row : rows) {
                                        DBParser p = new DBParser(row);
                                        ChatGroupInfo group = new ChatGroupInfo();
                                        group.setGroupId(p.getStr("userId"));
                                        group.setGroupName(p.getStr("name"));
                                        group.setPhoto(p.getStr("photo"));
                                        group.setLastMsg(p.getStr("lastMsg"));
                                        groups.add(group);
                                    }
                                    info.setChatGroupList(groups);
                                    searchMsg.run();
                                }
                            });
                }
            };
            if (!searchUser) {
                searchGroups.run();
                return;
            }
            String sql = PERSON_SELECT + " WHERE p.myUserId=? AND (p.name LIKE ? OR p.remark LIKE ?"
                    + (matchDepartment ? " OR p.company LIKE ? OR p.department LIKE ?" : "") + ") ORDER BY p.modifyDate DESC";
            String[] args = matchDepartment ? new String[]{myId(), likeKey, likeKey, likeKey, likeKey} : new String[]{myId(), likeKey, likeKey};
            read(sql, args, new RowsCallBack() {
                @Override
                public void onRows(List<Map<String, Object>> rows) {
                    List<ChatListBean> users = new ArrayList<>();
                    for (Map<String, Object> row : rows) {
                        users.add(toListBean(row, false));
                    }
                    info.setChatSalesList(users);
                    searchGroups.run();
                }
            });
        }

        /**
         * The messages of one conversation that contain key, newest first, as list rows (sender,
         * content, time, message id), with the conversation row itself.
         */
        public void searchLastMsgList(final String userId, final boolean isGroup, final String key, final ChatSearchLastMsgListCallBack callBack) {
            final SearchLastMsgListInfo info = new SearchLastMsgListInfo();
            GetPersonInfoListener onConversation = new GetPersonInfoListener() {
                @Override
                public void onGetUserInfo(final ChatListBean conversation) {
                    info.setSearchBean(conversation);
                    String sql = "SELECT * FROM " + TAB_MSG + " WHERE " + conversationWhere(isGroup) + " AND msgType=? AND content LIKE ? ORDER BY id DESC";
                    read(sql, concat(conversationArgs(userId, isGroup), ChatNewMsgType.TEXT.getValue(), like(key)), new RowsCallBack() {
                        @Override
                        public void onRows(List<Map<String, Object>> rows) {
                            List<ChatListBean> list = new ArrayList<>();
                            for (Map<String, Object> row : rows) {
                                ChatMsgEntity msg = toMsg(row);
                                String name = msg.getFromName();
                                String photo = msg.getFromPhoto();
                                String userType = "";
                                if (!msg.isSend() && !isGroup && conversation != null) {
                                    name = ChatStringUtils.isNotTrimEmpty(conversation.getRemark()) ? conversation.getRemark() : conversation.getUserName();
                                    userType = conversation.getUserType();
                                }
                                ChatListBean bean = new ChatListBean(userType, name, msg.getFromId(), photo, msg.getContent(),
                                        msg.getInDate(), 1, 0, 0, "", "", isGroup);
                                bean.setLastMsgId(msg.getId());
                                list.add(bean);
                            }
                            info.setSearchResult(list);
                            if (callBack != null) {
                                callBack.onResult(info);
                            }
                        }
                    });
                }
            };
            if (isGroup) {
                groupTabManager.getGroupInfoById(userId, onConversation);
            } else {
                personTabManager.getUserInfoById(userId, onConversation);
            }
        }
    }

    private interface HistoryResult {
        void onResult(List<ChatHistoryCountBean> list);
    }

    /**
     * Text messages containing key, counted per conversation, newest conversation first.
     */
    private void searchHistory(final String key, final HistoryResult result) {
        String sql = "SELECT CASE WHEN isGroup=1 THEN toId WHEN fromId=? THEN toId ELSE fromId END AS peerId,"
                + " isGroup, COUNT(*) AS cnt, MAX(id) AS lastId, content, inDate FROM " + TAB_MSG
                + " WHERE msgType=? AND content LIKE ? AND (isGroup=1 OR fromId=? OR toId=?)"
                + " GROUP BY peerId, isGroup ORDER BY lastId DESC";
        read(sql, new String[]{myId(), ChatNewMsgType.TEXT.getValue(), like(key), myId(), myId()}, new RowsCallBack() {
            @Override
            public void onRows(final List<Map<String, Object>> msgRows) {
                linkDataManager.getChatList(false, null, true, new GetPersonListListener() {
                    @Override
                    public void onResult(List<ChatListBean> conversations) {
                        Map<String, ChatListBean> byId = new HashMap<>();
                        for (ChatListBean bean : conversations) {
                            byId.put(bean.isGroup() + "_" + bean.getUserId(), bean);
                        }
                        List<ChatHistoryCountBean> list = new ArrayList<>();
                        for (Map<String, Object> row : msgRows) {
                            DBParser p = new DBParser(row);
                            boolean group = p.getInt("isGroup") == 1;
                            ChatListBean conversation = byId.get(group + "_" + p.getStr("peerId"));
                            if (conversation == null) {
                                continue;
                            }
                            ChatHistoryCountBean bean = new ChatHistoryCountBean();
                            bean.setId(p.getStr("peerId"));
                            bean.setGroup(group);
                            bean.setCount(p.getInt("cnt"));
                            bean.setLastMsgId(p.getLong("lastId"));
                            bean.setLastMsg(p.getStr("content"));
                            bean.setChatName(conversation.getUserName());
                            bean.setRemark(conversation.getRemark());
                            bean.setPhoto(conversation.getPhoto());
                            bean.setType(conversation.getUserType());
                            bean.setSearchKey(key);
                            bean.setShowName(ChatStringUtils.isNotTrimEmpty(conversation.getRemark()) ? conversation.getRemark() : conversation.getUserName());
                            list.add(bean);
                        }
                        result.onResult(list);
                    }
                });
            }
        });
    }

    // ------------------------------------------------------------------ group members

    public class GroupPersonTabManager {

        /**
         * Stores or updates the members' person info (shared by all groups).
         */
        public void addOrUpdateGroupUserList(List<ChatGroupPerson> list, InsertOrUpdateCallBack callBack) {
            List<UpsertRow> rows = new ArrayList<>();
            if (list != null) {
                for (ChatGroupPerson person : list) {
                    if (person == null || ChatStringUtils.isTrimEmpty(person.getUserId())) {
                        continue;
                    }
                    ContentValues update = new ContentValues();
                    update.put("userType", person.getUserType());
                    update.put("name", person.getUserName());
                    update.put("photo", person.getPhoto());
                    if (person.getRemark() != null) {
                        update.put("remark", person.getRemark());
                    }
                    if (person.getCompany() != null) {
                        update.put("company", person.getCompany());
                    }
                    if (person.getDepartment() != null) {
                        update.put("department", person.getDepartment());
                    }
                    if (person.getUserTitle() != null) {
                        update.put("userTitle", person.getUserTitle());
                    }
                    update.put("isValid", person.isValid() == null || person.isValid() ? 1 : 0);
                    ContentValues insert = new ContentValues(update);
                    insert.put("userId", person.getUserId());
                    rows.add(new UpsertRow(insert, update, " userId=? ", new String[]{person.getUserId()}));
                }
            }
            upsert(TAB_GROUP_PERSON, rows, callBack);
        }
    }

    public class GroupPersonLinkTabManager {

        /**
         * Links the persons to the group as members.
         */
        public void addOrUpdateGroupLinkList(String groupId, List<ChatGroupPerson> list, InsertOrUpdateCallBack callBack) {
            List<UpsertRow> rows = new ArrayList<>();
            if (list != null && ChatStringUtils.isNotTrimEmpty(groupId)) {
                for (ChatGroupPerson person : list) {
                    if (person == null || ChatStringUtils.isTrimEmpty(person.getUserId())) {
                        continue;
                    }
                    String linkId = groupId + "_" + person.getUserId();
                    ContentValues update = new ContentValues();
                    update.put("isValid", person.isValid() == null || person.isValid() ? 1 : 0);
                    ContentValues insert = new ContentValues(update);
                    insert.put("linkId", linkId);
                    insert.put("groupId", groupId);
                    insert.put("userId", person.getUserId());
                    rows.add(new UpsertRow(insert, update, " linkId=? ", new String[]{linkId}));
                }
            }
            upsert(TAB_GROUP_PERSON_LINK, rows, callBack);
        }

        /**
         * Number of members of the group, answered as an Integer.
         */
        public void getGroupUserCount(String groupId, final GetNormalDataListener listener) {
            read("SELECT COUNT(*) AS total FROM " + TAB_GROUP_PERSON_LINK + " WHERE groupId=? AND isValid=1", new String[]{groupId}, new RowsCallBack() {
                @Override
                public void onRows(List<Map<String, Object>> rows) {
                    if (listener != null) {
                        listener.onResult(rows.isEmpty() ? 0 : new DBParser(rows.get(0)).getInt("total"));
                    }
                }
            });
        }

        /**
         * A member of the group as a list row; null when not a member.
         */
        public void getUserInfoById(String groupId, String userId, final GetPersonInfoListener listener) {
            read("SELECT gp.*, l.isValid AS linkValid FROM " + TAB_GROUP_PERSON_LINK + " l JOIN " + TAB_GROUP_PERSON
                    + " gp ON gp.userId=l.userId WHERE l.groupId=? AND l.userId=?", new String[]{groupId, userId}, new RowsCallBack() {
                @Override
                public void onRows(List<Map<String, Object>> rows) {
                    if (listener == null) {
                        return;
                    }
                    if (rows.isEmpty()) {
                        listener.onGetUserInfo(null);
                        return;
                    }
                    DBParser p = new DBParser(rows.get(0));
                    ChatListBean bean = new ChatListBean(p.getStr("userType"), p.getStr("name"), p.getStr("userId"), p.getStr("photo"),
                            "", 0, 1, 0, 0, "", p.getStr("remark"));
                    bean.setCompany(p.getStr("company"));
                    bean.setDepartment(p.getStr("department"));
                    bean.setUserTitle(p.getStr("userTitle"));
                    bean.setValid(p.getInt("isValid") == 1 && p.getInt("linkValid") == 1);
                    listener.onGetUserInfo(bean);
                }
            });
        }
    }

    // ------------------------------------------------------------------ invite extras

    /**
     * Invite type and invite pin of the persons (table chatUserExtraInfo).
     */
    public class ChatUserExtraInfoManager {

        /**
         * Inserts the rows, then updates the ones there already; a pulled pin of 0 is written,
         * another value keeps the stored pin.
         */
        public void addUserList(List<ChatUserExtraInfo> userList, InsertOrUpdateCallBack callBack) {
            List<UpsertRow> rows = new ArrayList<>();
            if (userList != null) {
                for (ChatUserExtraInfo info : userList) {
                    if (info == null || ChatStringUtils.isTrimEmpty(info.getUserId())) {
                        continue;
                    }
                    ContentValues insert = new ContentValues();
                    insert.put("myUserId", myId());
                    insert.put("userId", info.getUserId());
                    insert.put("inviteType", info.getInviteType());
                    insert.put("isTop", info.getIsTop());
                    insert.put("uniqueId", getUniqueId(info.getUserId()));
                    ContentValues update = new ContentValues();
                    update.put("inviteType", info.getInviteType());
                    if (info.getIsTop() == 0) {
                        update.put("isTop", 0);
                    }
                    rows.add(new UpsertRow(insert, update, " uniqueId=? ", new String[]{getUniqueId(info.getUserId())}));
                }
            }
            upsert(TAB_USER_EXTRA, rows, callBack);
        }

        public void deleteTop(String userId) {
            if (ChatStringUtils.isTrimEmpty(userId)) {
                return;
            }
            ContentValues cv = new ContentValues();
            cv.put("isTop", 0);
            update(TAB_USER_EXTRA, cv, " uniqueId=? ", new String[]{getUniqueId(userId)}, null);
        }

        public void deleteUser(String userId, InsertOrUpdateCallBack callBack) {
            delete(TAB_USER_EXTRA, " uniqueId=? ", new String[]{getUniqueId(userId)}, callBack);
        }
    }

    // ------------------------------------------------------------------ IM sync marks

    /**
     * Per conversation, the last IM message id synced (table chat_im_offline_msg_tab).
     */
    public class ChatIMOfflineMsgManager {

        private String key(boolean isGroup, String id) {
            return myId() + "_" + isGroup + "_" + id;
        }

        public void addNewInfo(SyncUser syncUser, InsertOrUpdateCallBack callBack) {
            if (syncUser == null || ChatStringUtils.isTrimEmpty(syncUser.getId())) {
                if (callBack != null) {
                    callBack.onError("数据不能为空");
                }
                return;
            }
            ContentValues update = new ContentValues();
            if (syncUser.getName() != null) {
                update.put("name", syncUser.getName());
            }
            if (syncUser.getType() != null) {
                update.put("type", syncUser.getType());
            }
            update.put("lastMsgId", ChatStringUtils.replaceNull(syncUser.getLastMsgId()));
            ContentValues insert = new ContentValues(update);
            insert.put("uniqueId", key(syncUser.isGroup(), syncUser.getId()));
            insert.put("myUserId", myId());
            insert.put("userId", syncUser.getId());
            insert.put("isGroup", syncUser.isGroup() ? 1 : 0);
            List<UpsertRow> rows = new ArrayList<>();
            rows.add(new UpsertRow(insert, update, " uniqueId=? ", new String[]{key(syncUser.isGroup(), syncUser.getId())}));
            upsert(TAB_IM_OFFLINE, rows, callBack);
        }

        public void getList(GetSyncUserListListener listener) {
            query("SELECT * FROM " + TAB_IM_OFFLINE + " WHERE myUserId=?", new String[]{myId()}, listener);
        }

        public void getUserById(boolean isGroup, String id, GetSyncUserListListener listener) {
            query("SELECT * FROM " + TAB_IM_OFFLINE + " WHERE uniqueId=?", new String[]{key(isGroup, id)}, listener);
        }

        private void query(String sql, String[] args, final GetSyncUserListListener listener) {
            read(sql, args, new RowsCallBack() {
                @Override
                public void onRows(List<Map<String, Object>> rows) {
                    List<SyncUser> list = new ArrayList<>();
                    for (Map<String, Object> row : rows) {
                        DBParser p = new DBParser(row);
                        list.add(new SyncUser(p.getStr("userId"), p.getInt("isGroup") == 1, p.getStr("name"),
                                p.getStr("type"), p.getStr("lastMsgId")));
                    }
                    if (listener != null) {
                        listener.onResult(list);
                    }
                }
            });
        }
    }
}
