/*
 * Holds a result code, a message and a list of key/value options, each carrying a selected flag
 * that defaults to false.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;
import java.util.List;

public class FeedbackTypeBean {

    private List<DataBean> data;
    private String msg;
    private int result;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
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

    /**
     * Only this inner class implements Serializable, so its items can be serialized on their own
     * while the outer FeedbackTypeBean cannot.
     */
    public static class DataBean implements Serializable {

        private boolean selected;
        private String key;
        private String value;

        /**
         * Reads the flag that setSelected writes; nothing else in the class changes it, so it
         * stays false until a caller sets it.
         */
        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }


    }
}
