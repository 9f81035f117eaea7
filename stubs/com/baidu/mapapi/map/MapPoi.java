// Stand-in for the Baidu map SDK (com.baidu.mapapi): a named place of the base map that was tapped. The stand-in draws
// no base map, so the map never reports one.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {

    String name;
    LatLng position;
    String uid;

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getUid() {
        return uid;
    }
}
