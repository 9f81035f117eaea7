/*
 * Row data for a BaseRecyclerViewAdapterHelper multi-type list, holding an id, an ftw string, a
 * minimum price string and an area-range string. Unlike the constant-type beans, its row type is
 * chosen at runtime.
 */
package com.brarinor.znzf.mvvm.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PropertyInfoBean implements MultiItemEntity {
    private int id;
    private String ftw;
    private String minMaxSquare;
    /**
     * itemType has no initializer, so a row reports type 0 until setItemType is called.
     */
    private int itemType;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMinPriceStr() {
        return minPriceStr;
    }

    public void setMinPriceStr(String minPriceStr) {
        this.minPriceStr = minPriceStr;
    }

    private String minPriceStr;

    public String getFtw() {
        return ftw;
    }

    public void setFtw(String ftw) {
        this.ftw = ftw;
    }





    public String getMinMaxSquare() {
        return minMaxSquare;
    }

    public void setMinMaxSquare(String minMaxSquare) {
        this.minMaxSquare = minMaxSquare;
    }



    public void setItemType(int itemType) {
        this.itemType = itemType;
    }



    /**
     * Returns whatever setItemType last stored, letting one class serve several layouts.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
