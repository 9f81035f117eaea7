/*
 * Contract for detail-page helpers: saving the last browsed category, parsing detail JSON, setting
 * top pictures and giving a title.
 */
package com.brarinor.znzf.category.secondHouseDetail.interfaces;

import com.brarinor.znzf.enums.HouseType;

public interface ISecondHouseDetailImpl {
    void saveLastBuildingType(HouseType type, String tradeType);

    Object parseDetailJson(HouseType type, String json);

    void setTopPictureData();

    String getTitleName(HouseType type);
}
