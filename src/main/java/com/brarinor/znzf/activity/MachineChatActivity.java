/*
 * Runs a chat screen with an automated assistant and keeps the shown messages in mDataArrays. On
 * create, the stored history is loaded from WeiChatDao and bound to a RecyclerView whose adapter
 * uses a left or right layout per message. If the launching Intent carries a house tag, that tag
 * is sent as the first question. CuteHandMsgManager reports back through CuteHandInterface:
 * getQuestionUrl appends the outgoing message, and onQuestionResult parses the reply, stores the
 * session id and appends the reply. Buttons send typed text, open a broker chat or the login
 * screen, and show a booking dialog, sharing one loading dialog.
 */
package com.brarinor.znzf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvazo.chat.bean.ChatHouseInfoParams;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarinor.znzf.R;
import com.brarinor.znzf.bean.BrokerListBean;
import com.brarinor.znzf.bean.ChatHouseTag;
import com.brarinor.znzf.bean.ChatMsgEntity;
import com.brarinor.znzf.bean.ChatSpecialMsg;
import com.brarinor.znzf.category.newHouseDetail.util.HouseSubscribeDialogUtils;
import com.brarinor.znzf.category.newHouseDetail.util.RandomBrokerListener;
import com.brarinor.znzf.category.newHouseDetail.util.RandomBrokerType;
import com.brarinor.znzf.category.newHouseDetail.util.RandomBrokerUtil;
import com.brarinor.znzf.dao.WeiChatDao;
import com.brarinor.znzf.utils.AppUtils;
import com.brarinor.znzf.utils.ChatMsgType;
import com.brarinor.znzf.utils.ChatUtils;
import com.brarinor.znzf.utils.DensityUtil;
import com.brarinor.znzf.utils.IP;
import com.brarinor.znzf.utils.JumpUtils;
import com.brarinor.znzf.utils.KeyBoardListener;
import com.brarinor.znzf.utils.KeyBoardUtils;
import com.brarinor.znzf.utils.LogUtils;
import com.brarinor.znzf.utils.MD5Utils;
import com.brarinor.znzf.utils.StringUtils;
import com.brarinor.znzf.utils.ToastUtils;
import com.brarinor.znzf.utils.UserInfoUtils;
import com.brarinor.znzf.utils.cutehand.CutHandResult;
import com.brarinor.znzf.utils.cutehand.CuteHandMsgManager;
import com.brarinor.znzf.utils.cutehand.CuteQuestionGuideMsg;
import com.brarinor.znzf.utils.cutehand.CuteTextMsg;
import com.brarinor.znzf.utils.cutehand.interfaces.CuteHandInterface;
import com.brarinor.znzf.utils.jsonUtils;
import com.brarinor.znzf.view.LoadingProgressDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SimpleMulItemViewType;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * Acts as both the message manager's callback and the keyboard listener, so every reply, error and
 * keyboard change comes back into this activity.
 */
public class MachineChatActivity extends StatusBarActivity implements CuteHandInterface, KeyBoardListener.BoardListener {
    @ViewInject(R.id.recyclerView_machine_chat)
    RecyclerView recyclerView;
    @ViewInject(R.id.edt_content)
    EditText edt_content;

    @ViewInject(R.id.title_bar_centre)
    TextView title_bar_centre;

    @ViewInject(R.id.title_bar_leftback)
    TextView title_bar_leftback;

    private WeiChatDao weiChatDao;
    /**
     * Page size passed to showData; loadMore treats a full page of 30 as a sign that older
     * messages may remain.
     */
    private int pageCount = 30;
    private Gson gson = new Gson();
    SuperAdapter<ChatMsgEntity> machineChatAdapter;
    /**
     * Backing list of the adapter; it is reassigned in onCreate before initView builds the
     * adapter, because the adapter holds this exact list reference.
     */
    public List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
    String[] items = {"了解黄埔万科中心 >", "什么时候交房 >",
            "在售的户型有哪些 >",
            "位置在哪，配套怎么样 >"};

