/*
 * Hosts the message list: it keeps the keyboard hidden, sets the layout, then fills fl_msg_list
 * with one of two list fragments chosen by the application's type.
 */
package cn.belvazo.chat.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.R;
import cn.belvazo.chat.fragment.AIChatListFragment;
import cn.belvazo.chat.fragment.ChatListFragment;
import cn.belvazo.tim.AppType;

/**
 * IM消息主界面
 */

public class MsgListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.ihk_chat_msg_list);

        // AIChatListFragment is used only when the app type is AppType.TYPE_AI, and
        // ChatListFragment in every other case; commitAllowingStateLoss lets the transaction
        // commit even after the activity's state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_msg_list,IHKChatApplication.getAppType() == AppType.TYPE_AI?new AIChatListFragment():new ChatListFragment()).commitAllowingStateLoss();
    }


}
