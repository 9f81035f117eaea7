/*
 * Carries two counts, totalCount and latelyCount, inside a nested DataBean; both are primitive
 * ints that read 0 until set, and getData returns null until setData is called.
 */
package com.brarinor.znzf.bean;

public class SeeCountTotalBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int totalCount;
        private int latelyCount;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getLatelyCount() {
            return latelyCount;
        }

        public void setLatelyCount(int latelyCount) {
            this.latelyCount = latelyCount;
        }
    }
}
