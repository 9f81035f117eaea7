/*
 * Updates a batch of rows in one table inside a single transaction, matching each row through a
 * where clause whose arguments come from that row's own values. Rows that match nothing, throw, or
 * have mismatched types are collected and passed to onUpdateResult; if every row fails, the
 * transaction is rolled back. A locked database makes the whole update re-run on a Timer thread
 * after a delay, for a bounded number of attempts. The database is closed at the end, which calls
 * the subclass's onFinished.
 */
package cn.hj.chatmsgdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDatatypeMismatchException;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 批量更新数据库
 */
public abstract class DBUpdateTask {
    private Context context;
    // 数据库操作对象
    private SQLiteDatabase database;
    // 操作数据库有错误的值
    private List<ContentValues> failedValues;
    // 不匹配的值
    private List<ContentValues> mismatchedValues = new ArrayList<>();
    // 数据库被锁定的次数
    private int lockedFailures = 0;
    // 重试次数
    private int retryCount = 0;
    // 最多重试次数
    private int maxRetryCount = 3;
    // 重试时间
    private int retryDelayMillis = 2000;
    // 数据库名称
    private String databaseName;
    // 要保存数据的表名
    private String tableName;
    // 要更新的数据
    private List<ContentValues> values;
    //条件
    private String whereClause;
    //条件参数的键值key,多个为"key1","key2"
    private String[] whereArgColumns;
    // 回调
    private DBUpdateCallBack callBack;


    public DBUpdateTask(Context context, String databaseName, String tableName, String whereClause, String[] whereArgColumns, List<ContentValues> values, DBUpdateCallBack callBack) {
        this.context = context;
        this.databaseName = databaseName;
        this.tableName = tableName;
        this.whereClause = whereClause;
        this.whereArgColumns = whereArgColumns;
        this.values = values;
        this.callBack = callBack;
    }

    /**
     * On a lock it schedules a retry until retryCount reaches maxRetryCount, then reports an
     * error; database stays null, so update returns early.
     */
    private synchronized void openDatabase() {
        try {
            if (database == null || !database.isOpen()) {
                database = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
            }
        } catch (SQLiteDatabaseLockedException e) {
            DBErrorLogger.logException(e);
            if (retryCount >= maxRetryCount) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.onError("保存失败，请稍后再试");
                }
            } else {
                scheduleRetry();
            }
        }
    }

    /**
     * The one-shot Timer cancels itself when it fires and re-runs update on its own thread;
     * synchronized keeps runs on this task from overlapping.
     */
    private void scheduleRetry() {
        retryCount++;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                LogUtils.d("正在重试..." + retryCount + "," + lockedFailures);
                update();
            }
        }, retryDelayMillis);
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
        onFinished();
    }

    /**
     * 保存完成
     */
    public abstract void onFinished();

    /**
     * 更新数据库
     */
    public synchronized void update() {
        // An empty batch reports an error without opening the database, so onFinished does not
        // run.
        if (values == null || values.size() == 0) {
            if (callBack != null) {
                callBack.onError("数据不能为空");
            }
            return;
        }
        if (database == null) {
            openDatabase();
        }
        if (database == null) {
            return;
        }
        failedValues = new ArrayList<>();
        boolean successful = true;
        try {
            database.beginTransactionNonExclusive();
            for (int i = 0; i < values.size(); i++) {
                ContentValues contentValue = values.get(i);
                try {
                    // 条件参数对应的值
                    String[] whereArgs = null;
                    // Example: with whereClause "id=?" and whereArgColumns {"id"}, a row whose id
                    // is 7 gets whereArgs {"7"}. A missing column becomes "", which matches only
                    // rows that store an empty string.
                    if (whereArgColumns != null && whereArgColumns.length > 0) {
                        whereArgs = new String[whereArgColumns.length];
                        for (int j = 0; j < whereArgColumns.length; j++) {
                            whereArgs[j] = contentValue.get(whereArgColumns[j]) == null ? "" : contentValue.get(whereArgColumns[j]).toString();
                        }
                    }
                    // CONFLICT_NONE returns the number of rows changed, so 0 means the where
                    // clause matched nothing.
                    long flag = database.updateWithOnConflict(tableName,
                            contentValue,
                            whereClause,
                            whereArgs,
                            SQLiteDatabase.CONFLICT_NONE
                    );
                    if (flag == 0) {//更新了0条，记为失败
                        failedValues.add(contentValue);
                    }
                } catch (SQLiteDatatypeMismatchException e) {
                    DBErrorLogger.logException(e);
                    //如果不匹配，最后处理
                    mismatchedValues.add(contentValue);
                } catch (Exception e) {
                    // This catch-all also catches a lock thrown by a single row, so that row
                    // counts as failed. The outer lock handler only sees locks raised when the
                    // transaction begins.
                    DBErrorLogger.logException(e);
                    failedValues.add(contentValue);
                }
            }
        } catch (SQLiteDatabaseLockedException e) {
            DBErrorLogger.logException(e);
            // Trace: lockedFailures 0, 1 and 2 schedule retries, and 3 reports the error and
            // closes. Resetting retryCount gives openDatabase a fresh budget.
            retryCount = 0;
            if (lockedFailures >= maxRetryCount) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.onError("保存失败，请稍后再试");
                }
                closeDatabase();
            } else {
                scheduleRetry();
            }
            lockedFailures++;
            return;
        } catch (SQLException e) {
            DBErrorLogger.logException(e);
            // Per-row results are discarded so the whole batch is listed once.
            failedValues.clear();
            //更新失败，全部算作失败
            failedValues.addAll(values);
            successful = false;
        }

        if (successful) {
            // Mismatches are added only on the normal path, because after an SQLException every
            // row is already listed.
            failedValues.addAll(mismatchedValues);
        }

        //失败个数与要保存的一样多，那就是不成功
        if (failedValues.size() == values.size()) {
            // Example: with 5 rows and 2 unmatched, 3 rows commit and the callback lists 2; with 5
            // failures, nothing commits.
            successful = false;
        }
        if (database != null && database.inTransaction()) {
            if (successful) {
                database.setTransactionSuccessful();
            }
            database.endTransaction();
        }
        if (callBack != null) {
            // Called with the failed rows on both commit and rollback; only the lock path skips
            // it.
            callBack.onUpdateResult(failedValues);
        }
        closeDatabase();
    }
}
