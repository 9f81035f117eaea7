/*
 * Stores HouseSearchHistory objects in the HOUSE_SEARCH_HISTORY table through greenDAO's
 * AbstractDao. Four things describe the same five columns and must change together: the ordinals
 * in Properties, the column order in createTable, the bind indexes 1 to 5 in bindValues, and the
 * cursor offsets 0 to 4 in readEntity. The Long key lives in _id and is filled in from the row id
 * after an insert. The other four fields are nullable text.
 */
package greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.brarinor.znzf.mvvm.model.bean.HouseSearchHistory;

/** 
 * DAO for table "HOUSE_SEARCH_HISTORY".
*/
public class HouseSearchHistoryDao extends AbstractDao<HouseSearchHistory, Long> {

    public static final String TABLENAME = "HOUSE_SEARCH_HISTORY";

    /**
     * Properties of entity HouseSearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, held in _id. createTime is stored as TEXT, so comparisons and
         * sorting on it are string comparisons.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property SearchKey = new Property(1, String.class, "searchKey", false, "SEARCH_KEY");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
        public final static Property LoginID = new Property(3, String.class, "loginID", false, "LOGIN_ID");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
    }


    public HouseSearchHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public HouseSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when requested; otherwise the CREATE fails on an existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declares _id as INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite hands out increasing row
        // ids that are not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"HOUSE_SEARCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"SEARCH_KEY\" TEXT," + // 1: searchKey
                "\"CREATE_TIME\" TEXT," + // 2: createTime
                "\"LOGIN_ID\" TEXT," + // 3: loginID
                "\"TYPE\" TEXT);"); // 4: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Omitting IF EXISTS makes the drop fail when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOUSE_SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HouseSearchHistory entity) {
        // After clearBindings every parameter is NULL, so a null field is skipped and is still
        // stored as NULL.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            // The bind index is the property ordinal plus one. Leaving the key NULL on insert
            // makes SQLite choose the row id.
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
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw SQLiteStatement; any change to one must
     * also be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HouseSearchHistory entity) {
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
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; a NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset lets the same mapping read this entity out of a wider cursor row. Offsets 0 to 4
     * follow the column order of createTable, and NULL columns become null fields.
     */
    @Override
    public HouseSearchHistory readEntity(Cursor cursor, int offset) {
        HouseSearchHistory entity = new HouseSearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // searchKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loginID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // type
        );
        return entity;
    }

    /**
     * Refills an existing instance field by field, in the same column order as the constructor
     * version.
     */
    @Override
    public void readEntity(Cursor cursor, HouseSearchHistory entity, int offset) {
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLoginID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    /**
     * Copies the generated row id into the entity and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(HouseSearchHistory entity, long rowId) {
        entity.setID(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(HouseSearchHistory entity) {
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /**
     * false means the entity has no row yet. The entity itself must not be null.
     */
    @Override
    public boolean hasKey(HouseSearchHistory entity) {
        return entity.getID() != null;
    }

    /**
     * Declares HouseSearchHistory mutable, which the setter-based readEntity requires.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
