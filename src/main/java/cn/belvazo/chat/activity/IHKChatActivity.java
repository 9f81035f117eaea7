/*
 * Runs one chat conversation screen, either with a single peer or with a group, and keeps the
 * shared list mDataArrays in sync with the adapter, the local database and the server. Setup
 * happens in two phases. initData reads the chatParams extra and asks the database for the contact
 * or group row. The onGetUserInfo callback then builds the views once, registers the observers
 * once and runs initIntentData, which loads history, the draft and queued share payloads. Observer
 * callbacks filter by the current peer id before touching the list. onDestroy removes every
 * observer that initUI added.
 */
package cn.belvazo.chat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;
import cn.belvazo.chat.R;
import cn.belvazo.chat.adapter.ChatMsgViewAdapter;
import cn.belvazo.chat.bean.BaseResult;
import cn.belvazo.chat.bean.BaseZT;
import cn.belvazo.chat.bean.BindUserDistributeParams;
import cn.belvazo.chat.bean.BottomTagStatus;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatBottomBtnInfo;
import cn.belvazo.chat.bean.ChatHouseInfoParams;
import cn.belvazo.chat.bean.ChatHouseTag;
import cn.belvazo.chat.bean.ChatListBean;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.bean.ChatNormalFileMsg;
import cn.belvazo.chat.bean.ChatShareHtmlMsg;
import cn.belvazo.chat.bean.ChatSpecialMsg;
import cn.belvazo.chat.bean.ChatUserSubscribeBean;
import cn.belvazo.chat.bean.CheckUserTypeResult;
import cn.belvazo.chat.bean.CustomerBargain;
import cn.belvazo.chat.bean.GroupUserEventInfo;
import cn.belvazo.chat.bean.NewSaleInfo;
import cn.belvazo.chat.bean.PersonalBusinessCard;
import cn.belvazo.chat.bean.SelectLocation;
import cn.belvazo.chat.bean.SendAccreditResult;
import cn.belvazo.chat.bean.TransformHouseBean;
import cn.belvazo.chat.bean.TransmitMsg;
import cn.belvazo.chat.enums.ChatBottomTagType;
import cn.belvazo.chat.enums.ChatNewMsgType;
import cn.belvazo.chat.enums.ChatSourceType;
import cn.belvazo.chat.enums.ChatUserType;
import cn.belvazo.chat.interfaces.CheckTimeOutCallback;
import cn.belvazo.chat.interfaces.GetChatMsgListListener;
import cn.belvazo.chat.interfaces.GetPersonDraftListener;
import cn.belvazo.chat.interfaces.GetPersonInfoListener;
import cn.belvazo.chat.interfaces.GetUserTypeListener;
import cn.belvazo.chat.interfaces.OnGetHouseTagResultListener;
import cn.belvazo.chat.interfaces.OnTransformHouseIdResultListener;
import cn.belvazo.chat.interfaces.SpecialJsonCallback;
import cn.belvazo.chat.observer.ChatEventObserver;
import cn.belvazo.chat.observer.ChatEventObserverManager;
import cn.belvazo.chat.observer.ChatGroupEventObserver;
import cn.belvazo.chat.observer.ChatGroupEventObserverManager;
import cn.belvazo.chat.observer.ChatMsgObserver;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.observer.ChatOfflineMsgObserver;
import cn.belvazo.chat.observer.ChatPicObserver;
import cn.belvazo.chat.observer.ChatSendMsgObserver;
import cn.belvazo.chat.observer.DeleteUserObserver;
import cn.belvazo.chat.observer.UserRemarkObserver;
import cn.belvazo.chat.utils.ChatDBUtil;
import cn.belvazo.chat.utils.ChatHouseTagUtil;
import cn.belvazo.chat.utils.ChatMsgManager;
import cn.belvazo.chat.utils.ServerGroupUserManager;
import cn.belvazo.chat.utils.btm.BtmActionListener;
import cn.belvazo.chat.utils.btm.ChatBtmLayoutUtil;
import cn.belvazo.chat.utils.btm.enums.SoundRecordEvent;
import cn.belvazo.chat.utils.dialog.DialogUtils;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.chat.view.ChatCircleImageView;
import cn.belvazo.chat.view.album.ui.BoxingViewActivity;
import cn.belvazo.chat.view.album.ui.BoxingViewFragment;
import cn.belvazo.chat.view.emoji.EmojiItem;
import cn.belvazo.jpush.ChatNotificationUtil;
import cn.belvazo.sdk.ChatSDKManager;
import cn.belvazo.tim.TIMUtil;
import cn.belvazo.tim.offlineMsg.GetOfflineMsgCallback;
import cn.belvazo.tim.offlineMsg.IMOfflineMsgIdUtil;
import cn.belvazo.utils.BangkeConfirmDialog;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatDensityUtil;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatManager;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatTopActivityUtil;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.ChatUtils;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.InternetUtils;
import cn.belvazo.utils.JsonUtil;
import com.brarinor.znzf.utils.PictureUtils;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity implements every listener and observer interface itself, so the same instance is
 * handed to database queries (user info, draft, message pages) and to the observer managers. All
 * of those results land in the overridden methods below.
 */
public class IHKChatActivity extends MyBaseLoadingActivity implements DeleteUserObserver, GetPersonDraftListener, GetPersonInfoListener, MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener, GetChatMsgListListener, ChatMsgObserver, ChatSendMsgObserver, UserRemarkObserver, ChatEventObserver, ChatGroupEventObserver, ChatPicObserver, ChatOfflineMsgObserver {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     * SELECT_PIC_BY_TACK_PHOTO reads the camera file path from btmLayoutUtil. PHOTO_REQUEST_CODE
     * reads the Boxing album result. The later codes reload common words, refresh tags or send a
     * location.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int PHOTO_REQUEST_CODE = 1024;
    public static final int DOWNLOAD_REQUEST_CODE = 1025;
    public static final int CHANGE_WORD_REQUEST = 102;
    public static final int CODE_VALUATION_SALE=103;
    public static final int CODE_SELECT_LOCATION=104;
    public static final int CODE_RECORD_CUSTOMER=105;
    /**
     * Has the same value as the handler's case 8, which only invalidates the adapter.
     */
    private final int LoadingSucceed = 8;
    /**
     * Backing list shared with ChatMsgViewAdapter and kept oldest first: older pages are inserted
     * at index 0 and new messages are appended at the end. Every mutation is followed by a notify
     * call on mAdapter so the list view matches.
     */
    public List<ChatMsgEntity> mDataArrays = new ArrayList<>();
    private ChatBaseParams params;
    private ListView mListView;
    private ChatMsgViewAdapter mAdapter;
    private View rel_chat_right;
    private View iv_chat_wc_store;
    private View iv_chat_phone;
    private TextView tv_chat_top_tips;
    private ImageView iv_zy_more;
    private ImageView iv_more;
    private TextView txtChatTitle;
    private int timeout = 600 * 1000;
    private Gson gson = new Gson();
    /**
     * Draft text last loaded from the database. checkContent writes the input back only when it
     * differs from this value, so leaving without edits causes no write.
     */
    private String preDraft = "";
    private ProgressDialog MyDialog;
    /**
     * Cursor from the last history page, reset to -1 before each first-page query. loadMore skips
     * its request when the oldest loaded id equals this value.
     */
    private long currentMsgId;
    private ChatBtmLayoutUtil btmLayoutUtil;
    private ChatSourceType chatSourceType = null;
    private Activity context = this;
    private LinearLayout ll_invitee_valuation;
    private TextView tv_invitee_valuation;
    private PersonalBusinessCard personalBusinessCard;
    private ChatMsgManager cmManager;
    /**
     * Message id to scroll to once history has loaded, taken from the appointMsgId extra. -1 means
     * none, and checkAppointMsg resets it to -1 after one use.
     */
    private long appointMsgId = -1;
    /**
     * Messages sent by this side. The value is seeded from the bottom-tag response and raised on
     * each matched send result for Zy login users. checkSendCount refetches the tags once it
     * reaches 3.
     */
    private long mySendCount;
    private RelativeLayout rl_add_bangke;
    private String salePhone;
    private String clueId;
    private String customerPhone;
    /**
     * Set from the invitation flag in the bottom-tag response. checkInvitationStatus shows the
     * evaluation banner only while this is true in the HFZY app.
     */
    private boolean invitee_valuation = false;
    private static final int set_status_sending = 23;
    private FrameLayout fl_root;

