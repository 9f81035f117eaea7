/*
 * Pairs a list of CommunityBean entries with two String time fields, timeStamp and updateTime, all
 * set and read through plain accessors without conversion.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.CommunityBean;

import java.util.List;

public class CommunityTopResult {

    /**
     * Both time fields are kept as raw Strings with no format enforced here, so parsing and
     * comparison are left to callers.
     */
    private String timeStamp;
    private List<CommunityBean> communityList;
    private String updateTime;

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<CommunityBean> getCommunityList() {
        return communityList;
    }

    public void setCommunityList(List<CommunityBean> communityList) {
        this.communityList = communityList;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
