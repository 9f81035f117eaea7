/*
 * Carries one search-type string, spelled seacrhType in the field and accessors, which starts as
 * null.
 */
package com.brarinor.znzf.mvvm.model.bean.para;

public class HouseCardPara extends BasePara {

    private String seacrhType;

    public String getSeacrhType() {
        return seacrhType;
    }

    public void setSeacrhType(String seacrhType) {
        this.seacrhType = seacrhType;
    }

}
