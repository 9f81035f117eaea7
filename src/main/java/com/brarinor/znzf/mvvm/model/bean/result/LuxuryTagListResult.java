/*
 * Holds a page of HouseLuxuryListBean items, a total count and a timestamp string. When unset,
 * count reads 0 while list and timestamp read null.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.HouseLuxuryListBean;
import java.util.List;

public class LuxuryTagListResult {

    private List<HouseLuxuryListBean> list;
    private int count;
    private String timestamp;

    public List<HouseLuxuryListBean> getList() {
        return list;
    }

    public void setList(List<HouseLuxuryListBean> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
