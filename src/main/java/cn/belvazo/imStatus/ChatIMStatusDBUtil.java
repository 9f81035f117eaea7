/*
 * Keeps a local SQLite log of IM status messages in the IM_STATUS_DB database, table im_status.
 * createTab builds the table on a pool thread. The two addColumn overloads look for the column
 * name in the table's stored schema and add the column when nothing matches. The inner
 * IMStatusTabManager, held once by the singleton, inserts rows through ChatMsgDBManager and tells
 * ChatIMStatusObserverManager after each successful write. It also reads every row back, newest
 * first, into ChatStatusInfo objects for a GetIMStatusCallback. Inserts and reads rely on the
 * table that createTab creates.
 */
package cn.belvazo.imStatus;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.hj.chatmsgdb.ChatMsgDBManager;
import cn.hj.chatmsgdb.DBParser;
import cn.hj.chatmsgdb.DBReadCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.hj.chatmsgdb.InsertOrUpdateRow;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatThreadManager;
import cn.belvazo.utils.ChatUserInfoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatIMStatusDBUtil {
    /**
     * volatile pairs with the double check in getInstance, so a thread that reads a non-null value
     * also sees a fully built object.
     */
    private static volatile ChatIMStatusDBUtil instance;
    private ChatIMStatusDBUtil.IMStatusTabManager mIMStatusTabManager;

    private ChatIMStatusDBUtil() {
        mIMStatusTabManager = new ChatIMStatusDBUtil.IMStatusTabManager();
    }

    public ChatIMStatusDBUtil.IMStatusTabManager getIMStatusTabManager() {
        return mIMStatusTabManager;
    }

    public static ChatIMStatusDBUtil getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two racing threads from each building one.
        if (instance == null) {
            synchronized (ChatIMStatusDBUtil.class) {
                if (instance == null) {
                    instance = new ChatIMStatusDBUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 创建状态表
     */
    public void createTab(final Context context) {
        // The work runs on the pool, so this method returns before the table exists.
        ChatThreadManager.getPoolProxy().execute(new Runnable() {
            @Override
            public void run() {

                // CREATE TABLE IF NOT EXISTS makes repeated calls harmless, and the handle is
                // closed right after the single statement.
                SQLiteDatabase db = context.openOrCreateDatabase(getDBName(), Context.MODE_PRIVATE, null);
                // date defaults to 0 and userId and userName default to '', so rows inserted
                // without them still get a value.
                String sql = "CREATE TABLE IF NOT EXISTS  " + getStatusTabName() +
                        " (id integer primary key autoincrement, " +
                        "msg VARCHAR," +
                        "code integer," +
                        "date integer  DEFAULT 0," +
                        "userId VARCHAR DEFAULT ''," +
                        "userName VARCHAR DEFAULT ''" +
                        ")";
                db.execSQL(sql);
                db.close();
            }

        });
    }

    /**
     * 添加字段
     */
    public void addColumn(final String column, final String defaultValue, final String tab) {
        // The test is a LIKE substring match on the table's CREATE text. Any table text containing
        // the name counts as present: checking "user" matches because "userId" is in the schema,
        // so no ALTER runs.
        String sql = "SELECT * FROM sqlite_master where name='" + tab + "' and sql like '%" + column + "%' ";
        ChatMsgDBManager.getInstance().readDB(getDBName(), sql, null, new DBReadCallBack() {
            @Override
            public void onSelectResult(List<Map<String, Object>> list) {
                // A null or empty result means no match, so the column is added as VARCHAR with
                // the quoted string default. Otherwise nothing happens.
                if (list == null || list.size() <= 0) {
                    String sql = "ALTER TABLE " + tab + " ADD COLUMN " + column + " VARCHAR default '" + defaultValue + "' ";
                    List<InsertOrUpdateInfo> list1 = new ArrayList<>();
                    list1.add(new InsertOrUpdateInfo(sql));
                    // Both callbacks are empty, so the caller never learns whether the ALTER
                    // succeeded.
                    ChatMsgDBManager.getInstance().insertOrUpdateMsg(getDBName(), list1, new InsertOrUpdateCallBack() {
                        @Override
                        public void onExecuteResult(List<InsertOrUpdateInfo> list) {

                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                }
            }

            // If the schema read fails, the column is not added and nothing is reported.
            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * 添加字段
     */
    public void addColumn(final String column, final int defaultValue, final String tab) {
        String sql = "SELECT * FROM sqlite_master where name='" + tab + "' and sql like '%" + column + "%' ";
        ChatMsgDBManager.getInstance().readDB(getDBName(), sql, null, new DBReadCallBack() {
            @Override
            public void onSelectResult(List<Map<String, Object>> list) {
                if (list == null || list.size() <= 0) {
                    // Same flow as the String overload, but the column is Integer and the default
                    // is written unquoted.
                    String sql = "ALTER TABLE " + tab + " ADD COLUMN " + column + " Integer default " + defaultValue + " ";
                    List<InsertOrUpdateInfo> list1 = new ArrayList<>();
                    list1.add(new InsertOrUpdateInfo(sql));
                    ChatMsgDBManager.getInstance().insertOrUpdateMsg(getDBName(), list1, new InsertOrUpdateCallBack() {
                        @Override
                        public void onExecuteResult(List<InsertOrUpdateInfo> list) {

                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }


    /**
     * createTab and every ChatMsgDBManager call use this name, so changing it moves all status
     * data.
     */
    private String getDBName() {
        return "IM_STATUS_DB";
    }

    /**
     * The table name used by createTab, addMsg and getMsgList alike.
     */
    private String getStatusTabName() {
        return "im_status";
    }


    /**
     * An inner class, so each instance is tied to the singleton and uses its database and table
     * names.
     */
    public class IMStatusTabManager {

        /**
         * Stamps the current time in milliseconds and the current user's id and name, with nulls
         * passed through replaceNull.
         */
        public void addMsg(int code, String status) {
            addMsg(new ChatStatusInfo(code, status, System.currentTimeMillis()
                    , ChatStringUtils.replaceNull(ChatUserInfoUtils.getUserId())
                    , ChatStringUtils.replaceNull(ChatUserInfoUtils.getUserName())
            ));
        }

        //添加状态消息
        public void addMsg(final ChatStatusInfo chatStatusInfo) {
            // A null message is ignored: nothing is written and no observer is told.
            if (chatStatusInfo == null) {
                return;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("code", chatStatusInfo.getCode());
            contentValues.put("msg", chatStatusInfo.getMsg());
            contentValues.put("date", chatStatusInfo.getDate());
            // replaceNull is applied again because a ChatStatusInfo passed in directly may carry
            // null user fields.
            contentValues.put("userId", ChatStringUtils.replaceNull(chatStatusInfo.getUserId()));
            contentValues.put("userName", ChatStringUtils.replaceNull(chatStatusInfo.getUserName()));
            List<InsertOrUpdateInfo> list = new ArrayList<>();
            List<InsertOrUpdateRow> list1 = new ArrayList<>();
            list1.add(new InsertOrUpdateRow(contentValues, 4));
            // One row is wrapped in a single insert operation on im_status.
            list.add(new InsertOrUpdateInfo(getStatusTabName(), InsertOrUpdateInfo.DBType.TYPE_INSERT, list1));
            ChatMsgDBManager.getInstance().insertOrUpdateMsg(getDBName(), list, new InsertOrUpdateCallBack() {
                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                    // Observers hear only after the write succeeds. The object they get is the
                    // caller's, without setId called here.
                    ChatIMStatusObserverManager.getInstance().notifyAddNewMsg(chatStatusInfo);
                }

                // A failed insert is dropped silently and observers are not told.
                @Override
                public void onError(String error) {
                }
            });
        }

        /**
         * Reads every row sorted by date descending. For example, stored dates 300, 100 and 200
         * come back as 300, 200, 100.
         */
        public void getMsgList(final GetIMStatusCallback callback) {
            // The list exists before the read starts, so onError also hands back an empty list. A
            // failure looks the same to the caller as an empty table.
            final List<ChatStatusInfo> resultList = new ArrayList<>();
            String sql = "select * from " + getStatusTabName();
            sql += (" order by date desc");


            ChatMsgDBManager.getInstance().readDB(getDBName(), sql, null, new DBReadCallBack() {
                @Override
                public void onSelectResult(List<Map<String, Object>> dbList) {
                    if (dbList != null) {
                        for (int i = 0; i < dbList.size(); i++) {
                            DBParser dbParser = new DBParser(dbList.get(i));
                            ChatStatusInfo info = new ChatStatusInfo(dbParser.getInt("code")
                                    , dbParser.getStr("msg")
                                    , dbParser.getLong("date")
                                    , dbParser.getStr("userId")
                                    , dbParser.getStr("userName")
                            ).setId(dbParser.getInt("id"));
                            resultList.add(info);
                        }
                    }
                    // A null callback is allowed, and the rows are then simply discarded.
                    if (callback != null) {
                        callback.onResult(resultList);
                    }
                }

                @Override
                public void onError(String error) {
                    if (callback != null) {
                        callback.onResult(resultList);
                    }
                }
            });
        }

    }


}
