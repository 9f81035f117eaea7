package com.brarinor.znzf.mvvm.model.bean.para;

public class CodeItemPara {

    private String mapParams;
    private String cityName;

    public String getMapParams() {
        return mapParams;
    }

    public void setMapParams(String mapParams) {
        this.mapParams = mapParams;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
