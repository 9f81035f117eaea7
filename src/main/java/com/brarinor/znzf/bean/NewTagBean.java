/*
 * Wraps an int result and a DataBean whose only content is the newHotHouse list of HotTagBean
 * entries; the getters return the stored references unchanged, so a data object or list that was
 * never set reads as null.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class NewTagBean {

    private DataBean data;
    private int result;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class DataBean {

        private List<HotTagBean> newHotHouse;

        public List<HotTagBean> getNewHotHouse() {
            return newHotHouse;
        }

        public void setNewHotHouse(List<HotTagBean> newHotHouse) {
            this.newHotHouse = newHotHouse;
        }
    }
}
