/*
 * Holds one selectable tab: a type code, its display name and a select flag that starts false and
 * changes through setSelect; nothing here keeps other tabs in step.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class SelectTypeTab {

    private boolean select;
    private String selectType;
    private String selectTypeName;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getSelectTypeName() {
        return selectTypeName;
    }

    public void setSelectTypeName(String selectTypeName) {
        this.selectTypeName = selectTypeName;
    }
}
