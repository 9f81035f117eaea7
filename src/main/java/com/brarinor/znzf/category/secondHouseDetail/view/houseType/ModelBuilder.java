/*
 * Adapts a list of house records of any type to the house-type card view. A subclass wraps the
 * list and answers, record by record, which picture, texts, prices and badges to show.
 * houseSourceType decides which of the price methods the view reads.
 */
package com.brarinor.znzf.category.secondHouseDetail.view.houseType;

import java.util.List;

public abstract class ModelBuilder<T> {
    private List<T> houseTypeList;

    public ModelBuilder(List<T> houseTypeList) {
        this.houseTypeList = houseTypeList;
    }

    public List<T> getHouseTypeList() {
        return houseTypeList;
    }

    public abstract String houseSourceType();

    public abstract String getPicture(T t);

    public abstract boolean hasVideo(T t);

    public abstract boolean hasVr(T t);

    public abstract String getFtw(T t);

    public abstract String getArea(T t);

    public abstract String getDirection(T t);

    public abstract String getAveragePriceTitle(T t);

    public abstract String getAveragePrice(T t);

    public abstract String getAveragePrice2(T t);

    public abstract String getAveragePriceUnit(T t);

    /**
     * Returned boxed but tested directly in an if by the view, so a subclass should return a
     * non-null value.
     */
    public abstract Boolean isReducePrice(T t);
    public abstract Boolean isNewUp(T t);

    public abstract String getHouseType(T t);

    public abstract String getOriginalPrice(T t);

    public abstract String priceUnit(T t);


}
