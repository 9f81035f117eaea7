// Stand-in for the Baidu map SDK (com.baidu.mapapi): a change of the map status, made by MapStatusUpdateFactory and
// applied by BaiduMap.setMapStatus/animateMapStatus.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    interface Change {
        MapStatus apply(BaiduMap map, MapStatus current);
    }

    private final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }

    MapStatus apply(BaiduMap map, MapStatus current) {
        return change.apply(map, current);
    }
}
