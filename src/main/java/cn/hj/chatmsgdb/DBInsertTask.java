/*
 * Writes a batch of rows into one table inside a single transaction, then closes the database and
 * calls the subclass's onFinished. SQL given through setSql runs first in the same transaction.
 * Rows that return -1 or have mismatched types are collected and handed to onInsertResult; if
 * every row fails, the transaction is rolled back. A locked database makes the whole insert re-run
 * on a Timer thread after a delay, for a bounded number of attempts.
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
 * 批量插入数据库
 */
public abstract class DBInsertTask {
    private Context context;
    // 数据库操作对象
    private SQLiteDatabase database;
    // 操作数据库有错误的值
    private List<ContentValues> failedValues;
    // 不匹配的值
    private List<ContentValues> mismatchedValues = new ArrayList<>();

    /**
     * lockedFailures counts locks hit during the batch; retryCount counts scheduled retries and
     * limits retries when opening the database.
     */
    private int lockedFailures = 0;
    private int retryCount = 0;
    private int maxRetryCount = 3;
    private int retryDelayMillis = 2000;

    private String databaseName;
    private String tableName;
    private List<ContentValues> values;
    private String sql;
    private DBWriteCallBack callBack;

    public DBInsertTask(Context context, String databaseName, String tableName, List<ContentValues> values, DBWriteCallBack callBack) {
        this.context = context;
        this.databaseName = databaseName;
        this.tableName = tableName;
        this.values = values;
        this.callBack = callBack;
    }

    /**
     * On a lock it schedules a retry until retryCount reaches maxRetryCount, then reports an
     * error; database stays null, so insert returns early.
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
     * Each retry uses a one-shot Timer that cancels itself when it fires, so its thread ends.
     * insert then runs on that thread, and synchronized keeps it from overlapping other calls on
     * this task.
     */
    private void scheduleRetry() {
        retryCount++;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.d("正在重试..." + retryCount + "," + lockedFailures);
                timer.cancel();
                insert();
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
     * 设置需要优先执行的sql
     *
     * @param sql
     */
    public void setSql(String sql) {
        // Must be set before insert. A rollback also undoes this statement, because it runs inside
        // the same transaction.
        this.sql = sql;
    }

    /**
     * 插入数据库
     */
    public synchronized void insert() {
        // An empty batch reports an error and returns before opening the database, so onFinished
        // does not run.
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
        // Cleared on each run so a retried batch does not list mismatches twice.
        mismatchedValues.clear();
        boolean successful = true;
        try {
            database.beginTransactionNonExclusive();
            if (!StringEmptyUtils.isEmpty2(sql)) {
                database.execSQL(sql);
            }
            for (int i = 0; i < values.size(); i++) {
                ContentValues contentValues = values.get(i);
                try {
                    // CONFLICT_REPLACE replaces an existing row that has the same unique key; -1
                    // means the row was not written.
                    long flag = database.insertWithOnConflict(tableName,
                            null,
                            contentValues,
                            SQLiteDatabase.CONFLICT_REPLACE
                    );
                    if (flag == -1) {
                        failedValues.add(contentValues);
                    }
                } catch (SQLiteDatatypeMismatchException e) {
                    DBErrorLogger.logException(e);
                    //如果不匹配，最后处理
                    mismatchedValues.add(contentValues);
                }
            }
        } catch (SQLiteDatabaseLockedException e) {
            // Locks are caught before SQLException because SQLiteDatabaseLockedException is a
            // subclass of it. Trace: lockedFailures 0, 1 and 2 schedule retries, and 3 reports the
            // error and closes. The database stays open across a retry, and resetting retryCount
            // gives openDatabase a fresh budget.
            DBErrorLogger.logException(e);
            if (database.inTransaction()) {
                database.endTransaction();
            }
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
            //插入失败，全部算作失败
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
            // Example: with 4 rows and 1 failure, 3 rows commit and the callback lists 1; with 4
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
            callBack.onInsertResult(failedValues);
        }
        closeDatabase();
    }

}
