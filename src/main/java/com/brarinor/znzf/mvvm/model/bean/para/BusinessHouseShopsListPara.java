/*
 * Adds a single type String to the fields BaseScreenPara already carries.
 */
package com.brarinor.znzf.mvvm.model.bean.para;

public class BusinessHouseShopsListPara extends BaseScreenPara {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
