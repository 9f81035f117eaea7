// Stand-in for the Baidu panorama SDK (com.baidu.lbsapi): hears the key check of BMapManager (0 = accepted).
package com.baidu.lbsapi;

public interface MKGeneralListener {

    void onGetPermissionState(int iError);
}
