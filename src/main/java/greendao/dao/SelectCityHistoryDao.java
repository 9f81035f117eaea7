/*
 * Stores SelectCityHistory objects in the SELECT_CITY_HISTORY table through greenDAO's
 * AbstractDao. The table has four columns: the _id key plus three nullable text fields. bindValues
 * fills parameters 1 to 4, and readEntity reads cursor offsets 0 to 3, both in the order declared
 * in Properties and createTable. After an insert, the new row id is written back into the entity
 * as its key. Any column edit has to be repeated in every one of those places.
 */
package greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.brarinor.znzf.mvvm.model.bean.SelectCityHistory;

/** 
 * DAO for table "SELECT_CITY_HISTORY".
*/
public class SelectCityHistoryDao extends AbstractDao<SelectCityHistory, Long> {

    public static final String TABLENAME = "SELECT_CITY_HISTORY";

    /**
     * Properties of entity SelectCityHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 3 here fix the bind index (ordinal plus one) and the cursor offset
         * used for each field.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property SearchKey = new Property(1, String.class, "searchKey", false, "SEARCH_KEY");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
        public final static Property LoginID = new Property(3, String.class, "loginID", false, "LOGIN_ID");
    }


    public SelectCityHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public SelectCityHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS, the statement fails when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an AUTOINCREMENT integer key; the remaining columns are untyped-by-content TEXT
        // and may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SELECT_CITY_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"SEARCH_KEY\" TEXT," + // 1: searchKey
                "\"CREATE_TIME\" TEXT," + // 2: createTime
                "\"LOGIN_ID\" TEXT);"); // 3: loginID
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELECT_CITY_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelectCityHistory entity) {
        // Clearing first makes every unbound parameter NULL, which is how null fields reach the
        // row.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            // Leaving the key unbound on insert binds NULL and lets SQLite generate the row id.
            stmt.bindLong(1, ID);
        }
 
        String searchKey = entity.getSearchKey();
        if (searchKey != null) {
            stmt.bindString(2, searchKey);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
 
        String loginID = entity.getLoginID();
        if (loginID != null) {
            stmt.bindString(4, loginID);
        }
    }

    /**
     * Identical to the DatabaseStatement overload but for a plain SQLiteStatement; the two must
     * stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SelectCityHistory entity) {
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String searchKey = entity.getSearchKey();
        if (searchKey != null) {
            stmt.bindString(2, searchKey);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
 
        String loginID = entity.getLoginID();
        if (loginID != null) {
            stmt.bindString(4, loginID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset + 0; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a fresh entity from four columns starting at offset; each NULL becomes null.
     */
    @Override
    public SelectCityHistory readEntity(Cursor cursor, int offset) {
        SelectCityHistory entity = new SelectCityHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // searchKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // loginID
        );
        return entity;
    }

    /**
     * Overwrites the fields of an existing instance, in the same column order as the constructor
     * form.
     */
    @Override
    public void readEntity(Cursor cursor, SelectCityHistory entity, int offset) {
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLoginID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /**
     * Puts SQLite's row id into the entity so that later updates and deletes can find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(SelectCityHistory entity, long rowId) {
        entity.setID(rowId);
        return rowId;
    }
    
    /**
     * Tolerates a null entity by returning a null key.
     */
    @Override
    public Long getKey(SelectCityHistory entity) {
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity; false until the entity has been inserted or read.
     */
    @Override
    public boolean hasKey(SelectCityHistory entity) {
        return entity.getID() != null;
    }

    /**
     * Tells AbstractDao that SelectCityHistory has setters, as the in-place readEntity needs.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
