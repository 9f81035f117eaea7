/*
 * Holds one city-selection history entry: a boxed Long id, the entry text, a creation time string,
 * the owning login id, and a boolean isClose flag.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class SelectCityHistory {
    private Long ID;//主键ID
    private String searchKey;//搜索记录
    private String createTime;//创建时间
    private String loginID;//登录用户ID
    /**
     * isClose is not set by the four-argument constructor, so it starts false until setClose is
     * called.
     */
    private boolean isClose;

    public SelectCityHistory(Long ID, String searchKey, String createTime, String loginID) {
        this.ID = ID;
        this.searchKey = searchKey;
        this.createTime = createTime;
        this.loginID = loginID;
    }

    public SelectCityHistory() {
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

    public String getLoginID() {
        return this.loginID;
    }

    public void setLoginID(String loginID) {
        this.loginID = loginID;
    }

    /**
     * Accessors follow the bean boolean pattern: isClose() reads and setClose() writes the isClose
     * field.
     */
    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
