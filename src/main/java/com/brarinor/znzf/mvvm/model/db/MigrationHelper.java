/*
 * Runs two passes over the same DAO classes, with the listener's drop and create calls between
 * them. The first pass snapshots each existing table into a TEMPORARY table with a _TEMP suffix.
 * The second copies the shared columns back and then drops the snapshot. The passes share no
 * fields and meet only through those temporary tables, so the order of snapshot, drop, create and
 * restore must hold.
 */
package com.brarinor.znzf.mvvm.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brarinor.znzf.utils.LogUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Schema upgrade that keeps the rows: each DAO table is copied to a temporary table, all tables
 * are dropped and created anew by the listener, and the columns the old and new tables share are
 * copied back.
 */
public class MigrationHelper {

    private static final String TAG = "MigrationHelper";
    private static final String SQLITE_MASTER = "sqlite_master";
    private static final String SQLITE_TEMP_MASTER = "sqlite_temp_master";

    /**
     * Callback that drops and recreates the schema's tables; migrate calls drop and then create,
     * and only when a listener is given.
     */
    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        migrate(new StandardDatabase(db), listener, daoClasses);
    }

    @SafeVarargs
    public static void migrate(Database database, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        LogUtils.d(TAG, "migrate start");
        // Snapshots must be taken before the drop, or the rows would already be gone when
        // restoreData runs.
        generateTempTables(database, daoClasses);
        // With a null listener nothing is dropped or recreated. restoreData then copies each
        // snapshot back into the same table, where REPLACE overwrites rows that clash on a primary
        // key or unique constraint.
        if (listener != null) {
            listener.onDropAllTables(database, true);
            // ifNotExists is false, which relies on the drop call just before it having removed
            // the tables.
            listener.onCreateAllTables(database, false);
        }
        restoreData(database, daoClasses);
        LogUtils.d(TAG, "migrate done");
    }

    @SafeVarargs
    private static void generateTempTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            // A DAO whose table is absent gets no snapshot. restoreData then finds no temp table
            // for it and skips it, which leaves the freshly created table empty.
            if (!tableExists(db, false, tableName)) {
                LogUtils.d(TAG, "new table " + tableName);
                continue;
            }
            String tempTableName = tableName + "_TEMP";
            // Clears a snapshot left over from an earlier run on this connection, so the CREATE
            // does not fail on an existing name.
            db.execSQL("DROP TABLE IF EXISTS \"" + tempTableName + "\";");
            db.execSQL("CREATE TEMPORARY TABLE \"" + tempTableName + "\" AS SELECT * FROM \"" + tableName + "\";");
        }
    }

    @SafeVarargs
    private static void restoreData(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String tableName = daoConfig.tablename;
            String tempTableName = tableName + "_TEMP";
            // isTemp is true because the snapshot was created as TEMPORARY and so is listed in
            // sqlite_temp_master.
            if (!tableExists(db, true, tempTableName)) {
                continue;
            }
            List<String> newColumns = getColumns(db, tableName);
            List<String> oldColumns = getColumns(db, tempTableName);
            List<String> common = new ArrayList<>();
            // Iterating the new columns makes the copy follow the new table's order. For example,
            // old columns A, B, C and new columns A, B, D give common "A","B", and D takes its
            // default value.
            for (String column : newColumns) {
                if (oldColumns.contains(column)) {
                    common.add("\"" + column + "\"");
                }
            }
            // When no column is shared, or a column query failed and returned an empty list,
            // nothing is copied, but the snapshot is still dropped below.
            if (!common.isEmpty()) {
                String columns = TextUtils.join(",", common);
                db.execSQL("REPLACE INTO \"" + tableName + "\" (" + columns + ") SELECT " + columns
                        + " FROM \"" + tempTableName + "\";");
            }
            db.execSQL("DROP TABLE \"" + tempTableName + "\"");
        }
    }

    private static boolean tableExists(Database db, boolean isTemp, String tableName) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + (isTemp ? SQLITE_TEMP_MASTER : SQLITE_MASTER)
                    + " WHERE type = ? AND name = ?", new String[]{"table", tableName});
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static List<String> getColumns(Database db, String tableName) {
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows but still exposes the column names, and the table name is
            // quoted so that reserved words work.
            cursor = db.rawQuery("SELECT * FROM \"" + tableName + "\" LIMIT 0", null);
            if (cursor != null) {
                return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            // Errors are logged instead of thrown, and control falls through to the empty list
            // below.
            LogUtils.e(TAG, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>();
    }
}
