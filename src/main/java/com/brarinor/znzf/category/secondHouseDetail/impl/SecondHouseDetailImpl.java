/*
 * Records which kind of listing the user last browsed and turns a listing-detail JSON response
 * into a bean. saveLastBuildingType maps the house type, plus a trade type for shops and offices,
 * onto a collection category and stores that category's name under "lastBrowse" in shared
 * preferences. parseDetailJson handles only second-hand listings: it rewrites an empty-string
 * "data" field to an empty object before Gson binds the text to SecondHouseDetailBean.
 * setTopPictureData has an empty body and getTitleName returns null.
 */
package com.brarinor.znzf.category.secondHouseDetail.impl;

import com.google.gson.Gson;
import com.brarinor.znzf.activity.MyCollectionActivity;
import com.brarinor.znzf.category.secondHouseDetail.bean.SecondHouseDetailBean;
import com.brarinor.znzf.category.secondHouseDetail.interfaces.ISecondHouseDetailImpl;
import com.brarinor.znzf.enums.HouseType;
import com.brarinor.znzf.utils.SharedPreferencesUtil;

public class SecondHouseDetailImpl implements ISecondHouseDetailImpl {


    @Override
    public void saveLastBuildingType(HouseType type, String tradeType) {
        // Stays null when no category matches, which makes the method save nothing; for example, a
        // shop with trade type "lease" or a null trade type leaves any earlier "lastBrowse" value
        // in place.
        MyCollectionActivity.BUILDINGTYPE buildingType = null;
        switch (type) {
            case TYPE_SECOND_HOUSE:
                buildingType = MyCollectionActivity.BUILDINGTYPE.SECOND_HOUSE;
                break;
            case TYPE_RENT_HOUSE:
                buildingType = MyCollectionActivity.BUILDINGTYPE.RENT_HOUSE;
                break;
            case TYPE_SHOP_HOUSE:
                // Shops and offices need a trade type to pick the sale or rent category. The
                // comparison is made on the lower-cased value, so "SALE", "Sale" and "sale" all
                // match.
                if (tradeType != null) {
                    if (tradeType.toLowerCase().equals("sale")) {
                        buildingType = MyCollectionActivity.BUILDINGTYPE.SALE_SHOP;
                    } else if (tradeType.toLowerCase().equals("rent")) {
                        buildingType = MyCollectionActivity.BUILDINGTYPE.RENT_SHOP;
                    }
                }
                break;
            case TYPE_OFFICE_HOUSE:
                if (tradeType != null) {
                    if (tradeType.toLowerCase().equals("sale")) {
                        buildingType = MyCollectionActivity.BUILDINGTYPE.SALE_OFFICE;
                    } else if (tradeType.toLowerCase().equals("rent")) {
                        buildingType = MyCollectionActivity.BUILDINGTYPE.RENT_OFFICE;
                    }
                }
                break;
        }
        // Only a resolved category is written; the stored value is the enum constant's name from
        // toString.
        if (buildingType != null) {
            SharedPreferencesUtil.saveString("lastBrowse", buildingType.toString());
        }
    }

    /**
     * Both type and json must be non-null: the switch on a null enum throws, and indexOf is called
     * on json.
     */
    @Override
    public Object parseDetailJson(HouseType type, String json) {
        Object obj = null;
        switch (type) {
            case TYPE_SECOND_HOUSE:
                // indexOf must be greater than 0, so a match at the very first character is
                // ignored; a JSON object always starts with "{", so a real match is never there.
                // For example, {"code":0,"data":""} becomes {"code":0,"data":{}}, so data is read
                // as an empty object rather than an empty string.
                if (json.indexOf("\"data\":\"\"") > 0) {
                    json = json.replace("\"data\":\"\"", "\"data\":{}");
                }
                obj = new Gson().fromJson(json, SecondHouseDetailBean.class);
                break;
        }
        // Null for every house type other than second-hand, because only that case assigns obj.
        return obj;
    }

    @Override
    public void setTopPictureData() {

    }

    @Override
    public String getTitleName(HouseType type) {
        return null;
    }
}
