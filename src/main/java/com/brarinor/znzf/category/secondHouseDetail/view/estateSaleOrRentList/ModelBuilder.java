/*
 * Abstract holder for a list of items of type T, with subclasses supplying how to read each item's
 * picture, tag, two text lines and average price unit for display.
 */
package com.brarinor.znzf.category.secondHouseDetail.view.estateSaleOrRentList;

import java.util.List;

public abstract class ModelBuilder<T> {
    private List<T> list;

    public ModelBuilder(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public abstract String getPicture(T item);

    public abstract String getTag(T item);

    public abstract String getLine1(final T item);

    public abstract String getLine2(final T item);

    public abstract String getAveragePriceUnit(final T item);

}
