/*
 * Observer receiving one group member event object per notification.
 */
package cn.belvazo.chat.observer;

import cn.belvazo.chat.bean.GroupUserEventInfo;

public interface ChatGroupEventObserver {
    void onGroupEvent(GroupUserEventInfo groupEventInfo);
}
