/*
 * Holds a page number, page size and project id, all as Strings, so the caller formats any number
 * and no range is checked.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class RelatedProjectLookPointVo {

    private String pageNo;
    private String pageSize;
    private String projectId;

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
