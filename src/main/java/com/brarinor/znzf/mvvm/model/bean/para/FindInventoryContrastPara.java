/*
 * Adds propertyType and wdUserId to BasePara; getMapParams puts each in the map before the paging
 * fields, skipping any left null or set to an empty string.
 */
package com.brarinor.znzf.mvvm.model.bean.para;


public class FindInventoryContrastPara extends BasePara {

    private String propertyType;
    private String wdUserId;

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getWdUserId() {
        return wdUserId;
    }

    public void setWdUserId(String wdUserId) {
        this.wdUserId = wdUserId;
    }
}
