/*
 * Holds a list of SearchEnginesListBean entries and a result that is a String, unlike the int
 * result in sibling classes.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class SearchEnginesBean {

    private List<SearchEnginesListBean> data;
    private String result;

    public List<SearchEnginesListBean> getData() {
        return data;
    }

    public void setData(List<SearchEnginesListBean> data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
