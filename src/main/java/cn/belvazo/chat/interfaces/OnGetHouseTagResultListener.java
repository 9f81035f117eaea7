package cn.belvazo.chat.interfaces;

import cn.belvazo.chat.bean.ChatHouseTag;

/**
 * 根据属性id获取"房源标签、价格、位置等"结果回调
 */
public interface OnGetHouseTagResultListener {
    //请求成功
    void onGetHouseTagResult(ChatHouseTag bean, String unique, Object t);
    //请求失败
    void onFail(String errorMsg);
}
