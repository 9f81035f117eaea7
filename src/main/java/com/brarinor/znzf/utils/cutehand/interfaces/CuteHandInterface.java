/*
 * Callbacks the manager needs: building the request URL, reporting failures, and turning a
 * response into an entity to store, or null to skip storing.
 */
package com.brarinor.znzf.utils.cutehand.interfaces;

import com.brarinor.znzf.bean.ChatMsgEntity;

public interface CuteHandInterface {
    //获取问题的URL
    String getQuestionUrl(ChatMsgEntity insertItem);

    //请求返回失败
    void onRequestError(ChatMsgEntity insertItem,String errorMsg);

    //请求返回成功，做返回数据处理并且组装本地显示Item数据
    ChatMsgEntity onQuestionResult(ChatMsgEntity insertItem, String resultObject);
}
