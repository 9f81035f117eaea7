/*
 * Holds one row for an insert or update entry. The values, conflict handling and where clause go
 * in, and the resulting id or error message comes back.
 */
package cn.hj.chatmsgdb;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class InsertOrUpdateRow {
    public ContentValues cv;
    /**
     * Passed as the conflict algorithm to insertWithOnConflict or updateWithOnConflict;
     * constructors without that argument keep this FAIL default.
     */
    public int conflictAlgorithm = SQLiteDatabase.CONFLICT_FAIL;
    public String whereClause, rowType;
    /**
     * Passed as the update's bound where arguments, which fill the ? placeholders of whereClause
     * in order; inserts ignore both.
     */
    public String[] whereArgsKey;
    /**
     * Set by the task on success: the new row ID for an insert, or the number of rows changed for
     * an update.
     */
    public long resultId;
    /**
     * Set on failure, either to a fixed message when no row was updated or inserted, or to the
     * caught exception's message.
     */
    public String errorMsg;

    public InsertOrUpdateRow(ContentValues cv) {
        this.cv = cv;
    }

    public InsertOrUpdateRow(ContentValues cv, String whereClause, String[] whereArgsKey) {
        this.cv = cv;
        this.whereClause = whereClause;
        this.whereArgsKey = whereArgsKey;
    }

    public InsertOrUpdateRow(ContentValues cv, int conflictAlgorithm) {
        this.cv = cv;
        this.conflictAlgorithm = conflictAlgorithm;
    }

    public InsertOrUpdateRow(ContentValues cv, String whereClause, String[] whereArgsKey, int conflictAlgorithm) {
        this.cv = cv;
        this.whereClause = whereClause;
        this.whereArgsKey = whereArgsKey;
        this.conflictAlgorithm = conflictAlgorithm;
    }

    public InsertOrUpdateRow(ContentValues cv, String rowType) {
        this.cv = cv;
        this.rowType = rowType;
    }

    public InsertOrUpdateRow(ContentValues cv, String whereClause, String[] whereArgsKey, String rowType) {
        this.cv = cv;
        this.whereClause = whereClause;
        this.whereArgsKey = whereArgsKey;
        this.rowType = rowType;
    }

    public InsertOrUpdateRow(ContentValues cv, int conflictAlgorithm, String rowType) {
        this.cv = cv;
        this.conflictAlgorithm = conflictAlgorithm;
        this.rowType = rowType;
    }

    public InsertOrUpdateRow(ContentValues cv, String whereClause, String[] whereArgsKey, int conflictAlgorithm, String rowType) {
        this.cv = cv;
        this.whereClause = whereClause;
        this.whereArgsKey = whereArgsKey;
        this.conflictAlgorithm = conflictAlgorithm;
        this.rowType = rowType;
    }
}
