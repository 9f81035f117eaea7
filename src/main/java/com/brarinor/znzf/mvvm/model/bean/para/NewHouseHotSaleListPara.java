package com.brarinor.znzf.mvvm.model.bean.para;

import java.util.Map;

public class NewHouseHotSaleListPara {

    private String page;
    private String pageSize;
    private Map<String,String> mapParams;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public Map<String,String> getMapParams() {
        return mapParams;
    }

    public void setMapParams(Map<String,String> mapParams) {
        this.mapParams = mapParams;
    }
}
