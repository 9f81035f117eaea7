/*
 * Shows the chat history between the logged-in user and the user passed in the "chatParams" extra,
 * and loads older pages when the list is scrolled to the top. getData builds a GET URL with the
 * page number, a page size of 10 and the timeStamp from the last successful response. Its callback
 * accepts only the response for the next page, parses it with Gson, and hands the rows to
 * addNewList. addNewList prepends them to msgEntityList, the list the adapter reads from. The
 * fields page and timeStamp advance only after a successful parse that returns data, so a failed
 * request is retried with the same values.
 */
package cn.belvazo.chat.activity;

import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.belvazo.chat.R;
import cn.belvazo.chat.adapter.ChatHistoryMsgViewAdapter;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatHistoryMsg;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.utils.ChatHttpUtil;
import cn.belvazo.chat.utils.http.ChatExceptionRequestCallBack;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatToastUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.ChatUtils;
import cn.belvazo.utils.IhkChatIpManager;
import cn.belvazo.utils.InternetUtils;
import cn.belvazo.utils.MD5Utils;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 聊天历史记录活动类
 */

public class ChatHistoryMsgListActivity extends MyBaseLoadingActivity {
    /**
     * Taken from the intent in initData; getData reads its user id, so no request can be made
     * before it is set.
     */
    private ChatBaseParams params;
    private List<ChatMsgEntity> msgEntityList = new ArrayList<>();
    private ChatHistoryMsgViewAdapter mAdapter;
    private TextView tv_user_name;
    private ListView lv_history_msg;
    /**
     * Last page loaded successfully; 0 means none, so the next request is always page + 1.
     */
    private int page = 0;
    /**
     * Empty on the first request, then the value returned by the last successful response, sent
     * back with each later page.
     */
    private String timeStamp = "";

    @Override
    public int getContentLayoutId() {
        return R.layout.ihk_chat_history_msg_list;
    }

