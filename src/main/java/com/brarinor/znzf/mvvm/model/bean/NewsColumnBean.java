/*
 * Carries one column's id and display name, stored and returned as given with no checks on either.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class NewsColumnBean {

    private String id;
    private String columnName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
