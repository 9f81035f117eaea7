/*
 * Holds three lists whose element types match the distanceLikeList, priceLikeList and
 * squareLikeList of SecondShopHouseDetailBean.DataBean. Each list is stored and returned as given,
 * with no sorting, filtering or copying.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.io.Serializable;
import java.util.List;

public class SimilarHouseBean implements Serializable {
    /**
     * distanceLikeList : [{"id":"1","propertyId":"xxx","propertyImg":"xx","propertyTitle":"xx","buildingType":"xx","propertyStatus":"xx","squareAreaStr":"xx","unitPrice":123.12,"plateName":"planetName","areaName":"ares","totalPrice":213.4,"rentPrice":163.21,"rentType":"sadfasd","isReducePrice":false,"houseInfoId":"houseIndo","priceUnit":"$","rentPriceUnit":"$$","propertyUsage":"sdf"}]
     * priceLikeList : [{"id":"1","propertyId":"xxx","propertyImg":"xx","propertyTitle":"xx","buildingType":"xx","propertyStatus":"xx","squareAreaStr":"xx","unitPrice":123.12,"plateName":"planetName","areaName":"ares","totalPrice":213.4,"rentPrice":163.21,"rentType":"sadfasd","isReducePrice":false,"houseInfoId":"houseIndo","priceUnit":"$","rentPriceUnit":"$$","propertyUsage":"sdf"}]
     * squareLikeList : [{"id":"1","propertyId":"xxx","propertyImg":"xx","propertyTitle":"xx","buildingType":"xx","propertyStatus":"xx","squareAreaStr":"xx","unitPrice":123.12,"plateName":"planetName","areaName":"ares","totalPrice":213.4,"rentPrice":163.21,"rentType":"sadfasd","isReducePrice":false,"houseInfoId":"houseIndo","priceUnit":"$","rentPriceUnit":"$$","propertyUsage":"sdf"}]
     */

    private List<DistanceLikeBean> distanceLikeList;
    /**
     * The three lists use three different element types, DistanceLikeBean, PriceListBean and
     * SquareLike, so each list must be read with its own class.
     */
    private List<PriceListBean> priceLikeList;
    private List<SquareLike> squareLikeList;

    /**
     * Returns the stored reference, or null if it was never set, so callers must check before
     * iterating.
     */
    public List<DistanceLikeBean> getDistanceLikeList() {
        return distanceLikeList;
    }

    public void setDistanceLikeList(List<DistanceLikeBean> distanceLikeList) {
        this.distanceLikeList = distanceLikeList;
    }

    public List<PriceListBean> getPriceLikeList() {
        return priceLikeList;
    }

    public void setPriceLikeList(List<PriceListBean> priceLikeList) {
        this.priceLikeList = priceLikeList;
    }

    public List<SquareLike> getSquareLikeList() {
        return squareLikeList;
    }

    public void setSquareLikeList(List<SquareLike> squareLikeList) {
        this.squareLikeList = squareLikeList;
    }


}
