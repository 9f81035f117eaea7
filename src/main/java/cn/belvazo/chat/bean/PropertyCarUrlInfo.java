/*
 * Holds a result string, a message string and a DataBean carrying a single url string; all fields
 * are null until set.
 */
package cn.belvazo.chat.bean;

public class PropertyCarUrlInfo {

    private DataBean data;
    private String msg;
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * getData() returns null until setData runs, so a null check on the wrapper comes before
     * reading the url.
     */
    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
