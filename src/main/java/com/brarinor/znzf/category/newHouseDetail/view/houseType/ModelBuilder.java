/*
 * Abstract adapter that gives HouseTypeView its tab objects and, for each tab, a list of card
 * rows, and that supplies every text, image and flag the view shows. Tab methods take T, while
 * card methods take Object because getItem returns an untyped List.
 */
package com.brarinor.znzf.category.newHouseDetail.view.houseType;

import java.util.List;

/**
 *
 *  主要用于 给View传入 一级标签 和 二级列表
 *
 *  1 .view 只负责样式的展示
 *  2 .通过实现 ModelBuilder 解析对象
 *
 * @param <T>
 */
public abstract class ModelBuilder<T> {

    private List<T> houseTypeList;

    public ModelBuilder(List<T> houseTypeList) {
        this.houseTypeList = houseTypeList;
    }

    public List<T> getHouseTypeList(){
        return  houseTypeList;
    }

    public abstract String getHouseTypeName(T row);

    public abstract List getItem(T row);

    public abstract String getPicture(Object row);

    public abstract String getHouseType(Object row);

    public abstract String getArea(Object row);


    public abstract String getAveragePriceTitle(Object row);

    public abstract String getAveragePrice(Object row);

    public abstract String getAveragePriceUnit(Object row);

    public abstract String getDirection(Object row);

    public abstract boolean hasVr(Object row);

    public abstract boolean hasVideo(Object row);


}
