/*
 * Wraps a String result and a DataBean that holds a single list of SearchEnginesListBean entries;
 * both levels only store and return references, so data or its list is null until it is set.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class NewSearchBean {

    private DataBean data;
    private String result;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static class DataBean {

        private List<SearchEnginesListBean> list;

        public List<SearchEnginesListBean> getList() {
            return list;
        }

        public void setList(List<SearchEnginesListBean> list) {
            this.list = list;
        }
    }
}
