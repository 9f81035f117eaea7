/*
 * Fetches the current user's whole friend list from the chat server in one request and turns each
 * row into the peer's ChatBaseParams, keyed by peer id, with the last message preview and send
 * time. The map is written to the person table; only after that write succeeds, or when there was
 * nothing to write, is the "friend list loaded" flag set and user info observers notified. Because
 * the flag guards entry, a load that fails or gets a bad result code leaves it unset and the next
 * call tries again.
 */
package cn.belvazo.chat.utils;

import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.FriendListBean;
import cn.belvazo.chat.observer.ChatMsgObserverManager;
import cn.belvazo.chat.utils.http.ChatExceptionHttpCallback;
import cn.belvazo.chat.utils.http.ChatHttpHelper;
import cn.belvazo.chat.utils.http.interfaces.ExtraParam;
import cn.belvazo.utils.ChatDateUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.ChatUtils;
import cn.belvazo.utils.IhkChatIpManager;
import cn.hj.chatmsgdb.InsertOrUpdateCallBack;
import cn.hj.chatmsgdb.InsertOrUpdateInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the user's chat friends with their last message from the server into the local person
 * table, once per start of the chat module.
 */
public class ServerFriendManager {

    public void getFriendList() {
        final String myId = ChatUserInfoUtils.getUserId();
        // Returns early with no logged-in user or once a previous load has set the flag.
        if (ChatStringUtils.isTrimEmpty(myId) || ChatUserInfoUtils.isInitFriendList()) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("page", "1");
        // Page 1 with a huge page size asks for the whole list in one request.
        paramsMap.put("pageSize", "999999");
        ChatHttpHelper.obtain().get(IhkChatIpManager.getInstance().getChatFriendUrl(), paramsMap, new ChatExceptionHttpCallback<FriendListBean>() {
            @Override
            protected void render(FriendListBean bean) throws Exception {
                // Any result code other than "10000" is dropped without setting the flag, so the
                // next call retries.
                if (!"10000".equals(bean.getResult())) {
                    return;
                }
                Map<String, ChatBaseParams> userParams = new HashMap<>();
                List<FriendListBean.DataBean> dataList = bean.getData();
                if (dataList != null) {
                    for (FriendListBean.DataBean data : dataList) {
                        // A row may hold the current user in either id column: FRIENDID is
                        // preferred, but if it equals myId the USERSID is used. Example: FRIENDID
                        // "me", USERSID "b" gives "b"; empty FRIENDID with USERSID "b" also gives
                        // "b".
                        String peerId = ChatStringUtils.isNotTrimEmpty(data.getFRIENDID()) ? data.getFRIENDID() : data.getUSERSID();
                        if (myId.equals(peerId)) {
                            peerId = data.getUSERSID();
                        }
                        // Skips rows with no peer id or where both columns are the current user.
                        if (ChatStringUtils.isTrimEmpty(peerId) || myId.equals(peerId)) {
                            continue;
                        }
                        ChatBaseParams params = new ChatBaseParams(data.getUSERTYPE(), data.getCUSTOMERNAME(), data.getCUSTOMERHEADURL(), peerId);
                        params.setCompany(data.getCOMPANY());
                        params.setDepartment(data.getDEPARTMENTNAME());
                        params.remark = data.getUSER_NOTE();
                        // The recorded flag is a boxed Boolean; it is set only when present, since
                        // unboxing null would throw.
                        if (data.isRECORDGUESTS() != null) {
                            params.setRecorded(data.isRECORDGUESTS());
                        }
                        // Preview text of the last message; the last argument says whether the
                        // current user sent it.
                        params.tmpMsgStr = ChatUtils.getAllMsgContentByEntity(data.getMSGTYPE(), data.getMESSAGE(), data.getSPECIAL(), myId.equals(data.getSENDID()));
                        Date sendTime = ChatDateUtils.parseServerTime(data.getSENDTIME(), null);
                        // A missing or unparseable send time becomes 0.
                        params.tmpDate = sendTime == null ? 0 : sendTime.getTime();
                        // Rows for the same peer overwrite each other, so the last one wins.
                        userParams.put(peerId, params);
                    }
                }
                // Nothing to store: the flag is set directly so an empty list is not requested
                // again.
                if (userParams.isEmpty()) {
                    ChatUserInfoUtils.setIsInitFriendList(true);
                    return;
                }
                ChatDBUtil.getInstance().getPersonTabManager().addOrUpdateChatUserList(userParams, new InsertOrUpdateCallBack() {
                    @Override
                    public void onExecuteResult(List<InsertOrUpdateInfo> list) {
                        // The flag is only set here on a successful write; onError leaves it unset
                        // so the list is fetched again later.
                        ChatUserInfoUtils.setIsInitFriendList(true);
                        ChatMsgObserverManager.getInstance().notifyChatUserInfoChange();
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }
                });
            }

            @Override
            protected void renderError(String error) throws Exception {
            }

            @Override
            public String encodeResult(String result) {
                // The raw response text goes through replaceToArray before the callback works with
                // it.
                return replaceToArray(result);
            }
        }, ExtraParam.createExtraParam("获取好友列表"));
    }
}
