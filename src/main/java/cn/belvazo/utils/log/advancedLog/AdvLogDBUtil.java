/*
 * Keeps request log records (url, method, params, result, timing, user) in a private SQLite table
 * and reads them back for browsing. The table exists only after the background task started by
 * createTab has run. Inserts, updates and queries all go through ChatMsgDBManager against the same
 * database and table names, so they depend on createTab having been called first. Results come
 * back through callbacks rather than return values. After an insert, or an update that reports a
 * success, the record is passed to AdvLogObserverManager so observers can refresh. The singleton
 * owns one AdvLogTabManager, an inner class that reads the outer name getters and page size.
 */
package cn.belvazo.utils.log.advancedLog;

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

/**
 * 数据库帮助类
 */
class AdvLogDBUtil {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before the
     * constructor has finished.
     */
    private static volatile AdvLogDBUtil instance;

    /**
     * Rows per page used by the two-argument getLogList; page 3 with this size skips the first 20
     * rows.
     */
    private final int defaultPageSize = 10;

    /**
     * Guards createTab and is only touched under its lock. It flips to true before the background
     * work runs, so a second call returns at once even while the first is still creating the
     * table.
     */
    private boolean isInitCreate = false;

    private AdvLogDBUtil() {
        // The tab manager is an inner (non-static) class, so it is built from this instance to
        // reach getDBName, getLogTabName and defaultPageSize.
        mAdvLogTabManager = new AdvLogTabManager();
    }

