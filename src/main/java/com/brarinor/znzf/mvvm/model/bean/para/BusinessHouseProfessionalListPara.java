/*
 * Adds a sale-status string, starting as "", to the inherited screening conditions, and stores it
 * without checks.
 */
package com.brarinor.znzf.mvvm.model.bean.para;

/**
 * 描述：优质商务列表参数
 */
public class BusinessHouseProfessionalListPara extends BaseScreenPara {


    /**房屋售卖状态 0=在售 1=已售*/
    private String propertyStatus = "";

    public String getPropertyStatus() {
        return propertyStatus;
    }

    public void setPropertyStatus(String propertyStatus) {
        this.propertyStatus = propertyStatus;
    }


}
