/*
 * Abstract adapter holding a list of rows of type T and declaring one String getter per shown
 * property. Subclasses decide how each value is read from a row. The list is stored by reference,
 * not copied, so later changes to it show through getPropertyList.
 */
package com.brarinor.znzf.category.newHouseDetail.view.houseProperty;

import java.util.List;

public abstract class ModelBuilder<T> {

    private List<T> propertyList;

    public ModelBuilder(List<T> propertyList) {
        this.propertyList = propertyList;
    }

    public List<T> getPropertyList() {
        return propertyList;
    }

    /**
     * 获得面积
     *
     * @return 面积是多少
     */
    public abstract String getAreaStr(T object);

    public abstract String getHouseType(T object);

    public abstract String getPropertyText(T object);

    public abstract String getEquityAgeLimit(T object);

    public abstract String getPrice(T object);

    public abstract String getSaleDate(T object);

    public abstract String getDeliveryDate(T object);

    public abstract String getFitmentType(T object);

    public abstract String getPriceUnit(T object);

    public abstract String getHXStr(T object);
}
