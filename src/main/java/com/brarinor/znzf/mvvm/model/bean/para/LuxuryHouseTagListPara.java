/*
 * Extends the screening conditions with a search-type string that starts as "" and a flag that
 * starts true. The flag reads true until setIsSecondLuxuryTag(false) is called.
 */
package com.brarinor.znzf.mvvm.model.bean.para;

public class LuxuryHouseTagListPara extends BaseScreenPara {

    private String seacrhType = "";

    public String getSeacrhType() {
        return seacrhType;
    }

    public void setSeacrhType(String seacrhType) {
        this.seacrhType = seacrhType;
    }

    private boolean isSecondLuxuryTag = true;

    public boolean getIsSecondLuxuryTag() {
        return isSecondLuxuryTag;
    }

    public void setIsSecondLuxuryTag(boolean isSecondLuxuryTag) {
        this.isSecondLuxuryTag = isSecondLuxuryTag;
    }

}
