/*
 * Pairs result and msg strings with a Data object holding two long values and a string; plain
 * getters and setters, no logic.
 */
package cn.belvazo.chat.bean;

/**
 * Answer of the send-message request; data carries the server's log id and send time.
 */
public class ResultBean {

    private Data data;
    private String msg;
    private String result;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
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
     * Data is a non-static inner class, so creating one needs an enclosing ResultBean instance, as
     * in outer.new Data(); its longs default to 0 and its string to null until set.
     */
    public class Data {

        private long logId;
        private long sendTime;
        private String data;

        public long getLogId() {
            return logId;
        }

        public void setLogId(long logId) {
            this.logId = logId;
        }

        public long getSendTime() {
            return sendTime;
        }

        public void setSendTime(long sendTime) {
            this.sendTime = sendTime;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
