/*
 * Maps CodeItemBean objects to rows of the CODE_ITEM_BEAN SQLite table for greenDAO's AbstractDao.
 * Properties fixes the column order, and every other method follows that order: createTable builds
 * the table, bindValues writes an entity into statement parameters 1 to 7, and readEntity reads
 * cursor columns offset+0 to offset+6 back. The Long key lives in the _id column; after an insert,
 * updateKeyAfterInsert copies the new row id into the entity. A column change must be made in
 * Properties, createTable, both bindValues overloads and both readEntity methods together.
 */
package greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.brarinor.znzf.mvvm.model.bean.CodeItemBean;

/** 
 * DAO for table "CODE_ITEM_BEAN".
*/
public class CodeItemBeanDao extends AbstractDao<CodeItemBean, Long> {

    public static final String TABLENAME = "CODE_ITEM_BEAN";

    /**
     * Properties of entity CodeItemBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Java property ID is the primary key and is stored in _id. The separate String
         * property id is stored in the column named ID. The first Property argument is the column
         * position, which equals the cursor offset and the bind index minus one.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property CodeType = new Property(2, String.class, "codeType", false, "CODE_TYPE");
        public final static Property CodeValue = new Property(3, String.class, "codeValue", false, "CODE_VALUE");
        public final static Property MaxValue = new Property(4, String.class, "maxValue", false, "MAX_VALUE");
        public final static Property MinValue = new Property(5, String.class, "minValue", false, "MIN_VALUE");
        public final static Property SeqNo = new Property(6, String.class, "seqNo", false, "SEQ_NO");
    }


    public CodeItemBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CodeItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Without IF NOT EXISTS, the CREATE statement fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means SQLite never reuses the id of a deleted row; every other
        // column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"CODE_ITEM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"ID\" TEXT," + // 1: id
                "\"CODE_TYPE\" TEXT," + // 2: codeType
                "\"CODE_VALUE\" TEXT," + // 3: codeValue
                "\"MAX_VALUE\" TEXT," + // 4: maxValue
                "\"MIN_VALUE\" TEXT," + // 5: minValue
                "\"SEQ_NO\" TEXT);"); // 6: seqNo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, the drop fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CODE_ITEM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CodeItemBean entity) {
        // Clearing first leaves every skipped parameter NULL. A null field is therefore stored as
        // NULL instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            // A null ID leaves NULL bound to the INTEGER PRIMARY KEY, which lets SQLite assign the
            // row id on insert.
            stmt.bindLong(1, ID);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String codeType = entity.getCodeType();
        if (codeType != null) {
            stmt.bindString(3, codeType);
        }
 
        String codeValue = entity.getCodeValue();
        if (codeValue != null) {
            stmt.bindString(4, codeValue);
        }
 
        String maxValue = entity.getMaxValue();
        if (maxValue != null) {
            stmt.bindString(5, maxValue);
        }
 
        String minValue = entity.getMinValue();
        if (minValue != null) {
            stmt.bindString(6, minValue);
        }
 
        String seqNo = entity.getSeqNo();
        if (seqNo != null) {
            stmt.bindString(7, seqNo);
        }
    }

    /**
     * Binds the same values for a plain Android SQLiteStatement; this overload and the
     * DatabaseStatement one must stay identical in index order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CodeItemBean entity) {
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String codeType = entity.getCodeType();
        if (codeType != null) {
            stmt.bindString(3, codeType);
        }
 
        String codeValue = entity.getCodeValue();
        if (codeValue != null) {
            stmt.bindString(4, codeValue);
        }
 
        String maxValue = entity.getMaxValue();
        if (maxValue != null) {
            stmt.bindString(5, maxValue);
        }
 
        String minValue = entity.getMinValue();
        if (minValue != null) {
            stmt.bindString(6, minValue);
        }
 
        String seqNo = entity.getSeqNo();
        if (seqNo != null) {
            stmt.bindString(7, seqNo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns in the cursor; a NULL there gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the cursor. offset is where this entity's columns begin, so rows
     * that carry other columns before them still map correctly. SQL NULL becomes a Java null for
     * every field.
     */
    @Override
    public CodeItemBean readEntity(Cursor cursor, int offset) {
        CodeItemBean entity = new CodeItemBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // codeType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // codeValue
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // maxValue
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // minValue
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // seqNo
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing instance from the cursor, using the same offsets as
     * the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, CodeItemBean entity, int offset) {
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCodeType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCodeValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMaxValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMinValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSeqNo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }

    /**
     * Writes SQLite's row id into the entity after an insert, so hasKey becomes true and later
     * updates and deletes address that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(CodeItemBean entity, long rowId) {
        entity.setID(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(CodeItemBean entity) {
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so the entity must not be null.
     */
    @Override
    public boolean hasKey(CodeItemBean entity) {
        return entity.getID() != null;
    }

    /**
     * Tells AbstractDao that CodeItemBean instances are mutable, which the setter-based readEntity
     * above depends on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
