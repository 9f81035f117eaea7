/*
 * Defines the per-DingType behaviour of the map screen. Each implementation names its type through
 * actionTypeStr and receives callbacks with a Handler and a map of named extras.
 */
package cn.belvazo.chat.utils.action.bdlocation;

import android.os.Handler;

import cn.belvazo.chat.activity.DingLocationActivity;

import java.util.Map;

/**
 * 百度地图页面操作实现
 */
public interface IActionAffair {

    /**
     * 操作名称
     */
    DingLocationActivity.DingType actionTypeStr();

    /**
     * tClass only fixes T; the cast is unchecked, and a missing key or null map yields null.
     */
    default <T> T getParam(Map<String, Object> params, String key, Class<T> tClass){
        T res = null;
        if (params != null && params.containsKey(key)){
            res = (T) params.get(key);
        }
        return res;
    }

    /**
     * 定位回调
     */
    boolean onLocationCallback(Handler handler, Map<String,Object> params);

    /**
     * 坐标信息回调
     */
    boolean onGeoCallback(Handler handler,Map<String,Object> params);

    /**
     * 列表item点击后回调
     */
    default boolean onListItemClick(Handler handler, Map<String,Object> params){return false;}

    /**
     * onResume 生命周期中的操作
     */
    void onResume(Handler handler);

}
