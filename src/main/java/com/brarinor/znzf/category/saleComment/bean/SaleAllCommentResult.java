/*
 * Holds a response of msg, result and a DataBean carrying two SaleCommentItem lists and an int
 * total; every accessor only stores or returns its field.
 */
package com.brarinor.znzf.category.saleComment.bean;

import java.util.List;

public class SaleAllCommentResult {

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

    public static class DataBean {

        private List<SaleCommentItem> list;
        /**
         * Same element type as list, so the same accessors work on entries from both.
         */
        private List<SaleCommentItem> goldDealUserList;
        /**
         * An int, so it reads 0 when never set; nothing here keeps it equal to either list's size.
         */
        private int total;

        public List<SaleCommentItem> getList() {
            return list;
        }

        public void setList(List<SaleCommentItem> list) {
            this.list = list;
        }

        public List<SaleCommentItem> getGoldDealUserList() {
            return goldDealUserList;
        }

        public void setGoldDealUserList(List<SaleCommentItem> goldDealUserList) {
            this.goldDealUserList = goldDealUserList;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
