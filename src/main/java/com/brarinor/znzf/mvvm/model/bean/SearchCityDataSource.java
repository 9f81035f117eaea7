/*
 * Serializable wrapper for a City list; writing it out needs City itself to be serializable.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.io.Serializable;
import java.util.List;

public class SearchCityDataSource implements Serializable {

    private List<City> cityList;

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}
