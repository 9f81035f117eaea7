package com.brarinor.znzf.enums;

/**
 * 详情页的房源类型，name 为接口里的类型码（与 AppUtils.TYPE_* 相同）
 */
public enum HouseType {
    TYPE_SECOND_HOUSE("SECOND"),//二手房
    TYPE_RENT_HOUSE("RENT"),//租房
    TYPE_OFFICE_HOUSE("OFFICE"),//写字楼
    TYPE_SHOP_HOUSE("SHOP"),//商铺
    TYPE_ESTATE("ESTATE"),//小区
    TYPE_MAKE("MAKE");//成交

    private String name;

    HouseType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
