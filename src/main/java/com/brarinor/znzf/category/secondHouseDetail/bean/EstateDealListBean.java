package com.brarinor.znzf.category.secondHouseDetail.bean;

import com.brarinor.znzf.bean.SecondBuildingDetailInfo;

public class EstateDealListBean extends SecondBuildingDetailInfo.DataBean.EstateDealListBean {

    private String square;
    private String squareUnit;

    public String getSquare() {
        return square;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public String getSquareUnit() {
        return squareUnit;
    }

    public void setSquareUnit(String squareUnit) {
        this.squareUnit = squareUnit;
    }
}
