/*
 * Holds a page of NewChannelsBean entries under the name records, with an int total. When unset,
 * total reads 0 while records reads null.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.NewChannelsBean;
import java.util.List;

public class RelatedProjectLookPointResult {

    private int total;
    private List<NewChannelsBean> records;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<NewChannelsBean> getRecords() {
        return records;
    }

    public void setRecords(List<NewChannelsBean> records) {
        this.records = records;
    }
}
