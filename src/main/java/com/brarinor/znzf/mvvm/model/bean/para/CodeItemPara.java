package com.brarinor.znzf.mvvm.model.bean.para;

import java.util.Map;

public class CodeItemPara {

    private Map<String, String> mapParams;
    private String cityName;

    public Map<String, String> getMapParams() {
        return mapParams;
    }

    public void setMapParams(Map<String, String> mapParams) {
        this.mapParams = mapParams;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
