/*
 * Carries two separate lists of NewChannelsBean, interestList and recommendList. Each stays null
 * until set, and nothing here merges or deduplicates them.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

public class LookPointByCreatorBean {


    private List<NewChannelsBean> interestList;
    private List<NewChannelsBean> recommendList;

    public List<NewChannelsBean> getInterestList() {
        return interestList;
    }

    public void setInterestList(List<NewChannelsBean> interestList) {
        this.interestList = interestList;
    }

    public List<NewChannelsBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<NewChannelsBean> recommendList) {
        this.recommendList = recommendList;
    }
}
