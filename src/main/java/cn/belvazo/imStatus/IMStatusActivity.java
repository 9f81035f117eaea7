/*
 * Shows the IM login, connection and offline push token state next to the stored status log.
 * initData wires the views, starts the asynchronous log read with this activity as callback, and
 * registers it as a status observer. onDestroy removes it again. Each new status message is put at
 * the top of the list and refreshes the state texts. Tapping a state row either starts a login or
 * records a status message and forces a relogin.
 */
package cn.belvazo.imStatus;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.activity.MyBaseLoadingActivity;
import cn.belvazo.tim.TIMLoginUtil;
import cn.belvazo.tim.TIMUtil;
import cn.belvazo.utils.ChatDateUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.InternetUtils;

import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class IMStatusActivity extends MyBaseLoadingActivity implements ChatIMStatusObserver, GetIMStatusCallback {

    private TextView tv_login_status;
    private TextView tv_connect_status;
    private TextView tv_offline_status;
    private List<ChatStatusInfo> mList = new ArrayList<>();
    private SuperAdapter mAdapter = null;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_im_status;
    }

    private void updateLoginStatus() {
        boolean isLogin = TIMUtil.getInstance().isLoginStatus();
        // Two lines compare the local flag from TIMUtil with the SDK's own login state, each
        // coloured green or red. Html.fromHtml renders the markup.
        String msg = "本地状态" + ChatStringUtils.getHtmlColorStr(isLogin ? "（已登录）" : "（未登录）", isLogin ? "#6BB252" : "#e82837") + "<br>";
        boolean loginStatus = V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
        msg += "IM状态" + ChatStringUtils.getHtmlColorStr(loginStatus ? "（已登录）" : "（未登录）", loginStatus ? "#6BB252" : "#e82837");
        // The SDK's login user is shown only when the SDK reports logged in.
        if (loginStatus) {
            msg += "<br>";
            msg += "IM登录信息：" + V2TIMManager.getInstance().getLoginUser();
        }
        tv_login_status.setText(Html.fromHtml(msg));
    }


    private void updateConnectStatus() {
        String connectStatus = TIMUtil.getInstance().getConnectStatus();
        // Null, empty or whitespace-only text shows as an empty string.
        if (!ChatStringUtils.isNotTrimEmpty(connectStatus)) {
            connectStatus = "";
        }


        tv_connect_status.setText(connectStatus);
    }


    private void updateOfflineStatus() {
        String offlineStatus = TIMUtil.getInstance().getOfflinePushToken();

        // A blank token shows placeholder text. That text is non-empty, so the long-press handler
        // below copies the placeholder itself.
        if (!ChatStringUtils.isNotTrimEmpty(offlineStatus)) {
            offlineStatus = "未注册";
        }


        tv_offline_status.setText(offlineStatus);
    }


    private void updateStatus() {
        updateLoginStatus();
        updateConnectStatus();
        updateOfflineStatus();
    }


    @Override
    public void initData() {
        tv_login_status = findViewById(R.id.tv_login_status);
        tv_connect_status = findViewById(R.id.tv_connect_status);
        tv_offline_status = findViewById(R.id.tv_offline_status);
        tv_offline_status.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies whatever the view shows, not the token read from TIMUtil.
                String offlineStatus = tv_offline_status.getText().toString();
                if (ChatStringUtils.isNotTrimEmpty(offlineStatus)) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(offlineStatus);
                    ChatToastUtils.showShort("已复制到粘贴板");
                    return true;
                } else {
                    return false;
                }
            }
        });

        setText(R.id.tv_title_bar_title, "IM管理");
        setOnClickList(R.id.ll_login_status, R.id.ll_connect_status, R.id.ll_offline_status);
        ListView listView = findViewById(R.id.lv_status);
        // The adapter is bound to mList, which is changed in place and then redrawn with
        // notifyDataSetInvalidated.
        listView.setAdapter(mAdapter = new SuperAdapter<ChatStatusInfo>(this, mList, R.layout.item_ihk_chat_im_status) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ChatStatusInfo item) {
                holder.setText(R.id.tv_code, "状态码：" + item.getCode());
                holder.setText(R.id.tv_date, ChatDateUtils.getChineseTime(new Date(item.getDate())));
                holder.setText(R.id.tv_des, "详情：" + item.getMsg());
            }
        });

        // getMsgList finishes asynchronously, and onResult then replaces the whole list.
        refreshData();
        ChatIMStatusObserverManager.getInstance().addObserver(this);
    }

    @Override
    protected void onClick(View view) {
        super.onClick(view);
        // The outer check limits the refresh and toast to the three state rows. The two relogin
        // paths return before reaching them.
        if (isView(view, R.id.ll_login_status) || isView(view, R.id.ll_connect_status) || isView(view, R.id.ll_offline_status)) {
            if (isView(view, R.id.ll_login_status)) {
                // Login starts only when the local flag says logged out. The row then falls
                // through to refresh the texts.
                if (!TIMUtil.getInstance().isLoginStatus()) {
                    TIMLoginUtil.login();
                }
            } else if (isView(view, R.id.ll_connect_status)) {
                // The connection text is compared with a fixed success string. On any other text
                // the row logs a status message and forces a login without refreshing, and a match
                // falls through to the refresh.
                if (!"已经成功连接到腾讯云服务器".equals(TIMUtil.getInstance().getConnectStatus())) {
                    boolean loginStatus = V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
                    // The stored message comes back through the observer into onAddNewStatusMsg,
                    // which refreshes the state texts.
                    ChatIMStatusDBUtil.getInstance().getIMStatusTabManager().addMsg(10, "登录状态:" + loginStatus + "  正在尝试调用登录接口重连；网络状态：" + InternetUtils.getInstance().getNetConnect());
                    TIMLoginUtil.login(true);
                    return;
                }
            } else if (isView(view, R.id.ll_offline_status)) {
                // The offline row always logs and forces a relogin, whatever the current state.
                boolean loginStatus = V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
                ChatIMStatusDBUtil.getInstance().getIMStatusTabManager().addMsg(10, "登录状态:" + loginStatus + "  正在尝试调用登录接口重连；网络状态：" + InternetUtils.getInstance().getNetConnect());
                TIMLoginUtil.login(true);
                return;
            }
            updateStatus();
            ChatToastUtils.showShort("已更新信息");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters so the singleton manager stops calling into this activity.
        ChatIMStatusObserverManager.getInstance().removeObserver(this);

    }


    private void refreshData() {
        updateStatus();
        ChatIMStatusDBUtil.getInstance().getIMStatusTabManager().getMsgList(this);
    }


    @Override
    public void onAddNewStatusMsg(ChatStatusInfo chatStatusInfo) {
        // mAdapter is null until initData runs, so messages arriving earlier are skipped.
        if (chatStatusInfo != null && mAdapter != null) {
            // Inserting at index 0 keeps the newest-first order that getMsgList's date-descending
            // read produces.
            mList.add(0, chatStatusInfo);
            mAdapter.notifyDataSetInvalidated();
            updateStatus();
        }
    }

    @Override
    public void onResult(List<ChatStatusInfo> statusList) {


        // Replaces the list contents instead of appending, so a second read does not duplicate
        // rows.
        if (statusList != null && mAdapter != null) {
            mList.clear();
            mList.addAll(statusList);
            mAdapter.notifyDataSetInvalidated();
        }
    }
}