    @SuppressLint("HandlerLeak")
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Status written by each case: 23 marks the entry as sent. 3 clears the send flag and
            // sets status 0. 4 and 7 clear it and set status 1, and 7 also toasts a failure. 1
            // shows a new progress dialog and 2 dismisses it.
            switch (msg.what) {
                case set_status_sending:
                    if (mDataArrays != null) {
                        // msg.obj must carry the Long message id. The scan runs from the tail
                        // because recent sends sit at the end, and it stops at the first match.
                        for (int i = mDataArrays.size() - 1; i >= 0; i--) {
                            if (mDataArrays.get(i).getId() == (Long) msg.obj) {
                                mDataArrays.get(i).setSend(true);
                                break;
                            }
                        }
                    }
                    mAdapter.notifyDataSetInvalidated();
                    break;
                case 1:
                    // A new ProgressDialog is built for each case 1. Cases 2, 3, 4 and 7 dismiss
                    // whichever instance MyDialog currently references.
                    MyDialog = new ProgressDialog(IHKChatActivity.this);
                    MyDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    MyDialog.setMessage("正在发送请稍等...");
                    DialogUtils.showingDialog(MyDialog);
                    break;
                case 2:
                    DialogUtils.dismissingDialog(MyDialog);
                    break;
                case 3:
                    DialogUtils.dismissingDialog(MyDialog);
                    if (mDataArrays != null) {
                        for (int i = mDataArrays.size() - 1; i >= 0; i--) {
                            if (mDataArrays.get(i).getId() == (Long) msg.obj) {
                                mDataArrays.get(i).setSend(false);
                                mDataArrays.get(i).setMsgStatus(0);
                                break;
                            }
                        }
                    }
                    mAdapter.notifyDataSetInvalidated();
                    break;
                case 4:
                    DialogUtils.dismissingDialog(MyDialog);
                    if (mDataArrays != null) {
                        for (int i = mDataArrays.size() - 1; i >= 0; i--) {
                            if (mDataArrays.get(i).getId() == (Long) msg.obj) {
                                mDataArrays.get(i).setSend(false);
                                mDataArrays.get(i).setMsgStatus(1);
                                break;
                            }
                        }
                    }
                    mAdapter.notifyDataSetInvalidated();
                    break;
                case 5:
                    ChatToastUtils.showLong("开始启动！");
                    break;
                case 7:
                    DialogUtils.dismissingDialog(MyDialog);
                    if (mDataArrays != null) {
                        for (int i = mDataArrays.size() - 1; i >= 0; i--) {
                            if (mDataArrays.get(i).getId() == (Long) msg.obj) {
                                mDataArrays.get(i).setSend(false);
                                mDataArrays.get(i).setMsgStatus(1);
                                break;
                            }
                        }
                    }
                    mAdapter.notifyDataSetInvalidated();
                    ChatToastUtils.showLong("发送失败！");
                    break;
                case 8:
                    mAdapter.notifyDataSetInvalidated();
                    break;
                // Sends the payloads collected by initIntentData, spacing them out. Each present
                // payload waits 100 ms longer than the one before: house tag at 10, share html at
                // 110, bargain at 210, and the transmit check at 310 when all exist. An absent
                // payload does not advance t, so a lone bargain goes out at 10 ms.
                case 101:
                    int t = 10;
                    if (houseInfo != null) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cmManager.sendHouseTagMsg(houseInfo);
                                // Cleared after sending so that a later what 101, after another
                                // onNewIntent or a reload, doesn't resend the same payload.
                                houseInfo = null;
                            }
                        }, t);
                        t += 100;
                    }
                    if (shareHtmlMsg != null) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cmManager.sendHtmlMsg(shareHtmlMsg);
                                shareHtmlMsg = null;
                            }
                        }, t);
                        t += 100;
                    }
                    if (customerBargain != null) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                cmManager.sendSpecialMsg(gson.toJson(customerBargain), ChatNewMsgType.CUSTOMERBARGAIN);
                                customerBargain = null;
                            }
                        }, t);
                        t += 100;
                    }
                    // cIntent itself is kept. checkRequestSendContent removes the transmitMsgJson
                    // extra once it has parsed it, so a repeat run finds nothing to forward.
                    if (cIntent != null) {
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkRequestSendContent(cIntent);
                            }
                        }, t);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Contact or group row from the most recent onGetUserInfo. It supplies group validity, the
     * invite type and the customer data used by the record-customer action.
     */
    private ChatListBean chatUserInfo;
    /**
     * Pending bargain payload. It is marked first or not from the isFirstBargain extra, then sent
     * as a CUSTOMERBARGAIN special message by handler case 101.
     */
    private CustomerBargain customerBargain;
    private Intent cIntent;
    private ChatShareHtmlMsg shareHtmlMsg;

    @Override
    protected boolean getStateBar() {
        // Returns the HFZY app flag as this screen's answer to the base class.
        return ChatAppUtils.isHFZY();
    }

    /**
     * Appends a local TIMEOUT notice when the database reports this peer's last message as timed
     * out for the 180000L argument. Runs only in the HFZY app, only for single chats, only when
     * the login user's status isn't "SALES", and only after checkSaleStatus has stored a sale
     * phone.
     */
    private void checkTimeout() {
        if (!ChatAppUtils.isHFZY()) {
            return;
        }
        if (params.isGroup()) {
            return;
        }
        String sendStatus = ChatUserInfoUtils.getUserStatus();
        if (ChatStringUtils.isNotTrimEmpty(sendStatus) && sendStatus.equals("SALES")) {
            return;
        }
        if (ChatStringUtils.isTrimEmpty(salePhone)) {
            return;
        }
        ChatDBUtil.getInstance().getChatMsgTabManager().getLastMsgInDate(params.getUserId(), 180000L, new CheckTimeOutCallback() {
            @Override
            public void isTimeOut(final boolean timeOut) {
                // The database result is posted to myhandler, so the list check and the append run
                // on the handler's thread.
                myhandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (timeOut) {
                            // Returns without adding only when the last entry is a TEXT message
                            // whose extra JSON parses to the TIMEOUT special type. An empty list,
                            // any other last message, or a parse failure all lead to adding the
                            // notice.
                            if (mDataArrays != null && mDataArrays.size() > 0) {
                                //最后一条消息是否已经是超时消息，是不重复添加
                                if (mDataArrays.get(mDataArrays.size() - 1).getMsgType().equals(ChatNewMsgType.TIMEOUT.getValue()) ||
                                        mDataArrays.get(mDataArrays.size() - 1).getMsgType().equals(ChatNewMsgType.TEXT.getValue())) {
                                    ChatMsgEntity msgEntity = mDataArrays.get(mDataArrays.size() - 1);
                                    if (msgEntity.getMsgType().equals(ChatNewMsgType.TEXT.getValue()) && ChatStringUtils.isNotTrimEmpty(msgEntity.getExtraMsg())) {
                                        try {
                                            ChatSpecialMsg spMsg = new Gson().fromJson(msgEntity.getExtraMsg(), ChatSpecialMsg.class);
                                            if (spMsg != null && ChatNewMsgType.TIMEOUT.getSpecialType().equals(spMsg.specialType)) {
                                                return;
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                            // The notice is a ChatSpecialMsg with only specialType set. It is
                            // serialised to JSON and appended through addLocalityMsg.
                            ChatSpecialMsg spMsg = new ChatSpecialMsg();
                            spMsg.specialType = ChatNewMsgType.TIMEOUT.getSpecialType();
                            Gson gson = new Gson();
                            addLocalityMsg(gson.toJson(spMsg));
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restoring the camera path lets a SELECT_PIC_BY_TACK_PHOTO result that arrives after the
        // activity was recreated still find its file in onActivityResult.
        super.onCreate(savedInstanceState);
        // The views and btmLayoutUtil are built inside super.onCreate (initData).
        if (savedInstanceState != null && btmLayoutUtil != null) {
            btmLayoutUtil.setPhotoPath(savedInstanceState.getString("picPath", ""));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Counterpart of onCreate: stores the pending camera output path under "picPath" so it
        // survives recreation.
        super.onSaveInstanceState(outState);
        if (btmLayoutUtil != null) {
            outState.putString("picPath", btmLayoutUtil.getPhotoPath());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reloads the conversation for the new chatParams before the base handling runs.
        // initIntentData clears the list and re-reads all state for the new peer.
        initIntentData(intent);
        super.onNewIntent(intent);
    }

    /**
     * Resets and rebuilds all per-conversation state. params and cmManager are replaced first
     * because every later step reads them. The views must already exist, since updateData and
     * checkLayout use them without null checks. Without a usable chatParams extra the activity
     * finishes.
     */
    private void initIntentData(Intent intent) {
        if (!intent.hasExtra("chatParams") || intent.getSerializableExtra("chatParams") == null) {
            finish();
            return;
        }
        appointMsgId = -1;
        // Clearing and notifying before the new query keeps the previous peer's messages off
        // screen while the history for the new peer loads.
        mDataArrays.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        this.params = (ChatBaseParams) intent.getSerializableExtra("chatParams");
        cmManager = new ChatMsgManager(this.params);
        ChatNotificationUtil.cancelNotification(this, this.params.getUserId());
        ChatTopActivityUtil.getInstance().setCurrentUserId(this.params.getUserId(), this.params.isGroup());
        // The share, appointment and bargain extras come from getIntent(), while chatParams comes
        // from the intent argument.
        Intent cIntent = getIntent();
        if (cIntent.hasExtra("houseInfo")) {
            houseInfo = (ChatHouseTag) cIntent.getSerializableExtra("houseInfo");
        }
        if (cIntent.hasExtra("shareHtml")) {
            shareHtmlMsg = (ChatShareHtmlMsg) cIntent.getSerializableExtra("shareHtml");
        }
        if (cIntent.hasExtra("appointMsgId")) {
            appointMsgId = cIntent.getLongExtra("appointMsgId", -1);
        }
        if (cIntent.hasExtra("customerBargain")) {
            customerBargain = (CustomerBargain) cIntent.getSerializableExtra("customerBargain");
            // isFirstBargain defaults to false when absent and is copied onto the bargain before
            // the bargain is queued for sending.
            boolean isFirst = false;
            if (cIntent.hasExtra("isFirstBargain")) {
                isFirst = cIntent.getBooleanExtra("isFirstBargain", false);
            }
            if (customerBargain != null) {
                customerBargain.setFirstBargain(isFirst);
            }
        }
        // Removing the payload extras makes them one-shot: a later pass over the same intent finds
        // none and queues nothing for what 101.
        cIntent.removeExtra("houseInfo");
        cIntent.removeExtra("shareHtml");
        cIntent.removeExtra("customerBargain");
        updateChatPerson(intent);
        // The sale-status check is skipped for an empty user id and for the id "-2".
        if (!ChatStringUtils.isTrimEmpty(this.params.getUserId()) && !this.params.getUserId().equals("-2")) {
            checkSaleStatus();
        }

        getBottomTagStatus();
        checkLayout();
        // For single chats, the server's user type and department overwrite params and are saved
        // to the person table. Both the database callbacks and the request error are ignored.
        if (!this.params.isGroup()) {
            ChatAppUtils.getUserTypeToChat(this.params.getUserId(), new GetUserTypeListener() {
                @Override
                public void onResult(CheckUserTypeResult.DataBean bean) {
                    params.setUserType(bean.getUserType());
                    params.serverUserType = bean.getUserType();
                    params.setDepartment(bean.getDeparName());
                    ChatDBUtil.getInstance().getPersonTabManager().setUserTypeAndDepartment(params.getUserId(), bean.getUserType(), bean.getDeparName(), new InsertOrUpdateCallBack() {
                        @Override
                        public void onExecuteResult(List<InsertOrUpdateInfo> list) {

                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });
                }

                @Override
                public void onError(String msg) {

                }
            });
        }
        // When the params request offline sync, the loading indicator stays visible until
        // IMOfflineMsgIdUtil calls onFinish.
        if (this.params.isSyncOfflineMsg()) {
            showLoading();
            IMOfflineMsgIdUtil.getInstance().checkMsgId(this.params.isGroup(), this.params.getUserId(), this.params.getUserName(), this.params.getUserType(), this.params.getServerMsgId(), params.isLoadMoreOfflineMsg(), new GetOfflineMsgCallback() {
                @Override
                public void onFinish() {
                    hideLoading();
                }
            });
        }
    }

    private void updateChatPerson(Intent msg) {
        // Starts the history query and sets the title. It keeps the intent for the transmit check
        // and posts what 101, so queued payloads go out after the current pass returns, then marks
        // messages read through cmManager.
        initChatData();
        updateData();
        cIntent = msg;
        myhandler.sendEmptyMessage(101);
        cmManager.updateReadStatus();
    }

    private void setTitle() {
        if (txtChatTitle != null) {
            txtChatTitle.setText((ChatStringUtils.isTrimEmpty(this.params.remark) ? this.params.getUserName() : this.params.remark));
        }
    }

    /**
     * Sets the title text, then gives the title view focus, including in touch mode.
     */
    private void updateData() {
        setTitle();
        txtChatTitle.setFocusable(true);
        txtChatTitle.setFocusableInTouchMode(true);
        txtChatTitle.requestFocus();
        txtChatTitle.requestFocusFromTouch();
    }

    @Override
    public void onSendMsg(ChatBaseParams params, ChatMsgEntity info, boolean start) {
        // Acts only on the start notification for this peer. The matching entry, found by id from
        // the tail, gets status 1 and the adapter is invalidated.
        if (!this.params.getUserId().equals(params.getUserId())) {
            return;
        }
        if (!start) {
            return;
        }
        if (mDataArrays != null) {
            for (int i = mDataArrays.size() - 1; i >= 0; i--) {
                if (mDataArrays.get(i).getId() == info.getId()) {
                    if (start) {
                        mDataArrays.get(i).setMsgStatus(1);
                    }
                    mAdapter.notifyDataSetInvalidated();
                    return;
                }
            }
        }
    }

    @Override
    public void onSendResult(ChatBaseParams params, ChatMsgEntity info, boolean isSend, boolean isPending) {
        if (!this.params.getUserId().equals(params.getUserId())) {
            return;
        }
        if (mDataArrays != null) {
            for (int i = mDataArrays.size() - 1; i >= 0; i--) {
                if (mDataArrays.get(i).getId() == info.getId()) {
                    if (isSend) {
                        if (isPending) {
                            info.setInDate(System.currentTimeMillis());
                            mDataArrays.remove(i);
                            mDataArrays.add(info);
                        }
                    } else {
                        mDataArrays.get(i).setMsgStatus(isPending ? 0 : 2);
                    }
                    // Every matched result, sent or not, raises mySendCount for Zy login users, so
                    // the third result can trigger a tag refresh.
                    if (ChatAppUtils.isZyLoginUser()) {
                        mySendCount += 1;
                        checkSendCount();
                    }
                    mAdapter.notifyDataSetInvalidated();
                    return;
                }
            }
        }

    }

    /**
     * Refetches the bottom tags once the sale side has sent 3 or more messages, unless the last
     * tag response already had authPhoneFlag "show". Example: with the flag absent, counts 1 and 2
     * do nothing and 3 fetches. After the server returns "show", further calls do nothing.
     */
    private void checkSendCount() {
        if (ChatAppUtils.isZyLoginUser() && btmLayoutUtil != null) {
            BottomTagStatus.DataBean dataBean = btmLayoutUtil.getBottomTagStatus();
            boolean phoneIsShow = false;
            if (dataBean != null && ChatStringUtils.isNotTrimEmpty(dataBean.getAuthPhoneFlag()) && dataBean.getAuthPhoneFlag().equals("show")) {
                phoneIsShow = true;
            }
            if (!phoneIsShow && mySendCount >= 3) {
                getBottomTagStatus();
            }
        }
    }

    /**
     * Same rule as checkSendCount, driven instead by customerSendCount. checkNewMsg raises that
     * count for each received single-chat message.
     */
    private void checkCustomerSendCount() {
        if (ChatAppUtils.isZyLoginUser() && btmLayoutUtil != null) {
            BottomTagStatus.DataBean dataBean = btmLayoutUtil.getBottomTagStatus();
            boolean phoneIsShow = false;
            if (dataBean != null && ChatStringUtils.isNotTrimEmpty(dataBean.getAuthPhoneFlag()) && dataBean.getAuthPhoneFlag().equals("show")) {
                phoneIsShow = true;
            }
            if (!phoneIsShow && customerSendCount >= 3) {
                getBottomTagStatus();
            }
        }
    }

    private int sendCount = 1;

    @Override
    public void onRequestError(ChatBaseParams params, ChatMsgEntity info, boolean isPending, String msg) {
        // Filters by peer only; this screen takes no list action on request errors.
        if (!this.params.getUserId().equals(params.getUserId())) {
            return;
        }
    }

    @Override
    public void onNewChatActivityOpen() {
        // Finishes this screen, posting the call to myhandler so it runs on the handler's thread.
        myhandler.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Forwards a message carried as JSON in the transmitMsgJson extra. The extra is removed only
     * after it parses to a non-null TransmitMsg, so an empty or malformed value stays in place and
     * is ignored each time.
     */
    private void checkRequestSendContent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("transmitMsgJson")) {
            String receiver = intent.getStringExtra("transmitMsgJson");
            if (ChatStringUtils.isTrimEmpty(receiver)) {
                return;
            }
            TransmitMsg transmitMsg;
            try {
                transmitMsg = new Gson().fromJson(receiver, TransmitMsg.class);
            } catch (Exception e) {
                return;
            }
            if (transmitMsg == null) {
                return;
            }
            intent.removeExtra("transmitMsgJson");
            if (transmitMsg.getMsgType().equals(ChatNewMsgType.PIC.getValue())) {
                if (ChatStringUtils.isNotTrimEmpty(transmitMsg.getFileExtraMsg())) {
                    //转发的图片
                }
                // For a picture, the URL is the entity content unless the entity's extra JSON is a
                // ChatNormalFileMsg with a non-empty url, in which case that url wins.
                ChatMsgEntity picMsg = cmManager.getTransmitPicMsg(transmitMsg.getContent(), transmitMsg.getExtraMsg(), transmitMsg.getFileExtraMsg());
                String url = picMsg.getContent();
                if (ChatStringUtils.isNotTrimEmpty(picMsg.getExtraMsg())) {
                    try {
                        ChatNormalFileMsg cfm = gson.fromJson(picMsg.getExtraMsg(), ChatNormalFileMsg.class);
                        if (cfm != null) {
                            if (ChatStringUtils.isNotTrimEmpty(cfm.url)) {
                                url = cfm.url;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // indexOf not equal to 0 covers both an absent "http" (-1) and a later position.
                // Example: a local path such as /sdcard/a.jpg is re-uploaded through sendPhotoMsg.
                // A value starting with http is resent as the prebuilt entity through sendTextMsg.
                if (url.indexOf("http") != 0) {
                    cmManager.sendPhotoMsg(url);
                } else {
                    cmManager.sendTextMsg(picMsg);
                }
            } else if (transmitMsg.getMsgType().equals(ChatNewMsgType.TEXT.getValue())) {
                // Text whose extra mentions specialType and validates as ChatSpecialMsg is resent
                // as a special TEXT message, but only for the HOUSE, LINK and EMOTION special
                // types. Any other special type is dropped. Plain text resends its content string.
                if (transmitMsg.getExtraMsg() != null && transmitMsg.getExtraMsg().indexOf("specialType") >= 0 && JsonUtil.isJSONValid(transmitMsg.getExtraMsg(), ChatSpecialMsg.class)) {
                    //转发的文本
                    ChatSpecialMsg chatSpecialMsg = new Gson().fromJson(transmitMsg.getExtraMsg(), ChatSpecialMsg.class);
                    if (chatSpecialMsg != null) {
                        ChatNewMsgType chatNewMsgType = null;
                        if (chatSpecialMsg.specialType.equals(ChatNewMsgType.HOUSE.getSpecialType())) {
                            chatNewMsgType = ChatNewMsgType.TEXT;
                        } else if (chatSpecialMsg.specialType.equals(ChatNewMsgType.LINK.getSpecialType())) {
                            chatNewMsgType = ChatNewMsgType.TEXT;
                        } else if (chatSpecialMsg.specialType.equals(ChatNewMsgType.EMOTION.getSpecialType())) {
                            chatNewMsgType = ChatNewMsgType.TEXT;
                        }
                        if (chatNewMsgType != null) {
                            cmManager.sendSpecialMsg(transmitMsg.getExtraMsg(), chatNewMsgType);
                        }
                    }
                } else {
                    cmManager.sendTextMsg(transmitMsg.getContent());
                }
            } else {
                try {
                    // Any other type name is looked up with ChatNewMsgType.valueOf. An unknown
                    // name throws, and that forward is skipped without a message.
                    ChatNewMsgType chatNewMsgType = ChatNewMsgType.valueOf(transmitMsg.getMsgType());
                    if (chatNewMsgType != null) {
                        cmManager.sendSpecialMsg(transmitMsg.getExtraMsg(), chatNewMsgType);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Sets the title-bar actions and checks whether the sales agent has left. Groups hide the
     * phone and store icons and only sync the adapter. Single chats are checked only in the HFZY
     * app, by a GET with the peer's id and type. A request error, no network, or a normal answer
     * all end in checkTimeout unless the login status is "SALES".
     */
    private void checkSaleStatus() {
        if (params.isGroup()) {
            if (iv_chat_phone != null) {
                iv_chat_phone.setVisibility(View.GONE);
            }
            if (iv_chat_wc_store != null) {
                iv_chat_wc_store.setVisibility(View.GONE);
            }
            // The right-hand container shows when any of its three icons is visible, then is
            // forced hidden when forbidMini applies.
            rel_chat_right.setVisibility(iv_zy_more.getVisibility() == View.VISIBLE || iv_chat_phone.getVisibility() == View.VISIBLE || iv_chat_wc_store.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            if (forbidMini()) {
                rel_chat_right.setVisibility(View.GONE);
            }
            if (mAdapter != null) {
                mAdapter.setSalePhone(salePhone);
                mAdapter.setFromName(params.getUserName());
                mAdapter.setFromUserType(params.getUserType());
            }
            return;
        }
        if (!ChatAppUtils.isHFZY())
            return;
        if (InternetUtils.getInstance().getNetConnect()) {
            Map<String, String> map = new HashMap<>();
            map.put("userId", params.getUserId());// 用户id
            map.put("userType", params.getUserType());// 用户类型
            ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getCheckSalesUrl(), map, new ChatExceptionHttpCallback<NewSaleInfo>() {
                @Override
                protected void renderError(String result) throws Exception {
                    ChatToastUtils.showShort("加载失败");
                    if (ChatUserInfoUtils.getUserStatus().equals("SALES"))
                        return;
                    checkTimeout();
                }

                @Override
                protected void render(NewSaleInfo info) throws Exception {
                    boolean saleStop = false;
                    // Only a "10000" result with isSales present, for a peer whose type counts as
                    // a sale user, stores the phone and updates the icons and adapter. Every other
                    // answer drops straight to the timeout check.
                    if (info.result.equals("10000") && info.data.isSales != null && ChatAppUtils.isSaleUser(params.getUserType())) {
                        salePhone = info.data.phone;
                        if (iv_chat_phone != null) {
                            iv_chat_phone.setVisibility(salePhone != null && !salePhone.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                        if (iv_chat_wc_store != null) {
                            iv_chat_wc_store.setVisibility(View.VISIBLE);
                        }
                        iv_chat_wc_store.setVisibility(View.GONE);
                        rel_chat_right.setVisibility(iv_zy_more.getVisibility() == View.VISIBLE || iv_chat_phone.getVisibility() == View.VISIBLE || iv_chat_wc_store.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                        if (forbidMini()) {
                            rel_chat_right.setVisibility(View.GONE);
                        }
                        if (mAdapter != null) {
                            mAdapter.setSalePhone(salePhone);
                            mAdapter.setFromName(params.getUserName());
                            mAdapter.setFromId(params.getUserId());
                        }
                        // A valid value of "0" together with saleUser data marks a departed agent.
                        // A local DEPARTURE notice and a SALESCARD_DEPARTURE card are appended,
                        // the chat is set not on top, and its extra info row is deleted with
                        // inviteType reset to 0. saleStop then blocks the timeout check.
                        if (info.data.valid.equals("0")) {
                            if (ChatUserInfoUtils.getUserStatus().equals("SALES")) {
                                return;
                            }
                            if (info.data.saleUser != null) {
                                PersonalBusinessCard pbCard = new PersonalBusinessCard(info.data.saleUser.photo, info.data.saleUser.departmentName, info.data.saleUser.userName, ChatStringUtils.replaceNull(info.data.saleUser.yearOfService), info.data.saleUser.usersId, info.data.saleUser.userType);
                                info.data.saleUser.specialType = ChatNewMsgType.DEPARTURE.getSpecialType();
                                // Double quotes in the embedded JSON are swapped for single quotes
                                // before the text is placed in the entity, for both the notice and
                                // the card.
                                addLocalityMsg(gson.toJson(info.data.saleUser).replace("\"", "'"));
                                String card = gson.toJson(pbCard).replace("\"", "'");
                                ChatNewMsgType chatNewMsgType = ChatNewMsgType.SALESCARD_DEPARTURE;
                                ChatMsgEntity msgInfo = cmManager.getChatMsg(chatNewMsgType, ChatUtils.getAllMsgContent(chatNewMsgType, "", card, true), card.replaceAll("\"", "'"));
                                // The card entity is marked as not sent by this side and appended
                                // to the list directly, then the view scrolls to the end.
                                msgInfo.setSend(false);
                                mDataArrays.add(msgInfo);
                                notifyAndResetPosition();
                                ChatDBUtil.getInstance().getPersonTabManager().setUserToTop(params.getUserId(), false, new InsertOrUpdateCallBack() {
                                    @Override
                                    public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                                        ChatMsgObserverManager.getInstance().notifyChatUserInfoChange();
                                    }

                                    @Override
                                    public void onError(String s) {

                                    }
                                });
                                ChatDBUtil.getInstance().getChatUserExtraInfoManager().deleteUser(params.getUserId(), new InsertOrUpdateCallBack() {
                                    @Override
                                    public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                                        params.setInviteType(0);
                                        if (mAdapter != null) {
                                            mAdapter.setParams(params);
                                            mAdapter.notifyDataSetInvalidated();
                                        }
                                        ChatMsgObserverManager.getInstance().notifyChatUserInfoChange();
                                    }

                                    @Override
                                    public void onError(String s) {

                                    }
                                });
                                saleStop = true;
                            }
                        }

                    }
                    if (!saleStop) {
                        if (ChatUserInfoUtils.getUserStatus().equals("SALES")) {
                            return;
                        }
                        checkTimeout();
                    }
                }

                @Override
                public String encodeResult(String result) {
                    return replaceToObj(result);
                }

            }, ExtraParam.createExtraParam("微聊检查经纪人是否已离职"));
        } else {
            ChatToastUtils.showShort("请检查网络！");
            if (ChatUserInfoUtils.getUserStatus().equals("SALES")) {
                return;
            }
            checkTimeout();
        }
    }

    private void test(NewSaleInfo info) {
        if (info != null) {
            info.data.phone = "5550100";
            info.data.valid = "0";
            NewSaleInfo.SaleUser user = info.new SaleUser();
            user.company = "test";
            user.departmentName = "示例分行";
            user.id = "301337";
            user.usersId = "301337";
            user.userName = "示例用户";
            user.userType = ChatUserType.type_hh_sales.getValue();
            info.data.saleUser = user;
        }
    }

    /**
     * Appends a TEXT entity whose extra is the given JSON, then scrolls to the newest row. Skipped
     * entirely when the login user's status is "SALES", which is why checkTimeout and the
     * departure notice show nothing for that status.
     */
    private void addLocalityMsg(String msg) {
        if (ChatUserInfoUtils.getUserStatus().equals("SALES")) {
            return;
        }
        ChatMsgEntity msgInfo = cmManager.getChatMsg(ChatNewMsgType.TEXT, "", msg);
        mDataArrays.add(msgInfo);
        notifyAndResetPosition();
    }

    @Override
    protected void onDestroy() {
        // Removes the same eight observer registrations that initUI adds, so the managers stop
        // calling this instance. It then sets the Boxing picker OK labels to "完成" and clears the
        // current-chat id in ChatTopActivityUtil.
        ChatEventObserverManager.getInstance().removePicObserver(this);
        ChatEventObserverManager.getInstance().removeObserver(this);
        ChatGroupEventObserverManager.getInstance().removeObserver(this);
        ChatMsgObserverManager.getInstance().removeObserver(this);
        ChatMsgObserverManager.getInstance().removeOfflineObserver(this);
        ChatMsgObserverManager.getInstance().removeSendMsgObserver(this);
        ChatMsgObserverManager.getInstance().removeDeleteUserObserver(this);
        ChatMsgObserverManager.getInstance().removeRemarkObserver(this);
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        BoxingViewFragment.okBtnText = "完成";
        BoxingViewActivity.okBtnText = "完成";
        ChatTopActivityUtil.getInstance().setCurrentUserId(null, false);
        super.onDestroy();
    }

    @Override
    public int getContentLayoutId() {
        // requestWindowFeature only takes effect before content is added, so it is called in this
        // hook that returns the layout id.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.ihk_chat_main;
    }


    /**
     * True only for a single chat when the forbid-mini switch is on, the app isn't HFZY, and the
     * peer type is type_wechat_user or type_hh_wechat_user. When true, other methods hide the
     * input area, the right actions and the more icon, clear the tags and show a warning toast.
     */
    private boolean forbidMini() {
        if (params.isGroup()) {
            return false;
        }
        if (!ChatAppUtils.isForbidMini()) {
            return false;
        }
        if (!ChatAppUtils.isHFZY()) {
            ChatUserType cType = ChatAppUtils.getChatUserType(params.getUserType());
            if (cType != null && (cType == ChatUserType.type_wechat_user || cType == ChatUserType.type_hh_wechat_user)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void initData() {
        if (!getIntent().hasExtra("chatParams") || getIntent().getSerializableExtra("chatParams") == null) {
            finish();
            return;
        }
        this.params = (ChatBaseParams) getIntent().getSerializableExtra("chatParams");

        rel_chat_right = findViewById(R.id.rel_title_bar_chat_right);
        iv_chat_wc_store = findViewById(R.id.iv_title_bar_chat_wc_store);
        iv_chat_phone = findViewById(R.id.iv_title_bar_chat_phone);
        tv_chat_top_tips = findViewById(R.id.tv_chat_top_tips);
        iv_zy_more = (ImageView) findViewById(R.id.iv_title_bar_zy_more);
        if (ChatAppUtils.isHFZY()) {
            iv_zy_more.setVisibility(View.VISIBLE);
        } else {
            iv_zy_more.setVisibility(View.GONE);
        }
        iv_more = (ImageView) findViewById(R.id.iv_title_bar_more);
        // For Hh login users the more icon is tinted black: through setImageTintList on Lollipop
        // and above, and through a wrapped tint drawable below that.
        if (ChatAppUtils.isHhLoginUser()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                iv_more.setImageTintList(getResources().getColorStateList(R.color.black));
            } else {
                ColorStateList tintColor = getResources().getColorStateList(R.color.black);
                iv_more.setImageDrawable(getTintListDrawable(iv_more.getDrawable(), tintColor, PorterDuff.Mode.SRC_ATOP));
            }
        }
        // The more icon is hidden in HFZY, where iv_zy_more is shown instead. It is also hidden in
        // a single chat where an Hh login user talks to a sale-type peer.
        iv_more.setVisibility(ChatAppUtils.isHFZY() ? View.GONE : View.VISIBLE);
        if (!params.isGroup()) {
            if (ChatAppUtils.isHhLoginUser()) {
                if (ChatAppUtils.isSaleUser(params.getUserType())) {
                    iv_more.setVisibility(View.GONE);
                }
            }
        }
        if (this.params.isGroup()) {
            ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(this.params.getUserId(), this);
        } else {
            ChatDBUtil.getInstance().getPersonTabManager().getUserInfoById(this.params.getUserId(), this);
        }
    }

    /**
     * Wraps the drawable so tint calls apply to it, then sets the mode and the tint list. On API
     * 23 it tries the support wrapForTinting method by reflection and keeps the unwrapped drawable
     * if that lookup fails. Other levels use DrawableCompat.wrap. A null mode leaves the tint mode
     * unchanged.
     */
    private Drawable getTintListDrawable(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (Build.VERSION.SDK_INT == 23) {
            Drawable wrappedDrawable = null;
            try {
                Class<?> bc = Class.forName("android.support.v4.graphics.drawable.DrawableCompatLollipop");
                Method method = bc.getMethod("wrapForTinting", Drawable.class);
                wrappedDrawable = (Drawable) method.invoke(null, drawable);//强制将drawable修改为可以使用系统提供方法的类型
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (wrappedDrawable != null) {
                drawable = wrappedDrawable;
            }
        } else {
            drawable = DrawableCompat.wrap(drawable);
        }
        if (mode != null) {
            DrawableCompat.setTintMode(drawable, mode);
        }
        DrawableCompat.setTintList(drawable, colorStateList);
        return drawable;
    }

    @Override
    public void onBackPressed() {
        // Saves the draft first. The activity closes only when there is no adapter or the
        // adapter's onBackPressed returns false.
        checkContent();
        if (mAdapter == null || !mAdapter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean checkTitleBack() {
        // Title-bar back follows the same path as the system back key, so the draft is saved there
        // too.
        onBackPressed();
        return true;
    }

    /**
     * Writes the input text as the draft to the group or person table, using "" when btmLayoutUtil
     * is absent. Because only equality with preDraft is checked, clearing a saved draft also
     * causes a write.
     */
    private void checkContent() {
        String content = "";
        if (btmLayoutUtil != null) {
            content = btmLayoutUtil.getContext();
        }
        if (preDraft.equals(content)) {
            return;
        }
        if (this.params.isGroup()) {
            ChatDBUtil.getInstance().getGroupTabManager().setDraft(this.params.getUserId(), content);
        } else {
            ChatDBUtil.getInstance().getPersonTabManager().setDraft(this.params.getUserId(), content);
        }
    }

    @Override
    public void onResult(List<ChatMsgEntity> list, long nextId) {
        hideLoading();
        if (list != null && list.size() > 0) {
            if (nextId == -1) {
                //第一次获取
                mDataArrays.clear();
            }
            int firstVisPos = mDataArrays.size();
            mDataArrays.addAll(0, list);
            currentMsgId = nextId;
            newSetPos(list.size());
        }
    }

    /**
     * Selects the given position, redraws the adapter, then gives checkAppointMsg the chance to
     * jump to an appointed message.
     */
    private void newSetPos(int pos) {
        mListView.setSelection(pos);
        mAdapter.notifyDataSetInvalidated();
        checkAppointMsg();
    }

    /**
     * Scrolls to the appointed message one second after the page lands. appointMsgId is reset
     * before the delayed newSetPos runs, so that call's own checkAppointMsg does nothing and the
     * jump happens once.
     */
    private void checkAppointMsg() {
        if (appointMsgId != -1) {
            int pos = getAppointMsgPos();
            if (mListView != null) {
                final int endPos = pos;
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        newSetPos(endPos);
                    }
                }, 1000);
            }
            appointMsgId = -1;
        }
    }

    /**
     * Linear search by id. Returns 0, the top row, when the id isn't loaded or the list is null.
     */
    private int getAppointMsgPos() {
        if (mDataArrays != null) {
            for (int i = 0; i < mDataArrays.size(); i++) {
                if (mDataArrays.get(i).getId() == appointMsgId) {
                    return i;
                }
            }
        }
        return 0;
    }

    private void notifyAndResetPosition() {
        // Selecting mDataArrays.size(), one past the last index, moves the list to its newest end
        // after a local append.
        newSetPos(mDataArrays.size());
    }

    private void initChatData() {
        // Starts the first history query, anchored at appointMsgId when one is set. It also clears
        // unread counts, requests the draft into onDraftResult, cancels notifications and
        // re-checks the IM login. For groups a ServerGroupUserManager is constructed and not kept.
        currentMsgId = -1;
        ChatDBUtil.getInstance().getChatMsgTabManager().getChatMsgList(this.params.getUserId(), appointMsgId, -1, this.params.isGroup(), IHKChatActivity.this);
        ChatDBUtil.getInstance().getChatMsgTabManager().clearUnReadMsg(this.params.getUserId(), this.params.isGroup());
        if (params.isGroup()) {
            ChatDBUtil.getInstance().getGroupTabManager().getDraft(params.getUserId(), this);
        } else {
            ChatDBUtil.getInstance().getPersonTabManager().getDraft(params.getUserId(), this);
        }
        ChatNotificationUtil.cancelNotification(this, this.params);
        if (this.params.isGroup()) {
            new ServerGroupUserManager(this.params.getUserType(), this.params.getUserId());
        }
        TIMUtil.checkToReLogin();
    }

    @Override
    protected void onClick(View v) {
        // Both more icons open the group or user settings screen, depending on the chat kind. The
        // valuation banner opens ValuationSalesActivity expecting CODE_VALUATION_SALE. The bangke
        // button starts the bangke flow with type 1, the self-initiated request.
        if (v.getId() == R.id.iv_title_bar_more) {
            if (params.isGroup()) {
                Intent i = new Intent(IHKChatActivity.this, ChatGroupSettingActivity.class);
                i.putExtra("groupId", params.getUserId());
                startActivity(i);
            } else {
                Intent i = new Intent(IHKChatActivity.this, ChatUserSettingActivity.class);
                i.putExtra("userId", params.getUserId());
                startActivity(i);
            }
        } else if (v.getId() == R.id.iv_title_bar_chat_wc_store) {
            ChatUtils.onRequestWStore(IHKChatActivity.this, params.getUserId(), params.getUserType());
        } else if (v.getId() == R.id.iv_title_bar_chat_phone) {
            ChatUtils.onRequestCall(IHKChatActivity.this, salePhone, params.getUserName(), params.getUserId(), params.getUserType());
        } else if (v.getId() == R.id.iv_title_bar_zy_more) {
            if (params.isGroup()) {
                Intent i = new Intent(IHKChatActivity.this, ChatGroupSettingActivity.class);
                i.putExtra("groupId", params.getUserId());
                startActivity(i);
            } else {
                Intent i = new Intent(IHKChatActivity.this, ChatUserSettingActivity.class);
                i.putExtra("userId", params.getUserId());
                startActivity(i);
            }
        } else if (v.getId() == R.id.ll_invitee_valuation) {
            Intent intent = new Intent(IHKChatActivity.this, ValuationSalesActivity.class);
            intent.putExtra("userId", params.getUserId());
            startActivityForResult(intent, CODE_VALUATION_SALE);
        }else if(v.getId()==R.id.rl_add_bangke){
            bangkeAccredit(0,"",1);
        }
    }

    private TextView tv_chat_invite_user;
    private LinearLayout ll_chat_user_source;
    private ChatCircleImageView civ_avatar;
    private TextView tv_agent_name;
    private TextView tv_agent_depe;
    private RelativeLayout rel_title_bar_title_bangke;
    private LinearLayout top_icon_content;

    private void initView() {
        // Runs once: ll_bottom is set on the first pass, and later calls from onGetUserInfo (group
        // events, validity changes) return here without rebuilding views or the adapter.
        if (ll_bottom != null) {
            return;
        }
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

        if (forbidMini()) {
            iv_more.setVisibility(View.GONE);
        }
        ll_invitee_valuation =  findViewById(R.id.ll_invitee_valuation);
        fl_root = findViewById(R.id.fl_bottom_root);
        tv_chat_user_source = findViewById(R.id.tv_chat_user_source);
        tv_chat_invite_user = findViewById(R.id.tv_chat_invite_user);
        ll_chat_user_source = findViewById(R.id.ll_chat_user_source);
        civ_avatar = findViewById(R.id.civ_avatar);
        tv_agent_name = findViewById(R.id.tv_agent_name);
        tv_agent_depe = findViewById(R.id.tv_agent_depe);
        rel_title_bar_title_bangke = findViewById(R.id.rel_title_bar_title_bangke);
        rl_add_bangke = findViewById(R.id.rl_add_bangke);
        top_icon_content = findViewById(R.id.top_icon_content);

        setOnClick(ll_invitee_valuation);
        tv_invitee_valuation = (TextView) findViewById(R.id.tv_invitee_valuation);
        RelativeLayout rel_chat_root = (RelativeLayout) findViewById(R.id.rel_chat_root);
        RelativeLayout rl_sound = (RelativeLayout) findViewById(R.id.rl_sound);
        RelativeLayout rl_sound1 = (RelativeLayout) findViewById(R.id.rl_sound1);
        RelativeLayout rl_textView_countdown = (RelativeLayout) findViewById(R.id.rl_textView_countdown);
        // The bottom controller owns the text, voice and emoji input. Its send callbacks use
        // cmManager, which initIntentData creates right after initView. The callbacks fire only on
        // later user actions, so cmManager exists by then.
        btmLayoutUtil = new ChatBtmLayoutUtil(this, params, ll_bottom, rl_sound, rl_sound1, rel_chat_root, rl_textView_countdown, fl_root, new BtmActionListener() {

            @Override
            public void onSoundLongClick() {
                // A long press on the voice button stops any voice clip the adapter is playing
                // before recording starts.
                mAdapter.ShutMediaPlayer();
            }

            @Override
            public void onRecordStatusChange(SoundRecordEvent type, float volume) {
                switch (type) {
                    default:
                        break;
                }
            }

            @Override
            public void sendEmoji(EmojiItem emojiItem) {
                cmManager.sendEmojiMsg(emojiItem);
            }

            @Override
            public void sendVoice(String voicePath, long time) {
                cmManager.sendVoiceMsg(voicePath, time);
            }

            @Override
            public void sendText(String string) {
                // Blank or whitespace-only text is not sent.
                if (ChatStringUtils.isNotTrimEmpty(string)) {
                    cmManager.sendTextMsg(string);
                }
            }

            @Override
            public void onBottomTagClick(ChatBottomTagType tagType) {
                //底部按钮点击事件
                switch (tagType) {
                    case type_invite_group_user:
                        testInviteGroupUser();
                        break;
                    case type_accredit_phone:
                        sendAccredit();
                        break;
                    case type_invite_evaluate:
                        inviteCustomerEvaluation();
                        break;
                    case type_find_house_card:
                        // The find-house callback returns a JSON list, and an empty result becomes
                        // "[]". Each subscription is sent as a LOOKHOUSECARD special message on
                        // its own delay: 200, 400 and 600 ms for three items. A parse error drops
                        // the whole batch.
                        ChatUtils.onRequestFindHouseCar(IHKChatActivity.this, tagType, params.getUserId(), new SpecialJsonCallback() {
                            @Override
                            public void onResult(String json) {
                                try {
                                    if (ChatStringUtils.isTrimEmpty(json)) {
                                        json = "[]";
                                    }
                                    Gson gson = new Gson();
                                    List<ChatUserSubscribeBean> subscribeBean = gson.fromJson(json, new TypeToken<List<ChatUserSubscribeBean>>() {
                                    }.getType());
                                    if (subscribeBean != null && subscribeBean.size() > 0) {
                                        //发送订阅信息
                                        for (int i = 0; i < subscribeBean.size(); i++) {
                                            final ChatUserSubscribeBean chatUserSubscribeBean = subscribeBean.get(i);
                                            myhandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    cmManager.sendSpecialMsg(gson.toJson(chatUserSubscribeBean), ChatNewMsgType.LOOKHOUSECARD);
                                                }
                                            }, 200 * (i + 1));
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                        break;
                }
            }

            @Override
            public void onBottomBtnClick(ChatBottomBtnInfo btnInfo) {
                // Buttons are matched by display text. The four house kinds open the share picker,
                // 个人名片 sends the cached business card, 发送位置 opens LocationActivity, and any other
                // button is passed to ChatUtils with its info.
                if (btnInfo.getShowText().equals("二手房")) {
                    ChatUtils.onRequestOpenShareHouse(IHKChatActivity.this, ChatHouseInfoParams.PROPERTY_TYPE.SECOND);
                } else if (btnInfo.getShowText().equals("租房")) {
                    ChatUtils.onRequestOpenShareHouse(IHKChatActivity.this, ChatHouseInfoParams.PROPERTY_TYPE.RENT);
                } else if (btnInfo.getShowText().equals("新房")) {
                    ChatUtils.onRequestOpenShareHouse(IHKChatActivity.this, ChatHouseInfoParams.PROPERTY_TYPE.NEW);
                } else if (btnInfo.getShowText().equals("收藏")) {
                    //收藏
                    ChatUtils.onRequestOpenShareHouse(IHKChatActivity.this, ChatHouseInfoParams.PROPERTY_TYPE.COLLECT);
                } else if (btnInfo.getShowText().equals("个人名片")) {
                    //发送个人名片
                    if (personalBusinessCard == null) {
                        getBottomTagStatus();
                        ChatToastUtils.showShort("数据异常，请稍后再试");
                        return;
                    }
                    cmManager.sendSpecialMsg(gson.toJson(personalBusinessCard), ChatNewMsgType.SALESCARD);
                } else if(btnInfo.getShowText().equals("发送位置")){
                    Intent cIntent=new Intent(IHKChatActivity.this, LocationActivity.class);
                    startActivityForResult(cIntent,CODE_SELECT_LOCATION);
                }else {
                    ChatUtils.onRequestOpenShareHouse(IHKChatActivity.this, btnInfo);
                }
            }
        });
        txtChatTitle = (TextView) this.findViewById(R.id.tv_title_bar_title);
        txtChatTitle.setGravity(Gravity.BOTTOM);
        txtChatTitle.setIncludeFontPadding(false);
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger on the list hides the bottom panel. Returning false lets the
                // list still scroll and handle clicks.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (btmLayoutUtil != null) {
                        btmLayoutUtil.hindChat();
                    }
                }
                return false;
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {//获取是否滚动到顶部有更多数据出现

                                          @Override
                                          public void onScrollStateChanged(AbsListView view, int scrollState) {
                                              // When scrolling stops with row 0 visible, loadMore
                                              // requests the next older page, which onResult
                                              // inserts at the top.
                                              if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                                  if (mListView.getFirstVisiblePosition() == 0) {
                                                      loadMore();
                                                  }
                                              }
                                          }

                                          @Override
                                          public void onScroll(AbsListView absListView, int i, int i1, int i2) {

                                          }
                                      }
        );

        mAdapter = new ChatMsgViewAdapter(this, mDataArrays, params) {
            @Override
            public boolean onLoadFinish(ChatMsgEntity entity, boolean scrollToBottom) {
                if (scrollToBottom) {
                    if (entity.isScrollToBottom()) {

                    }
                }
                // Always returns false, and the scroll flags are not acted on.
                return false;
            }

            @Override
            public void acceptPhoneAccreditClick(long msgId, String serverMsgId) {
                acceptPhoneAccredit(msgId, serverMsgId);
            }

            // The message-bubble path calls bangkeAccredit with type 0, which accepts the request
            // carried by that message after the dialog is agreed.
            @Override
            public void bangkeAccreditClick(long msgId, String serverMsgId) {
                bangkeAccredit(msgId, serverMsgId,0);
            }

            @Override
            public void onClickPersonCard(PersonalBusinessCard personalBusinessCard) {
                ChatUtils.openMyPreviewActivity(IHKChatActivity.this, personalBusinessCard);
            }

            @Override
            public void onClickFindHouseCard(ChatUserSubscribeBean userSubscribeBean) {
                ChatUtils.onOpenFindHouseCar(IHKChatActivity.this, userSubscribeBean);
            }

            @Override
            public void toRecordCustomer() {
                ChatUtils.toRecordCustomer(IHKChatActivity.this,chatUserInfo,clueId,customerPhone,CODE_RECORD_CUSTOMER);
            }

            @Override
            public void toAppraiseDetail() {
                Intent intent=new Intent(IHKChatActivity.this.context, AppraiseDetailActivity.class);
                intent.putExtra("userId", IHKChatActivity.this.params.getUserId());
                IHKChatActivity.this.context.startActivity(intent);
            }

            @Override
            public void showMsgLoading() {
                IHKChatActivity.this.showLoading();
            }

            @Override
            public void hideMsgLoading() {
                IHKChatActivity.this.hideLoading();
            }
        };
        mAdapter.setOnResendListener(new ChatMsgViewAdapter.OnResendListener() {
            @Override
            public void onResend(ChatMsgEntity msgEntity) {
                // Resending goes through cmManager, and status changes come back through onSendMsg
                // and onSendResult.
                cmManager.resendMsg(msgEntity);
            }
        });
        mAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btmLayoutUtil != null) {
                    btmLayoutUtil.hindChat();
                }
            }
        });
        mListView.setAdapter(mAdapter);
        // Click handling for these ids reaches this activity's onClick.
        setOnClickList(R.id.iv_title_bar_more, R.id.iv_title_bar_chat_wc_store,
                R.id.iv_title_bar_chat_phone, R.id.iv_title_bar_zy_more,R.id.rl_add_bangke);
    }

    private void testInviteGroupUser() {
        if (params != null) {
            if (params.isGroup()) {
            }
        }
    }

    private void loadMore() {
        // Uses the id of the oldest loaded entry as the query cursor. Nothing is requested when
        // the list is empty (cursor 0) or when that id equals currentMsgId.
        long startId = 0;
        if (mDataArrays != null && mDataArrays.size() > 0) {
            startId = mDataArrays.get(0).getId();
        }
        if (startId != 0 && startId != currentMsgId) {
            ChatDBUtil.getInstance().getChatMsgTabManager().getChatMsgList(params.getUserId(), -1, startId, params.isGroup(), this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Branches are tried in order. A customer-record OK refreshes the tags. A word edit with
        // OK or CODE_VALUATION_SALE reloads common words. Otherwise a result proceeds on
        // RESULT_OK, on request 2 with result 3, or in HFZY on request 2 with result 1.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == CODE_RECORD_CUSTOMER && resultCode == RESULT_OK) {
            getBottomTagStatus();
        }else if (requestCode == CHANGE_WORD_REQUEST && (resultCode == CODE_VALUATION_SALE || resultCode == RESULT_OK)) {
            if (btmLayoutUtil != null) {
                btmLayoutUtil.updateCommonWord();
            }
        } else if (resultCode == RESULT_OK || (requestCode == 2 && resultCode == 3) || (ChatAppUtils.isHFZY() && requestCode == 2 && resultCode == 1)) {
            if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {
                if (btmLayoutUtil != null) {
                    // Reads the path saved before the camera launched, restored by onCreate if the
                    // activity was recreated.
                    String fileSrc = btmLayoutUtil.getPhotoPath();
                    postFile(fileSrc);
                }
            } else if (requestCode == PHOTO_REQUEST_CODE) {
                List<BaseMedia> medias = Boxing.getResult(intent);
                // Each selected album item is compressed and sent separately through postFile.
                for (BaseMedia media : medias) {
                    postFile(media.getPath());
                }
            } else if (requestCode == 2) {//获取房源详情
                String houseId = null;

                String searchType = null;
                boolean isHfrOverseas = false;
                String id = "id";
                String type = "type";
                String houseIdName = "houseId";
                String selectTye = "RN_KEY_SELECT_TYPE";
                ChatHouseInfoParams.PROPERTY_TYPE propertyType = null;
                // HFZY expects the "id" and "type" extras; other apps expect "houseId" and
                // "RN_KEY_SELECT_TYPE". Missing keys end the handling silently, and an unknown
                // type name shows a toast.
                if (ChatAppUtils.isHFZY()) {
                    if (!intent.hasExtra(id) || !intent.hasExtra(type)) {
                        return;
                    }
                } else {
                    if (!intent.hasExtra(houseIdName) || !intent.hasExtra(selectTye)) {
                        return;
                    }
                }
                if (intent.hasExtra("searchType")) {
                    searchType = intent.getStringExtra("searchType");
                }
                try {
                    propertyType = ChatHouseInfoParams.PROPERTY_TYPE.valueOf(intent.getStringExtra((!ChatAppUtils.isHFZY() ? selectTye : type)));
                } catch (Exception e) {
                    ChatToastUtils.showShort("未知房源类型");
                    return;
                }

                if (propertyType != null) {

                    try {
                        // The extra is read as Object and cast. A non-String value throws, the
                        // exception is caught, and houseId stays null.
                        houseId = (String) intent.getExtras().get((!ChatAppUtils.isHFZY() ? houseIdName : id));
                    } catch (Exception e) {
                    }
                }
                if (ChatAppUtils.isHFR() && intent.hasExtra("isStore")) {
                    try {
                        isHfrOverseas = intent.getBooleanExtra("isStore", false);
                    } catch (Exception e) {
                    }
                }
                // HFZY and Hh apps fetch the tag with the given id. Other apps first translate the
                // id through getHouseInfoToShare.
                if (ChatAppUtils.isHFZY() || ChatAppUtils.isHhApp()) {
                    showLoading();
                    shareHouseTag(houseId, propertyType, searchType, null);
                } else {
                    getHouseInfoToShare(houseId, propertyType, searchType);
                }

            } else if (requestCode == CODE_VALUATION_SALE) {
                invitee_valuation = false;
                checkInvitationStatus();
                getBottomTagStatus();
            }else if(requestCode==CODE_SELECT_LOCATION){
                if (btmLayoutUtil != null) {
                    btmLayoutUtil.hindChat();
                }
                // The chosen location is serialised to JSON and sent as a LOCATION special
                // message.
                SelectLocation selectLocation= (SelectLocation) intent.getSerializableExtra("data");
                cmManager.sendSpecialMsg(gson.toJson(selectLocation), ChatNewMsgType.LOCATION);
            }
        }
    }

    //转发时获取房源详情
    private void getHouseInfoToShare(String houseId, ChatHouseInfoParams.PROPERTY_TYPE type, final String searchType) {
        // The translation result picks the key that is sent. A returned reId is shared directly.
        // Without one, NEW properties stop with a toast, and other types are shared with placeId
        // as the zyHouseId.
        showLoading();
        ChatHouseTagUtil.transformHouseId(true, type, houseId, new OnTransformHouseIdResultListener() {
            @Override
            public void onTransformHouseIdResult(boolean isSuccess, ChatHouseInfoParams.PROPERTY_TYPE placeType, String placeId, String reId, String extra, TransformHouseBean data) {
                if (reId != null) {
                    shareHouseTag(reId, placeType, searchType, null);
                } else {
                    if (placeType == ChatHouseInfoParams.PROPERTY_TYPE.NEW) {
                        ChatToastUtils.showShort("未上架盘源");
                        hideLoading();
                    } else {
                        shareHouseTag(null, placeType, searchType, placeId);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                ChatToastUtils.showShort(msg);
                hideLoading();
            }
        });
    }

    private void shareHouseTag(String houseId, ChatHouseInfoParams.PROPERTY_TYPE propertyType, String searchType, String zyHouseId) {
        // Fetches the tag built by getChatParams, sends it and hides the bottom panel. A null tag
        // or a failure shows the message. Loading is hidden on every outcome.
        ChatHouseTagUtil.getHouseInfo(getChatParams(houseId, propertyType, searchType, zyHouseId), new OnGetHouseTagResultListener() {
            @Override
            public void onGetHouseTagResult(ChatHouseTag houseTag, String msg, Object extraData) {
                hideLoading();
                if (houseTag != null) {
                    cmManager.sendHouseTagMsg(houseTag);
                    if (btmLayoutUtil != null) {
                        btmLayoutUtil.hindChat();
                    }
                } else {
                    ChatToastUtils.showShort(msg);
                }
            }

            @Override
            public void onFail(String msg) {
                ChatToastUtils.showShort(msg);
                hideLoading();
            }
        });
    }

    private ChatHouseInfoParams getChatParams(String houseId, ChatHouseInfoParams.PROPERTY_TYPE propertyType, String searchType, String zyHouseId) {
        // This local shadows the activity's params field, so the fields set here go to the new
        // request object only.
        ChatHouseInfoParams params = new ChatHouseInfoParams();
        params.searchId = houseId;
        params.propertyType = propertyType;
        params.zyHouseId = zyHouseId;
        params.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
        // propertyType overrides the passed searchType: SECOND forces "SALE" and RENT forces
        // "RENT". COMMUNITY sets the estate id and the COMMUNITY search type, which the mapping
        // below replaces with NONE unless the COMMUNITY value is "SALE" or "RENT". Other types
        // keep the caller's string, mapped to SALE, RENT or NONE.
        switch (propertyType) {
            case SECOND:
                searchType = "SALE";
                break;
            case RENT:
                searchType = "RENT";
                break;
            case COMMUNITY:
                searchType = ChatHouseInfoParams.PROPERTY_TYPE.COMMUNITY.getValue();
                params.searchId = houseId;
                params.estateId = houseId;
                params.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.COMMUNITY;
                params.searchType = ChatHouseInfoParams.SEARCH_TYPE.COMMUNITY;
                params.isOldEstate = "";
                break;
        }
        if (ChatStringUtils.isTrimEmpty(searchType)) {
            params.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
        } else if (searchType.equals("SALE")) {
            params.searchType = ChatHouseInfoParams.SEARCH_TYPE.SALE;
        } else if (searchType.equals("RENT")) {
            params.searchType = ChatHouseInfoParams.SEARCH_TYPE.RENT;
        } else {
            params.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
        }
        return params;
    }


    private void postFile(String fileStr) {
        // Compresses the source file and sends the compressed path. A missing source asks the user
        // to retake the photo; a missing compressed output reports the file as absent.
        final File sendFile = new File(fileStr);
        if (sendFile.exists()) {
            String bang_sit_filePath = "";
            bang_sit_filePath = PictureUtils.compressImage(fileStr);
            final File sendFile1 = new File(bang_sit_filePath);
            if (sendFile1.exists()) {
                cmManager.sendPhotoMsg(bang_sit_filePath);
            } else {
                ChatToastUtils.showShort("文件不存在");
            }
        } else {
            ChatToastUtils.showShort("处理图片有误，请重新拍照");
        }
    }

    private void checkInvitationStatus() {
        // Shows the evaluation banner with the peer's name only in the HFZY app while
        // invitee_valuation is true; otherwise hides it.
        if (ChatAppUtils.isHFZY()&&invitee_valuation){
            ll_invitee_valuation.setVisibility(View.VISIBLE);
            tv_invitee_valuation.setText("邀请您对经纪人"+params.getUserName()+"进行评价");

        }else {
            ll_invitee_valuation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onChatGroupInfoChange() {
        // For group chats, rereads the group row on myhandler. A missing row finishes the screen.
        // Otherwise the remark and name are updated, and a change in validity triggers a full
        // reload through onGetUserInfo.
        myhandler.post(new Runnable() {
            @Override
            public void run() {
                if (params.isGroup()) {
                    ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(params.getUserId(), new GetPersonInfoListener() {
                        @Override
                        public void onGetUserInfo(ChatListBean chat) {
                            if (chat == null) {
                                //当前群被删除
                                finish();
                            } else {
                                params.remark = chat.getRemark();
                                params.setUserName(chat.getUserName());
                                setTitle();
                                if (chatUserInfo.getUserId().equals(chat.getUserId()) && chatUserInfo.isValid() != chat.isValid()) {
                                    ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(params.getUserId(), IHKChatActivity.this);
                                }
                            }
                        }
                    });
                }
            }
        });


    }

    @Override
    public void onAddNewMsg(final ChatMsgEntity entity) {

        myhandler.post(new Runnable() {
            @Override
            public void run() {
                if (entity == null) {
                    return;
                }
                if (entity == null) {
                    return;
                }
                boolean group = params.isGroup() && entity.isGroup() && entity.getToId().equals(params.getUserId());
                boolean person = !params.isGroup() && !entity.isGroup() && ((entity.isSend() && entity.getToId().equals(params.getUserId())) || (!entity.isSend() && entity.getFromId().equals(params.getUserId())));
                if (group || person) {
                    ChatDBUtil.getInstance().getChatMsgTabManager().clearUnReadMsg(params.getUserId(), params.isGroup());
                    if (!params.isGroup()) {
                        if (!entity.isSend()) {
                            params.setPhoto(entity.getFromPhoto());
                        }
                    }
                    mDataArrays.add(entity);
                    mListView.setSelection(mDataArrays.size());
                    mAdapter.notifyDataSetChanged();
                    cmManager.updateReadStatus();
                    checkNewMsg(entity);
                }
            }
        });

    }

    /**
     * 根据消息类型另做处理
     */
    private void checkNewMsg(ChatMsgEntity entity) {
        // Phone-auth, tenant-binding and evaluation-invitation types refresh the tags at once.
        // Other messages fall back to the two count checks, after a received single-chat message
        // raises customerSendCount. A type name missing from ChatNewMsgType throws in valueOf and
        // is treated as an ordinary message.
        if (entity == null) {
            return;
        }
        boolean checkedMsg = false;
        try {
            ChatNewMsgType chatNewMsgType = ChatNewMsgType.valueOf(entity.getMsgType());
            if (chatNewMsgType != null) {
                if (chatNewMsgType == ChatNewMsgType.SENDPHONEAUTH
                        || chatNewMsgType == ChatNewMsgType.PASSPHONEAUTH
                        || chatNewMsgType == ChatNewMsgType.PASSBINDTENANT
                        || chatNewMsgType == ChatNewMsgType.BINDTENANT
                        || chatNewMsgType == ChatNewMsgType.INVITEEVALUATION) {
                    checkedMsg = true;
                    getBottomTagStatus();
                }
            }
        } catch (Exception e) {
        }
        if (!params.isGroup()) {
            if (!entity.isSend()) {
                ++customerSendCount;
            }
        }
        if (!checkedMsg) {
            checkSendCount();
            checkCustomerSendCount();
        }
    }

    /**
     * Messages received from the peer. The value is seeded from the bottom-tag response and
     * checked against 3 in checkCustomerSendCount.
     */
    private long customerSendCount;

    /**
     * 备注发生了改变
     */
    @Override
    public void onRemarkChange(String userId, String remark, boolean isGroup) {
        // The remark is applied only when the chat kind and the id both match, then the title is
        // redrawn.
        if (isGroup != this.params.isGroup()) {
            return;
        }
        if (this.params.getUserId().equals(userId)) {
            this.params.remark = remark;
            setTitle();
        }
    }

    private synchronized void showHideTips() {

        // Warns with a long toast when forbidMini applies; called from checkLayout on each reload.
        if (forbidMini()) {
            ChatToastUtils.showLong("小程序用户已和APP用户数据合并，不能进行聊天，请与合并后的用户联系！");
        }
    }

    /**
     * Loads the bottom tag bar and related flags for this peer. Forbidden mini peers and Hh-type
     * peers get an empty bar without a request. A "10000" answer builds the business card and
     * stores clueId and customerPhone. For single chats it also sets the tags and resets both
     * counters. checkInvitationStatus runs after every rendered answer.
     */
    private void getBottomTagStatus() {
        if (forbidMini()) {
            btmLayoutUtil.setBottomTagList(null);
            return;
        }
        if (ChatAppUtils.isHhUser(params.getUserType())) {
            btmLayoutUtil.setBottomTagList(null);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("senderId", ChatUserInfoUtils.getUserId());// 系统用户id
        map.put("receiverId", params.getUserId());// 客户id
        map.put("receiverUserType", params.getUserType());// 客户类型
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getBottomTagStatusUrl(), map, new ChatExceptionHttpCallback<BottomTagStatus>() {

            @Override
            protected void render(BottomTagStatus info) throws Exception {
                if (info != null && "10000".equals(info.getResult())) {
                    personalBusinessCard = new PersonalBusinessCard(ChatUserInfoUtils.getUserPhoto(), ChatUserInfoUtils.getDepartment(), ChatUserInfoUtils.getUserName(), info.getData() == null ? "" : info.getData().getYear(), ChatUserInfoUtils.getUserId(), ChatUserInfoUtils.getUserType());
                    IHKChatActivity.this.clueId=info.getData() != null ? info.getData().getClueId() : "";
                    IHKChatActivity.this.customerPhone=info.getData() != null ? info.getData().getCustomerPhone() : "";
                    if (!params.isGroup()) {
                        btmLayoutUtil.setBottomTagList(info.getData());
                        if (info.getData() != null) {
                            mySendCount = info.getData().getSaleSendCount();
                            customerSendCount = info.getData().getCustomerSendCount();
                        }
                        if (ChatAppUtils.isHFZY()) {
                            // The HFZY rating tip shows reSer from the response, or "4.8" when
                            // that field is empty or the data is null.
                            String tips = "服务评分：" + (info.getData() != null && ChatStringUtils.isNotTrimEmpty(info.getData().getReSer()) ? info.getData().getReSer() : "4.8");
                            tv_chat_top_tips.setText(tips);
                            tv_chat_top_tips.setVisibility(View.VISIBLE);
                        }
                        if (ChatAppUtils.isHFZY()) {

                            // In HFZY the adapter receives the phone-auth and tenant flags. When
                            // the tenant flag is false, the bangke header shows the peer's name,
                            // avatar and medal icons; otherwise the header is hidden.
                            mAdapter.setAccredit(info.getData() != null && info.getData().isAuthPhone());
                            mAdapter.setBangke(info.getData() != null && info.getData().isTenantFlag());
                            if ((null != info.getResult() && info.getData() != null && !info.getData().isTenantFlag())) {
                                rel_title_bar_title_bangke.setVisibility(View.VISIBLE);
                                //经纪人昵称
                                tv_agent_name.setText(params.getUserName());
                                //经纪人头像
                                ChatAppUtils.loadAvatar(context, civ_avatar, params.getPhoto());
                                top_icon_content.removeAllViews();
                                if (!TextUtils.isEmpty(info.getData().getGainIndividualMedal())) {
                                    String[] iconCodes;
                                    // The medal field is a comma-separated code list, and a single
                                    // code becomes a one-element array. Example: "DS,FV" adds two
                                    // 15dp icons, medal_1 then medal_3, each with 20,5,5,5 px
                                    // margins.
                                    if (!info.getData().getGainIndividualMedal().contains(",")) {
                                        iconCodes = new String[1];
                                        iconCodes[0] = info.getData().getGainIndividualMedal();
                                    } else {
                                        iconCodes = info.getData().getGainIndividualMedal().split(",");

                                    }
                                    if (iconCodes.length > 0) {
                                        for (int i = 0; i < iconCodes.length; i++) {
                                            ImageView imageView = new ImageView(IHKChatActivity.this);
                                            imageView.setImageResource(getIcon(iconCodes[i]));
                                            int nn = ChatDensityUtil.dip2px(15);
                                            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(nn, nn);
                                            ll.setMargins(20, 5, 5, 5);
                                            imageView.setLayoutParams(ll);
                                            top_icon_content.addView(imageView);
                                        }

                                    }

                                }

                            } else {
                                rel_title_bar_title_bangke.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetInvalidated();

                            invitee_valuation = info.getData() != null && ChatStringUtils.isNotTrimEmpty(info.getData().getInvitationFlag()) && info.getData().getInvitationFlag().equals("show");
                        } else {
                            // Outside HFZY, for client and wechat peers, the record-guests flag is
                            // saved. The adapter allows recording only when phone auth is granted
                            // and the guest isn't recorded yet.
                            ChatUserType cType = ChatAppUtils.getChatUserType(params.getUserType());
                            if (cType != null && (cType == ChatUserType.type_client || cType == ChatUserType.type_wechat_user)) {
                                ChatDBUtil.getInstance().getPersonTabManager().setCustomerRecord(params.getUserId(), info.getData() != null && info.getData().isRecordGuests(), null);
                                mAdapter.setCanRecord(info.getData() != null && info.getData().isAuthPhone() && !info.getData().isRecordGuests());
                                mAdapter.notifyDataSetInvalidated();
                            }

                        }
                    } else {
                        btmLayoutUtil.setBottomTagList(null);
                    }
                } else {
                    btmLayoutUtil.setBottomTagList(null);
                    if (info != null) {
                        ChatToastUtils.showShort(info.getMsg());
                    }
                }
                checkInvitationStatus();
            }

            @Override
            protected void renderError(String msg) throws Exception {
                ChatToastUtils.showShort("获取数据失败");
            }

            @Override
            public String encodeResult(String result) {
                return replaceToObj(result);
            }
        }, ExtraParam.createExtraParam("获取底部功能按钮状态"));
    }

    private int getIcon(String iconCode) {
        // Maps a medal code to its drawable. Codes not listed return 0, which names no resource.
        switch (iconCode) {
            case "DS":
                return R.drawable.medal_1;
            case "DM":
                return R.drawable.medal_2;
            case "FV":
                return R.drawable.medal_3;
            case "XK":
                return R.drawable.medal_4;
            case "KL":
                return R.drawable.medal_5;
            case "FW":
                return R.drawable.medal_6;
            default:
                return 0;
        }
    }

    private void sendAccredit() {
        // Requests phone authorisation from the peer. Skipped only when a chat config exists and
        // forbids IM login. On "10000" a SENDPHONEAUTH entity is built from the response, using
        // the server log id and status 0. Its time is the server send time, or now when that is 0.
        if (ChatManager.getInstance().getChatConfig() != null) {
            if (!ChatManager.getInstance().getChatConfig().canLoginIM()) {
                return;
            }
        }
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("senderId", ChatUserInfoUtils.getUserId());// 系统用户id
        map.put("receiverId", params.getUserId());// 客户id
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getSendAccreditUrl(), map, new ChatExceptionHttpCallback<SendAccreditResult>() {

                    @Override
                    protected void render(SendAccreditResult info) throws Exception {
                        hideLoading();
                        if (info != null) {
                            if (info.getResult().equals("10000")) {
                                String dataStr = IHKChatActivity.this.gson.toJson(info.getData());
                                ChatMsgEntity msgInfo = cmManager.getChatMsg(ChatNewMsgType.SENDPHONEAUTH, ChatUtils.getAllMsgContent(ChatNewMsgType.SENDPHONEAUTH, "", dataStr, true), dataStr.replaceAll("\"", "'"));
                                msgInfo.setServerMsgId(info.getData().getLogId() + "");
                                msgInfo.setInDate(info.getData().getSendTime() == 0 ? System.currentTimeMillis() : info.getData().getSendTime());
                                msgInfo.setMsgStatus(0);
                                ChatAppUtils.checkParamToUpdate(params, msgInfo.getServerMsgId(), info.getData().getSendTime());
                                // The entity is stored through cmManager.addNewMsg, and the tags
                                // are refreshed so the authorisation button reflects the pending
                                // request.
                                cmManager.addNewMsg(msgInfo);
                                getBottomTagStatus();
                            } else {
                                ChatToastUtils.showShort(info.getMsg());
                            }
                        } else {
                            ChatToastUtils.showShort("发起电话授权失败");
                        }
                    }

                    @Override
                    protected void renderError(String msg) throws Exception {
                        hideLoading();
                        ChatToastUtils.showShort("发起电话授权失败");
                    }

                    @Override
                    public String encodeResult(String result) {
                        return replaceToObj(result);
                    }
                }
                , ExtraParam.createExtraParam("发起电话授权"));
    }


    /**
     * 发起邦客授权
     *
     * @param msgId
     * @param serverMsgId
     */
    private void bangkeAccredit(final long msgId, final String serverMsgId, int type) {
        // Asks for confirmation first. type 0 accepts a request carried by a message; any other
        // type sends a new request from this side.
        BangkeConfirmDialog.getInstance().showBangkeDialog(this, params.getUserName(), params.getPhoto(), new BangkeConfirmDialog.OnClickListener() {
            @Override
            public void OnAgree() {
                if (type == 0) {
                    acceptBangkeAccredit(msgId, serverMsgId);
                } else {
                    customSendBangkeAccredit();
                }
            }

            @Override
            public void OnShowAgreement() {

            }
        });
    }

    /**
     * Posts a bind request naming the peer as consultant and the login user as app user, with
     * status "1". The request is wrapped in BaseZT and posted as JSON under the "data" key.
     * Success flags the adapter as bangke and refreshes the tags.
     */
    private void customSendBangkeAccredit() {
        showLoading();
        // The local params shadows the field, so peer id and name are read through
        // IHKChatActivity.this.params.
        BindUserDistributeParams params = new BindUserDistributeParams();
        params.setConsultantId(IHKChatActivity.this.params.getUserId());
        params.setConsultantName(IHKChatActivity.this.params.getUserName());
        params.setStatus("1");
        params.setAppUserId(ChatUserInfoUtils.getUserId());

        BaseZT baseZT = new BaseZT();
        baseZT.setReqVO(params);
        Map<String, String> map = new HashMap<>();
        map.put("data", new Gson().toJson(baseZT));
        ChatHttpHelper.obtain().postInBody(IhkChatIpManager.getInstance().bindUserDistribute(), map, new ChatExceptionHttpCallback<BaseResult>() {
            @Override
            protected void render(BaseResult result) throws Exception {
                ChatLogUtils.i("添加邦客接口返回数据 " + result.getMsg());
                hideLoading();
                if (result != null) {
                    if ("10000".equals(result.getResult())) {
                        if (mAdapter != null) {
                            mAdapter.setBangke(true);
                        }
                        mAdapter.notifyDataSetInvalidated();
                        getBottomTagStatus();
                    } else {
                        ChatToastUtils.showShort(result.getMsg());
                    }
                } else {
                    ChatToastUtils.showShort("发起邦客请求失败");
                }
            }

            @Override
            protected void renderError(String msg) throws Exception {
                hideLoading();
                ChatToastUtils.showShort("发起邦客请求失败");
            }
        }, ExtraParam.createExtraParam("发起邦客请求"));
    }

    private void acceptBangkeAccredit(final long msgId, String serverMsgId) {
        // Accepts the bangke request identified by serverMsgId. Success flags the adapter as
        // bangke and refreshes the tags.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("senderId", ChatUserInfoUtils.getUserId());// 经纪人id
        map.put("receiverId", params.getUserId());// 客户id
        map.put("msgId", serverMsgId);
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getAcceptBankeUrl(), map, new ChatExceptionHttpCallback<BaseResult>() {
            @Override
            protected void render(BaseResult baseResult) throws Exception {
                ChatLogUtils.i("添加邦客接口返回数据 " + baseResult.getMsg());
                hideLoading();
                if (baseResult != null) {
                    if ("10000".equals(baseResult.getResult())) {
                        if (mAdapter != null) {
                            mAdapter.setBangke(true);
                        }
                        mAdapter.notifyDataSetInvalidated();
                        getBottomTagStatus();
                    } else {
                        ChatToastUtils.showShort(baseResult.getMsg());
                    }
                } else {
                    ChatToastUtils.showShort("数据请求失败");
                }
            }

            @Override
            protected void renderError(String msg) throws Exception {
                hideLoading();
                ChatToastUtils.showShort("数据请求失败");
            }
        }, ExtraParam.createExtraParam("接受电话授权"));
    }

    /**
     * 接受电话授权
     *
     * @param msgId
     * @param serverMsgId
     */
    private void acceptPhoneAccredit(final long msgId, String serverMsgId) {
        // Accepts the phone authorisation identified by serverMsgId. Success only flags the
        // adapter as accredited; it doesn't refresh the tags.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("senderId", ChatUserInfoUtils.getUserId());// 经纪人id
        map.put("receiverId", params.getUserId());// 客户id
        map.put("msgId", serverMsgId);// 电话授权的消息ID
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getAcceptPhoneAccreditUrl(), map, new ChatExceptionHttpCallback<BaseResult>() {
            @Override
            protected void render(BaseResult baseResult) throws Exception {
                hideLoading();
                if (baseResult != null) {
                    if ("10000".equals(baseResult.getResult())) {
                        if (mAdapter != null) {
                            mAdapter.setAccredit(true);
                        }
                        mAdapter.notifyDataSetInvalidated();
                    } else {
                        ChatToastUtils.showShort(baseResult.getMsg());
                    }
                } else {
                    ChatToastUtils.showShort("数据请求失败");
                }
            }

            @Override
            protected void renderError(String msg) throws Exception {
                hideLoading();
                ChatToastUtils.showShort("数据请求失败");
            }
        }, ExtraParam.createExtraParam("接受电话授权"));
    }

    /**
     * 邀请评价
     */
    private void inviteCustomerEvaluation() {
        // Follows the sendAccredit pattern with salesId and customerId. The INVITEEVALUATION
        // entity's content is the nested data string, and it is stored before checkParamToUpdate
        // runs. The tags are refreshed afterwards.
        if (ChatManager.getInstance().getChatConfig() != null) {
            if (!ChatManager.getInstance().getChatConfig().canLoginIM()) {
                return;
            }
        }
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("salesId", ChatUserInfoUtils.getUserId());
        map.put("customerId", params.getUserId());
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getInviteCustomerEvaluationUrl(), map, new ChatExceptionHttpCallback<SendAccreditResult>() {
                    @Override
                    protected void render(SendAccreditResult info) throws Exception {
                        hideLoading();
                        if (info != null) {
                            if ("10000".equals(info.getResult())) {
                                ChatMsgEntity msgInfo = cmManager.getChatMsg(ChatNewMsgType.INVITEEVALUATION, info.getData().getData(), null);
                                msgInfo.setServerMsgId(info.getData().getLogId() + "");
                                msgInfo.setMsgStatus(0);
                                msgInfo.setInDate(info.getData().getSendTime() == 0 ? System.currentTimeMillis() : info.getData().getSendTime());
                                cmManager.addNewMsg(msgInfo);
                                ChatAppUtils.checkParamToUpdate(params, msgInfo.getServerMsgId(), info.getData().getSendTime());
                                getBottomTagStatus();
                            } else {
                                ChatToastUtils.showShort(info.getMsg());
                            }
                        } else {
                            ChatToastUtils.showShort("数据请求失败");
                        }
                    }

                    @Override
                    protected void renderError(String msg) throws Exception {
                        hideLoading();
                        ChatToastUtils.showShort("数据请求失败");
                    }

                    @Override
                    public String encodeResult(String result) {
                        return replaceToObj(result);
                    }
                }
                , ExtraParam.createExtraParam("邀请评价"));
    }

    @Override
    public void onReceiveInviteeValuation(ChatBaseParams params) {
        // Refreshes the tags only for this conversation's peer, posted to myhandler.
        if (this.params.getUserId().equals(params.getUserId())) {
            myhandler.post(new Runnable() {
                @Override
                public void run() {
                    getBottomTagStatus();
                }
            });
        }
    }


    @Override
    public void onGetUserInfo(ChatListBean chatUserInfo) {
        if (chatUserInfo == null) {
            finish();
        } else {
            try {
                this.chatSourceType = ChatSourceType.valueOf(chatUserInfo.getChatSourceType());
            } catch (Exception e) {
                this.chatSourceType = null;
            }
            if (this.chatSourceType == null) {
                this.chatSourceType = ChatSourceType.hfzy;
            }
            this.params.setChatSourceType(this.chatSourceType);
            this.params.setUserType(chatUserInfo.getUserType());
            this.params.setInviteType(chatUserInfo.getInviteType());
            this.params.setPhoto(chatUserInfo.getPhoto());
            this.chatUserInfo = chatUserInfo;
            initUI();
            initIntentData(getIntent());
        }
    }

    /**
     * Guards observer registration so that repeated onGetUserInfo calls register this instance
     * only once.
     */
    private boolean initListener;

    private void initUI() {
        // Views are built before the observers are added, so callbacks that touch mListView and
        // mAdapter find them present.
        initView();
        if (!initListener) {
            initListener = true;
            ChatEventObserverManager.getInstance().addPicObserver(this);
            ChatMsgObserverManager.getInstance().addObserver(this);
            ChatMsgObserverManager.getInstance().addOfflineObserver(this);
            ChatGroupEventObserverManager.getInstance().addObserver(this);
            ChatMsgObserverManager.getInstance().addDeleteUserObserver(this);
            ChatEventObserverManager.getInstance().addObserver(this);
            ChatMsgObserverManager.getInstance().addRemarkObserver(this);
            ChatMsgObserverManager.getInstance().addSendMsgObserver(this);
        }
    }

    @Override
    public void onDraftResult(String draft) {
        // A null draft leaves preDraft and the input unchanged. A non-null draft becomes the
        // comparison base for checkContent.
        if (draft != null) {
            preDraft = draft;
            if (btmLayoutUtil != null) {
                btmLayoutUtil.setDraft(draft);
            }
        }
    }

    @Override
    public void onDeleteUser(String uId) {
        // Only single chats react: deleting this peer finishes the screen.
        if (params.isGroup()) {
            return;
        }
        if (params.getUserId().equals(uId)) {
            finish();
        }
    }

    private TextView tv_chat_user_source;
    private LinearLayout ll_bottom;

    /**
     * Returns false only for a group whose loaded row is invalid. Single chats, and groups whose
     * row hasn't loaded yet, count as valid.
     */
    private boolean groupIsValid() {
        if (params.isGroup()) {
            if (this.chatUserInfo != null) {
                if (!this.chatUserInfo.isValid()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void checkLayout() {
        // The input area shows only for a valid chat that forbidMini doesn't block.
        ll_bottom.setVisibility(groupIsValid() && !forbidMini() ? View.VISIBLE : View.GONE);
        if (forbidMini()) {
            iv_more.setVisibility(View.GONE);
        }
        showHideTips();
        boolean boShow = false;
        String source = "";
        boolean isSourceShow = false;
        int color = -1;
        int back = -1;
        // Outside HFZY, a type_client peer gets the APP source tag when the SDK page config
        // enables source tags and forbid-mini is off. Any error reading the config leaves the tag
        // hidden.
        if (!ChatAppUtils.isHFZY()) {
            try {
                ChatUserType chatUserType = ChatAppUtils.getChatUserType(this.params.getUserType());
                boolean boolSourceShow = false;
                try {
                    boolSourceShow = ChatSDKManager.getInstance().getChatPageConfig() != null ? ChatSDKManager.getInstance().getChatPageConfig().showUserSourceTag() : false;
                } catch (Exception e) {

                }
                if (chatUserType != null) {
                    switch (chatUserType) {
                        case type_client:
                            isSourceShow = ChatAppUtils.isForbidMini() ? false : boolSourceShow;
                            if (isSourceShow) {
                                source = "APP";
                                back = R.drawable.round_chat_list_user_type_app;
                                color = context.getResources().getColor(R.color.ihk_chat_source_app);
                                break;
                            }
                            break;
                    }
                }
            } catch (Exception e) {
            }
        }
        // HFZY hides both labels. Otherwise a single-chat customer whose invite type is 1 or 2
        // shows the invite label.
        if (ChatAppUtils.isHFZY()) {
            boShow = false;
            isSourceShow = false;
        } else if (!params.isGroup()) {
            if (ChatAppUtils.isCustomer(params.getUserType())) {
                if (chatUserInfo.getInviteType() == 1 || chatUserInfo.getInviteType() == 2) {
                    boShow = true;
                }
            }
        }
        ll_chat_user_source.setVisibility(boShow || isSourceShow ? View.VISIBLE : View.GONE);
        tv_chat_user_source.setVisibility(isSourceShow ? View.VISIBLE : View.GONE);
        tv_chat_invite_user.setVisibility(boShow ? View.VISIBLE : View.GONE);
        tv_chat_user_source.setText(source);
        // -1 for the background or the colour means none was chosen, which falls back to no
        // background and text_black.
        if (back != -1) {
            tv_chat_user_source.setBackgroundResource(back);
        } else {
            tv_chat_user_source.setBackground(null);
        }
        if (color != -1) {
            tv_chat_user_source.setTextColor(color);
        } else {
            tv_chat_user_source.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public void onDeleteGroup(String uId, String gId) {
        if (!ChatStringUtils.isNotTrimEmpty(uId) || !uId.equals(ChatUserInfoUtils.getUserId())) {
            return;
        }
        if (!params.isGroup()) {
            return;
        }
        if (params.getUserId().equals(gId)) {
            ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(params.getUserId(), this);
        }
    }

    @Override
    public void onAddGroupUser(String uId, String gId) {
        if (!ChatStringUtils.isNotTrimEmpty(uId) || !uId.equals(ChatUserInfoUtils.getUserId())) {
            return;
        }
        if (!params.isGroup()) {
            return;
        }
        if (params.getUserId().equals(gId)) {
            ChatDBUtil.getInstance().getGroupTabManager().getGroupInfoById(params.getUserId(), this);
        }
    }

    @Override
    public void onGroupEvent(GroupUserEventInfo info) {
        if (info == null) {
            return;
        }
        if (!params.isGroup()) {
            return;
        }
        if (!params.getUserId().equals(info.getGroupId())) {
            return;
        }
        //只处理当前用户操作的事件
        if (!ChatUserInfoUtils.getUserId().equals(info.getOperateUserId())) {
            return;
        }
        loadMore();
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {

    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {

    }

    @Override
    public void onReceiveFriendRequest(Context context, String userId) {

    }

    @Override
    public void onWHUpdate(ChatMsgEntity msgEntity) {
        if (msgEntity == null) {
            return;
        }
        if (msgEntity.isGroup() != params.isGroup()) {
            return;
        }
        String other = msgEntity.isSend() || msgEntity.isGroup() ? msgEntity.getToId() : msgEntity.getFromId();
        if (!params.getUserId().equals(other)) {
            return;
        }
        //已经在列表中
        for (int i = 0; i < mDataArrays.size(); i++) {
            if (mDataArrays.get(i).getId() == msgEntity.getId()) {
                mDataArrays.get(i).setFileExtra(msgEntity.getFileExtra());
                if (mAdapter != null) {
                    newSetPos(mDataArrays.size());
                }
                return;
            }
        }
    }

    @Override
    public void getTotalMsg(int totalMsg) {

    }

    @Override
    public void onAddOfflineMsg(String groupId, boolean isGroup) {
        if (isGroup != this.params.isGroup()) {
            return;
        }
        if (!this.params.getUserId().equals(groupId)) {
            return;
        }
        refreshMsg();
    }

    /**
     * Reruns the first-page query and clears unread. currentMsgId goes back to -1, and
     * appointMsgId is passed again as the anchor.
     */
    private void refreshMsg() {
        showLoading();
        currentMsgId = -1;
        ChatDBUtil.getInstance().getChatMsgTabManager().getChatMsgList(this.params.getUserId(), appointMsgId, -1, this.params.isGroup(), IHKChatActivity.this);
        ChatDBUtil.getInstance().getChatMsgTabManager().clearUnReadMsg(this.params.getUserId(), this.params.isGroup());
    }

    @Override
    public void onAddOfflineMsg() {

    }

    @Override
    protected boolean hideSoftInput() {
        return false;
    }

    @Override
    public void onChatMsgChange(ChatMsgEntity entity) {

    }

    @Override
    public void onChatUserInfoChange() {

    }

    /**
     * Same value as the handler case that sends queued payloads; updateChatPerson posts that case
     * as the literal 101.
     */
    private static final int WHAT_SEND_HOUSE_TAG = 101;

    /**
     * House tag taken from the houseInfo extra, sent and cleared by handler case 101.
     */
    private ChatHouseTag houseInfo;

}
