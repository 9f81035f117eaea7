/*
 * Single callback carrying a running flag and an AppOpenParam for a chat-list jump.
 */
package com.brarinor.znzf.utils.openJump;

public interface MainActivityActionObserver {
   /**
    * 到聊天列表
    * @param  appOpenParam
    */
   void toChatList(boolean isRunning, AppOpenParam appOpenParam);
}
