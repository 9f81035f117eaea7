/*
 * Stores log entries in the l_log table of the L_LOG_DB SQLite database and reads them back
 * filtered, newest first and optionally paged. createTab creates the table once on a pool thread,
 * and it needs to have run before inserts and reads reach the table. All of LogTabManager's addLog
 * overloads end in one insert through ChatMsgDBManager, whose success callback passes the entry to
 * LogObserverManager so open pages can show it. getLogList builds parameterised SQL from a
 * LogSearchOtherParam, and addColumn checks sqlite_master before altering a table.
 */
package cn.belvazo.utils.log;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

class LogDBUtil {

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile LogDBUtil instance;

    private LogDBUtil() {
    }

    /**
     * Lazy singleton: the unsynchronized first check avoids locking once created, and the second
     * check inside the lock stops two threads from each building one.
     */
    public static LogDBUtil getInstance() {
        if (instance == null) {
            synchronized (LogDBUtil.class) {
                if (instance == null) {
                    instance = new LogDBUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Rows per page used when a caller gives a page number but no page size.
     */
    private final int defaultPageSize = 10;
    /**
     * Guards createTab; it is set before the background work starts, so later calls return at once
     * even while creation is still running.
     */
    private boolean isInitCreate = false;
    private LogTabManager mLogTabManager = new LogTabManager();
    public LogTabManager getLogTabManager() {
        return mLogTabManager;
    }

    /**
     * synchronized so concurrent first calls cannot both pass the flag check and schedule two
     * creations.
     */
    public synchronized void createTab(final Context context) {
        if (isInitCreate) {
            return;
        }
        isInitCreate = true;
        ChatThreadManager.getPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // Opened on the pool thread and closed right after the CREATE; later reads and
                // writes go through ChatMsgDBManager by the same database name.
                SQLiteDatabase mDatabase = context.openOrCreateDatabase(getDBName(), Context.MODE_PRIVATE, null);
                String sql = "CREATE TABLE IF NOT EXISTS  " + getLogTabName()
                        + " (id integer primary key autoincrement, msg VARCHAR,tag VARCHAR DEFAULT '',date integer  DEFAULT 0,userId VARCHAR DEFAULT ''," +
                        "userName VARCHAR DEFAULT '')";
                mDatabase.execSQL(sql);
                mDatabase.close();
                // Records that the table exists only after the CREATE statement has run.
                LogDebugUtil.getInstance().saveCreateStatus(true);
            }
        });
    }

    // 日志表数据操作的封装--------------------------------

    public class LogTabManager {

        /**
         * 保存消息
         *
         * @param msg
         */
        public void addLog(String msg) {
            // Shorter overloads fill missing fields with null and fall through to the LogInfo
            // version.
            addLog(msg, null, null);
        }

        /**
         * 保存消息
         *
         * @param msg
         * @param userId
         * @param userName
         */
        public void addLog(String msg, String userId, String userName) {
            addLog(msg, null, userId, userName);
        }

        /**
         * 保存消息
         *
         * @param msg
         * @param tag
         * @param userId
         * @param userName
         */
        public void addLog(String msg, String tag, String userId, String userName) {
            // Stamps the entry with the current time in milliseconds, the value that queries sort
            // by.
            addLog(new LogInfo(msg, tag, System.currentTimeMillis(), userId, userName));
        }

        /**
         * 保存消息
         *
         * @param chatMsg
         */
        public void addLog(final LogInfo chatMsg) {
            // A null entry is dropped without writing or notifying.
            if (chatMsg == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("msg", chatMsg.getMsg());
            // Nullable text columns pass through replaceNull before the insert.
            values.put("tag", ChatStringUtils.replaceNull(chatMsg.getTag()));
            values.put("date", chatMsg.getDate());
            values.put("userId", ChatStringUtils.replaceNull(chatMsg.getUserId()));
            values.put("userName", ChatStringUtils.replaceNull(chatMsg.getUserName()));
            List<InsertOrUpdateInfo> list = new ArrayList<>();
            List<InsertOrUpdateRow> rowList = new ArrayList<>();
            rowList.add(new InsertOrUpdateRow(values, 4));
            list.add(new InsertOrUpdateInfo(getLogTabName(), InsertOrUpdateInfo.DBType.TYPE_INSERT, rowList));
            // Observers are told about the entry only from the success callback, so a failed
            // insert never shows up as a live entry.
            ChatMsgDBManager.getInstance().insertOrUpdateMsg(getDBName(), list, new InsertOrUpdateCallBack() {
                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                    LogObserverManager.getInstance().notifyAddNewLog(chatMsg);
                }

                @Override
                public void onError(String errorMessage) {
                }
            });
        }


        public void getLogList(final GetLogCallback callback) {
            // A page of -1 skips the limit clause, so this returns every matching row.
            getLogList(-1, callback);
        }

        public void getLogList(int currPage, final GetLogCallback callback) {
            // Applies defaultPageSize, so page 3 reads rows 21 to 30 of the newest-first order.
            getLogList(currPage, defaultPageSize, callback);
        }

        /**
         * 获取列表
         *
         * @param currPage
         * @param pageSize
         * @param callback
         */
        public void getLogList(int currPage, int pageSize, final GetLogCallback callback) {
            getLogList(currPage, pageSize, null, callback);
        }

        /**
         * Builds the query step by step: optional filters, newest-first order, then paging.
         * Example: key "http", tag "HTTP", page 2, size 30 gives "select * from l_log where msg
         * like ? and tag = ? order by date desc limit 30 offset 30" with values "%http%" and
         * "HTTP".
         */
        public void getLogList(int currPage, int pageSize, LogSearchOtherParam param, final GetLogCallback callback) {
            // Created before the query so the error path can return the same empty list.
            final List<LogInfo> result = new ArrayList<>();
            // 查询
            String sql = "select * from " + getLogTabName();
            // Filter values are bound as parameters rather than written into the SQL text, in the
            // same order as their placeholders.
            List<String> valueList = new ArrayList<>();
            if (param != null) {
                String where = "";
                if (ChatStringUtils.isNotTrimEmpty(param.getSearchKey())) {
                    where += " msg like ? ";
                    valueList.add("%" + param.getSearchKey() + "%");
                }
                if (ChatStringUtils.isNotTrimEmpty(param.getSearchTag())) {
                    // Adds "and" only when a key clause already exists, so a tag-only filter gives
                    // "where tag = ?".
                    if (ChatStringUtils.isNotTrimEmpty(where)) {
                        where += " and ";
                    }
                    where += " tag = ? ";
                    valueList.add(param.getSearchTag());
                }
                // With no usable filter, the where keyword is left out entirely.
                if (ChatStringUtils.isNotTrimEmpty(where)) {
                    sql += " where " + where;
                }
            }
            // 排序
            sql += " order by date desc ";
            // 分页
            if (currPage > 0) {
                // Pages count from 1: page n skips pageSize × (n − 1) rows.
                sql += " limit " + pageSize + " offset " + (pageSize * (currPage - 1)) + " ";
            }
            // Copies the bound values into the array form the read call takes; with no filter it
            // is empty.
            String[] selection = new String[valueList.size()];
            for (int i = 0; i < valueList.size(); i++) {
                selection[i] = valueList.get(i);
            }
            ChatMsgDBManager.getInstance().readDB(getDBName(), sql, selection, new DBReadCallBack() {
                @Override
                public void onSelectResult(List<Map<String, Object>> dataList) {
                    // 处理查询结果
                    if (dataList != null) {
                        for (int i = 0; i < dataList.size(); i++) {
                            DBParser parser = new DBParser(dataList.get(i));
                            // Rebuilds each LogInfo from the row columns and keeps the database id
                            // on it.
                            LogInfo info = new LogInfo(
                                    parser.getStr("msg"),
                                    parser.getStr("tag"),
                                    parser.getLong("date"),
                                    parser.getStr("userId"),
                                    parser.getStr("userName")
                            ).setId(parser.getInt("id"));
                            result.add(info);
                        }
                    }
                    // A non-null callback gets a list on both success and error, so callers need
                    // no null check on the result.
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
        }
    }

    /**
     * 给表添加字段
     *
     * @param column  字段名
     * @param value   默认值
     * @param tabName 表名
     */
    public void addColumn(final String column, final String value, final String tabName) {
        // 查询
        String sql = "SELECT * FROM sqlite_master where name=? and sql like ? ";
        // A column counts as present if the table's CREATE sql defines a column of exactly its name.
        String[] selection = new String[]{String.valueOf(tabName), "%" + column + "%"};
        // Both addColumn overloads run the same check and differ only in the column type and the
        // form of the default value.
        ChatMsgDBManager.getInstance().readDB(getDBName(), sql, selection, new DBReadCallBack() {
            @Override
            public void onSelectResult(List<Map<String, Object>> dataList) {
                // 处理查询结果
                if (!hasColumn(dataList, column)) {
                    // 添加字段默认值
                    String sql = "ALTER TABLE " + tabName + " ADD COLUMN " + column + " VARCHAR default '" + value + "' ";
                    List<InsertOrUpdateInfo> list = new ArrayList<>();
                    list.add(new InsertOrUpdateInfo(sql));
                    ChatMsgDBManager.getInstance().insertOrUpdateMsg(getDBName(), list, new InsertOrUpdateCallBack() {
                        @Override
                        public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                        }

                        @Override
                        public void onError(String errorMessage) {
                        }
                    });
                }
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * 给表添加字段
     *
     * @param column  字段名
     * @param value   默认值
     * @param tabName 表名
     */
    public void addColumn(final String column, final int value, final String tabName) {
        // 查询
        String sql = "SELECT * FROM sqlite_master where name=? and sql like ? ";
        // Same lookup as the text version: the table's schema row, narrowed by the column name.
        String[] selection = new String[]{String.valueOf(tabName), "%" + column + "%"};
        ChatMsgDBManager.getInstance().readDB(getDBName(), sql, selection, new DBReadCallBack() {
            @Override
            public void onSelectResult(List<Map<String, Object>> dataList) {
                // 处理查询结果
                if (!hasColumn(dataList, column)) {
                    // 添加字段默认值
                    String sql = "ALTER TABLE " + tabName + " ADD COLUMN " + column + " Integer default " + value + " ";
                    List<InsertOrUpdateInfo> list = new ArrayList<>();
                    list.add(new InsertOrUpdateInfo(sql));
                    ChatMsgDBManager.getInstance().insertOrUpdateMsg(getDBName(), list, new InsertOrUpdateCallBack() {
                        @Override
                        public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                        }

                        @Override
                        public void onError(String errorMessage) {
                        }
                    });
                }
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    /**
     * Looks for the name as a real column definition rather than any substring. For "CREATE TABLE
     * l_log (id integer ..., msg VARCHAR,tag VARCHAR ...)", the column "tag" matches at ",tag ",
     * while "ta" does not, because it is followed by a letter. The match ignores case and allows
     * one optional quote or bracket around the name.
     */
    private boolean hasColumn(List<Map<String, Object>> dataList, String column) {
        // No schema rows means no table definition to search, so the column counts as missing.
        if (dataList == null) {
            return false;
        }
        Pattern definition = Pattern.compile("[(,]\\s*[\"'`\\[]?" + Pattern.quote(column) + "[\"'`\\]]?[\\s,)]", Pattern.CASE_INSENSITIVE);
        for (Map<String, Object> row : dataList) {
            if (definition.matcher(new DBParser(row).getStr("sql")).find()) {
                return true;
            }
        }
        return false;
    }

    private String getDBName() {
        return "L_LOG_DB";
    }

    private String getLogTabName() {
        return "l_log";
    }

}
