/*
 * Callback for the AI user lookup: success brings the lookup result and the user info, failure a
 * message.
 */
package cn.belvazo.test;

import cn.belvazo.chat.bean.ChatUserInfo;
import cn.belvazo.chat.bean.HHLoginResult;

public interface LoginCallback {
    public void onSuccess(HHLoginResult hhLoginResult, ChatUserInfo userInfo);

    public void onFail(String msg);
}
