/*
 * Extends HotTagBean, so it carries codeType and codeValue and adds an int houseInfoId and a
 * recommendTitle.
 */
package com.brarinor.znzf.bean;

public class HotHouseBean extends HotTagBean {

    /**
     * An int, so it reads 0 when never set.
     */
    private int houseInfoId;
    private String recommendTitle;

    public int getHouseInfoId() {
        return houseInfoId;
    }

    public void setHouseInfoId(int houseInfoId) {
        this.houseInfoId = houseInfoId;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }
}