    /**
     * Built in onCreate with this activity as both context and callback; checkHouseTag, the
     * buttons and the guide taps all go through it.
     */
    private CuteHandMsgManager chmManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_chat);
        ViewUtils.inject(this);
        weiChatDao = new WeiChatDao(this);
        // A null date is passed for the first page, while loadMore passes the oldest shown
        // message's date to page further back.
        mDataArrays = weiChatDao.showData(null, ChatUtils.getCuteHandId(), ChatUtils.getCuteHandName(), "", UserInfoUtils.getUserName(),
                UserInfoUtils.getUserPhoto(), 0, pageCount);
        chmManager = new CuteHandMsgManager(this, this);
        initView();
        // Runs after initView so that the adapter and recyclerView, which the question callbacks
        // update, already exist.
        checkHouseTag();
    }

    private void checkHouseTag() {
        Intent intent = getIntent();
        // Both the extra's presence and the cast result are checked; with no tag the chat opens
        // with history only.
        if (intent.hasExtra("houseInfo")) {
            ChatHouseTag tag = (ChatHouseTag) intent.getSerializableExtra("houseInfo");
            if (tag != null) {
                // House info is set on the manager before the tag is sent, so getHouseId, used by
                // the broker and booking flows, refers to this house.
                chmManager.updateHouseInfo(tag.type, tag.houseId);
                chmManager.sendQuestion(tag);
            }
        }
        setViewStatus();
    }

    /**
     * Uses the input date of the first, oldest shown entry as a cursor and prepends the older
     * page; with an empty list the cursor stays null as in onCreate.
     */
    private boolean loadMore() {
        String masgDate = null;
        if (mDataArrays != null && mDataArrays.size() > 0)
            masgDate = mDataArrays.get(0).getInputdate();
        List<ChatMsgEntity> data = weiChatDao.showData(masgDate, ChatUtils.getCuteHandId(), ChatUtils.getCuteHandName(), "", UserInfoUtils.getUserName(),
                UserInfoUtils.getUserPhoto(), 0, pageCount);
        // Inserting at index 0 keeps the list in time order, with older messages above the current
        // ones.
        mDataArrays.addAll(0, data);
        machineChatAdapter.notifyDataSetChanged();
        // True only for a full page: 30 results returns true, while 12 returns false, meaning the
        // history start was reached.
        return (data != null && data.size() == pageCount);
    }

    private void initView() {
        // Keyboard show and hide events arrive in onKeyboardChange.
        new KeyBoardListener(this).setKeyBoardListener(this);
        title_bar_leftback.setVisibility(View.VISIBLE);
        title_bar_centre.setText(ChatUtils.getCuteHandName());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // getMsgType true maps to view type 0, the left layout, and false to 1, the right layout;
        // getChatMsg sets true for assistant replies, so they appear on the left.
        final SimpleMulItemViewType<ChatMsgEntity> simpleMulItemViewType = new SimpleMulItemViewType<ChatMsgEntity>() {
            @Override
            public int getItemViewType(int position, ChatMsgEntity item) {
                return item.getMsgType() ? 0 : 1;
            }

            @Override
            public int getLayoutId(int viewType) {
                if (viewType == 1) {
                    return R.layout.layout_machine_chat_right;
                } else {
                    return R.layout.layout_machine_chat_left;
                }
            }
        };
        machineChatAdapter = new SuperAdapter<ChatMsgEntity>(this, mDataArrays, simpleMulItemViewType) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, ChatMsgEntity item) {
                if (viewType == 1) {
                    // Both visibilities are reset on every bind because holders are recycled, and
                    // a holder that last showed a card must return to plain text.
                    holder.setVisibility(R.id.layout_content_chat, View.VISIBLE);
                    holder.setVisibility(R.id.layout_chat_card, View.GONE);
                    holder.setText(R.id.tv_chatcontent, item.getText().toString());

                    // The cheap substring test runs before full JSON validation, so ordinary text
                    // messages skip parsing and render as plain bubbles.
                    if (item.specialMsg != null
                            && item.specialMsg.indexOf("specialType") >= 0 && jsonUtils.isJSONValid(item.specialMsg, ChatSpecialMsg.class)) {
                        ChatSpecialMsg msg = gson.fromJson(item.specialMsg, ChatSpecialMsg.class);
                        if (msg == null) {
                            return;
                        }
                        String sType = msg.specialType;
                        if (sType == null) {
                            return;
                        }
                        //项目标签
                        if (sType.equals(ChatMsgType.PROJECT_TAG_MSG.getValue())) {
                            holder.setVisibility(R.id.layout_content_chat, View.GONE);
                            holder.setVisibility(R.id.layout_chat_card, View.VISIBLE);
                            // The same JSON is parsed a second time, now as ChatHouseTag, to fill
                            // the card fields and supply the house id for the click.
                            final ChatHouseTag msgContent = gson.fromJson(item.specialMsg, ChatHouseTag.class);
                            ImageView imageView = (ImageView) holder.findViewById(R.id.iv_card_pic);
                            Glide.with(MachineChatActivity.this)
                                    .load(msgContent.picture).dontAnimate()
                                    .placeholder(R.drawable.defalut_pic)
                                    .error(R.drawable.defalut_pic)
                                    .into(imageView);
                            holder.setText(R.id.tv_card_name, msgContent.name);
                            holder.setText(R.id.tv_card_type, msgContent.desc);
                            holder.setText(R.id.tv_card_price, msgContent.price);
                            holder.setText(R.id.btn_card_type, msgContent.houseType);
                            holder.setOnClickListener(R.id.layout_chat_card, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A null or empty property type makes the card inert; "NEW"
                                    // opens a project page, "NEW_HOUSE" a layout page with
                                    // houseInfoId, and other types use a search type.
                                    String pType = ChatUtils.getPropertyType(msgContent.type);
                                    if (pType == null || pType.isEmpty())
                                        return;
                                    if (pType.equals("NEW")) {
                                        // 跳转到新盘(包含销售案场、在售项目)
                                        JumpUtils.jumpToNewHouseDetail(MachineChatActivity.this, msgContent.houseId + "");
                                    } else if (pType.equals("NEW_HOUSE")) {
                                        // 跳转到新盘户型
                                        JumpUtils.jumpToNewHouseTypeDetail(MachineChatActivity.this, msgContent.houseId + "", "", msgContent.houseInfoId);
                                    } else {
                                        // The search type is computed only for the non-new
                                        // branches, which need it to open second-hand, rental,
                                        // shop or office details.
                                        String searchType = ChatUtils.getSearchType(msgContent.type);
                                        if (pType.equals(AppUtils.TYPE_SECOND)) {
                                            // 二手房
                                            JumpUtils.jumpToSecondHouseDetail(MachineChatActivity.this, msgContent.houseId + "", searchType);
                                        } else if (pType.equals(AppUtils.TYPE_RENT)) {
                                            // 租房
                                            JumpUtils.jumpToSecondRentHouseDetail(MachineChatActivity.this, msgContent.houseId + "", searchType);
                                        } else if (pType.equals(AppUtils.TYPE_SHOP)) {
                                            // 商铺
                                            JumpUtils.jumpToSecondShopHouseDetail(MachineChatActivity.this, msgContent.houseId + "", searchType);
                                        } else if (pType.equals(AppUtils.TYPE_OFFICE)) {
                                            // 写字楼
                                            JumpUtils.jumpToSecondOfficeHouseDetail(MachineChatActivity.this, msgContent.houseId + "", searchType);
                                        } else if (pType.equals(AppUtils.TYPE_MAKE)) {
                                            // 资源
                                            JumpUtils.jumpToSecondHouseDealDetail(MachineChatActivity.this, msgContent.houseId + "");
                                        } else if (pType.equals(AppUtils.TYPE_ESTATE)) {
                                            // 小区：不跳转
                                        } else {
                                            // Unknown property types only log the search type and
                                            // open nothing.
                                            LogUtils.e("看看类型：" + searchType);
                                        }
                                    }
                                }
                            });
                        } else if (sType.equals(ChatMsgType.CUTE_MSG_TEXT.getValue())) {
                            CuteTextMsg cuteTextMsg = gson.fromJson(item.specialMsg, CuteTextMsg.class);
                        } else if (sType.equals(ChatMsgType.CUTE_MSG_QUESTION_GUIDE.getValue())) {
                            CuteQuestionGuideMsg cuteQGuideMsg = gson.fromJson(item.specialMsg, CuteQuestionGuideMsg.class);
                        }
                    }
                } else if (viewType == 0) {
                    // Left rows always show the robot avatar, whatever their content.
                    holder.setImageResource(R.id.iv_userhead, R.drawable.red_robot);

                    if (item.specialMsg != null
                            && item.specialMsg.indexOf("specialType") >= 0 && jsonUtils.isJSONValid(item.specialMsg, ChatSpecialMsg.class)) {
                        ChatSpecialMsg msg = gson.fromJson(item.specialMsg, ChatSpecialMsg.class);
                        if (msg == null) {
                            return;
                        }
                        String sType = msg.specialType;
                        if (sType == null) {
                            return;
                        }
                        // The question list is hidden by default and shown only for guide
                        // messages, which resets recycled holders.
                        holder.setVisibility(R.id.ll_chat_question, View.GONE);
                        //文本消息
                        if (sType.equals(ChatMsgType.CUTE_MSG_TEXT.getValue())) {
                            CuteTextMsg cuteTextMsg = gson.fromJson(item.specialMsg, CuteTextMsg.class);
                            // Plain assistant text is written into the same name view that guide
                            // messages use for their title.
                            holder.setText(R.id.tv_card_name, cuteTextMsg.content);

                        } else if (sType.equals(ChatMsgType.CUTE_MSG_QUESTION_GUIDE.getValue())) {
                            holder.setVisibility(R.id.ll_chat_question, View.VISIBLE);
                            CuteQuestionGuideMsg cuteQGuideMsg = gson.fromJson(item.specialMsg, CuteQuestionGuideMsg.class);
                            LinearLayout ll_chat_question = (LinearLayout) holder.findViewById(R.id.ll_chat_question);
                            holder.setText(R.id.tv_card_name, cuteQGuideMsg.title);
                            // Cleared first because a recycled holder may still hold the previous
                            // message's options, which would otherwise pile up.
                            ll_chat_question.removeAllViews();
                            // One tappable line per guide entry; a tap sends the text with every
                            // ">" removed together with the guide's msgId, so "什么时候交房 >" is sent
                            // as "什么时候交房 " with its trailing space kept.
                            for (final CuteQuestionGuideMsg.Data guide : cuteQGuideMsg.guideList) {
                                TextView textView = new TextView(MachineChatActivity.this);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // A 5dp gap above each option, converted to pixels.
                                lp.topMargin = DensityUtil.dip2px(5);
                                textView.setLayoutParams(lp);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        chmManager.sendQuestion(new CuteTextMsg(guide.content.replace(">", "")), guide.msgId);
                                    }
                                });
                                textView.setText(guide.content.replace(">", ""));
                                textView.setTextColor(ContextCompat.getColor(MachineChatActivity.this, R.color.e82837));
                                ll_chat_question.addView(textView);
                            }
                        }
                    }
                }

            }


        };
        recyclerView.setAdapter(machineChatAdapter);
        recyclerView.scrollToPosition(mDataArrays.size() - 1);
        // Returns false so it never steals touches; it only hides an open keyboard when a finger
        // lifts over the list.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_UP:
                        LogUtils.i("isSoftShowing: " + KeyBoardUtils.isSoftShowing(MachineChatActivity.this));

                        if (KeyBoardUtils.isSoftShowing(MachineChatActivity.this)) {
                            KeyBoardUtils.hintKeyBoard(MachineChatActivity.this);
                            // Removing focusability drops focus from the input; the input's own
                            // touch listener restores it.
                            edt_content.setFocusable(false);
                        }
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // Restores focusability on finger up and returns false, so the EditText still handles the
        // touch and can take focus again.
        edt_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_UP:
                        edt_content.setFocusable(true);
                        edt_content.setFocusableInTouchMode(true);
                        break;
                }
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            }
        });
    }

    /**
     * Bound by ViewUtils.inject in onCreate for these four views.
     */
    @OnClick({R.id.btn_send, R.id.title_bar_leftback, R.id.tv_appointment, R.id.tv_manual_service})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_leftback: {
                if (KeyBoardUtils.isSoftShowing(MachineChatActivity.this)) {
                    KeyBoardUtils.hintKeyBoard(MachineChatActivity.this);
                }
                finish();
                break;
            }
            case R.id.btn_send:
                // Only an empty string is rejected; text of spaces alone is not empty and is sent.
                if (edt_content.getText().toString().isEmpty()) {
                    ToastUtils.showLong("内容不能为空");
                    return;
                }
                // Typed text goes with a null msgId, unlike guide taps, which pass the guide's id.
                chmManager.sendQuestion(new CuteTextMsg(edt_content.getText().toString()), null);
                // Cleared only after sendQuestion has read the text.
                edt_content.setText("");
                break;
            case R.id.tv_manual_service:
                // Logged-in users get a random broker for the current house id; otherwise the
                // login screen opens and no broker is requested.
                if (AppUtils.isLogin()) {
                    RandomBrokerUtil.getRandomBroker(RandomBrokerType.type_new_house, chmManager.getHouseId(), "", "ZYSYS", null, "", new RandomBrokerListener() {
                        @Override
                        public void onResult(BrokerListBean broker, boolean isRequestSuccess) {
                            // On a failed request nothing opens; the loading dialog is still
                            // closed through requestLoading.
                            if (isRequestSuccess) {
                                ChatUtils.toChat(MachineChatActivity.this, broker.getUserName(), broker.getPhoto(), broker.getUsersId(), broker.getDepartmentName(), broker.getCompany(), getChatParams(), null);
                            }
                        }

                        @Override
                        public void requestLoading(boolean show) {
                            if (show) {
                                showLoading();
                            } else {
                                hideLoading();
                            }
                        }
                    });
                } else {
                    Intent intent = new Intent();
                    // 登录
                    intent.setClass(this, LoginActivity_third.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_appointment:
                showSubscribe();
                break;
            default:
                break;
        }
    }

    /**
     * Describes the current house as a new property with no search type, so the broker chat is
     * tied to the house id set from the tag.
     */
    private ChatHouseInfoParams getChatParams() {
        ChatHouseInfoParams params = new ChatHouseInfoParams();
        params.searchId = chmManager.getHouseId();
        params.propertyType = ChatHouseInfoParams.PROPERTY_TYPE.NEW;
        params.searchType = ChatHouseInfoParams.SEARCH_TYPE.NONE;
        return params;
    }


    /**
     * Apart from returning the endpoint, this callback appends the outgoing message to the list
     * and scrolls to it, so the user's question appears before the reply.
     */
    @Override
    public String getQuestionUrl(ChatMsgEntity chatMsgEntity) {
        mDataArrays.add(chatMsgEntity);
        machineChatAdapter.notifyItemInserted(mDataArrays.size() - 1);
        recyclerView.scrollToPosition(mDataArrays.size() - 1);
        // Endpoint is the question-and-answer base URL followed by the MD5 digest of a fixed key
        // string.
        return IP.qusetionAndAnswer + MD5Utils.md5("APP_KEY_PLACEHOLDER");
    }

    /**
     * Only result code "10000" counts as success; any other code shows the server message, returns
     * null and adds nothing to the list.
     */
    @Override
    public ChatMsgEntity onQuestionResult(ChatMsgEntity chatMsgEntity, String result) {
        CutHandResult cutHandResult = gson.fromJson(result, CutHandResult.class);
        if (!cutHandResult.result.equals("10000")) {
            ToastUtils.showShort(cutHandResult.msg);
            return null;
        }
        // The session id from each successful reply is stored on the manager.
        chmManager.setSessionId(cutHandResult.sessionId);
        ChatMsgEntity chatMsg = getChatMsg(cutHandResult);
        mDataArrays.add(chatMsg);
        machineChatAdapter.notifyItemInserted(mDataArrays.size() - 1);
        recyclerView.scrollToPosition(mDataArrays.size() - 1);
        return chatMsg;
    }

    /**
     * Builds the reply entity; when contentList has entries, the reply becomes a question guide
     * with one option per entry, so three entries give three tappable lines under the content as
     * title.
     */
    private ChatMsgEntity getChatMsg(CutHandResult cutHandResult) {
        String specialType;
        // The local specialType holds the serialized JSON message, not a type name, and is later
        // stored as specialMsg.
        if (cutHandResult.data.contentList != null && cutHandResult.data.contentList.size() > 0) {
            CuteQuestionGuideMsg cuteQuestionGuideMsg = new CuteQuestionGuideMsg();
            cuteQuestionGuideMsg.title = cutHandResult.data.content;
            cuteQuestionGuideMsg.guideList = new ArrayList<CuteQuestionGuideMsg.Data>();
            for (int i = 0; i < cutHandResult.data.contentList.size(); i++) {
                CuteQuestionGuideMsg.Data data = cuteQuestionGuideMsg.new Data();
                data.content = cutHandResult.data.contentList.get(i).message;
                data.msgId = cutHandResult.data.contentList.get(i).msgId;
                cuteQuestionGuideMsg.guideList.add(data);
            }
            specialType = gson.toJson(cuteQuestionGuideMsg);
        } else {
            specialType = gson.toJson(new CuteTextMsg(cutHandResult.data.content));
        }
        String date = AppUtils.getDate("1");
        ChatMsgEntity chatMsgEntity = new ChatMsgEntity();
        chatMsgEntity.setMsgTempId(System.currentTimeMillis());
        chatMsgEntity.setInputdate(date);
        // The display date is the first 16 characters of the input date, so getDate must return at
        // least 16 characters.
        chatMsgEntity.setDate(date.substring(0, 16));
        // True selects view type 0, so the reply uses the left layout with the robot avatar.
        chatMsgEntity.setMsgType(true);
        chatMsgEntity.setSoundType(false);
        chatMsgEntity.setContentType(ChatMsgType.TEXT_MSG.getValue());
        chatMsgEntity.setText(cutHandResult.data.content);
        chatMsgEntity.setUniqueId(AppUtils.getJpushID());
        chatMsgEntity.setName(ChatUtils.getCuteHandName());
        chatMsgEntity.setPicurl("");
        chatMsgEntity.setSend(true);
        // The sender fields are all set to the assistant's id, marking the reply as coming from
        // it.
        chatMsgEntity.setCustwxno(ChatUtils.getCuteHandId());
        chatMsgEntity.setUserid(ChatUtils.getCuteHandId());
        chatMsgEntity.setCustUniqueId(ChatUtils.getCuteHandId());
        chatMsgEntity.specialMsg = specialType;
        chatMsgEntity.setMywxno(UserInfoUtils.getUserWXId());
        return chatMsgEntity;
    }

    @Override
    public void onRequestError(ChatMsgEntity chatMsgEntity, String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * When the keyboard opens, the list jumps to the last message so the newest one stays visible
     * above it.
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (isShow) {
            recyclerView.scrollToPosition(mDataArrays.size() - 1);
        }
    }

    private void setViewStatus() {
        if (StringUtils.isTrimEmpty(chmManager.getHouseId())) return;

    }

    private void showSubscribe() {
        // The second argument tells the dialog whether a user id is present.
        HouseSubscribeDialogUtils utils = new HouseSubscribeDialogUtils(this, !StringUtils.isTrimEmpty(UserInfoUtils.getUserId()));
        utils.showHouseSubscribe(chmManager.getSubscribeHouseType(), chmManager.getHouseId(), new HouseSubscribeDialogUtils.SubscribeResultListener() {
            @Override
            public void requestLoading(boolean show) {
                if (show) {
                    showLoading();
                } else {
                    hideLoading();
                }
            }

            @Override
            public boolean onResult(boolean success) {
                return false;
            }
        });
    }

    /**
     * Shared by the broker and booking flows; created lazily and thrown away on hide.
     */
    protected Dialog loadingDialog;

    /**
     * Synchronized, and shows only when not already showing, so repeated loading requests never
     * stack dialogs.
     */
    protected synchronized void showLoading() {
        if (loadingDialog == null)
            loadingDialog = LoadingProgressDialog.createLoadingDialog(this);

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The field is set to null after dismissing, so the next show builds a fresh dialog; if
     * dismiss throws, the reference is kept and the exception is ignored.
     */
    protected synchronized void hideLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Exception e) {

            }
        }
    }
}
