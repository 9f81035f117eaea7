/*
 * Wraps one Baidu LocationClient for single-shot location. The constructor configures the client
 * but does not start it. FristLocationStrat sets MyApplication.Location and starts the client. The
 * first fix stops it, swaps an error coordinate for a fallback, goes to the registered
 * SetonLocationListenner and clears the flag.
 */
package com.brarinor.znzf.map;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brarinor.znzf.MyApplication;
import com.brarinor.znzf.utils.AppUtils;

public class MapUtils {

    private Context context;
    private LocationClient Frist_mLocClient;
    private SetonLocationListenner mSetonLocationListenner;

    public MapUtils(Context context) {
        this.context = context;
        // Options are set once here, so every start of this instance uses high-accuracy mode,
        // bd09ll coordinates, address and direction data.
        LocationClientOption Frist_option = new LocationClientOption();
        Frist_mLocClient = new LocationClient(context);
        Frist_mLocClient.registerLocationListener(new MyLocationListenner());
        Frist_option.setPriority(2);
        Frist_option.setOpenGps(true);
        Frist_option.setCoorType("bd09ll"); // 设置坐标类型
        Frist_option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        Frist_option.setNeedDeviceDirect(true);//可选，设置是否需要设备方向结果
        Frist_option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        Frist_option.setScanSpan(1000);
        Frist_mLocClient.setLocOption(Frist_option);
    }

    public void FristLocationStrat(){
        MyApplication.Location = true;
        Frist_mLocClient.start();
    }
    public void StopLoc(){
        Frist_mLocClient.stop();
    }
    // 定位
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping on the first callback makes each start deliver one fix despite the 1000 ms
            // scan span.
            Frist_mLocClient.stop();
            if(String.valueOf(location.getLatitude()).equals(AppUtils.LAT_ERR)||String.valueOf(location.getLongitude()).equals(AppUtils.LNG_ERR)){
                location.setLongitude(Double.valueOf(AppUtils.LNG_GZ_IHK));
                location.setLatitude(Double.valueOf(AppUtils.LAT_GZ_IHK));
            }

            // With no listener registered the fix is dropped, but the flag is still cleared.
            if (mSetonLocationListenner!=null){
                mSetonLocationListenner.ReceiveLocation(location);
            }
            MyApplication.Location = false;
        }
    }
    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void SetonLocationListenner(SetonLocationListenner mSetonLocationListenner){
        this.mSetonLocationListenner = mSetonLocationListenner;
    }

    public interface SetonLocationListenner{
        void ReceiveLocation(BDLocation location);
    }
}
