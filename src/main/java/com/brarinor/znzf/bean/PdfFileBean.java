/*
 * Wraps a msg String and a result String around a DataBean carrying a shortUrl, a contractAesKey
 * String and an empty flag.
 */
package com.brarinor.znzf.bean;

public class PdfFileBean {

    private DataBean data;
    /**
     * msg and result are both Strings, unlike ProjectInfo, where result is an int.
     */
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

    public static class DataBean {

        /**
         * Kept as a String with no URL check.
         */
        private String shortUrl;
        private String contractAesKey;
        /**
         * The flag is its own field: isEmpty returns whatever was set, defaults to false, and
         * never looks at shortUrl or contractAesKey.
         */
        private boolean empty;

        public String getShortUrl() {
            return shortUrl;
        }

        public void setShortUrl(String shortUrl) {
            this.shortUrl = shortUrl;
        }

        public String getContractAesKey() {
            return contractAesKey;
        }

        public void setContractAesKey(String contractAesKey) {
            this.contractAesKey = contractAesKey;
        }

        public boolean isEmpty() {
            return empty;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }
    }
}
