/*
 * Holds a single recommend-slide flag string that starts as "", so its getter returns null only if
 * null has been set.
 */
package com.brarinor.znzf.mvvm.model.bean.para;

public class MainThrustPara extends BasePara {

    private String recommendSlideFlag = "";

    public String getRecommendSlideFlag() {
        return recommendSlideFlag;
    }

    public void setRecommendSlideFlag(String recommendSlideFlag) {
        this.recommendSlideFlag = recommendSlideFlag;
    }
}
