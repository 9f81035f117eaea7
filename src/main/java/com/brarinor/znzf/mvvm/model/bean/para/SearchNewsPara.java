/*
 * Holds a site city id and a search word. Neither field has an initializer, so both read null
 * until they are set.
 */
package com.brarinor.znzf.mvvm.model.bean.para;

public class SearchNewsPara extends BasePara {

    private String siteCityId;

    public String getSiteCityId() {
        return siteCityId;
    }

    public void setSiteCityId(String siteCityId) {
        this.siteCityId = siteCityId;
    }

    private String searchWord;

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }


}
