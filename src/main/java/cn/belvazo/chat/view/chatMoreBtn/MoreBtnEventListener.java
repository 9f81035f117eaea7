/*
 * Callback through which a tapped more-panel button is handed to whoever hosts MoreBtnView.
 */
package cn.belvazo.chat.view.chatMoreBtn;

import cn.belvazo.chat.bean.ChatBottomBtnInfo;

public interface MoreBtnEventListener {
    void onBtnClick(ChatBottomBtnInfo chatBottomBtnInfo);
}
