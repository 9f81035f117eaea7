/*
 * Adapts a list of nearby office records to both nearby views. A subclass wraps the list and
 * supplies each record's picture, name, phone, distance text and map position.
 */
package com.brarinor.znzf.category.secondHouseDetail.view.nearbyDepartment;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public abstract class ModelBuilder<T> {
    private List<T> nearbyDepartmentList;

    public ModelBuilder(List<T> nearbyDepartmentList) {
        this.nearbyDepartmentList = nearbyDepartmentList;
    }

    public List<T> getNearbyDepartmentList() {
        return nearbyDepartmentList;
    }

    public abstract String getPicture(T t);

    public abstract String getDepartmentName(T t);

    public abstract String getPhone(T t);

    public abstract String getDistance(T t);

    /**
     * Its latitude and longitude become the destination passed to the map helper on navigation.
     */
    public abstract LatLng getLatLng(T t);


}
