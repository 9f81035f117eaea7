/*
 * Holds a String count and two separate lists of HouseLuxuryListBean, list and rows, each with its
 * own accessors. The class does not relate the two lists to each other or to count.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryListBean;

import java.util.List;

public class GetPropertyByCardResult {
    /**
     * These fields have no access modifier, so classes in this package can read or write them
     * directly, bypassing the accessors.
     */
    String count;
    List<HouseLuxuryListBean> list;
    List<HouseLuxuryListBean> rows;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<HouseLuxuryListBean> getList() {
        return list;
    }

    public void setList(List<HouseLuxuryListBean> list) {
        this.list = list;
    }

    public List<HouseLuxuryListBean> getRows() {
        return rows;
    }

    public void setRows(List<HouseLuxuryListBean> rows) {
        this.rows = rows;
    }
}
