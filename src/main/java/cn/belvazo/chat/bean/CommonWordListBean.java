/*
 * Carries a result code, a message and a list of saved phrases, each with an owner id, timestamps
 * and valid and top flags. The fields are package-private and exposed through getters, so outside
 * this package they are filled by reflection.
 */
package cn.belvazo.chat.bean;

import java.util.List;

public class CommonWordListBean {

    int result;
    String msg;

    List<Data> data;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        int id;
        int userId;
        String createDate;
        String words;
        String modDate;
        boolean isValid;
        boolean isTop;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getWords() {
            return words;
        }

        /**
         * The only mutator in this file. Because it returns this, an entry can be built inline,
         * e.g. new CommonWordListBean.Data().setWords(text).
         */
        public Data setWords(String words) {
            this.words = words;
            return this;
        }

        public String getModDate() {
            return modDate;
        }

        public boolean isValid() {
            return isValid;
        }

        public boolean isTop() {
            return isTop;
        }
    }
}
