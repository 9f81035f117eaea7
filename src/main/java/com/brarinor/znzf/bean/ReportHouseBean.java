/*
 * Holds a list of key/value entries, each with a checked flag, as plain mutable state with no
 * logic; the outer getter and setter pass the list reference through, so edits made through either
 * side are shared.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class ReportHouseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String keyName;
        private String keyValue;
        /**
         * Starts false for every new entry until setChecked is called; nothing here ties it to
         * keyName or keyValue.
         */
        private boolean checked;

        public String getKeyName() {
            return keyName;
        }

        public void setKeyName(String keyName) {
            this.keyName = keyName;
        }

        public String getKeyValue() {
            return keyValue;
        }

        public void setKeyValue(String keyValue) {
            this.keyValue = keyValue;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
