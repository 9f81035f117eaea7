// Stand-in for the Baidu location SDK (com.baidu.location): base class of listeners for the positions a
// LocationClient reports.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {

    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
