/*
 * Describes one picture entry as public fields filled through four constructors, and shorter
 * constructors leave the other fields at their defaults. The three- and four-argument forms leave
 * currentTypePos and totalTypeCount at 0 and showPos and imgId null. Only the four- and
 * eight-argument forms set url.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

/***
 * 图片信息描述
 */

public class TopPictureInfo {
    /***
     * 文字
     */
    public String tagText;
    /***
     * 图片
     */
    public String picPath;

    /***
     * 特殊的内容(vr或者是视频)
     */
    public int centerResource;

    /***
     * 当前播放位置
     */
    public int currentTypePos;
    /***
     * 总量
     */
    public int totalTypeCount;
    /**
     * showPos is a String while the position and count are ints; nothing here derives showPos from
     * them, so callers pass it in.
     */
    public String showPos;
    public String imgId;
    public String url;

    /**
     * The parameter named id is stored in imgId, and url stays null with this form.
     */
    public TopPictureInfo(String tagText, String picPath, int centerResource, int currentTypePos, int totalTypeCount, String showPos, String id) {
        this.tagText = tagText;
        this.picPath = picPath;
        this.centerResource = centerResource;
        this.currentTypePos = currentTypePos;
        this.totalTypeCount = totalTypeCount;
        this.showPos = showPos;
        this.imgId = id;
    }
    /**
     * Same as the seven-argument form, plus url.
     */
    public TopPictureInfo(String tagText, String picPath, int centerResource, int currentTypePos, int totalTypeCount, String showPos,String id, String url) {
        this.tagText = tagText;
        this.picPath = picPath;
        this.centerResource = centerResource;
        this.currentTypePos = currentTypePos;
        this.totalTypeCount = totalTypeCount;
        this.showPos = showPos;
        this.imgId = id;
        this.url = url;
    }
    /**
     * Leaves both counters at 0 and showPos, imgId and url null.
     */
    public TopPictureInfo(String tagText, String picPath, int centerResource) {
        this.tagText = tagText;
        this.picPath = picPath;
        this.centerResource = centerResource;
    }
    /**
     * Sets url but leaves showPos and imgId null and both counters at 0.
     */
    public TopPictureInfo(String tagText, String picPath, int centerResource,String url) {
        this.tagText = tagText;
        this.picPath = picPath;
        this.centerResource = centerResource;
        this.url = url;
    }
}
