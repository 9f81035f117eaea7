/*
 * Wraps a list of broadcast room records and a total count. Each record describes one live item
 * through its id, title, show time, focus picture, author name and head picture, angle span and
 * angle colour text, thumbs-up counts, and flags for being live, ended and thumbed up.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class BroadcastRoomBean {

    private List<RecordsBean> records;
    /**
     * Kept as sent and not tied to records.size(); reads 0 when never set.
     */
    private int total;

    /**
     * Returns the stored list, not a copy, and is null until set, so callers should check before
     * iterating.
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

    public static class RecordsBean {

        /**
         * Both thumbs-up counts are strings, so a caller adding to one must parse it first; null
         * or non-numeric text is not handled here.
         */
        private String lookPointThumbsUpNumber;
        private boolean thumbsUp;
        private String angleSpan;
        /**
         * liveFlag and endLiveFlag are independent booleans; nothing stops both being true or both
         * false, and each reads false when never set.
         */
        private boolean endLiveFlag;
        private boolean liveFlag;
        private String liveId;
        private String liveShowTime;
        private String thumbsUpNumber;
        /**
         * The colour is kept as text; nothing here checks its format before a caller parses it.
         */
        private String angleColorStr;
        private String focusPic;
        private String showLiveAuthor;
        private String showLiveAuthorHead;
        private String title;

        public String getLookPointThumbsUpNumber() {
            return lookPointThumbsUpNumber;
        }

        public void setLookPointThumbsUpNumber(String lookPointThumbsUpNumber) {
            this.lookPointThumbsUpNumber = lookPointThumbsUpNumber;
        }

        public boolean isThumbsUp() {
            return thumbsUp;
        }

        public void setThumbsUp(boolean thumbsUp) {
            this.thumbsUp = thumbsUp;
        }

        public String getAngleSpan() {
            return angleSpan;
        }

        public void setAngleSpan(String angleSpan) {
            this.angleSpan = angleSpan;
        }

        /**
         * Uses get rather than is, so tools expecting JavaBean boolean getters will not see this
         * as a property; Gson reads the field directly and is unaffected.
         */
        public boolean getEndLiveFlag() {
            return endLiveFlag;
        }

        public void setEndLiveFlag(boolean endLiveFlag) {
            this.endLiveFlag = endLiveFlag;
        }

        public boolean getLiveFlag() {
            return liveFlag;
        }

        public void setLiveFlag(boolean liveFlag) {
            this.liveFlag = liveFlag;
        }

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public String getLiveShowTime() {
            return liveShowTime;
        }

        public void setLiveShowTime(String liveShowTime) {
            this.liveShowTime = liveShowTime;
        }

        public String getThumbsUpNumber() {
            return thumbsUpNumber;
        }

        public void setThumbsUpNumber(String thumbsUpNumber) {
            this.thumbsUpNumber = thumbsUpNumber;
        }

        public String getAngleColorStr() {
            return angleColorStr;
        }

        public void setAngleColorStr(String angleColorStr) {
            this.angleColorStr = angleColorStr;
        }

        public String getFocusPic() {
            return focusPic;
        }

        public void setFocusPic(String focusPic) {
            this.focusPic = focusPic;
        }

        public String getShowLiveAuthor() {
            return showLiveAuthor;
        }

        public void setShowLiveAuthor(String showLiveAuthor) {
            this.showLiveAuthor = showLiveAuthor;
        }

        public String getShowLiveAuthorHead() {
            return showLiveAuthorHead;
        }

        public void setShowLiveAuthorHead(String showLiveAuthorHead) {
            this.showLiveAuthorHead = showLiveAuthorHead;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
