/*
 * A nested data holder: a result code and a data block carrying a timestamp, a total and a list of
 * entries. Each entry holds text fields, a picture address, a valid flag and a registration id.
 * Every member is a plain field with a getter and setter; nothing is computed or checked.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class AppointmentNewHouseBean {

    /**
     * null until setData is called; callers reach the list through it.
     */
    private DataBean data;
    /**
     * A primitive int, so it reads 0 until set.
     */
    private int result;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class DataBean {

        /**
         * A long that is 0 until set; this class does not fix its unit.
         */
        private long timeStamp;
        private List<ListBean> list;
        /**
         * Stored apart from the list, and nothing here keeps it equal to the list's size, so code
         * that pages through entries should not assume the two match.
         */
        private int total;

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        /**
         * Returns the stored list itself, or null if it was never set.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One entry of the list; all of its fields are independent of each other.
         */
        public static class ListBean {

            /**
             * bookStateStr and book_state are separate strings, and nothing here keeps them
             * consistent.
             */
            private String bookStateStr;
            private String book_state;
            private String plateAreaStr;
            private String priceStr;
            private String propertyTitle;
            private String small_pic_url;
            /**
             * Held as a single string, not as a List.
             */
            private String squareList;
            /**
             * A primitive, so it is false until set; it is read through getValid rather than an
             * is-prefixed getter.
             */
            private boolean valid;
            /**
             * An int that defaults to 0 when never set.
             */
            private int activity_registerId;

            public String getBookStateStr() {
                return bookStateStr;
            }

            public void setBookStateStr(String bookStateStr) {
                this.bookStateStr = bookStateStr;
            }

            public String getBook_state() {
                return book_state;
            }

            public void setBook_state(String book_state) {
                this.book_state = book_state;
            }

            public String getPlateAreaStr() {
                return plateAreaStr;
            }

            public void setPlateAreaStr(String plateAreaStr) {
                this.plateAreaStr = plateAreaStr;
            }

            public String getPriceStr() {
                return priceStr;
            }

            public void setPriceStr(String priceStr) {
                this.priceStr = priceStr;
            }

            public String getPropertyTitle() {
                return propertyTitle;
            }

            public void setPropertyTitle(String propertyTitle) {
                this.propertyTitle = propertyTitle;
            }

            public String getSmall_pic_url() {
                return small_pic_url;
            }

            public void setSmall_pic_url(String small_pic_url) {
                this.small_pic_url = small_pic_url;
            }

            public String getSquareList() {
                return squareList;
            }

            public void setSquareList(String squareList) {
                this.squareList = squareList;
            }

            public boolean getValid() {
                return valid;
            }

            public void setValid(boolean valid) {
                this.valid = valid;
            }

            public int getActivity_registerId() {
                return activity_registerId;
            }

            public void setActivity_registerId(int activity_registerId) {
                this.activity_registerId = activity_registerId;
            }
        }
    }
}
