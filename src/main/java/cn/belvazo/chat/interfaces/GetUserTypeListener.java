/*
 * Listener reporting a user-type check result bean, or an error description.
 */
package cn.belvazo.chat.interfaces;

import cn.belvazo.chat.bean.CheckUserTypeResult;

public interface GetUserTypeListener {
    void onResult(CheckUserTypeResult.DataBean bean);

    void onError(String desc);
}
