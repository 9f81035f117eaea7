/*
 * Holds msg and result strings and a DataBean whose only field is a changeId string; all are null
 * until set.
 */
package cn.belvazo.chat.bean;

public class TransformHouseBean {

    private String msg;
    private DataBean data;
    private String result;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * getData() stays null until setData runs, so reading changeId needs a null check on the
     * wrapper first.
     */
    public static class DataBean {

        private String changeId;

        public String getChangeId() {
            return changeId;
        }

        public void setChangeId(String changeId) {
            this.changeId = changeId;
        }
    }
}
