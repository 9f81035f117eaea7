package com.brarinor.znzf.mvvm.model.bean.result;

public class MyBrowseResult {

    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

    }
}
