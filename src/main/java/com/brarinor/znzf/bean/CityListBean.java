/*
 * Holds only a list of City objects from another package; getData returns null until setData is
 * called.
 */
package com.brarinor.znzf.bean;

import com.brarinor.znzf.mvvm.model.bean.City;
import java.util.List;

public class CityListBean {

    private List<City> data;

    public List<City> getData() {
        return data;
    }

    public void setData(List<City> data) {
        this.data = data;
    }
}
