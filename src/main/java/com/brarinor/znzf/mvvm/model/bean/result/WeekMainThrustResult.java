package com.brarinor.znzf.mvvm.model.bean.result;

public class WeekMainThrustResult {

    private String recommendList;

    public String getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(String recommendList) {
        this.recommendList = recommendList;
    }
}
