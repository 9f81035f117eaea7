/*
 * Lets the user pick an installed map app (Baidu, Amap or Tencent) and opens driving directions to
 * a destination in it. toMap probes each app's package, builds one JumpMapInfo per installed app
 * and shows them in OpenMapSelectDialog; the chosen entry is dispatched by its OpenMapType. Baidu
 * is opened with the given coordinates directly, while Amap and Tencent first send a
 * coordinate-conversion request to their web APIs and open the app from the HTTP callback, with
 * the converted point or the original one when the reply carries none. With no app installed, the
 * Baidu route-plan SDK is asked for a driving route from the current position.
 */
package cn.belvazo.chat.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import com.brarinor.znzf.utils.MD5;
import com.brarinor.znzf.utils.OpenMapSelectDialog;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

public class MapUtil {

    /**
     * Each constant carries the Android package name of one map app; checkMapAppsIsExist looks
     * that name up to decide whether the app is installed, and the dialog handler switches on the
     * constant.
     */
    private enum OpenMapType { type_gd("com.autonavi.minimap"), type_bd("com.baidu.BaiduMap"), type_tx("com.tencent.map");
        private String packageName = "";

        private OpenMapType(String packageName) {
            this.packageName = packageName;
        }

        String getPackageName() {
            return packageName;
        }};
    /**
     * One entry of the selection dialog: mapName is the text getShowText returns, openMapType
     * picks the handler in onItemSelect, and the destination fields are passed on unchanged; as a
     * non-static inner class it is created only from a MapUtil instance.
     */
    private class JumpMapInfo {
        public String toAddress; // 地址
        public String mapName; // 地图名字
        public OpenMapType openMapType;
        public double toLat; // 目的地坐标
        public double toLng;

        public JumpMapInfo(String mapName, OpenMapType openMapType,String toAddress, double toLat, double toLng) {
            this.mapName = mapName;
            this.openMapType = openMapType;
            this.toAddress = toAddress;
            this.toLat = toLat;
            this.toLng = toLng;
        }
    }
    /**
     * 高德地图返回类
     */
    private class GDMapInfo {

        /**
         * Gson fills these fields by name from the Amap reply; onSuccess treats status "1"
         * together with infocode "10000" as success.
         */
        private String status; // 返回状态
        private String info; // 返回的具体信息
        private String infocode;
        /**
         * Converted point as one comma-separated string; onSuccess needs exactly two parts after
         * splitting and passes the first as latitude and the second as longitude to openGaoDeMap.
         */
        private String locations; // 坐标

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getInfocode() {
            return infocode;
        }

        public void setInfocode(String infocode) {
            this.infocode = infocode;
        }

        public String getLocations() {
            return locations;
        }

        public void setLocations(String locations) {
            this.locations = locations;
        }
    }
    /**
     * 腾讯地图返回类
     */
    private class TencentMapInfo {

        /**
         * Any value other than 0 makes onSuccess fall back to the unconverted destination.
         */
        private int status; // 返回状态 0 表示正常
        private String message; // 返回消息
        /**
         * Only the first element is used; a null or empty list falls back to the original
         * coordinates.
         */
        private List<LocationsBean> locations; // 返回点的集合

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<LocationsBean> getLocations() {
            return locations;
        }

        public void setLocations(List<LocationsBean> locations) {
            this.locations = locations;
        }

        public class LocationsBean {

