/*
 * Mirrors a nested reply: data holds records, and each record has a look point type, a skip link,
 * a title, a watch point id and a newHot flag, reached through getData().getRecords().
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class HotListBean {

    /**
     * Either data or its records may be null, so a caller reading a record needs a check at both
     * levels.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private List<Records> records;

        public List<Records> getRecords() {
            return records;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }

        public static class Records {

            /**
             * A free string; nothing here limits which types appear.
             */
            private String lookPointType;
            /**
             * A link kept as text; nothing here checks its form.
             */
            private String skipLink;
            private String title;
            private String watchPointId;
            /**
             * Reads false when never set.
             */
            private boolean newHot;

            public String getLookPointType() {
                return lookPointType;
            }

            public void setLookPointType(String lookPointType) {
                this.lookPointType = lookPointType;
            }

            public String getSkipLink() {
                return skipLink;
            }

            public void setSkipLink(String skipLink) {
                this.skipLink = skipLink;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getWatchPointId() {
                return watchPointId;
            }

            public void setWatchPointId(String watchPointId) {
                this.watchPointId = watchPointId;
            }

            public boolean isNewHot() {
                return newHot;
            }

            public void setNewHot(boolean newHot) {
                this.newHot = newHot;
            }
        }
    }
}
