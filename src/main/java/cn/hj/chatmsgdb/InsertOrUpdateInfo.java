/*
 * Describes one entry of an InsertOrUpdateTask batch. An entry is either a raw SQL statement or a
 * table with rows to insert or update, and it has slots the task fills with outcomes.
 */
package cn.hj.chatmsgdb;

import java.util.List;

public class InsertOrUpdateInfo {
    /**
     * TYPE_NORMAL entries run normalSql, and the other two types apply each row to tabName.
     */
    public enum DBType {
        TYPE_INSERT, TYPE_UPDATE, TYPE_NORMAL
    }
    public String normalSql;
    public String tabName;
    public DBType type;
    /**
     * On input these are the rows to apply; in the result copies the task returns, they are the
     * rows that failed.
     */
    public List<InsertOrUpdateRow> rowList;
    public String infoType;

    /**
     * Filled only in result copies, with the rows that succeeded. Result copies carry tabName and
     * type but not normalSql or infoType.
     */
    public List<InsertOrUpdateRow> successList;

    public InsertOrUpdateInfo(String normalSql) {
        this.normalSql = normalSql;
        type = DBType.TYPE_NORMAL;
    }

    public InsertOrUpdateInfo(String normalSql, String infoType) {
        this.normalSql = normalSql;
        this.infoType = infoType;
        type = DBType.TYPE_NORMAL;
    }

    public InsertOrUpdateInfo(String tabName, DBType type, List<InsertOrUpdateRow> rowList) {
        this.tabName = tabName;
        this.type = type;
        this.rowList = rowList;
    }
    public InsertOrUpdateInfo(String tabName, DBType type, List<InsertOrUpdateRow> rowList, String infoType) {
        this.tabName = tabName;
        this.type = type;
        this.rowList = rowList;
        this.infoType = infoType;
    }

    public InsertOrUpdateInfo(String tabName, DBType type, List<InsertOrUpdateRow> rowList, List<InsertOrUpdateRow> successList) {
        this.tabName = tabName;
        this.type = type;
        this.rowList = rowList;
        this.successList = successList;
    }
    public InsertOrUpdateInfo(String tabName, DBType type, List<InsertOrUpdateRow> rowList, List<InsertOrUpdateRow> successList, String infoType) {
        this.tabName = tabName;
        this.type = type;
        this.rowList = rowList;
        this.successList = successList;
        this.infoType = infoType;
    }
}
