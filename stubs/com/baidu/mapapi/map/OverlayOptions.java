// Stand-in for the Baidu map SDK (com.baidu.mapapi): what an overlay is made from; BaiduMap.addOverlay turns it into
// the matching Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
