package com.brarinor.znzf.mvvm.model.bean.para;

public class DeleteInventoryContrastPara {

    private String mapParams;
    private String id;

    public String getMapParams() {
        return mapParams;
    }

    public void setMapParams(String mapParams) {
        this.mapParams = mapParams;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
