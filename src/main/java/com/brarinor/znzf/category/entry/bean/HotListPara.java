/*
 * Paging parameters for a list request: a city id, a page number and a page size. Both ints read 0
 * until set, and nothing here checks that they are positive.
 */
package com.brarinor.znzf.category.entry.bean;

public class HotListPara {

    private String cityId;
    private int pageNo;
    private int pageSize;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
