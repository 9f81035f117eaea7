/*
 * Holds only recommendList, a list of HouseWeekMainThrustBean entries that reads null until
 * setRecommendList is called.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.HouseWeekMainThrustBean;
import java.util.List;

public class WeekMainThrustResult {

    private List<HouseWeekMainThrustBean> recommendList;

    public List<HouseWeekMainThrustBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<HouseWeekMainThrustBean> recommendList) {
        this.recommendList = recommendList;
    }
}
