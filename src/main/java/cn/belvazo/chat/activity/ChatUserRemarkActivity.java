/*
 * Lets the user edit the remark shown for one chat contact, who is named by the "userId" intent
 * extra. initData checks the extra and wires the views, then getData reads the contact from the
 * local person table and updateUserInfo puts the stored remark into the edit box. Tapping the
 * title bar's right text sends a non-blank remark to the server as a GET request. Only when the
 * reply's result is "10000" is the remark written to the local database, observers told of the
 * change and the screen closed. A text watcher keeps the right text's colour and the clear icon in
 * step with whether the box holds non-blank text.
 */
package cn.belvazo.chat.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.interfaces.GetPersonInfoListener;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.utils.ChatHttpUtil;
import cn.belvazo.chat.utils.http.ChatExceptionRequestCallBack;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.InternetUtils;
import cn.belvazo.utils.MD5Utils;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;

import java.net.URLEncoder;
import java.util.List;

public class ChatUserRemarkActivity extends MyBaseLoadingActivity {

    private LinearLayout ll_root;
    private EditText et_remark;
    private String userId;
    /**
     * Set by the database lookup callback; it stays null until that callback runs, and also when
     * no record matches userId.
     */
    ChatListBean chatListBean;
    private ImageView iv_clear;
    private TextView tv_right;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_chat_user_remark;
    }

    @Override
    public void initData() {
        // When ChatAppUtils.isHFZY() is true the activity finishes before reading any extra, so
        // this screen never shows in that mode.
        if (ChatAppUtils.isHFZY()) {
            finish();
            return;
        }
        userId = getIntent().getStringExtra("userId");
        // A missing or whitespace-only userId ends the screen with a toast; the return keeps the
        // views from being wired for a contact that cannot be looked up.
        if (ChatStringUtils.isTrimEmpty(userId)) {
            ChatToastUtils.showShort("用户不存在");
            this.finish();
            return;
        }
        setText(R.id.tv_title_bar_title, "备注");
        iv_clear = findViewById(R.id.iv_clear);

        tv_right = findViewById(R.id.tv_title_bar_right);
        tv_right.setTextColor(ChatAppUtils.getAppBaseColor());
        tv_right.setText("完成");
        showView(tv_right);
        setOnClick(tv_right);

        et_remark = findViewById(R.id.et_remark);
        ll_root = findViewById(R.id.ll_root);
        // afterTextChanged fires for typing and also for the setText calls in updateUserInfo and
        // the clear button, so the button colour and clear icon follow all three.
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkSubmitEnable();
            }
        });
        setOnClickList(R.id.btn_back,
                R.id.iv_clear);
        getData();
    }

    private void getData() {
        getLocalUserInfo();
    }

    private void getLocalUserInfo() {
        ChatDBUtil.getInstance().getPersonTabManager().getUserInfoById(userId, new GetPersonInfoListener() {
            @Override
            public void onGetUserInfo(ChatListBean bean) {
                chatListBean = bean;
                updateUserInfo();
            }
        });
    }

    /**
     * Runs from the lookup callback; with no record it only shows a toast and never makes ll_root
     * visible.
     */
    private void updateUserInfo() {
        if (chatListBean == null) {
            ChatToastUtils.showShort("用户不存在");
            return;
        }
        et_remark.setText(chatListBean.getRemark());
        // Puts the cursor after the loaded text, e.g. a remark "Amy" gives selection 3.
        et_remark.setSelection(et_remark.getText().toString().length());
        ll_root.setVisibility(View.VISIBLE);
    }

    /**
     * The check trims, so a box holding only spaces counts as empty: the right text turns grey and
     * the clear icon is hidden.
     */
    private void checkSubmitEnable() {
        tv_right.setTextColor(getResources().getColor(
                ChatStringUtils.isNotTrimEmpty(
                        et_remark.getText().toString()
                ) ? R.color.ihk_chat_hfr_base_color : R.color.text_aaa));
        iv_clear.setVisibility(ChatStringUtils.isNotTrimEmpty(
                et_remark.getText().toString()
        ) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (isView(v, R.id.btn_back)) {


            finish();
        } else if (isView(v, R.id.tv_title_bar_right)) {

            // A blank or whitespace-only remark is ignored without a message, so a remark cannot
            // be saved as empty from this screen.
            if (ChatStringUtils.isNotTrimEmpty(et_remark.getText().toString())) {
                saveRemark(et_remark.getText().toString());
            }

        } else if (isView(v, R.id.iv_clear)) {
            et_remark.setText("");
        }


    }


    /**
     * userName holds the remark text; it is URL-encoded into userNote, with the contact as
     * receiverId and the signed-in user as senderId. The URL is built before the network check,
     * and no request is sent while offline.
     */
    private void saveRemark(String userName) {
        String requestUrl = IhkChatIpManager.getInstance().getSaveUserRemarkUrl() +
                MD5Utils.md5("APP_KEY_PLACEHOLDER") +
                "&appName=HFR" +


                "&userNote=" + URLEncoder.encode(userName) +
                "&receiverId=" + userId +
                "&senderId=" + ChatUserInfoUtils.getUserId() ;
        if (!InternetUtils.getInstance().getNetConnect()) {//没有网络
            ChatToastUtils.showShort("请检查网络！");
            return;
        }
        ChatHttpUtil.get(requestUrl, new ChatExceptionRequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            protected void render(ResponseInfo<String> result) throws Exception {
                Gson gson = new Gson();
                SaveResult object = gson.fromJson(result.result, SaveResult.class);
                // Any result other than "10000" gives no toast and leaves the screen open with the
                // text intact.
                if (object.result.equals("10000")) {
                    // The local record changes only after the server accepts; the observer call
                    // lets other screens show the new remark, and finish runs only once the
                    // database write succeeds.
                    ChatDBUtil.getInstance().getPersonTabManager().setUserRemark(userId, userName, new InsertOrUpdateCallBack() {

                        @Override
                        public void onError(String s) {
                            ChatToastUtils.showShort("保存失败");
                        }

                        @Override
                        public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                            ChatToastUtils.showShort("保存成功");
                            ChatMsgObserverManager.getInstance().notifyUserRemarkChange(userId, userName, false);
                            finish();
                        }
                    });

                }

            }

            // Called on request or server failure; the local remark is left unchanged.
            @Override
            protected void renderError(String code, String msg) throws Exception {
                ChatToastUtils.showShort("数据请求失败！");
            }

            @Override
            public void onLoading(long count, long current, boolean mIsLoading) {
            }
        });
    }


    /**
     * Gson fills these fields by name from the reply's "result" and "msg" keys.
     */
    private class SaveResult {
        public String result;
        public String msg;
    }
}
