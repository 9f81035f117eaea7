/*
 * Holds a single house id as a string that starts as "" rather than null.
 */
package com.brarinor.znzf.mvvm.model.bean.para;

public class SpecialPara extends BasePara {

    private String houseInfoId = "";

    public String getHouseInfoId() {
        return houseInfoId;
    }

    public void setHouseInfoId(String houseInfoId) {
        this.houseInfoId = houseInfoId;
    }

}
