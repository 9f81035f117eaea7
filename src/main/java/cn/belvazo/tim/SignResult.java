/*
 * Carries result and msg strings with a nested Data object. Each field is filled only through its
 * setter, so any may be null.
 */
package cn.belvazo.tim;

import java.io.Serializable;

/**
 * Answer of the IM sign request: the user signature TIMLoginUtil logs in with.
 */
public class SignResult implements Serializable {

    private String result;
    private String msg;
    private Data data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data must stay Serializable too, or serializing a SignResult whose data is set fails with
     * NotSerializableException.
     */
    public static class Data implements Serializable {
        private String userId;
        private String userSig;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserSig() {
            return userSig;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }
    }
}
