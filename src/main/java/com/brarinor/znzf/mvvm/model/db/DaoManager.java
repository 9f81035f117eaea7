package com.brarinor.znzf.mvvm.model.db;

import android.content.Context;

import com.brarinor.znzf.R;

import greendao.dao.DaoMaster;
import greendao.dao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库管理类
 */

public class DaoManager {
    private static final String TAG = "DaoManager";
    private static DaoMaster.DevOpenHelper sHelper;
    private static DaoMaster sDaoMaster;
    private static DaoSession sDaoSession;
    /**
     * Created when the class loads. The constructor only calls setDebug and does not touch the
     * database.
     */
    private static volatile DaoManager manager = new DaoManager();
    private String DB_NAME;//数据库名称
    private Context context;
    private boolean ENCRYPTED = false; //是否开启数据库加密
    private String PASSWORD = "DB_PASSWORD_PLACEHOLDER"; //设置数据库密码

    //禁止外部实例化
    private DaoManager() {
        setDebug();
    }

    public static DaoManager getInstance() {
        return manager;
    }

    /**
     * 初始化
     *
     * @param
     */
    public void init(Context context) {
        // This must run before the first getDaoMaster or getDaoSession call, because the helper
        // needs both context and DB_NAME.
        this.context = context;
        DB_NAME = context.getResources().getString(R.string.dbname);
    }

    public DaoMaster getDaoMaster() {
        if (null == sDaoMaster) {
            Database db;
            MySqliteOpenHelper devOpenhelper = new MySqliteOpenHelper(context,
                    DB_NAME, null);
            // ENCRYPTED and PASSWORD are read only here, when the master is first built. Changing
            // them after that has no effect until closeHelper resets sDaoMaster.
            if (ENCRYPTED) {
                db = devOpenhelper.getEncryptedWritableDb(PASSWORD);
            } else {
                db = devOpenhelper.getWritableDb();
            }
            sDaoMaster = new DaoMaster(db);
        }
        return sDaoMaster;
    }

    public DaoSession getDaoSession() {
        if (null == sDaoSession) {
            if (null == sDaoMaster) {
                sDaoMaster = getDaoMaster();
            }
            sDaoSession = sDaoMaster.newSession();
        }
        return sDaoSession;
    }

    public void setDebug() {
    }

    //设置数据库是否加密
    public void setENCRYPTED(boolean ENCRYPTED) {
        this.ENCRYPTED = ENCRYPTED;
    }

    //设置数据库密码
    public void setPASSWORD(String PASSWORD) {
        this.PASSWORD = PASSWORD;
    }

    public void closeConnection() {
        closeHelper();
        closeDaoSession();
    }

    public void closeHelper() {
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
        if (sDaoMaster != null) {
            sDaoMaster.getDatabase().close();
            sDaoMaster = null;
        }
    }

    public void closeDaoSession() {
        if (sDaoSession != null) {
            // Clearing drops cached entities. The next getDaoSession call builds a fresh session,
            // from a fresh master too once closeHelper has reset it.
            sDaoSession.clear();
            sDaoSession = null;
        }
    }


}
