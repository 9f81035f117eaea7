/*
 * Carries a list of auto reply entries plus a message and an int result. Each entry has an id, the
 * content text and two int flags. Both the outer class and the nested entry implement
 * Serializable, which Java serialization needs for the list's elements too.
 */
package cn.belvazo.chat.bean;

import java.io.Serializable;
import java.util.List;

public class AutoReplyBean implements Serializable {

    private List<DataBean> data;
    private String msg;
    /**
     * Held as an int here, while most other response classes in this package use a String result.
     */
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

    public static class DataBean implements Serializable {

        /**
         * Both flags are stored as ints rather than booleans, and this class attaches no meaning
         * to particular values.
         */
        private int isSystem;
        private int id;
        private String content;
        private int isChecked;

        public int getIsSystem() {
            return isSystem;
        }

        public void setIsSystem(int isSystem) {
            this.isSystem = isSystem;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIsChecked() {
            return isChecked;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }
    }
}
