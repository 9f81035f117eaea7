/*
 * Test screen for the chat module with three actions: log in as a fixed sample user, open a chat
 * with an entered or default target, and open the message list. The layout depends on whether a
 * user id is already stored: a logged-in state hides the login button and shows the target input.
 */
package cn.belvazo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.MsgListActivity;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatUserInfo;
import cn.belvazo.chat.utils.ChatJumpUtils;
import cn.belvazo.tim.TIMLoginUtil;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;

import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;

public class MainActivity extends Activity implements View.OnClickListener {
    private EditText et_to_chat;
    private V2TIMSimpleMsgListener listener=new V2TIMSimpleMsgListener(){
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            super.onRecvC2CTextMessage(msgID, sender, text);
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_main);
        et_to_chat = findViewById(R.id.et_to_chat);
        findViewById(R.id.tv_login).setOnClickListener(this);
        findViewById(R.id.tv_to_chat).setOnClickListener(this);
        findViewById(R.id.tv_to_chat_list).setOnClickListener(this);
        // A non-blank stored user id counts as logged in.
        if(ChatStringUtils.isNotTrimEmpty(ChatUserInfoUtils.getUserId())){
            findViewById(R.id.tv_login).setVisibility(View.GONE);
            et_to_chat.setVisibility(View.VISIBLE);
        }else{
            et_to_chat.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id to one of the three actions.
        if (v.getId() == R.id.tv_login) {
            login();
        } else if (v.getId() == R.id.tv_to_chat) {
            toChat();
        } else if (v.getId() == R.id.tv_to_chat_list) {
            toChatList();
        }

    }

    private void login() {
        // Builds a fixed sample user with id "001" and saves it through ChatUserInfoUtils. It then
        // starts the IM login directly rather than through IHKChatApplication.onLoginSuccess, so
        // friend and group lists are not fetched here.
        ChatUserInfo chatUserInfo = new ChatUserInfo("001",
                "飞跃的松鼠", "admin", "aaa",
                1, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1608532070336&di=af4890ba36b739c0a626f149d1f44de3&imgtype=0&src=http%3A%2F%2Fku.90sjimg.com%2Felement_origin_min_pic%2F18%2F04%2F02%2F9588c91dbe63dc97be6ba77d7627ee8e.jpg%21%2Ffwfh%2F804x804%2Fquality%2F90%2Funsharp%2Ftrue%2Fcompress%2Ftrue",
                "encrypt", "13800000000", "", "部门");
        ChatUserInfoUtils.updateUserInfo(chatUserInfo);
        ChatToastUtils.showShort("登录成功");
        TIMLoginUtil.login();
        // The login button is hidden here and the chat target input is shown.
        findViewById(R.id.tv_login).setVisibility(View.GONE);
        et_to_chat.setVisibility(View.VISIBLE);

    }

    private void toChat() {
        // The target id is the trimmed input, or "001" when the input is blank; for example, "
        // abc " becomes "abc". All other fields are fixed sample values.
        ChatBaseParams hhOrderInfo = new ChatBaseParams("client", "小鹿", "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1608532392803&di=7ee16a92fdc592164d93af7f4d2c7811&imgtype=0&src=http%3A%2F%2Fbpic.588ku.com%2Felement_origin_min_pic%2F18%2F06%2F10%2F0b8dbaf6ff54f8bf26bd0b864f7d4763.jpg", ChatStringUtils.isNotTrimEmpty(et_to_chat.getText().toString())?et_to_chat.getText().toString().trim():"001");
        ChatJumpUtils.toWeiChat(this, hhOrderInfo);
    }

    private void toChatList() {
        // Opens the message list screen, which needs no extras.
        Intent intent = new Intent(this, MsgListActivity .class);
        startActivity(intent);

    }
}
