/*
 * Holds a result code, a msg and a DataBean that carries a list of ListBean rows plus one extra
 * row in other. Each row pairs a name and a subName with a boolean value.
 */
package com.brarinor.znzf.bean;

import java.util.List;

public class TableBean {

    private DataBean data;
    private String msg;
    private int result;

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

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * other has the same row type as the list entries but lives apart from list, so code that
         * walks list alone never sees it.
         */
        private ListBean other;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public ListBean getOther() {
            return other;
        }

        public void setOther(ListBean other) {
            this.other = other;
        }

        public static class ListBean {

            private String subName;
            private String name;
            private boolean value;

            /**
             * Kept because declaring the three-argument constructor removes Java's implicit
             * no-argument one; without it, rows could not be built empty and filled through
             * setters.
             */
            public ListBean() {
            }

            /**
             * Takes name before subName, the reverse of the field order, so ListBean("a", "b",
             * true) gives name a and subName b.
             */
            public ListBean(String name, String subName, boolean value) {
                this.name = name;
                this.subName = subName;
                this.value = value;
            }

            public String getSubName() {
                return subName;
            }

            public void setSubName(String subName) {
                this.subName = subName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isValue() {
                return value;
            }

            /**
             * Returns the same field as isValue, so both getter styles exist side by side and
             * always agree.
             */
            public boolean getValue() {
                return value;
            }

            public void setValue(boolean value) {
                this.value = value;
            }
        }
    }
}
