/*
 * Holds the search key and tag used to filter the log. Both are null until set.
 */
package cn.belvazo.utils.log;

public class LogSearchOtherParam {

    private String searchKey;
    private String searchTag;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }
}
