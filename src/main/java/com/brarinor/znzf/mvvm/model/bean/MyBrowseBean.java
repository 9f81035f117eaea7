/*
 * Generic holder that pairs one title string with a list of items of type T, so the same grouping
 * can carry whatever item bean the caller picks.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

//浏览足迹：日期标题及其下的房源
public class MyBrowseBean<T> {
    private String timeTitle;

    public String getTimeTitle() {
        return timeTitle;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    private List<T> houseBeans;

    public List<T> getHouseBeans() {
        return houseBeans;
    }

    public void setHouseBeans(List<T> houseBeans) {
        this.houseBeans = houseBeans;
    }
}
