/*
 * Holds result and msg strings plus a list of DataBean entries, each a description, a value and a
 * selected flag; plain accessors only.
 */
package cn.belvazo.chat.bean;

import java.util.List;

public class SaleTagListInfo {

    private List<DataBean> data;
    private String msg;
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Entries are mutable and select defaults to false, so selection can be toggled in place on
     * the very list elements getData returns, without building new entries.
     */
    public static class DataBean {

        private boolean select;
        private String desc;
        private String value;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
