/*
 * Holds the like state and cover images for one news item: a display string, a liked flag, an int
 * like count, and horizontal and vertical picture strings.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class NewsLikeBean {

    /**
     * showUpNumber is a string kept apart from thumbsUpCount; changing one never updates the
     * other.
     */
    private String showUpNumber;
    /**
     * The field is named isThumbsUp, but the accessors are isThumbsUp() and setThumbsUp(), so bean
     * tools see a property called thumbsUp.
     */
    private boolean isThumbsUp;
    private int thumbsUpCount;
    private String picHorizontal;//水平封面图
    private String picVertical;//垂直封面图

    public String getShowUpNumber() {
        return showUpNumber;
    }

    public void setShowUpNumber(String showUpNumber) {
        this.showUpNumber = showUpNumber;
    }

    public boolean isThumbsUp() {
        return isThumbsUp;
    }

    public void setThumbsUp(boolean isThumbsUp) {
        this.isThumbsUp = isThumbsUp;
    }

    public int getThumbsUpCount() {
        return thumbsUpCount;
    }

    public void setThumbsUpCount(int thumbsUpCount) {
        this.thumbsUpCount = thumbsUpCount;
    }

    public String getPicHorizontal() {
        return picHorizontal;
    }

    public void setPicHorizontal(String picHorizontal) {
        this.picHorizontal = picHorizontal;
    }

    public String getPicVertical() {
        return picVertical;
    }

    public void setPicVertical(String picVertical) {
        this.picVertical = picVertical;
    }
}
