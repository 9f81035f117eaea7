/*
 * Callback for a house-ID conversion. Success passes a flag, property type, ids, city code and
 * result bean; failure passes a message.
 */
package cn.belvazo.chat.interfaces;

import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.bean.TransformHouseBean;

/**
 * 房源转码id接口的callback
 */
public interface OnTransformHouseIdResultListener {
    // 房源转码
    void onTransformHouseIdResult(boolean isOk, ChatHouseInfoParams.PROPERTY_TYPE type, String id, String projectId,String cityCode, TransformHouseBean data);

    void onFail(String msg);
}
