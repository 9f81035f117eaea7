/*
 * Serializable record of one property poster's text, map and agent data, passed between screens as
 * an Intent extra. The constructor runs price, building type, area, agent name, phone and total
 * price through checkEmpty, so a missing value shows as a placeholder; the other constructor
 * fields are stored as given. Fields not in the constructor, such as qrCodeUrl, start unset and
 * are assigned directly.
 */
package com.brarinor.znzf.poster;

import java.io.Serializable;

public class PosterInfo implements Serializable {

    /**
     * Returns "--" for null or empty input and the input itself otherwise; e.g. null gives "--",
     * "" gives "--", and " " is kept because whitespace is not trimmed.
     */
    public static String checkEmpty(String value) {
        String result = value;
        if (value == null || value.equals("")) {
            result = "--";
        }
        return result;
    }

    public PosterInfo(String name, String des, String address, String price, String buildingType,
                      String square, String userName, String phone, String totalPrice, String propertyType,
                      String propertyId, double lat, double lng, String estateId) {
        // name, des, address, propertyType, propertyId and estateId skip checkEmpty, so they can
        // stay null.
        this.name = name;
        this.des = des;
        this.address = address;
        this.price = checkEmpty(price);
        this.buildingType = checkEmpty(buildingType);
        this.square = checkEmpty(square);
        this.userName = checkEmpty(userName);
        this.phone = checkEmpty(phone);
        this.totalPrice = checkEmpty(totalPrice);
        this.propertyType = propertyType;
        this.propertyId = propertyId;
        this.lat = lat;
        this.lng = lng;
        this.estateId = estateId;
    }

    public String houseInfoId;// 楼盘id
    public String estateId;
    public String name;// 楼盘名称

    public String price;// 单价
    public String rentPrice;// 租售统一字段
    public String address;// 地址
    public String des;// 楼盘描述
    public String buildingType;// 楼宇类型
    public String square;// 面积  多选是面积之间用空格分
    public String userName;// 经纪人名称
    public String phone;// 经纪人手机号
    public String totalPrice;// 面议、总价  多选时总价之间用空格分
    public String qrCodeUrl;//二维码链接
    public String posterShareContent;//分享内容
    public String propertyStatus; //在售、待售、热销；出租、待租、热租、租完
    public String propertyType; // 新房租售字段
    public String propertyId;// 租售统一字段
    public double lng;//经度
    public double lat;//纬度
    public String mapPicPath;//地图图片

}