            private double lng;  // 经度
            private double lat;  // 纬度

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }
        }
    }
    /**
     * toLat, toLng and toAddress are the destination; NowLat and NowLng are used only in the
     * no-app fallback as the route start. Apps are checked in the fixed order Baidu, Amap,
     * Tencent, so the dialog lists them in that order; e.g. with only Amap and Tencent installed
     * the list holds two entries and picking the first calls getGDMapInfo.
     */
    public void toMap(final Context context, double toLat, double toLng, String toAddress, double NowLat, double NowLng) {
        List<JumpMapInfo> jumpMapInfos = new ArrayList<>();
        //百度地图
        if (checkMapAppsIsExist(context, OpenMapType.type_bd)) {
            JumpMapInfo bdMap = new JumpMapInfo("百度地图", OpenMapType.type_bd, toAddress, toLat, toLng);
            jumpMapInfos.add(bdMap);
        }

        //高德地图
        if (checkMapAppsIsExist(context, OpenMapType.type_gd)) {
            JumpMapInfo gdMap = new JumpMapInfo("高德地图", OpenMapType.type_gd,toAddress, toLat, toLng);
            jumpMapInfos.add(gdMap);
        }

        //腾讯地图
        if (checkMapAppsIsExist(context, OpenMapType.type_tx)) {
            JumpMapInfo txMap = new JumpMapInfo("腾讯地图", OpenMapType.type_tx,toAddress, toLat, toLng);
            jumpMapInfos.add(txMap);
        }

        // Any installed app means the dialog is shown; the Baidu SDK route below runs only when
        // none of the three packages was found.
        if (jumpMapInfos.size() > 0) { // 弹框选择

            new OpenMapSelectDialog<JumpMapInfo>(context){

                @Override
                public String getShowText(JumpMapInfo mapInfo) {
                    return mapInfo.mapName;
                }

                @Override
                public void onItemSelect(int pos, JumpMapInfo mapInfo) {
                    // 打开
                    switch (mapInfo.openMapType) {

                        case type_bd:
                            // Baidu gets the coordinates as given, with no conversion request.
                            openBaiduMap(context,mapInfo.toLat,mapInfo.toLng,mapInfo.toAddress);
                            break;

                        case type_gd:
                            // Amap and Tencent launch asynchronously: the app opens from the HTTP
                            // callback, after this handler has returned.
                            getGDMapInfo(context, mapInfo.toLat, mapInfo.toLng, mapInfo.toAddress);
                            break;

                        case type_tx:
                            getTencentMapInfo(context,mapInfo.toLat,mapInfo.toLng,mapInfo.toAddress);

                            break;

                        default:
                            break;
                    }
                }
            }.show(jumpMapInfos);
        } else { // 开启百度导航(没有安装其他的地图，则开启百度导航)
            // Start is the caller's current position, end is the destination, and endName labels
            // it in the route.
            RouteParaOption paraOption = new RouteParaOption()
                    .startPoint(new LatLng(NowLat, NowLng))
                    .endPoint(new LatLng(toLat, toLng))
                    .endName(toAddress);
            // Any exception from the SDK call is caught and shown as a toast, so toMap does not
            // throw here.
            try {
                BaiduMapRoutePlan.openBaiduMapDrivingRoute(paraOption, context);
            } catch (Exception e) {
                e.printStackTrace();
                ChatToastUtils.showShort("开启失败");
            }
        }
    }

    /**
     * 请求高德地图API，转换坐标
     */
    private void getGDMapInfo(final Context context, final double toLat, final double toLng, final String toAddress) {
        // Destination as "lat,lng" text, e.g. 31.2 and 121.5 give "31.2,121.5".
        String cee = toLat + "," + toLng;
        String coordsys = "baidu"; // baidu 表示百度坐标系
        String key = "YOUR_AMAP_KEY"; // 应用key
        String locations = cee;
        String output = "JSON"; // 表示返回的格式

        String parameters = "coordsys=" + coordsys + "&key=" + key + "&locations=" + locations + "&output=" + output;

        // sig is the MD5 of the parameter string followed by a suffix string, so the parameters
        // must appear in the URL in exactly this order and form; any change to them changes the
        // signature.
        String md5 = MD5.getInstance().getMD5(parameters + "YOUR_AMAP_KEY"); // MD5加密

        String url = "https://restapi.amap.com/v3/assistant/coordinate/convert?" + parameters + "&sig=" + md5;
        com.lidroid.xutils.util.LogUtils.i("房源详情图册url =" + url);

        HttpUtils httpUtils = new HttpUtils();
        // xUtils runs the request asynchronously and the callbacks below open the app.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // On a network failure only a toast is shown; Amap is not opened with the original
                // coordinates in this case.
                ChatToastUtils.showShort("加载失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    GDMapInfo gdMapInfo = new Gson().fromJson(result, GDMapInfo.class);
                    // Every failed check (status not "1", infocode not "10000", empty locations,
                    // or not exactly two parts) falls back to openGaoDeMap with the original
                    // unconverted coordinates.
                    if (!ChatStringUtils.isTrimEmpty(gdMapInfo.getStatus()) && gdMapInfo.getStatus().equals("1")) { // 状态码为1表示成功
                        if (!ChatStringUtils.isTrimEmpty(gdMapInfo.getInfocode()) && gdMapInfo.getInfocode().equals("10000")) { // 高德信息码为10000表示，正确返回

                            if (!ChatStringUtils.isTrimEmpty(gdMapInfo.getLocations())) {
                                // Example: "121.5,31.2" splits into two parts and takes the
                                // success branch; a single value or three values take the
                                // fallback.
                                String[] loc = gdMapInfo.getLocations().split(",");
                                if (loc != null && loc.length == 2) { //成功
                                    // 开启高德地图
                                    openGaoDeMap(context, Double.valueOf(loc[0]), Double.valueOf(loc[1]), toAddress);
                                } else {
                                    openGaoDeMap(context, toLat, toLng, toAddress);
                                }
                            } else {
                                openGaoDeMap(context, toLat, toLng, toAddress);
                            }
                        } else {
                            openGaoDeMap(context, toLat, toLng, toAddress);
                        }
                    } else {
                        openGaoDeMap(context, toLat, toLng, toAddress);
                    }


                } catch (Exception e) {
                    // Malformed JSON, a null parse result, an unparseable number or a failed
                    // launch lands here, and then only a toast is shown.
                    ChatToastUtils.showShort("获取失败,请稍后再试");
                }
            }
        });
    }

    /**
     * 请求腾讯地图API，转换坐标
     */
    private void getTencentMapInfo(final Context context, final double toLat, final double toLng, final String toAddress) {
        // Same "lat,lng" text as the Amap request, e.g. "31.2,121.5".
        String cee = toLat + "," + toLng;
        String key = "YOUR_TENCENT_MAP_KEY"; // 应用key
        String locations = cee;
        String type = "3";

        String parameters = "key=" + key + "&locations=" + locations + "&type=" + type;

        // Unlike the Amap call, the signed text starts with the request path, and urlTemp reuses
        // that same path and parameter string ahead of sig.
        String md5 = MD5.getInstance().getMD5("/ws/coord/v1/translate?" + parameters + "YOUR_TENCENT_MAP_SK"); // 添加SK的MD5加密

        String urlTemp = "/ws/coord/v1/translate?" + parameters + "&sig=" + md5;

        // 支持https请求
        String url = "https://apis.map.qq.com" + urlTemp;
        com.lidroid.xutils.util.LogUtils.i("房源详情图册url =" + url);

        HttpUtils httpUtils = new HttpUtils();
        // Asynchronous as well; Tencent Maps is opened from onSuccess.
        httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ChatToastUtils.showShort("加载失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                try {
                    TencentMapInfo tencentMapInfo = new Gson().fromJson(result, TencentMapInfo.class);
                    // Only status 0 counts as success; otherwise, or with no points returned,
                    // Tencent Maps opens with the original coordinates.
                    if (tencentMapInfo.getStatus() == 0) { // 状态码为0表示成功

                        if (tencentMapInfo.getLocations() != null && tencentMapInfo.getLocations().size()>0) {
                            // 打开腾讯地图
                            openTencent(context,tencentMapInfo.getLocations().get(0).lat,tencentMapInfo.getLocations().get(0).lng,toAddress);
                        } else {
                            // 打开腾讯地图
                            openTencent(context,toLat,toLng,toAddress);
                        }

                    } else {
                        // 打开腾讯地图
                        openTencent(context,toLat,toLng,toAddress);
                    }

                } catch (Exception e) {
                    // JSON that fails to parse, a null result or a failed launch ends here with a
                    // toast and no app opened.
                    ChatToastUtils.showShort("获取失败,请稍后再试");
                }
            }
        });
    }
    /**
     * 检查地图App是否安装
     */
    private boolean checkMapAppsIsExist(Context context, OpenMapType openMapType) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed; the
            // exception is swallowed, packageInfo stays null and the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(openMapType.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 本手机是否安装地图
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * 打开高德地图
     */
    private void openGaoDeMap(Context context,double toLat,double toLng,String address) {
        // The install check is repeated at launch so a missing package gives a toast instead of
        // startActivity throwing ActivityNotFoundException.
        if (checkMapAppsIsExist(context, OpenMapType.type_gd)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // setPackage limits the intent to the Amap package, so no other app handling the
            // scheme receives it.
            intent.setPackage("com.autonavi.minimap");
            intent.addCategory("android.intent.category.DEFAULT");
            // The destination goes in dlat, dlon and dname; the start is named by sname only, with
            // no start coordinates passed.
            intent.setData(android.net.Uri.parse("androidamap://route?sourceApplication=2131755121&sname=我的位置&dlat="+toLat+"&dlon="+toLng+"&dname="+address+"&dev=0&m=0&t=0"));
            context.startActivity(intent);
        } else {
            ChatToastUtils.showShort("高德地图未安装");
        }
    }

    /**
     * 打开百度地图
     */
    private void openBaiduMap(Context context,double toLat,double toLng,String address) {
        if (checkMapAppsIsExist(context, OpenMapType.type_bd)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            // Destination is "name:<address>|latlng:<lat>,<lng>", e.g.
            // name:Station|latlng:31.2,121.5, in driving mode; the origin is given by name only
            // and no package is set on the intent.
            intent.setData(android.net.Uri.parse("baidumap://map/direction?origin=我的位置&destination=name:"+address+"|latlng:"+toLat+","+toLng+"&mode=driving&sy=3&index=0&target=1"));
            context.startActivity(intent);
        } else {
            ChatToastUtils.showShort("百度地图未安装");
        }
    }

    /**
     * 打开腾讯地图
     */
    private void openTencent(Context context,double toLat,double toLng,String address) {
        if (checkMapAppsIsExist(context, OpenMapType.type_tx)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // from is a name only with fromcoord 0,0; the destination is the address in to and
            // "lat,lng" in tocoord.
            intent.setData(android.net.Uri.parse("qqmap://map/routeplan?type=drive&from=我的位置&" +
                    "fromcoord=0,0&to="+address+"&tocoord="+toLat+","+toLng+"&policy=1&referer=myapp"));
            context.startActivity(intent);
        } else {
            ChatToastUtils.showShort("腾讯地图未安装");
        }
    }
}
