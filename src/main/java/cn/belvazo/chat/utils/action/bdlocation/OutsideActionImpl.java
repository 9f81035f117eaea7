/*
 * Handles the OutSide DingType's map-screen events. A location fix is posted as the city, a
 * SelectLocation and the point. With no fix, it reads the last saved position from preferences and
 * posts message 107. A reverse-geocode result is posted only under 103, with a nearby first POI
 * replacing the geocoder address.
 */
package cn.belvazo.chat.utils.action.bdlocation;

import android.os.Handler;
import android.os.Message;

import cn.belvazo.chat.activity.DingLocationActivity;
import cn.belvazo.chat.bean.SelectLocation;
import cn.belvazo.utils.ChatSPUtil;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;
import java.util.Map;

/**
 * 在 外勤界面对定位操作的实现
 */
public class OutsideActionImpl implements IActionAffair {


    @Override
    public DingLocationActivity.DingType actionTypeStr() {
        return DingLocationActivity.DingType.OutSide;
    }

    @Override
    public boolean onLocationCallback(Handler handler, Map<String, Object> extras) {
        // Posted first on every call, whether or not a fix arrived.
        Message.obtain(handler, 104).sendToTarget();
        BDLocation bdLocation = getParam(extras, "bdLocation", BDLocation.class);
        if (null != bdLocation) {

            Message.obtain(handler, 105, bdLocation.getCity()).sendToTarget();
            String addrStr = "" + bdLocation.getAddrStr();
            double lat = bdLocation.getLatitude();
            double lng = bdLocation.getLongitude();
            LatLng lastPoint = new LatLng(lat, lng);
            if (bdLocation.getAddress() != null) {
                addrStr = bdLocation.getAddress().address;
            }
            SelectLocation selectLocation = new SelectLocation();
            selectLocation.setName(addrStr);
            selectLocation.setLat(bdLocation.getLatitude());
            selectLocation.setLng(bdLocation.getLongitude());

            // Order: 105 with the city, 102 with the SelectLocation, then 101 with the LatLng
            // built from the fix.
            Message.obtain(handler, 102, selectLocation).sendToTarget();
            Message.obtain(handler, 101, lastPoint).sendToTarget();

        } else {
            // The preference holds "lat,lng". For "31.2,121.5" the first two comma parts give
            // LatLng(31.2, 121.5). Fewer than two parts leave point null, and a non-numeric part
            // makes parseDouble throw NumberFormatException.
            String latlngs = ChatSPUtil.getString("lastLocation");
            //获取上次的定位信息
            LatLng point = null;
            if (latlngs != null && latlngs.split(",").length >= 2) {
                double lastLat = Double.parseDouble(latlngs.split(",")[0]);
                double lastLng = Double.parseDouble(latlngs.split(",")[1]);
                point = new LatLng(lastLat, lastLng);
            }
            Message.obtain(handler, 107).sendToTarget();
        }
        return true;
    }

    @Override
    public boolean onGeoCallback(Handler handler, Map<String, Object> extras) {
        Boolean isSearchKey = getParam(extras, "isSearchKey", boolean.class);
        ReverseGeoCodeResult result = getParam(extras, "reverseGeoCodeResult", ReverseGeoCodeResult.class);

        String address = result.getAddress();
        LatLng latLng = result.getLocation();
        List<PoiInfo> poiInfos = result.getPoiList();

        if (poiInfos != null && !poiInfos.isEmpty()) {
            PoiInfo firstInfo = poiInfos.get(0);
            // 计算直线距离 单位：米
            double distance = DistanceUtil.getDistance(latLng, firstInfo.location);
            //如果计算的第一个位置举例选中的位置很近,则该位置为精确位置坐标
            if (distance <= 30) {
                address = firstInfo.name;
                latLng = firstInfo.location;
            }
        }
        SelectLocation selectAddr = new SelectLocation();
        selectAddr.setName(address);
        selectAddr.setLat(latLng.latitude);
        selectAddr.setLng(latLng.longitude);
        // Only 103 is posted, so handlers waiting on 102 get nothing from a geocode here.
        Message.obtain(handler, 103, selectAddr).sendToTarget();
        return true;
    }

    @Override
    public void onResume(Handler mHandler) {

    }
}
