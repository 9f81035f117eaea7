package com.brarinor.znzf.mvvm.model.bean.para;

import java.util.Map;

public class DeleteInventoryContrastPara {

    private Map<String, String> mapParams;
    private String id;

    public Map<String, String> getMapParams() {
        return mapParams;
    }

    public void setMapParams(Map<String, String> mapParams) {
        this.mapParams = mapParams;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
