/*
 * Adds cityName to BasePara; getMapParams sends it only when it is non-null and non-empty.
 */
package com.brarinor.znzf.mvvm.model.bean.para;


public class CodeItemPara extends BasePara {

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
