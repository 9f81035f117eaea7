/*
 * Applies a batch of entries inside one database transaction and sorts each row into per-entry
 * success or failure lists. The constructor builds resultList in step with infoList, one empty
 * result entry per input. execute opens the database, runs raw SQL entries and row inserts or
 * updates, then commits and passes resultList to the callback. Per-statement errors are recorded
 * and the batch carries on, while a lock error rolls back, clears the results and retries the
 * whole execute from a Timer. Each path that closes the database also calls the subclass's
 * onFinished.
 */
package cn.hj.chatmsgdb;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDatatypeMismatchException;

import java.util.ArrayList;
import java.util.DuplicateFormatFlagsException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 在一个事务中批量执行插入、更新和普通SQL语句
 */

public abstract class InsertOrUpdateTask {
    /**
     * lockRetryCount counts failed opens and is reset after each transaction lock. retryCount
     * counts transaction locks and is never reset, so each count reaches maxRetry separately.
     * retryDelay is in milliseconds.
     */
    private int retryCount = 0, lockRetryCount = 0, maxRetry = 3, retryDelay = 2000;
    private Context context;
    private String dbName;
    private List<InsertOrUpdateInfo> infoList;
    private List<InsertOrUpdateInfo> resultList;
    private SQLiteDatabase database;
    private InsertOrUpdateCallBack callBack;

