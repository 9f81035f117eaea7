/*
 * Holds a user id and a search-type string spelled seacrhType; both start as null until their
 * setters are called.
 */
package com.brarinor.znzf.mvvm.model.bean.para;

public class RecommendPara extends BasePara {

    private String wdUserId;

    public String getWdUserId() {
        return wdUserId;
    }

    public void setWdUserId(String wdUserId) {
        this.wdUserId = wdUserId;
    }

    private String seacrhType;

    public String getSeacrhType() {
        return seacrhType;
    }

    public void setSeacrhType(String seacrhType) {
        this.seacrhType = seacrhType;
    }

}
