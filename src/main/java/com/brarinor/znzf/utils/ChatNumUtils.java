/*
 * Keeps a screen's unread-chat badge current. The constructor registers with
 * ChatMsgObserverManager, and every observer callback recounts through checkUnReadCount. That
 * method asks ChatDBUtil for the chat list and passes the total to show. The count is rebuilt from
 * scratch each time rather than adjusted, so one missed event is corrected by the next. Call
 * unregister when the screen ends so the callbacks stop.
 */
package com.brarinor.znzf.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.interfaces.GetPersonListListener;
import cn.belvazo.chat.observer.ChatMsgObserver;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.utils.ChatDBUtil;

/**
 * Badge with the number of unread chat messages (muted chats not counted) on a screen's chat
 * button. It follows new and changed messages until unregister.
 */
public class ChatNumUtils implements ChatMsgObserver {

    private final Activity activity;
    private final TextView tvNum;

    public ChatNumUtils(Activity activity, TextView tvNum) {
        this.activity = activity;
        this.tvNum = tvNum;
        ChatMsgObserverManager.getInstance().addObserver(this);
    }

    public void unregister() {
        ChatMsgObserverManager.getInstance().removeObserver(this);
    }

    public void checkUnReadCount() {
        ChatDBUtil.getInstance().getLinkDataManager().getChatList(true, "", false, new GetPersonListListener() {
            @Override
            public void onResult(List<ChatListBean> list) {
                int count = 0;
                if (list != null) {
                    for (ChatListBean bean : list) {
                        // Chats with noDisturb equal to 1 are skipped: with 3 unread in one chat
                        // and 5 in a muted one, the badge shows 3.
                        if (bean.getNoDisturb() != 1) {
                            count += bean.getUnReadCount();
                        }
                    }
                }
                show(count);
            }
        });
    }

    private void show(final int count) {
        // Drops the update once the activity is finishing; otherwise the view changes go to the
        // main thread, whatever thread delivered the result.
        if (tvNum == null || activity == null || activity.isFinishing()) {
            return;
        }
        UIUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                tvNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                // Zero hides the badge, and a count above 99, such as 150, reads "99+".
                tvNum.setText(count > 99 ? "99+" : String.valueOf(count));
            }
        });
    }

    @Override
    public void onAddNewMsg(ChatMsgEntity message) {
        checkUnReadCount();
    }

    @Override
    public void onAddOfflineMsg() {
        checkUnReadCount();
    }

    @Override
    public void onChatMsgChange(ChatMsgEntity message) {
        checkUnReadCount();
    }

    @Override
    public void onChatUserInfoChange() {
        checkUnReadCount();
    }

    @Override
    public void onChatGroupInfoChange() {
        checkUnReadCount();
    }
}
