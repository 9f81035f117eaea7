/*
 * Holds a list of pictures of type T, which getTagList returns as given. Subclasses supply each
 * picture's position text, show text, centre image resource or path, and image path.
 */
package com.brarinor.znzf.category.newHouseDetail.view.houseType;

import java.util.List;

public abstract class TopPicModelBuilder<T>{
    private List<T> pictureList;

    public TopPicModelBuilder(List<T> pictureList) {
        this.pictureList = pictureList;
    }
    public List<T> getTagList(){
        return pictureList;
    };
    public abstract String getShowCurrentPosText(T picture);

    public abstract String getShowText(T picture);

    public abstract int getCenterImageShowResource(T picture);
    public abstract String getCenterImageShowPath(T picturet);
    public abstract String getImagePath(T picture);
}