    public static AdvLogDBUtil getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (AdvLogDBUtil.class) {
                if (instance == null) {
                    instance = new AdvLogDBUtil();
                }
            }
        }
        return instance;
    }

    private AdvLogTabManager mAdvLogTabManager;

    public AdvLogTabManager getAdvLogTabManager(){
        return mAdvLogTabManager;
    }

    /**
     * Synchronized so the check and set of isInitCreate happen as one step; only the first call
     * does any work.
     */
    public synchronized void createTab(Context context) {
        if (isInitCreate) {
            return;
        }
        isInitCreate = true;
        // The database open and table creation run on ChatThreadManager's pool, so createTab
        // returns before the table exists.
        ChatThreadManager.getPoolProxy().execute(new Runnable() {
            public void run() {
                // Opens the same database name that ChatMsgDBManager is given later; the two must
                // agree or reads and writes would target a database without this table.
                SQLiteDatabase db = context.openOrCreateDatabase(getDBName(), Context.MODE_PRIVATE, null);

                // IF NOT EXISTS keeps repeated launches from failing or wiping stored logs. The
                // defaults on userId, userName and the times let rows missing them read back as
                // empty or zero.
                db.execSQL("CREATE TABLE IF NOT EXISTS  " + getLogTabName() + " (" +
                        "id integer primary key autoincrement, " +
                        "url VARCHAR," +
                        "urlName VARCHAR," +
                        "httpMethod VARCHAR DEFAULT 'GET'," +
                        "param VARCHAR ," +
                        "finalUrl VARCHAR," +
                        "resultJson VARCHAR," +
                        "errMsg VARCHAR," +
                        "des VARCHAR," +
                        "token VARCHAR," +
                        "userId VARCHAR DEFAULT ''," +
                        "userName VARCHAR DEFAULT ''," +
                        "startTime integer  DEFAULT 0," +
                        "endTime integer  DEFAULT 0)");
                db.close();
                // The created status is recorded only after the create statement and close return
                // without throwing.
                AdvLogDebugUtil.getInstance().saveAdvCreateStatus(true);
            }
        });
    }


    /**
     * Table operations; each goes through ChatMsgDBManager and reports through a callback, so none
     * returns data directly.
     */
    public class AdvLogTabManager {
        /**
         * Rewrites only the outcome columns (resultJson, errMsg, endTime) of rows whose token
         * matches. The token stored by addLog is therefore what ties a response back to its
         * request.
         */
        public void updateLog(AdvLogInfo logInfo) {
            ContentValues values = new ContentValues();
            values.put("resultJson", ChatStringUtils.replaceNull(logInfo.getResultJson()));
            values.put("errMsg", ChatStringUtils.replaceNull(logInfo.getErrMsg()));
            values.put("endTime", logInfo.getEndTime());
            List<InsertOrUpdateInfo> list = new ArrayList<>();
            List<InsertOrUpdateRow> rows = new ArrayList<>();

            // The token goes through replaceNull just as addLog stores it, so both sides are
            // compared in the same form.
            rows.add(new InsertOrUpdateRow(values, " token=? ", new String[]{ChatStringUtils.replaceNull(logInfo.getToken())}));

            InsertOrUpdateInfo up = new InsertOrUpdateInfo(getLogTabName(), InsertOrUpdateInfo.DBType.TYPE_UPDATE, rows);
            list.add(up);
            ChatMsgDBManager.getInstance().insertOrUpdateMsg(getDBName(), list, new InsertOrUpdateCallBack() {
                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> resultInfos) {
                    // Observers are told only when the first result entry lists at least one
                    // succeeded row; a token matching no row leaves them silent.
                    if (resultInfos == null || resultInfos.size() <= 0
                            || resultInfos.get(0).successList == null
                            || resultInfos.get(0).successList.size() <= 0) {
                        return;
                    }
                    AdvLogObserverManager.getInstance().notifyUpdateLog(logInfo);
                }

                @Override
                public void onError(String msg) {

                }
            });
        }

        // 添加新的日志
        public void addLog(AdvLogInfo logInfo) {
            // A null record is ignored: nothing is inserted and no observer is told.
            if (logInfo == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("url", logInfo.getUrl());
            String urlName = "";
            if (ChatStringUtils.isNotTrimEmpty(logInfo.getUrl())) {

                int ai = logInfo.getUrl().indexOf(".cn/");
                if (ai < 0) {
                    ai = logInfo.getUrl().indexOf(".com/");
                    // Plus 4 lands on the slash of ".com/", just as plus 3 does for ".cn/" below.
                    ai = ai < 0 ? 0 : ai + 4;
                } else {
                    ai += 3;
                }
                int bi = logInfo.getUrl().indexOf(".htm");
                try {
                    // With no ".htm" (or one at index 0) urlName stays empty; a ".html" path is
                    // cut so the name ends in ".htm".
                    if (bi > 0) {
                        // If the host slash lies after the ".htm", the name starts from the
                        // beginning of the url instead.
                        if (ai >= bi) {
                            ai = 0;
                        }
                        urlName = logInfo.getUrl().substring(ai, bi + 4);
                    }
                } catch (Exception e) {
                    // A substring failure falls back to an empty name rather than abandoning the
                    // insert.
                    urlName = "";
                }
            }
            // Text columns pass through replaceNull before storage, except url, which is stored as
            // given.
            values.put("urlName", ChatStringUtils.replaceNull(urlName));
            values.put("httpMethod", ChatStringUtils.replaceNull(logInfo.getHttpMethod()));
            values.put("param", ChatStringUtils.replaceNull(logInfo.getParam()));
            values.put("finalUrl", ChatStringUtils.replaceNull(logInfo.getFinalUrl()));
            values.put("resultJson", ChatStringUtils.replaceNull(logInfo.getResultJson()));
            values.put("errMsg", ChatStringUtils.replaceNull(logInfo.getErrMsg()));
            values.put("des", ChatStringUtils.replaceNull(logInfo.getDes()));
            values.put("token", ChatStringUtils.replaceNull(logInfo.getToken()));
            values.put("startTime", logInfo.getStartTime());
            values.put("endTime", logInfo.getEndTime());
            values.put("userId", ChatStringUtils.replaceNull(logInfo.getUserId()));
            values.put("userName", ChatStringUtils.replaceNull(logInfo.getUserName()));
            List<InsertOrUpdateInfo> list = new ArrayList<>();
            List<InsertOrUpdateRow> rows = new ArrayList<>();

            rows.add(new InsertOrUpdateRow(values, 4));

            InsertOrUpdateInfo up = new InsertOrUpdateInfo(getLogTabName(), InsertOrUpdateInfo.DBType.TYPE_INSERT, rows);
            list.add(up);
            ChatMsgDBManager.getInstance().insertOrUpdateMsg(getDBName(), list, new InsertOrUpdateCallBack() {
                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> resultInfos) {
                    // Observers are notified on any execute result, without the success check that
                    // updateLog makes.
                    AdvLogObserverManager.getInstance().notifyAddNewLog(logInfo);
                }

                @Override
                public void onError(String msg) {
                }
            });
        }


        // 获取所有的日志
        public void getLogList(GetAdvLogCallback callback) {

            // Page -1 fails the page > 0 test, so no limit is added and every row comes back.
            getLogList(-1, callback);
        }

        // 分页获取日志
        public void getLogList(int page, GetAdvLogCallback callback) {

            // Uses defaultPageSize, 10 rows.
            getLogList(page, defaultPageSize, callback);
        }

        // 分页获取日志
        public void getLogList(int page, int pageSize, GetAdvLogCallback callback) {

            // No search parameters, so the query has no where clause.
            getLogList(page, pageSize, null, callback);
        }

        /**
         * Builds a select with optional filters, newest-first ordering and paging, then maps each
         * row into an AdvLogInfo. A non-null callback always gets a list, which is empty when
         * nothing matches or the read fails.
         */
        public void getLogList(int page, int pageSize, AdvLogSearchOtherParam param, GetAdvLogCallback callback) {
            final List<AdvLogInfo> resultList = new ArrayList<>();
            String sql = "select * from " + getLogTabName();
            List<String> args = new ArrayList<>();
            if (param != null) {
                String str = "";
                // urlName and des are exact matches joined by or; when either is given, searchKey
                // is ignored.
                if (ChatStringUtils.isNotTrimEmpty(param.getByUrlName())
                        || ChatStringUtils.isNotTrimEmpty(param.getByDes())) {
                    if (ChatStringUtils.isNotTrimEmpty(param.getByUrlName())) {
                        str += " urlName=? ";
                        args.add(param.getByUrlName());
                    }

                    if (ChatStringUtils.isNotTrimEmpty(param.getByDes())) {
                        if (ChatStringUtils.isNotTrimEmpty(str)) {
                            str += " or ";
                        }
                        str += " des=? ";
                        args.add(param.getByDes());
                    }
                    // Parentheses keep the or pair grouped when the userId condition is joined
                    // with and.
                    str = " (" + str + ") ";
                } else {
                    if (ChatStringUtils.isNotTrimEmpty(str)) {
                        str += " and ";
                    }

                    // A search key becomes three like terms over url, des and urlName, each with
                    // its own "%key%" argument so placeholders and args stay in the same order.
                    if (ChatStringUtils.isNotTrimEmpty(param.getSearchKey())) {
                        str += " (url like ? ";
                        args.add("%" + param.getSearchKey() + "%");
                        str += " or des like ? ";
                        args.add("%" + param.getSearchKey() + "%");
                        str += " or urlName like ? )";
                        args.add("%" + param.getSearchKey() + "%");
                    }
                }
                // Example: byUrlName "/b/c.htm" and userId "7" give where ( urlName=? ) and
                // userId=? with args ["/b/c.htm", "7"].
                if (ChatStringUtils.isNotTrimEmpty(param.getUserId())) {
                    if (ChatStringUtils.isNotTrimEmpty(str)) {
                        str += " and ";
                    }
                    str += " userId=? ";
                    args.add(param.getUserId());
                }
                if (ChatStringUtils.isNotTrimEmpty(str)) {
                    sql += " where " + str;
                }
            }


            sql += " order by startTime desc ";

            // Pages start at 1: page 1 with size 10 is offset 0 and page 3 is offset 20; a page of
            // 0 or less returns all rows.
            if (page > 0) {
                int start = (page - 1) * pageSize;
                sql += " limit " + pageSize + " offset " + start + " ";
            }




            // Filter values are bound as arguments rather than spliced into the sql text.
            ChatMsgDBManager.getInstance().readDB(getDBName(), sql, listToArray(args), new DBReadCallBack() {
                @Override
                public void onSelectResult(List<Map<String, Object>> result) {

                    if (result != null) {
                        for (int i = 0; i < result.size(); ++i) {
                            DBParser dbParser = new DBParser(result.get(i));
                            // Column reads follow the AdvLogInfo constructor order, in which id
                            // comes after the two times.
                            resultList.add(new AdvLogInfo(
                                    dbParser.getStr("url"),
                                    dbParser.getStr("urlName"),
                                    dbParser.getStr("httpMethod"),
                                    dbParser.getStr("param"),
                                    dbParser.getStr("finalUrl"),
                                    dbParser.getStr("resultJson"),
                                    dbParser.getStr("errMsg"),
                                    dbParser.getStr("des"),
                                    dbParser.getStr("token"),
                                    dbParser.getLong("startTime"),
                                    dbParser.getLong("endTime"),
                                    dbParser.getInt("id"),
                                    dbParser.getStr("userId"),
                                    dbParser.getStr("userName")));
                        }
                    }
                    if (callback != null) {
                        callback.onResult(resultList);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (callback != null) {
                        callback.onResult(resultList);
                    }
                }
            });
        }

        /**
         * Looks up one record by its autoincrement id; the callback gets null when no row matches
         * or the read fails.
         */
        public void getLogById(int logId, GetAdvLogDetailCallback callback) {
            String sql = "select * from " + getLogTabName() + " where id=? ";
            ChatMsgDBManager.getInstance().readDB(getDBName(), sql, new String[]{"" + logId}, new DBReadCallBack() {
                @Override
                public void onSelectResult(List<Map<String, Object>> result) {
                    AdvLogInfo advLogInfo = null;
                    if (result != null && result.size() > 0) {
                        DBParser dbParser = new DBParser(result.get(0));
                        advLogInfo = new AdvLogInfo(
                                dbParser.getStr("url"),
                                dbParser.getStr("urlName"),
                                dbParser.getStr("httpMethod"),
                                dbParser.getStr("param"),
                                dbParser.getStr("finalUrl"),
                                dbParser.getStr("resultJson"),
                                dbParser.getStr("errMsg"),
                                dbParser.getStr("des"),
                                dbParser.getStr("token"),
                                dbParser.getLong("startTime"),
                                dbParser.getLong("endTime"),
                                dbParser.getInt("id"),
                                dbParser.getStr("userId"),
                                dbParser.getStr("userName"));
                    }

                    if (callback != null) {
                        callback.onResult(advLogInfo);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            });
        }

        /**
         * Lists the distinct values of one column, optionally narrowed to those containing
         * keyword. A null type returns without calling the callback.
         */
        public void getDistinctTag(DistinctType type, String keyword, DistinctCallback callback) {
            if (type == null) {
                return;
            }
            // The column name comes only from the enum and is the one part concatenated into sql.
            // The distinct select is wrapped so the like filter applies to its output, and no
            // order by is added.
            String sql = " select * from (select distinct " + type.getValue() + " from " + getLogTabName() + ") ";

            List<String> args = new ArrayList<>();
            if (ChatStringUtils.isNotTrimEmpty(keyword)) {
                sql += " where " + type.getValue() + " like ? ";
                args.add("%" + keyword + "%");
            }

            final List<String> resultList = new ArrayList<>();

            ChatMsgDBManager.getInstance().readDB(getDBName(), sql, listToArray(args), new DBReadCallBack() {
                @Override
                public void onSelectResult(List<Map<String, Object>> result) {

                    if (result != null) {
                        for (int i = 0; i < result.size(); ++i) {
                            DBParser dbParser = new DBParser(result.get(i));
                            // Each row is read by the same column name the query selected.
                            resultList.add(dbParser.getStr(type.getValue()));
                        }
                    }
                    if (callback != null) {
                        callback.onDistinctResult(resultList);
                    }
                }

                @Override
                public void onError(String msg) {
                    if (callback != null) {
                        callback.onDistinctResult(resultList);
                    }
                }
            });
        }
    }

    /**
     * Turns the collected args into the String[] that readDB takes, keeping their order; null
     * gives an empty array.
     */
    private String[] listToArray(List<String> list) {
        if (list == null) {
            return new String[0];
        }
        String[] s = new String[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            s[i] = list.get(i);
        }
        return s;
    }

    /**
     * Shared by createTab and every ChatMsgDBManager call, so changing it moves all reads and
     * writes to another database.
     */
    private String getDBName() {
        return "L_LOG_DB";
    }

    /**
     * Used in the create statement and in every query, so both must see the same name.
     */
    private String getLogTabName() {
        return "adv_l_log";
    }

    /**
     * Columns offered for distinct lookup. value is the column name used in sql and as the row
     * key, and des is the label shown in the selection dialog title.
     */
    public enum DistinctType {
        type_url_name("urlName", "接口名/路径"),
        type_des("des", "接口描述");

        private String value;
        private String des;

        DistinctType(String value, String des) {
            this.value = value;
            this.des = des;
        }

        public String getValue() {
            return value;
        }

        public String getDes() {
            return des;
        }
    }

    public interface DistinctCallback {
        void onDistinctResult(List<String> list);
    }
}
