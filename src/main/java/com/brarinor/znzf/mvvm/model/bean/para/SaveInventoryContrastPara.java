/*
 * Request parameters for saving an inventory contrast. They are a property type, property ids and
 * a user id, all Strings that stay null until their setters are called.
 */
package com.brarinor.znzf.mvvm.model.bean.para;


public class SaveInventoryContrastPara extends BasePara {

    private String propertyType;
    /**
     * Held as one String rather than as a list.
     */
    private String propertyIds;
    private String wdUserId;

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getPropertyIds() {
        return propertyIds;
    }

    public void setPropertyIds(String propertyIds) {
        this.propertyIds = propertyIds;
    }

    public String getWdUserId() {
        return wdUserId;
    }

    public void setWdUserId(String wdUserId) {
        this.wdUserId = wdUserId;
    }
}
