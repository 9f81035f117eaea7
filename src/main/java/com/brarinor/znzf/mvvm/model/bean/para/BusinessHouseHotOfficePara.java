/*
 * Adds a sale-status string to the inherited screening conditions; unlike the professional-list
 * class, it starts as null rather than "".
 */
package com.brarinor.znzf.mvvm.model.bean.para;

public class BusinessHouseHotOfficePara extends BaseScreenPara {

    /**房屋售卖状态 0=在售 1=已售*/
    private String propertyStatus;

    public String getPropertyStatus() {
        return propertyStatus;
    }

    public void setPropertyStatus(String propertyStatus) {
        this.propertyStatus = propertyStatus;
    }
}
