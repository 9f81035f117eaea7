// Stand-in for the Baidu panorama SDK (com.baidu.lbsapi): hears taps on an ImageMarker.
package com.baidu.lbsapi.panoramaview;

public interface OnTabMarkListener {

    void onTab();
}
