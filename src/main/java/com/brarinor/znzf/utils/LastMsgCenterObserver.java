/*
 * Callback interface whose single method signals that the latest message-center message has
 * changed.
 */
package com.brarinor.znzf.utils;

public interface LastMsgCenterObserver {

    /**
     * 最新的 消息发生变化
     */
    void onLastCenterMsgChange();
}
