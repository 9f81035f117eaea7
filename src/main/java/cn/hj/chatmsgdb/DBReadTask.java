/*
 * Runs one raw SQL query against a private app database and hands each row to the callback as a
 * map from column name to value. execute opens the database, queries on the calling thread, copies
 * the rows, closes the database, calls the subclass's onFinished hook and then calls the callback.
 * If opening hits a lock, a one-shot Timer calls execute again after a delay, so results can then
 * arrive on the timer's thread.
 */
package cn.hj.chatmsgdb;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class DBReadTask {
    private Context context;
    private String dbName, sql;
    private String[] selectionArgs;
    private DBReadCallBack callBack;
    private SQLiteDatabase database;
    /**
     * maxRetry bounds the lock retries and retryDelay is in milliseconds. With 3 and 2000, a
     * locked database gets four open attempts about two seconds apart before onError.
     */
    private int retryCount = 0, maxRetry = 3, retryDelay = 2000;

    public DBReadTask(Context context, String dbName, String sql, String[] selectionArgs, DBReadCallBack callBack) {
        this.context = context;
        this.dbName = dbName;
        this.sql = sql;
        this.selectionArgs = selectionArgs;
        this.callBack = callBack;
    }

    /**
     * On a lock failure database stays null, which makes execute return early and leaves the retry
     * or the error report to this method.
     */
    private synchronized void openDatabase() {
        try {
            if (database == null || !database.isOpen())
                database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        } catch (SQLiteDatabaseLockedException e) {
            DBErrorLogger.logException(e);
            if (retryCount >= maxRetry) {
                e.printStackTrace();
                if (callBack != null)
                    callBack.onError("查询失败，请稍后再试");
            } else
                scheduleRetry();
        }
    }

    private void scheduleRetry() {
        retryCount++;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task ends the timer's thread after this single run.
                timer.cancel();
                LogUtils.d("正在重试..." + retryCount);
                execute();
            }
        }, retryDelay);
    }

    private void closeDatabase() {
        if (database != null) {
            try {
                database.close();
                database = null;
            } catch (SQLException e) {
                DBErrorLogger.logException(e);
            }
        }
        // Called whether or not closing succeeded, so the owner's cleanup runs on every path that
        // reaches this method.
        onFinished();
    }

    public abstract void onFinished();

    public void execute() {
        if (database == null)
            openDatabase();
        if (database == null)
            return;
        List<Map<String, Object>> resultList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A failed query leaves cursor null, so the callback then gets an empty list through
            // onSelectResult rather than onError.
            cursor = database.rawQuery(sql, selectionArgs);
        } catch (SQLException e) {
            DBErrorLogger.logException(e);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    Map<String, Object> map = new HashMap<>();
                    String[] keys = cursor.getColumnNames();
                    for (String key : keys) {
                        int index = cursor.getColumnIndexOrThrow(key);
                        int type = cursor.getType(index);
                        Object obj = null;
                        switch (type) {
                            case Cursor.FIELD_TYPE_NULL:
                                obj = cursor.getString(index);
                                break;
                            case Cursor.FIELD_TYPE_INTEGER:
                                obj = cursor.getLong(index);
                                break;
                            case Cursor.FIELD_TYPE_FLOAT:
                                obj = cursor.getFloat(index);
                                break;
                            case Cursor.FIELD_TYPE_STRING:
                                obj = cursor.getString(index);
                                break;
                            case Cursor.FIELD_TYPE_BLOB:
                                obj = cursor.getBlob(index);
                                break;
                            // continue here skips to the next column, so such a column is absent
                            // from the row map instead of being mapped to null.
                            default:
                                // 未知类型的列不放入结果
                                continue;
                        }
                        map.put(key, obj);
                    }
                    resultList.add(map);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Closing before the callback means the database is already released when the caller sees
        // the rows.
        closeDatabase();
        if (callBack != null)
            callBack.onSelectResult(resultList);
    }
}
