// Stand-in for the Baidu location SDK (com.baidu.location): hears the positions a LocationClient reports.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
