/*
 * Serves the GetLocation DingType. A location fix is posted to the Handler as a SelectLocation.
 * Tapping a list entry passes that entry to RNUtil.runRNSendLocationCallback and finishes the
 * activity. Reverse-geocode results are refused with false.
 */
package cn.belvazo.chat.utils.action.bdlocation;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.belvazo.chat.activity.DingLocationActivity;
import cn.belvazo.chat.bean.SelectLocation;
import cn.belvazo.chat.utils.RNUtil;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatToastUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Map;

/**
 * 获取当前位置并回传给RN
 */
public final class GetLocationActionImpl implements IActionAffair {
    @Override
    public DingLocationActivity.DingType actionTypeStr() {
        return DingLocationActivity.DingType.GetLocation;
    }

    @Override
    public boolean onLocationCallback(Handler handler, Map<String, Object> extras) {

        // Message 104 goes out before the fix is examined, so it is posted on failure too.
        Message.obtain(handler, 104).sendToTarget();
        BDLocation bdLocation = getParam(extras, "bdLocation", BDLocation.class);

        if (null == bdLocation) {
            Message.obtain(handler, 107).sendToTarget();
            // On failure the toast is shown and the method returns right away with true.
            ChatToastUtils.showShort("获取定位失败,请稍后再试");
            return true;
        } else {
            Message.obtain(handler, 105, bdLocation.getCity()).sendToTarget();
            // The name comes from getAddress().address when the address object exists, else from
            // getAddrStr, which the "" + prefix turns into the text "null" if it is null.
            String addrStr = "" + bdLocation.getAddrStr();
            double lat = bdLocation.getLatitude();
            double lng = bdLocation.getLongitude();

            if (bdLocation.getAddress() != null) {
                addrStr = bdLocation.getAddress().address;
            }

            SelectLocation selectLocation = new SelectLocation();
            selectLocation.setName(addrStr);
            selectLocation.setLat(bdLocation.getLatitude());
            selectLocation.setLng(bdLocation.getLongitude());


            // The same instance is posted under 102 and then 103, after 105 with the city.
            Message.obtain(handler, 102, selectLocation).sendToTarget();
            Message.obtain(handler, 103, selectLocation).sendToTarget();

            Log.i("maptest", " 定位经纬度 》》》 " + lat + " , " + lng);
        }
        return true;
    }

    @Override
    public boolean onGeoCallback(Handler handler, Map<String, Object> extras) {
        // Returning false makes DingLocationUtils.onGetReverseGeoCodeResult report false for this
        // type.
        return false;
    }

    @Override
    public boolean onListItemClick(Handler handler, Map<String, Object> extras) {
        Activity activity = getParam(extras, "activity", Activity.class);
        PoiInfo poiInfo = getParam(extras, "item", PoiInfo.class);

        // 在RN中选择当前位置
        if (poiInfo != null && poiInfo.location != null) {
            SelectLocation selectLocation = new SelectLocation(poiInfo.location.latitude, poiInfo.location.longitude,
                    poiInfo.name, poiInfo.address, "");
            RNUtil.runRNSendLocationCallback(activity, selectLocation);
            ChatLogUtils.i("test", "传回RN的数据 ：" + selectLocation.toString());
            activity.finish();
        }
        return true;
    }

    @Override
    public void onResume(Handler handler) {

    }

}
