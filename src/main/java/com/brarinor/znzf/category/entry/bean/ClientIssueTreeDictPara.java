/*
 * Request parameter holder with one usersId string, read and written only through its getter and
 * setter.
 */
package com.brarinor.znzf.category.entry.bean;

public class ClientIssueTreeDictPara {
    private String usersId;

    /**
     * @return 经纪人id
     */
    public String getUsersId() {
        return usersId;
    }

    /**
     * 经纪人id
     */
    public void setUsersId(String usersId) {
        this.usersId = usersId;
    }
}
