/*
 * Wraps the row list shown by the picture view and gives, for each row, the tag label, the image
 * path and a centre-icon resource or path. The list is stored as passed.
 */
package com.brarinor.znzf.category.newHouseDetail.view.topPic;

import java.util.List;

/**
 * builder 类
 */
public abstract class ModelBuilder<T> {

    private List<T> pictureList;

    public ModelBuilder(List<T> list){
        pictureList = list;
    }

    public abstract String getShowText(T row);

    public abstract String getImagePath(T row);

    public abstract int getCenterImageShowResource(T row);

    public abstract String getCenterImageShowPath(T row);

    public List<T> getTagList() {
        return pictureList;
    }



}
