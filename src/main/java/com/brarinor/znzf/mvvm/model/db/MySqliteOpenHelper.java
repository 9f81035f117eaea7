/*
 * Opens the app's greenDAO database without localized collators and, when the schema version
 * changes in either direction, rebuilds the tables through MigrationHelper. From Android P on, the
 * flag is set through OpenParams; on older releases a wrapping Context adds it whenever the
 * framework opens the database file.
 */
package com.brarinor.znzf.mvvm.model.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import greendao.dao.CodeItemBeanDao;
import greendao.dao.DaoMaster;
import greendao.dao.HouseSearchHistoryDao;
import greendao.dao.NewsSearchHistoryDao;
import greendao.dao.SelectCityHistoryDao;

import org.greenrobot.greendao.database.Database;

/**
 * Describe:数据库升级帮类
 */

public class MySqliteOpenHelper extends DaoMaster.OpenHelper {
    private static final boolean ATLEAST_P = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    public MySqliteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Before P there are no OpenParams, so the Context handed to the parent is wrapped
        // instead.
        super(ATLEAST_P ? context : new NoLocalContext(context), name, factory);
        if (ATLEAST_P) {
            SQLiteDatabase.OpenParams openParams = new SQLiteDatabase.OpenParams.Builder().addOpenFlags(SQLiteDatabase.NO_LOCALIZED_COLLATORS).build();
            setOpenParams(openParams);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        migrate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Skipping super matters here: SQLiteOpenHelper's default onDowngrade throws, while this
        // lets a lower schema version run the same migration.
        migrate(db);
    }

    /**
     * 为了实现平滑的数据库升级，需要对每个发生过改变的表考虑三方面的因素：表、字段、约束
     */
    private void migrate(SQLiteDatabase db) {
        // 传入要升级所有表DAO的class列表
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            // MigrationHelper calls back here to drop and recreate every table known to DaoMaster;
            // the DAO classes listed below name the tables it migrates.
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);

            }
        }, HouseSearchHistoryDao.class, CodeItemBeanDao.class, SelectCityHistoryDao.class, NewsSearchHistoryDao.class);

    }


    private static class NoLocalContext extends ContextWrapper {

        public NoLocalContext(Context base) {
            super(base);
        }

        @Override
        public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
            // The OR keeps the caller's mode bits and only adds the collator flag.
            mode |= SQLiteDatabase.NO_LOCALIZED_COLLATORS;
            return super.openOrCreateDatabase(name, mode, factory, errorHandler);
        }


    }


}
