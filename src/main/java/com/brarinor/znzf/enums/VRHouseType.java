package com.brarinor.znzf.enums;

/**
 * VR 看房的房源类型，value 作为 VR 链接的 isHouse 参数
 */
public enum VRHouseType {
    type_new_house(1),//新房
    type_new_house_type(2),//新房户型
    type_second_house(3),//二手房
    type_rent_house(4);//租房

    private int value;

    VRHouseType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
