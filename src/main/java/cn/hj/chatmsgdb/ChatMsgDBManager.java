/*
 * Single entry point that routes chat-message database work to task objects bound to the
 * application context. Callers fetch the shared instance, call init once with the Application,
 * then issue reads, inserts, updates or batched insert-or-update jobs. Each call checks its names,
 * builds an anonymous task subclass and starts it on the calling thread. Reader, writer and
 * updater tasks are held in lists until their onFinished hook removes them. Failures, including
 * use before init, go to the callback's onError rather than being thrown.
 */
package cn.hj.chatmsgdb;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天信息的管理器，所有的本地化存储都由本管理器负责
 */

public class ChatMsgDBManager {
    private Context context;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully constructed object
     * to other threads.
     */
    private volatile static ChatMsgDBManager instance;
    private boolean isInit = false, debug = false;
    /**
     * These lists hold running tasks so they stay referenced until each task's onFinished removes
     * it.
     */
    private List<DBReadTask> dbReaderList;
    private List<DBInsertTask> dbWriterList;
    private List<DBUpdateTask> dbUpdaterList;

    /**
     * 私有化构造方法，避免外部直接调用
     */
    private ChatMsgDBManager() {
        dbReaderList = new ArrayList<>();
        dbWriterList = new ArrayList<>();
        dbUpdaterList = new ArrayList<>();
    }

    /**
     * Both must hold: init sets the flag and the context together, so this fails before init, or
     * if init was given null.
     */
    private boolean checkContext() {
        return isInit && context != null;
    }

    public static ChatMsgDBManager getInstance() {
        // Checks once without locking for the common case, then again under the class lock so two
        // racing first callers create only one instance.
        if (instance == null) {
            synchronized (ChatMsgDBManager.class) {
                if (instance == null) {
                    instance = new ChatMsgDBManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the Application rather than an Activity, so this long-lived singleton holds the
     * process-wide context.
     */
    public void init(Application application) {
        context = application;
        isInit = true;
    }

    public void insertOrUpdateMsg(String dbName, List<InsertOrUpdateInfo> infoList, InsertOrUpdateCallBack callBack) {
        if (StringEmptyUtils.isEmpty2(dbName)) {
            if (callBack != null)
                callBack.onError("数据库名不能为空");
            return;
        }
        if (checkContext()) {
            // This task is not added to any list, and its onFinished hook does nothing.
            InsertOrUpdateTask task = new InsertOrUpdateTask(context, dbName, infoList, callBack) {
                @Override
                public void onFinished() {
                }
            };
            task.execute();
        } else {
            if (callBack != null)
                callBack.onError("请先初始化数据");
        }
    }

    public boolean isDebug() {
        return debug;
    }

    public void readDB(String dbName, String sql,
                       String[] selectionArgs, DBReadCallBack callBack) {
        if (StringEmptyUtils.isEmpty2(dbName)) {
            if (callBack != null)
                callBack.onError("数据库名不能为空");
            return;
        }
        if (StringEmptyUtils.isEmpty2(sql)) {
            if (callBack != null)
                callBack.onError("查询语句不能为空");
            return;
        }
        if (checkContext()) {
            DBReadTask readTask = new DBReadTask(context, dbName, sql, selectionArgs, callBack) {
                @Override
                public void onFinished() {
                    // Runs from the task's closeDatabase, so a finished read drops out of the list
                    // before its results reach the callback.
                    dbReaderList.remove(this);
                }
            };
            dbReaderList.add(readTask);
            readTask.execute();
        } else {
            if (callBack != null)
                callBack.onError("请先初始化数据");
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void updateDB(String dbName, String tabName, String where, String[] whereArgsKey,
                         List<ContentValues> list, DBUpdateCallBack callBack) {
        if (StringEmptyUtils.isEmpty2(dbName)) {
            if (callBack != null)
                callBack.onError("数据库名不能为空");
            return;
        }
        if (StringEmptyUtils.isEmpty2(tabName)) {
            if (callBack != null)
                callBack.onError("表名不能为空");
            return;
        }
        if (checkContext()) {
            DBUpdateTask updateTask = new DBUpdateTask(context, dbName, tabName, where, whereArgsKey, list, callBack) {
                @Override
                public void onFinished() {
                    dbUpdaterList.remove(this);
                }
            };
            dbUpdaterList.add(updateTask);
            updateTask.update();
        } else {
            if (callBack != null)
                callBack.onError("请先初始化数据");
        }
    }

    /**
     * Convenience overload that passes a null sql to the full writeDB.
     */
    public void writeDB(String dbName, String tableName,
                        List<ContentValues> list, DBWriteCallBack callBack) {
        writeDB(dbName, tableName, list, null, callBack);
    }

    public void writeDB(String dbName, String tableName,
                        List<ContentValues> list, String sql, DBWriteCallBack callBack) {
        if (checkContext()) {
            DBInsertTask writeTask = new DBInsertTask(context, dbName, tableName, list, callBack) {
                @Override
                public void onFinished() {
                    dbWriterList.remove(this);
                }
            };
            // The extra SQL is set on the task before insert is called, so it is in place when the
            // insert starts.
            writeTask.setSql(sql);
            dbWriterList.add(writeTask);
            writeTask.insert();
        } else {
            if (callBack != null)
                callBack.onError("请先初始化数据");
        }
    }
}
