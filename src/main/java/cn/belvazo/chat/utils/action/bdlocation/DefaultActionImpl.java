/*
 * Turns map-screen events for the Normal DingType into Handler messages or a new activity.
 * DingLocationUtils picks this class when its actionTypeStr matches and passes each callback a map
 * of named extras, read through getParam. A location fix posts the city and the coordinates, a
 * reverse-geocode result posts the chosen place, and a tapped list entry opens
 * ConfirmLocationActivity for a result.
 */
package cn.belvazo.chat.utils.action.bdlocation;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.belvazo.chat.activity.ConfirmLocationActivity;
import cn.belvazo.chat.activity.DingLocationActivity;
import cn.belvazo.chat.bean.SelectLocation;
import cn.belvazo.chat.utils.RNUtil;
import cn.belvazo.utils.ChatToastUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;
import java.util.Map;

/**
 * 显示定位界面
 */
public class DefaultActionImpl implements IActionAffair {

    @Override
    public DingLocationActivity.DingType actionTypeStr() {
        return DingLocationActivity.DingType.Normal;
    }

    @Override
    public boolean onLocationCallback(Handler handler, Map<String, Object> extras) {
        // Each key must hold the type named here: getParam casts without checking, so a mismatch
        // throws ClassCastException at this assignment.
        BDLocation bdLocation = getParam(extras, "bdLocation", BDLocation.class);
        LatLng lastPoint = getParam(extras, "lastPoint", LatLng.class);
        boolean changeLocation = getParam(extras, "changeLocation", boolean.class);
        // A missing fix posts message 107 and shows a toast. Otherwise 105 carries the city and
        // 101 carries the coordinates. True is returned in both cases.
        if (null == bdLocation) {
            Message.obtain(handler, 107).sendToTarget();
            ChatToastUtils.showShort("获取定位失败,请稍后再试");
        } else {

            Message.obtain(handler, 105, bdLocation.getCity()).sendToTarget();
            String addrStr = "" + bdLocation.getAddrStr();
            //获取当前纬度
            double lat = bdLocation.getLatitude();
            //获取当前经度
            double lng = bdLocation.getLongitude();

            Log.i("maptest", " 定位经纬度 》》》 " + lat + " , " + lng);

            if (bdLocation.getAddress() != null) {
                addrStr = bdLocation.getAddress().address;
            }

            Message.obtain(handler, 101, new LatLng(lat, lng)).sendToTarget();

        }
        return true;
    }

    @Override
    public boolean onGeoCallback(Handler handler, Map<String, Object> extras) {
        Boolean isSearchKey = getParam(extras, "isSearchKey", boolean.class);
        ReverseGeoCodeResult result = getParam(extras, "reverseGeoCodeResult", ReverseGeoCodeResult.class);

        String address = result.getAddress();
        LatLng latLng = result.getLocation();
        // A geocode result without a point returns false before any message is posted.
        if (latLng == null) return false;
        List<PoiInfo> poiInfos = result.getPoiList();

        // Only the first POI is tested. When it lies 0 to 30 metres from the geocoded point and
        // has a location and a name, its name and location replace the geocoder's. A POI 18 m away
        // therefore wins, while one 45 m away leaves the geocoder address in place.
        if (poiInfos != null && !poiInfos.isEmpty()) {
            PoiInfo firstInfo = poiInfos.get(0);
            // 计算直线距离 单位：米
            double distance = DistanceUtil.getDistance(latLng, firstInfo.location);
            //如果计算的第一个位置举例选中的位置很近,则该位置为精确位置坐标
            if (distance <= 30 && distance >= 0 && firstInfo.location != null && !TextUtils.isEmpty(firstInfo.name)) {
                address = firstInfo.name;
                latLng = firstInfo.location;
            }
        }

        SelectLocation selectAddr = new SelectLocation();
        selectAddr.setName(address);
        selectAddr.setLat(latLng.latitude);
        selectAddr.setLng(latLng.longitude);
        // The same SelectLocation instance goes out under both 102 and 103.
        Message.obtain(handler, 102, selectAddr).sendToTarget();
        Message.obtain(handler, 103, selectAddr).sendToTarget();
        return true;
    }


    @Override
    public boolean onListItemClick(Handler handler, Map<String, Object> extras) {
        Activity activity = getParam(extras, "activity", Activity.class);
        PoiInfo poiInfo = getParam(extras, "item", PoiInfo.class);
        Intent intent = getParam(extras, "intent", Intent.class);
        int requestCode = getParam(extras, "requestCode", int.class);
        DingLocationActivity.DingType dingType = getParam(extras,"dingType",DingLocationActivity.DingType.class);

        // An entry without coordinates is ignored but still returns true. Otherwise the POI is
        // sent as extra "data" together with the DingType. The intent launched is what
        // RNUtil.putRNCallbackObj builds from the caller's intent and this one.
        if (poiInfo != null && poiInfo.location != null) {
            SelectLocation selectLocation = new SelectLocation(poiInfo.location.latitude, poiInfo.location.longitude,
                    poiInfo.name, poiInfo.address, "");
            Intent intent2 = new Intent(activity, ConfirmLocationActivity.class);
            intent2.putExtra("data", selectLocation);
            intent2.putExtra("dingType",dingType);

            activity.startActivityForResult(RNUtil.putRNCallbackObj(intent, intent2), requestCode);
        }
        return true;
    }

    @Override
    public void onResume(Handler handler) {

    }
}
