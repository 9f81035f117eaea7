/*
 * Wraps a detail response: a message, a result string and one data record with the reviewer's
 * name, photo, evaluation text, tags, a creation date and an int field reSer. The class only
 * stores values through plain accessors.
 */
package cn.belvazo.chat.bean;

public class AppraiseDetailData {

    /**
     * Stays null until set, for example when the response carries no data.
     */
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
     * One detail record. The creation date arrives already formatted as text, so no date parsing
     * happens here.
     */
    public static class DataBean {

        private String createDateFormat;
        private String evaluate;
        private String photo;
        /**
         * Stored as a raw int and not interpreted by this class; it defaults to 0 when unset.
         */
        private int reSer;
        /**
         * Kept as a single string; it is not split into a list here.
         */
        private String tags;
        private String userName;

        public String getCreateDateFormat() {
            return createDateFormat;
        }

        public void setCreateDateFormat(String createDateFormat) {
            this.createDateFormat = createDateFormat;
        }

        public String getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(String evaluate) {
            this.evaluate = evaluate;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getReSer() {
            return reSer;
        }

        public void setReSer(int reSer) {
            this.reSer = reSer;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
