/*
 * Holds a list of author records with a total count; each record keeps an author's id, name, head
 * picture and a follow flag.
 */
package com.brarinor.znzf.mvvm.model;

import java.util.List;

public class CreatorsRecommendListResult {

    private List<RecordsBean> records;
    /**
     * Stored as given and not tied to records.size(); reads 0 when never set.
     */
    private int total;

    /**
     * Returns the list itself, not a copy, so changes made by a caller show in this bean; null
     * until set.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * NewChannelsBean reuses this type for its recordsBeansList.
     */
    public static class RecordsBean {

        private String authorId;
        private boolean follow;
        private String authorHeadPic;
        private String authorName;

        public String getAuthorId() {
            return authorId;
        }

        public void setAuthorId(String authorId) {
            this.authorId = authorId;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public String getAuthorHeadPic() {
            return authorHeadPic;
        }

        public void setAuthorHeadPic(String authorHeadPic) {
            this.authorHeadPic = authorHeadPic;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }
    }
}