    public InsertOrUpdateTask(Context context, String dbName,
                              List<InsertOrUpdateInfo> infoList, InsertOrUpdateCallBack callBack) {
        this.context = context;
        this.dbName = dbName;
        this.infoList = infoList;
        this.callBack = callBack;
        resultList = new ArrayList<>();
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                InsertOrUpdateInfo info = infoList.get(i);
                // Results are indexed like infoList, so resultList.get(i) holds the outcome for
                // infoList.get(i).
                resultList.add(new InsertOrUpdateInfo(info.tabName, info.type, new ArrayList<InsertOrUpdateRow>(),
                        new ArrayList<InsertOrUpdateRow>()));
            }
        }
    }

    private synchronized void openDatabase() {
        try {
            if (database == null || !database.isOpen())
                database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        } catch (SQLiteDatabaseLockedException e) {
            DBErrorLogger.logException(e);
            if (lockRetryCount >= maxRetry) {
                e.printStackTrace();
                if (callBack != null)
                    callBack.onError("保存失败，请稍后再试");
            } else
                scheduleRetry();
        }
    }

    private void scheduleRetry() {
        lockRetryCount++;
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                LogUtils.d("正在重试..." + lockRetryCount + "," + retryCount);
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
        onFinished();
    }

    public abstract void onFinished();

    /**
     * Synchronized so a timer retry waits for any run still in progress on another thread.
     */
    public synchronized void execute() {
        // An empty batch reports an error and returns without opening the database or calling
        // onFinished.
        if (infoList == null || infoList.size() == 0) {
            if (callBack != null)
                callBack.onError("数据不能为空");
            return;
        }
        if (database == null)
            openDatabase();
        if (database == null)
            return;
        boolean needFinished = false;
        try {
            // Begins in immediate rather than exclusive mode, so readers on other connections are
            // not shut out.
            database.beginTransactionNonExclusive();
            for (int i = 0; i < infoList.size(); i++) {
                InsertOrUpdateInfo info = infoList.get(i);
                if (info.type == InsertOrUpdateInfo.DBType.TYPE_NORMAL) {
                    // A failing raw statement is only logged; the transaction goes on, and the
                    // entry gets no result rows.
                    try {
                        if (!StringEmptyUtils.isEmpty2(info.normalSql))
                            database.execSQL(info.normalSql);
                    } catch (Exception e) {
                        DBErrorLogger.logException(e);
                    }
                    continue;
                }
                // Entries with no rows are skipped, which leaves their result lists empty.
                if (info.rowList == null || info.rowList.size() <= 0)
                    continue;
                for (int j = 0; j < info.rowList.size(); j++) {
                    InsertOrUpdateRow row = info.rowList.get(j);
                    long result;
                    switch (info.type) {
                        case TYPE_UPDATE:
                            try {
                                result = database.updateWithOnConflict(info.tabName, row.cv, row.whereClause,
                                        row.whereArgsKey, row.conflictAlgorithm);
                                // Zero matched rows counts as a failure even though no exception
                                // was thrown, and the row goes to the result's rowList.
                                if (result == 0) {
                                    row.errorMsg = "条件不符，更新失败";
                                    resultList.get(i).rowList.add(row);
                                    continue;
                                }
                                row.resultId = result;
                                resultList.get(i).successList.add(row);
                            } catch (SQLiteDatatypeMismatchException e) {
                                DBErrorLogger.logException(e);
                                row.errorMsg = e.getMessage();
                                resultList.get(i).rowList.add(row);
                            } catch (DuplicateFormatFlagsException e) {
                                DBErrorLogger.logException(e);
                                row.errorMsg = e.getMessage();
                                resultList.get(i).rowList.add(row);
                            } catch (SQLiteConstraintException e) {
                                DBErrorLogger.logException(e);
                                row.errorMsg = e.getMessage();
                                resultList.get(i).rowList.add(row);
                            }
                            break;
                        case TYPE_INSERT:
                            try {
                                result = database.insertWithOnConflict(info.tabName, null, row.cv, row.conflictAlgorithm);
                                // -1 means no row was inserted, so the row is recorded as a
                                // failure with a fixed message.
                                if (result == -1) {
                                    row.errorMsg = "条件不符，插入失败";
                                    resultList.get(i).rowList.add(row);
                                    continue;
                                }
                                row.resultId = result;
                                resultList.get(i).successList.add(row);
                            } catch (SQLiteDatatypeMismatchException e) {
                                DBErrorLogger.logException(e);
                                row.errorMsg = e.getMessage();
                                resultList.get(i).rowList.add(row);
                            } catch (DuplicateFormatFlagsException e) {
                                DBErrorLogger.logException(e);
                                row.errorMsg = e.getMessage();
                                resultList.get(i).rowList.add(row);
                            } catch (SQLiteConstraintException e) {
                                DBErrorLogger.logException(e);
                                row.errorMsg = e.getMessage();
                                resultList.get(i).rowList.add(row);
                            }
                            break;
                    }
                }

            }
            needFinished = true;
        } catch (SQLiteDatabaseLockedException e) {
            // This catch has to come before the SQLException one because the lock exception is a
            // subclass of it.
            DBErrorLogger.logException(e);
            // Ending without setTransactionSuccessful rolls back every statement so far, and
            // clearing the result lists lets the retry start fresh.
            if (database.inTransaction())
                database.endTransaction();
            for (InsertOrUpdateInfo r : resultList) {
                r.rowList.clear();
                r.successList.clear();
            }
            lockRetryCount = 0;
            // With maxRetry 3, retries are scheduled while retryCount is 0, 1 and 2. The fourth
            // lock reports onError and closes the database.
            if (retryCount >= maxRetry) {
                e.printStackTrace();
                if (callBack != null)
                    callBack.onError("保存失败，请稍后再试");
                closeDatabase();
            } else
                scheduleRetry();
            // Incremented after scheduling, but the timer fires only after retryDelay, so the
            // retry sees the new count.
            retryCount++;
            return;
        } catch (SQLException e) {
            // Other SQL errors go to onError. needFinished stays false, so the transaction below
            // rolls back and no result is delivered.
            DBErrorLogger.logException(e);
            if (callBack != null)
                callBack.onError(e.getMessage());
        }
        // Commits only when the loop completed; endTransaction alone rolls back.
        if (database != null && database.inTransaction()) {
            if (needFinished)
                database.setTransactionSuccessful();
            database.endTransaction();
        }
        if (needFinished) {
            if (callBack != null)
                callBack.onExecuteResult(resultList);
        }
        // Reached both on success and on the non-lock error path, so onFinished runs after either
        // one.
        closeDatabase();
    }
}