    @Override
    public void initData() {
        // When ChatAppUtils.isHFZY() is true, the screen closes before any view or request is set
        // up.
        if(ChatAppUtils.isHFZY()){
            finish();
            return;
        }
        if (!getIntent().hasExtra("chatParams") || getIntent().getSerializableExtra("chatParams") == null) {
            finish();
            return;
        }

        tv_user_name = (TextView) findViewById(R.id.tv_title_bar_title);
        lv_history_msg = (ListView) findViewById(R.id.lv_history_msg);

        mAdapter = new ChatHistoryMsgViewAdapter(ChatHistoryMsgListActivity.this, msgEntityList);
        lv_history_msg.setAdapter(mAdapter);

        params = (ChatBaseParams) getIntent().getSerializableExtra("chatParams");
        tv_user_name.setText(params.getUserName());

        lv_history_msg.setOnScrollListener(new AbsListView.OnScrollListener() {

            // A new page is requested only when scrolling has stopped and row 0 is visible.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断滚动到顶部
                    if (lv_history_msg.getFirstVisiblePosition() == 0) {
                        getData(page + 1);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The first load asks for page 1, because page starts at 0.
        getData(page + 1);
    }


    @Override
    protected void onDestroy() {
        // mAdapter stays null if initData finished early, hence the check.
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 获取聊天历史记录
     */
    private void getData(final int requestPage) {
        // receiverId is the logged-in user and senderId is the other party from params.
        String api = IhkChatIpManager.getInstance().getHistoryMsgByUserIdUrl() + MD5Utils.md5("ihkapp_web") + "&appName=HFR&receiverId=" + ChatUserInfoUtils.getUserId() + "&senderId=" + params.getUserId() + "&page=" + requestPage + "&pageSize=10&timeStamp=" + timeStamp;
        ChatLogUtils.e("聊天历史" + api);
        // With no network it returns before showLoading, so no spinner is shown and page is left
        // as it was.
        if (!InternetUtils.getInstance().getNetConnect()) {
            ChatToastUtils.showShort("请检查网络！");
            return;
        }
        showLoading();
        ChatHttpUtil.get(api, new ChatExceptionRequestCallBack<String>(api, api) {

            @Override
            protected void renderError(String url, String errorMsg) throws Exception {
                ChatToastUtils.showShort("数据请求失败");
                hideLoading();
            }

            @Override
            protected void render(ResponseInfo<String> responseInfo) throws Exception {
                // This drops responses that are not for the next page. For example, with page at
                // 2, a response for page 3 is accepted and page becomes 3; a second response for
                // page 3, from another scroll to the top, then fails 3 == 4 and is ignored.
                // hideLoading still runs below.
                if (requestPage == page + 1) {
                    try {
                        String json = responseInfo.result;
                        // An empty-string data field becomes an empty array, so Gson can still
                        // parse the body into the list type.
                        if (json.indexOf("\"data\":\"\"") > 0) {
                            json = json.replace("\"data\":\"\"", "\"data\":[]");
                        }
                        // A body without "result" is skipped without any message.
                        if (json.indexOf("result") > 0) {
                            Gson gson = new Gson();
                            ChatHistoryMsg historyMsg = gson.fromJson(json, ChatHistoryMsg.class);
                            // "10000" is the success code; any other result shows the server's
                            // msg. A null result throws and is caught below as a parse failure.
                            if (historyMsg.getResult().equals("10000")) {
                                if (historyMsg.getData() != null) {

                                    addNewList(historyMsg.getData());
                                    page = requestPage;
                                    // On the first page this moves the list to the last, newest
                                    // row, overriding the selection made in addNewList.
                                    if (page == 1) {
                                        lv_history_msg.setSelection(msgEntityList.size() - 1);
                                    }
                                    timeStamp = historyMsg.getTimeStamp();

                                }

                            } else {
                                ChatToastUtils.showShort(historyMsg.getMsg());
                            }
                        }

                    } catch (Exception e) {
                        ChatToastUtils.showShort("数据解析失败");
                    }
                }
                // This runs for accepted and ignored responses alike, so the spinner from
                // showLoading is always cleared.
                hideLoading();
            }
        });
    }

    /**
     * 数组添加新数据
     *
     * @param list
     */
    private void addNewList(List<ChatHistoryMsg.DataBean> list) {

        // Rows are read from last to first, so server rows [a, b, c] become [c, b, a] before they
        // are prepended.
        List<ChatMsgEntity> tmpList = new ArrayList<>();
        if (list != null && list != null && list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                String extraMsg = list.get(i).getSPECIAL();
                String msgId = list.get(i).getLOGID();
                String send_id = list.get(i).getUSERSID();
                String send_name = list.get(i).getCUSTOMERNAME();
                String send_photo = list.get(i).getCUSTOMERHEADURL();
                String department = list.get(i).getCOMPANY() + list.get(i).getDEPARTMENTNAME();
                String msgType = list.get(i).getMSGTYPE();
                String content = list.get(i).getMESSAGE();
                String rec_id = list.get(i).getRECEIVERID();
                String rec_usertype = list.get(i).getRECEIVERUSERTYPE();
                String rec_name = list.get(i).getRECEIVERNAME();
                String rec_photo = list.get(i).getRECEIVERHEADURL();
                // sendTime stays 0 when the send time cannot be converted.
                long sendTime = 0;
                try {
                    sendTime = Long.valueOf(ChatUtils.dateToStamp(list.get(i).getSENDTIME()));
                } catch (Exception e) {

                }

                // Only ISOWN equal to "1" marks a message as your own; a blank or other value
                // counts as received.
                boolean isSend = false;
                if (!ChatStringUtils.isTrimEmpty(list.get(i).getISOWN())) {
                    isSend = list.get(i).getISOWN().equals("1") ? true : false;
                }

                ChatBaseParams userInfoParam;
                // The summary text comes from the type and content, then a non-blank intro from
                // extraMsg replaces it, and an empty result falls back to the raw content.
                String tmpMsgStr = ChatUtils.getAllMsgContentByEntity(msgType, content, extraMsg, isSend);

                if (ChatStringUtils.isNotTrimEmpty(extraMsg)) {
                    String sendMsgStr = ChatUtils.getChatMsgIntro(extraMsg, isSend);
                    tmpMsgStr = ChatStringUtils.isNotTrimEmpty(sendMsgStr) ? sendMsgStr : tmpMsgStr;
                }

                tmpMsgStr = tmpMsgStr.equals("") ? content : tmpMsgStr;
                // userInfoParam describes the other party: the receiver for your own messages, the
                // sender otherwise.
                if (isSend) {
                    userInfoParam = new ChatBaseParams(rec_usertype, rec_name, rec_photo, rec_id);
                } else {
                    userInfoParam = new ChatBaseParams(department, send_name, send_photo, send_id);
                }
                userInfoParam.tmpMsgStr = tmpMsgStr;
                userInfoParam.tmpDate = sendTime;

                //0:收信息体
                ChatMsgEntity entity = new ChatMsgEntity();
                entity.setContent(content);
                //扩展字段
                entity.setExtraMsg(extraMsg);
                entity.setInDate(sendTime);
                entity.setMsgStatus(0);
                entity.setMsgType(msgType);
                // A blank LOGID gets a random UUID, so every entity has a server message id.
                entity.setServerMsgId(ChatStringUtils.isTrimEmpty(msgId) ? UUID.randomUUID().toString() : msgId);
                entity.setFromId(send_id);
                entity.setFromName(send_name);
                entity.setFromPhoto(send_photo);
                entity.setToId(rec_id);
                entity.setToName(rec_name);
                entity.setToPhoto(rec_photo);
                entity.setGroup(userInfoParam.isGroup());
                // Your own messages are marked read and sent; received ones are marked neither.
                if (isSend) {
                    entity.setRead(true);
                    entity.setSend(true);
                } else {
                    entity.setRead(false);
                    entity.setSend(false);
                }
                tmpList.add(entity);
            }
        }
        // Older rows go in front of those already loaded, so the newest rows stay at the end.
        msgEntityList.addAll(0, tmpList);


        mAdapter.notifyDataSetChanged();
        // This keeps the previously top row in view. For example, 10 prepended rows move the old
        // first row to index 10.
        lv_history_msg.setSelection(tmpList.size());

    }


}
