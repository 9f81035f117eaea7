/*
 * Wraps a result code, a message and a nested DataBean that carries a list of CommunityBean items
 * with a count, a flag string and a timestamp. Every member is a plain field reached through a
 * getter and setter with no checks, so any value, including null, is stored as given.
 */
package com.brarinor.znzf.bean;

import com.brarinor.znzf.mvvm.model.bean.CommunityBean;
import java.util.List;

public class ResidentialPriceBean {

    private DataBean data;
    private String msg;
    /**
     * Reads 0 both when never set and when set to 0, so the two cases cannot be told apart here.
     */
    private int result;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class DataBean {

        private List<CommunityBean> list;
        private String isOldEstate;
        /**
         * Kept separately from list; nothing here keeps count equal to list.size().
         */
        private int count;
        private long timestamp;

        public List<CommunityBean> getList() {
            return list;
        }

        public void setList(List<CommunityBean> list) {
            this.list = list;
        }

        public String getIsOldEstate() {
            return isOldEstate;
        }

        public void setIsOldEstate(String isOldEstate) {
            this.isOldEstate = isOldEstate;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
