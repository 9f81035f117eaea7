/*
 * Holds one saved news search: a boxed Long id, the search text, and a creation time kept as an
 * unparsed string. It has no login or type fields.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class NewsSearchHistory {
    private Long ID;//主键ID
    private String searchKey;//搜索记录
    private String createTime;//创建时间

    /**
     * Stores the three values as given; the no-argument constructor leaves all of them null.
     */
    public NewsSearchHistory(Long ID, String searchKey, String createTime) {
        this.ID = ID;
        this.searchKey = searchKey;
        this.createTime = createTime;
    }

    public NewsSearchHistory() {
    }

    public Long getID() {
        return ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getSearchKey() {
        return this.searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
