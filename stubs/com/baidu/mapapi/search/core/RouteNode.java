// Stand-in for the Baidu map SDK search (com.baidu.mapapi.search): a start, end or stop of a route.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {

    private LatLng location;
    private String title;
    private String uid;

    public static RouteNode location(LatLng location) {
        RouteNode node = new RouteNode();
        node.location = location;
        return node;
    }

    public static RouteNode titleAndLocation(String title, LatLng location) {
        RouteNode node = location(location);
        node.title = title;
        return node;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }
}
