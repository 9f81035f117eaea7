/*
 * Extends SecondBuildingDetailInfo.DataBean.LikeListBean with a utilPrice string and a haveVr flag
 * that defaults to false.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import com.brarinor.znzf.bean.SecondBuildingDetailInfo;

/**
 * Shares its simple name with its superclass, so inside this package an unqualified LikeListBean
 * means this subclass.
 */
public class LikeListBean extends SecondBuildingDetailInfo.DataBean.LikeListBean {

    private String utilPrice;
    private boolean haveVr;

    public String getUtilPrice() {
        return utilPrice;
    }

    public void setUtilPrice(String utilPrice) {
        this.utilPrice = utilPrice;
    }

    public boolean isHaveVr() {
        return haveVr;
    }

    public void setHaveVr(boolean haveVr) {
        this.haveVr = haveVr;
    }
}
