/*
 * Wraps the Baidu location client to request high-accuracy positions and send them to a
 * caller-supplied LocationListener. A caller builds it with init, then calls location, which tears
 * down any earlier client, builds a fresh one with the options from initOption and starts it.
 * Every client it creates shares the same listener object, and setChangeLocation writes a flag on
 * that listener, which passes it along with every result.
 */
package cn.belvazo.chat.para;

import cn.belvazo.IHKChatApplication;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位Para
 */
public class BDLocationPara {

    private LocationClient mLocationClient = null;
    private LocationClientOption option = null;
    private LocationListener listener;
    private String coorTypeStr;

    public void setChangeLocation(boolean changeLocation) {
        this.listener.changeLocation = changeLocation;
    }

    private BDLocationPara() {
        this.listener = null;
    }

    private BDLocationPara(LocationListener listener, String coorTypeStr) {
        this.listener = listener;
        this.coorTypeStr = coorTypeStr;
    }

    /**
     * Only the first variadic argument is used; with none given, or a null array, the coordinate
     * type falls back to "bd09ll".
     */
    public static BDLocationPara init(LocationListener listener, String... coorTypeStr) {
        String coorType = coorTypeStr != null && coorTypeStr.length > 0 ? coorTypeStr[0] : "bd09ll";
        return new BDLocationPara(listener, coorType);
    }

    /**
     * 先取消旧mLocationClient的定位监听
     * 新建mLocationClient
     * 设置配置
     * 注册定位监听
     */
    private void prepare() {
        // Unregistering and stopping the previous client first means repeated calls to location
        // never leave two clients delivering to the same listener.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(listener);
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(IHKChatApplication.getContext());
        initOption();
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(listener);
    }

    private void initOption() {
        option = new LocationClientOption();
        //设置定位模式: 高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置坐标类型
        option.setCoorType(coorTypeStr);
        //设置发起定位请求的间隔,int类型 ms
        option.setScanSpan(0);
        //设置是否使用gps
        option.setOpenGps(true);
        //设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(false);
        //是否开启模拟gps定位
        option.setEnableSimulateGps(false);
        //设置是否需要位置描述
        option.setIsNeedLocationDescribe(true);
        //设置是否需要周边POI
        option.setIsNeedLocationPoiList(true);
        //设置是否需要地址信息
        option.setIsNeedAddress(true);
        //设置是否需要海拔信息
        option.setIsNeedAltitude(true);
    }

    /**
     * 注册定位监听  开启定位
     */
    public void location() {
        // Because prepare runs on every call, each call starts a newly configured client rather
        // than restarting the previous one.
        prepare();
        if (mLocationClient != null)
            mLocationClient.start();
    }

    /**
     * 取消定位监听 同时停止LocationClient 以及清空监听
     */
    public void unRegisterLocationListener() {
        // After this the helper holds neither client nor listener, and the null check makes a
        // second call do nothing.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(listener);
            mLocationClient.stop();
            listener = null;
            mLocationClient = null;
        }
    }

    /**
     * Only detaches the listener; the client is neither stopped nor dropped, and the listener
     * reference stays, so a later location call registers it again.
     */
    public void stopListener() {
        if(mLocationClient != null)
            mLocationClient.unRegisterLocationListener(listener);
    }

    public static abstract class LocationListener extends BDAbstractLocationListener {

        /**
         * 是否修改坐标值
         */
        private boolean changeLocation = true;

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The SDK callback is routed to the two-argument form with the current changeLocation
            // flag, which is true until setChangeLocation changes it.
            this.onReceiveLocation(location, changeLocation);
        }

        protected abstract void onReceiveLocation(BDLocation location, boolean changeLocation);
    }

}
