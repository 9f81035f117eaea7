/*
 * Serializable response holder: result, msg and totalCount strings, a list of Data groups each
 * holding PictureInfo items, and VR and house-info objects that stay null unless filled.
 */
package com.brarinor.znzf.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseAlbumInfo implements Serializable{

    public String result;
    public String msg;
    public String totalCount;
    /**
     * Starts as an empty ArrayList, so it is non-null unless a caller or a parser replaces it.
     */
    public List<Data> data = new ArrayList<>();
    public VRHouseInfo vrHouseInfo;
    public HouseInfo houseInfo;

    public class Data implements Serializable {
        public boolean hideTitle = false;
        public String type;
        public String typeTitle;
        /**
         * Gson fills this field from either a "dataList" or a "picInfoList" key and writes it back
         * under "dataList".
         */
        @SerializedName(value = "dataList", alternate = {"picInfoList",})
        public List<PictureInfo> dataList = new ArrayList<>();

    }

    public class HouseInfo implements Serializable{
        public String videoUrl;//视频地址
        public String houseInfoId;
        public String estateId;//楼盘id
        public String vrUrl;//vr地址链接
        public String vrBigUrl;//vr封面地址链接
        public boolean haveVideo;//是否有视频
        public boolean haveVr;//是否有VR
    }
}
