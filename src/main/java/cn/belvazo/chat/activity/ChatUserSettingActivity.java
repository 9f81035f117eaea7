/*
 * Shows the chat settings for the contact named by the "userId" extra: avatar, name, department,
 * pin-to-top and do-not-disturb switches, and an optional report entry. initData wires views and
 * listeners, then getData loads the contact from the local person table and updateUserInfo fills
 * every view from the loaded ChatListBean. Toggling a switch writes the inverted flag to the
 * database, notifies observers and reloads, so a switch's selected state comes from the stored
 * record rather than from the tap. Tapping the avatar or the info row opens a store request when
 * ChatAppUtils.isHFZY() is true and the user detail page otherwise.
 */
package cn.belvazo.chat.activity;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.belvazo.chat.R;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.interfaces.GetPersonInfoListener;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.view.ChatCircleImageView;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUtils;

import java.util.List;

public class ChatUserSettingActivity extends MyBaseLoadingActivity {

    private LinearLayout ll_root;
    private LinearLayout ll_disturbing_status;
    private ChatCircleImageView civ_avatar;
    private TextView tv_user_name;
    private TextView tv_department;
    private ImageView iv_top_status;
    private ImageView iv_disturbing_status;
    private String userId;
    /**
     * Latest record from the database; the click handlers read the current flags and identity from
     * it.
     */
    ChatListBean chatListBean;

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_activity_chat_user_setting;
    }

    @Override
    public void initData() {
        userId = getIntent().getStringExtra("userId");
        if (ChatStringUtils.isTrimEmpty(userId)) {
            ChatToastUtils.showShort("用户不存在");
            this.finish();
            return;
        }

        setText(R.id.tv_title_bar_title, "聊天设置");
        // The report row is shown only when this name is non-blank; replaceNull keeps a null out
        // of the TextView.
        String scanMsg = ChatAppUtils.getNewReportShowName(false);
        setText(R.id.tv_report_show_name, ChatStringUtils.replaceNull(scanMsg));
        setVisible(R.id.ll_report, ChatStringUtils.isNotTrimEmpty(scanMsg));
        ll_disturbing_status = findViewById(R.id.ll_disturbing_status);
        civ_avatar = findViewById(R.id.civ_avatar);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_department = findViewById(R.id.tv_department);
        iv_top_status = findViewById(R.id.iv_top_status);
        iv_disturbing_status = findViewById(R.id.iv_disturbing_status);
        ll_root = findViewById(R.id.ll_root);
        setOnClickList(R.id.ll_report, R.id.btn_back,
                R.id.iv_top_status,
                R.id.iv_disturbing_status,
                R.id.ll_user_info,
                R.id.civ_avatar);

        // Both switches share one selector drawable, so their on and off look is driven by
        // setSelected in updateUserInfo.
        int bg = ChatAppUtils.isHFR() ? R.drawable.ihk_chat_selector_sw_hfr : R.drawable.ihk_chat_selector_sw_red_2;
        iv_top_status.setBackground(getResources().getDrawable(bg));
        iv_disturbing_status.setBackground(getResources().getDrawable(bg));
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

    private void updateUserInfo() {
        if (chatListBean == null) {
            ChatToastUtils.showShort("用户不存在");
            return;
        }
        ChatAppUtils.loadAvatar(this, civ_avatar, chatListBean.getPhoto());
        tv_user_name.setText(chatListBean.getUserName());
        tv_department.setText(ChatStringUtils.replaceNull(chatListBean.getDepartment()));
        // The department counts as empty after null replacement and trimming, so null, "" and "  "
        // all hide it.
        boolean isEmptyDepartment = ChatStringUtils.isTrimEmpty(ChatStringUtils.replaceNull(chatListBean.getDepartment()));
        tv_department.setVisibility(isEmptyDepartment ?
                View.GONE :
                View.VISIBLE);
        // With no department the name is pinned to both the top and bottom of the avatar, which
        // centres it beside the avatar; otherwise -1 clears the bottom link so the name sits at
        // the top with the department below. The instanceof check applies this only when the
        // parent is a ConstraintLayout.
        ViewGroup.LayoutParams lp = tv_user_name.getLayoutParams();
        if (lp instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) lp).bottomToBottom = isEmptyDepartment ? R.id.civ_avatar : -1;
            ((ConstraintLayout.LayoutParams) lp).topToTop = R.id.civ_avatar;
            tv_user_name.setLayoutParams(lp);
        }
        // Flags are stored as ints and only 1 counts as on; any other value shows the switch off.
        iv_top_status.setSelected(chatListBean.getIsTop() == 1);
        iv_disturbing_status.setSelected(chatListBean.getNoDisturb() == 1);
        // Customer contacts get no do-not-disturb row.
        ll_disturbing_status.setVisibility(ChatAppUtils.isCustomer(chatListBean.getUserType()) ? View.GONE : View.VISIBLE);
        ll_root.setVisibility(View.VISIBLE);

        //HFZY 用户头像点击是去往门店，隐藏右箭头
        setVisible(R.id.iv_avatar_right, !ChatAppUtils.isHFZY());
    }

    @Override
    public void onClick(View v) {
        if (isView(v, R.id.btn_back)) {


            finish();
        } else if (isView(v, R.id.iv_top_status)) {

            // Sends the opposite of the stored flag, e.g. isTop 1 sends false and isTop 0 sends
            // true; the getData call after success reads the new value back to redraw the switch.
            ChatDBUtil.getInstance().getPersonTabManager().setUserToTop(chatListBean.getUserId(), chatListBean.getIsTop() == 1 ? false : true, new InsertOrUpdateCallBack() {
                @Override
                public void onError(String s) {
                    // Errors with an empty message are swallowed without a toast.
                    if (!ChatStringUtils.isTrimEmpty(s))
                        ChatToastUtils.showShort(s);
                }

                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                    ChatMsgObserverManager.getInstance().notifyChatUserInfoChange();
                    getData();
                }
            });

        } else if (isView(v, R.id.iv_disturbing_status)) {

            ChatDBUtil.getInstance().getPersonTabManager().setUserNoDisturb(chatListBean.getUserId(), chatListBean.getNoDisturb() == 1 ? false : true, new InsertOrUpdateCallBack() {
                @Override
                public void onError(String s) {
                    if (!ChatStringUtils.isTrimEmpty(s))
                        ChatToastUtils.showShort(s);
                }

                @Override
                public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                    ChatMsgObserverManager.getInstance().notifyChatUserInfoChange();
                    getData();
                }
            });
        } else if (isView(v, R.id.ll_user_info) || isView(v, R.id.civ_avatar)) {

            if (ChatAppUtils.isHFZY()) {
                ChatUtils.onRequestWStore(this, userId, chatListBean.getUserType());
            } else {
                ChatUtils.toUserDetail(this, chatListBean);
            }
        } else if (isView(v, R.id.ll_report)) {
            ChatAppUtils.showReport(this, chatListBean);
        }


    }

    /**
     * Converts dp to pixels with the screen density, e.g. 16 dp at density 2.0 gives 32.
     */
    private int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }
}
