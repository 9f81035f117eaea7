/*
 * Callback receiving the chat parameters and customer bargain passed to
 * SaveBargainObserverManager.notifyOnSaveFirstBargain.
 */
package com.brarinor.znzf.observer;

import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.CustomerBargain;

public interface SaveBargainObserver {
    void onSaveFirstBargain(ChatBaseParams chatBaseParams, final CustomerBargain customerBargain);
}
