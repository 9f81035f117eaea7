/*
 * Holds the name, icon resource id and target type for one tab, plus two enums of fixed constants;
 * each getter returns what its setter last stored, or null or 0 before that.
 */
package com.brarinor.znzf.bean;

import com.brarinor.znzf.utils.MyCallBack;

/**
 * One entry of a tab grid: name, icon resource and the page it opens.
 */
public class BasicTabBean {

    private String name;
    private int resId;
    private MyCallBack.ToType toType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public MyCallBack.ToType getToType() {
        return toType;
    }

    public void setToType(MyCallBack.ToType toType) {
        this.toType = toType;
    }

    public enum ModuleType {
        TOOL
    }

    /**
     * Constants keep declaration order, so ordinal() runs from VISITOR at 0 to CONSUMER at 4;
     * inserting or reordering constants shifts any stored ordinal.
     */
    public enum UserType {
        VISITOR, SALES, NORMAL_USER, DEVELOPER, CONSUMER
    }
}
