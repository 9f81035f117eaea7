package com.brarinor.znzf.bean;

import com.brarinor.znzf.mvvm.model.bean.HouseMapBean;

/**
 * Reply of the city map request, with the map data under "data". It extends
 * HouseMapBean so that MapArea, MapPlate and MapHouse are the same types under both names.
 */
public class MapCityHouseinfoBean extends HouseMapBean {

    private HouseMapBean data;

    public HouseMapBean getData() {
        return data;
    }

    public void setData(HouseMapBean data) {
        this.data = data;
    }
}
