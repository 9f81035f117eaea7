package com.brarinor.znzf.mvvm.model.bean.para;

import java.util.Map;

public class SaveInventoryContrastPara {

    private String propertyType;
    private Map<String,String> mapParams;
    private String propertyIds;
    private String wdUserId;

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public Map<String,String> getMapParams() {
        return mapParams;
    }

    public void setMapParams(Map<String,String> mapParams) {
        this.mapParams = mapParams;
    }

    public String getPropertyIds() {
        return propertyIds;
    }

    public void setPropertyIds(String propertyIds) {
        this.propertyIds = propertyIds;
    }

    public String getWdUserId() {
        return wdUserId;
    }

    public void setWdUserId(String wdUserId) {
        this.wdUserId = wdUserId;
    }
}
