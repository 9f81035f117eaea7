/*
 * Serializable record for one picture on a property detail page. It holds ids, the image url and
 * type, a hide flag, the expert avatar fields, a type name and a local image resource id.
 */
package com.brarinor.znzf.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 包括：楼盘详情的图片
 */

public class PictureInfo implements Serializable {
    public String new_houseTypeId;
    public String new_estateId;
    /** 楼盘详情头图，该值为0 */
    public String id;
    public boolean hide;
    public String imageType;
    public String imageUrl;
    public String new_houseInfoId;
    /** 专家来说 */
    //================ 专家来说头像图标ID ===================
    public String specialType;
    //================ 专家来说头像URL ===================
    public String specialUrl;
    //================ 楼盘相册，房云图片，户型相册，推荐图鉴，专家来说 ===================
    public String typeName;
    /**
     * Gson fills propertyId from either a propertyId key or an estateId key, and writes it back
     * out as propertyId.
     */
    @SerializedName(alternate = "estateId", value = "propertyId")
    public String propertyId;
    /**
     * This field is not annotated, and as an int it stays 0 until set.
     */
    public int specialCenterImgResource;

}
