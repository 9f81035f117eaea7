/*
 * Holds six string values for a combined hot-search and lists query, each behind a plain getter
 * and setter with no logic between them. All start as empty strings, so a getter returns "" rather
 * than null until a setter stores something else; setters accept null and store it unchanged.
 */
package com.brarinor.znzf.mvvm.model.bean.para;

public class AllHotSearchAndThreeListsPara extends BasePara {

    private String keywords = "";
    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }


    private String houseType = "";

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    private String homeFlag = "";

    public String getHomeFlag() {
        return homeFlag;
    }

    public void setHomeFlag(String homeFlag) {
        this.homeFlag = homeFlag;
    }



    private String type = "";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String hotSearchType = "";
    public String getHotSearchType() {
        return hotSearchType;
    }

    public void setHotSearchType(String hotSearchType) {
        this.hotSearchType = hotSearchType;
    }

    /**房屋售卖状态 0=在售 1=已售*/
    private String propertyStatus = "";

    /**
     * Kept as a string, so values such as "0" or "1" pass through without parsing or range checks.
     */
    public String getPropertyStatus() {
        return propertyStatus;
    }

    public void setPropertyStatus(String propertyStatus) {
        this.propertyStatus = propertyStatus;
    }
}
