/*
 * Adds the same all-listings string as the rent list class to the inherited screening conditions,
 * starting as "".
 */
package com.brarinor.znzf.mvvm.model.bean.para;

public class SecondHouseListPara extends BaseScreenPara {

    /**是否全部是房源*/
    private String isAllList = "";

    public String getIsAllList() {
        return isAllList;
    }

    public void setIsAllList(String isAllList) {
        this.isAllList = isAllList;
    }
}
