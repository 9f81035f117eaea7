/*
 * Lets the user pick the chat a message is forwarded to. The message arrives as JSON in the
 * "transmitMsgJson" extra; if it is blank, fails to parse or parses to null the screen closes at
 * once. The chat list is loaded from the local database into ChooseAdapter, and tapping a row
 * opens a confirmation dialog. On confirm the chat screen for that target is opened with the
 * original JSON string passed on in a bundle, and this picker closes.
 */
package cn.belvazo.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.adapter.ChooseAdapter;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.TransmitMsg;
import cn.belvazo.chat.interfaces.GetPersonListListener;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.chat.utils.dialog.NormalDialogOption;
import cn.belvazo.utils.ChatStringUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * 转发消息时选择聊天人
 */

public class ChooseChatUserActivity extends MyBaseLoadingActivity {

    private ListView lv_history;
    private ChooseAdapter adapter;
    /**
     * Replaced as a whole by the getData callback; item clicks index into it, so positions line up
     * with what the adapter shows.
     */
    private List<ChatListBean> userList;
    private TransmitMsg transmitMsg;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_chosse_chat_user;
    }

    @Override
    public void initData() {

        String transmitMsgJson = getIntent().getStringExtra("transmitMsgJson");
        if (ChatStringUtils.isTrimEmpty(transmitMsgJson)) {
            finish();
            return;
        }

        // Malformed JSON throws inside Gson and is caught here, closing the screen instead of
        // crashing.
        try {
            transmitMsg = new Gson().fromJson(transmitMsgJson,
                    TransmitMsg.class
            );
        } catch (Exception e) {
            finish();
            return;
        }

        // Gson returns null rather than throwing for input such as the JSON literal null, so this
        // second check is needed.
        if (transmitMsg == null) {
            finish();
            return;
        }


        // The back arrow is swapped for a "取消" text button, handled in onClick.
        hideView(R.id.tv_title_bar_left_back);
        TextView tv_title_bar_left_text = findViewById(R.id.tv_title_bar_left_text);
        tv_title_bar_left_text.setText("取消");
        showView(tv_title_bar_left_text);
        setOnClick(tv_title_bar_left_text);
        setText(R.id.tv_title_bar_title, "选择用户");
        lv_history = findViewById(R.id.lv_history);

        // The adapter is created before any data exists; getData fills it later through
        // updateData.
        adapter = new ChooseAdapter(this, userList);
        lv_history.setAdapter(adapter);
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatListBean chatListBean = userList.get(position);
                showDialog(chatListBean);
            }
        });

        getData();

    }

    @Override
    protected void onClick(View v) {
        if (v.getId() == R.id.tv_title_bar_left_text) {
            finish();
        }
    }

    private void showDialog(ChatListBean chatListBean) {

        NormalDialogOption normalDialogOption = new NormalDialogOption();
        normalDialogOption.affirmBtnText = "确认";
        normalDialogOption.cancelBtnText = "取消";
        normalDialogOption.canCancelOutSide = false;
        normalDialogOption.setPadding(1, 1, 1, 1);

        DialogUtils.getInstance().showDialog(this, "transmit",
                chatListBean.getUserName(), "确认发送给", normalDialogOption,
                new DialogUtils.NormalDialogCallBack() {
                    @Override
                    public void onResult(String tag, boolean isCancelled) {
                        // The tag is checked so results from any other dialog are ignored;
                        // cancelling sends nothing.
                        if (!tag.equals("transmit") || isCancelled) {
                            return;
                        }

                        // Copies the identity of the chosen chat, including the group flag, so
                        // toWeiChat opens either a group or a single chat.
                        ChatBaseParams chatBaseParams = new ChatBaseParams();
                        chatBaseParams.setUserType(chatListBean.getUserType());
                        chatBaseParams.setPhoto(chatListBean.getPhoto());
                        chatBaseParams.setUserId(chatListBean.getUserId());
                        chatBaseParams.setUserName(chatListBean.getUserName());
                        chatBaseParams.setGroup(chatListBean.isGroup());
                        Bundle bundle = new Bundle();
                        // Forwards the raw extra string again rather than re-serialising
                        // transmitMsg, so the receiver gets exactly what this screen received.
                        bundle.putString("transmitMsgJson", getIntent().getStringExtra("transmitMsgJson"));

                        ChatJumpUtils.toWeiChat(ChooseChatUserActivity.this, chatBaseParams, bundle);
                        // Closing the picker means Back from the opened chat does not return here.
                        finish();

                    }
                }
        );

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getData() {
        // The callback swaps in the loaded list and refreshes the adapter, so rows appear only
        // once the database query returns.
        ChatDBUtil.getInstance().getLinkDataManager().getChatList(false, "", false, new GetPersonListListener() {
            @Override
            public void onResult(List<ChatListBean> beans) {
                userList = beans;
                adapter.updateData(userList);
            }
        });
    }

}
