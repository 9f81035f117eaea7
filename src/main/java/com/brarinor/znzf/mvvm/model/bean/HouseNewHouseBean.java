/*
 * Extends HouseLuxuryListBean with collection, recommendation and huXingList fields, and replaces
 * its fixed view type with one chosen from recommendFlag and isShowAdvertisement, falling back to
 * ITEM_NEW.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.io.Serializable;
import java.util.List;

public class HouseNewHouseBean extends HouseLuxuryListBean implements Serializable {
    private String dataSources;
    private boolean hasCollection;
    private String recommendFlag;
    private List<SpecialHouseTypeBean> huXingList;
    private boolean isShowAdvertisement;//是否显示行情预告
    public String getDataSources() {
        return dataSources;
    }

    public void setDataSources(String dataSources) {
        this.dataSources = dataSources;
    }

    public boolean isHasCollection() {
        return hasCollection;
    }

    public void setHasCollection(boolean hasCollection) {
        this.hasCollection = hasCollection;
    }

    public String getRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(String recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public List<SpecialHouseTypeBean> getHuXingList() {
        return huXingList;
    }

    public void setHuXingList(List<SpecialHouseTypeBean> huXingList) {
        this.huXingList = huXingList;
    }

    public boolean isShowAdvertisement() {
        return isShowAdvertisement;
    }

    public void setShowAdvertisement(boolean showAdvertisement) {
        isShowAdvertisement = showAdvertisement;
    }

    @Override
    public int getItemType() {
        // recommendFlag is checked first and wins: flag "1" with isShowAdvertisement true still
        // gives ITEM_NEW_SPECIAL (110). "1".equals(...) returns false rather than throwing when
        // the flag is null, so a null flag with isShowAdvertisement false yields ITEM_NEW.
        if ("1".equals(getRecommendFlag())) {
            return HouseBean.ITEM_NEW_SPECIAL;
        } else if (isShowAdvertisement) {
            return HouseBean.ITEM_ADVERTISEMENT;
        }
        return HouseBean.ITEM_NEW;
    }
}
