package cn.belvazo.chat.interfaces;

import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.bean.ChatHouseTag;

/**
 * 获取房源标签的callback
 */
public interface GetHouseTagCallback {

    /**
     * 获取房源标签成功的回调
     * @param params 请求参数
     * @param bean   请求结果
     */
    void onGetHouseTagResult(ChatHouseInfoParams params, ChatHouseTag bean);

    /**
     * 获取房源标签失败的回调
     *
     * @param msg message
     */
    void onError(String msg);
}
