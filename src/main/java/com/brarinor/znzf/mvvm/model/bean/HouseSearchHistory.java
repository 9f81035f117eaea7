/*
 * Holds one saved house search: an id, the search text, a creation time kept as a string, the
 * owning login id and a type tag. It extends LabelBean, so it can be passed wherever a LabelBean
 * is expected.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class HouseSearchHistory extends LabelBean {
    /**
     * ID is a boxed Long, so an instance from the no-argument constructor has a null id rather
     * than 0.
     */
    private Long ID;//主键ID
    private String searchKey;//搜索记录
    private String createTime;//创建时间
    private String loginID;//登录用户ID
    /**
     * type starts as an empty string, but the full constructor and setType store whatever they
     * get, null included.
     */
    private String type="";//类型

    public HouseSearchHistory() {
    }

    public HouseSearchHistory(Long ID, String searchKey, String createTime, String loginID, String type) {
        this.ID = ID;
        this.searchKey = searchKey;
        this.createTime = createTime;
        this.loginID = loginID;
        this.type = type;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
