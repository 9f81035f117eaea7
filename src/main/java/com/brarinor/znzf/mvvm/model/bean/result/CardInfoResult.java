package com.brarinor.znzf.mvvm.model.bean.result;

import java.util.List;

public class CardInfoResult {

    private List<String> list;
    private int count;
    private String propertyName;
    private boolean showSortTag;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public boolean getShowSortTag() {
        return showSortTag;
    }

    public void setShowSortTag(boolean showSortTag) {
        this.showSortTag = showSortTag;
    }
}
