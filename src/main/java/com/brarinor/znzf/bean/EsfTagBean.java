/*
 * Holds a result code and a list of HotTagBean items; because HotHouseBean extends HotTagBean, the
 * list can also hold HotHouseBean instances.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class EsfTagBean {

    private List<HotTagBean> data;
    private int result;

    public List<HotTagBean> getData() {
        return data;
    }

    public void setData(List<HotTagBean> data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
