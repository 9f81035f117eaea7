/*
 * Turns a raw push payload into a MsgParseResult for the chat layer, and decides whether such a
 * result should be dropped. parseMsg strips an optional "XX" prefix and rewrites escaped quotes,
 * then reads the JSON fields. It builds the conversation's ChatBaseParams and a ChatMsgEntity from
 * them. It returns null for unparseable input, for a missing USERSID, and for control message
 * types that it hands to observers or notifications instead. discardMsg inspects a result's
 * message type and filters only in HFZY mode. No state is kept between calls.
 */
package cn.belvazo.jpush;

import android.content.Context;

import cn.belvazo.IHKChatApplication;
import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatMsgEntity;
import cn.belvazo.chat.enums.ChatNewMsgType;
import cn.belvazo.chat.enums.ChatSourceType;
import cn.belvazo.chat.observer.ChatEventObserverManager;
import cn.belvazo.utils.ChatAppUtils;
import cn.belvazo.utils.ChatLogUtils;
import cn.belvazo.utils.ChatStringUtils;
import cn.belvazo.utils.ChatUserInfoUtils;
import cn.belvazo.utils.ChatUtils;

import com.google.gson.Gson;

import java.util.UUID;

import org.json.JSONObject;
import org.json.JSONTokener;

public class MsgParseUtils {


    /**
     * 丢弃解析结果
     */
    public static boolean discardMsg(MsgParseResult result) {
        // Only HFZY mode ever discards anything; a null result or any other mode keeps the
        // message.
        if (result != null && ChatAppUtils.isHFZY()) {
            try {
                // Enum valueOf needs the exact constant name, so an unknown or empty type throws
                // and the catch keeps the message.
                ChatNewMsgType msgType = ChatNewMsgType.valueOf(result.getMsgType());
                boolean flag = msgType != null && msgType == ChatNewMsgType.EVALUATESALES;
                if (flag) {
                    ChatLogUtils.e("丢弃消息" + new Gson().toJson(result));
                }
                return flag;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 解析消息
     */
    public static MsgParseResult parseMsg(String msg_json) {

        // Null, empty or whitespace-only input yields null rather than an empty result.
        if (!ChatStringUtils.isNotTrimEmpty(msg_json)) return null;

        MsgParseResult result = new MsgParseResult();
        Context context = IHKChatApplication.getContext();

        if (ChatStringUtils.isTrimEmpty(msg_json)) return result;


        // The prefix is removed only when it sits at index 0, so the remaining text starts with
        // the JSON object.
        if (msg_json.indexOf("XX") == 0) {
            msg_json = msg_json.substring(2);
        }
        // The order matters: first a double-escaped quote (backslash, backslash, quote) collapses
        // to an escaped quote, then every escaped quote becomes a single quote. For example, a
        // value written as a\"b reaches the parser as a'b.
        msg_json = msg_json.replace("\\\\\"", "\\\"");
        msg_json = msg_json.replace("\\\"", "'");

        JSONObject jsObj;
        boolean isMine = false;
        boolean isGroup;
        ChatSourceType sourceType;
        String msgId;
        String logId = "";
        String company = "";
        String department = "";
        String customerName = "";
        String customerHeadUrl = "";
        String receiverName = "";
        String receiverHeadUrl = "";
        String receiverId = "";
        String receiverCompany = "";
        String receiverDepartment = "";
        String customerNote = "";
        String receiverUserType = "";
        String customerId;
        String senderUserType = "";
        String msgType = "";
        String content = "";
        long sendTime = 0;
        try {
            // A top-level value that is not an object fails the cast, and the outer catch then
            // returns null.
            jsObj = (JSONObject) new JSONTokener(msg_json).nextValue();


            sourceType = null;

            try {

                // Most optional keys are gated by a substring test on the raw text, not a key
                // lookup. If the name appears but the key is absent, getString throws and the
                // whole method returns null.
                if (msg_json.indexOf("CHATTYPE") > 0)
                    sourceType = ChatSourceType.valueOf(jsObj.getString("CHATTYPE"));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing, unknown or unreadable CHATTYPE falls back to hfzy.
            if (sourceType == null) {
                sourceType = ChatSourceType.hfzy;
            }


            isGroup = false;
            try {

                // A non-boolean ISGROUPCHAT throws here and leaves isGroup false, without aborting
                // the parse.
                isGroup = msg_json.indexOf("ISGROUPCHAT") > 0 && jsObj.getBoolean("ISGROUPCHAT");

            } catch (Exception e) {

            }

            // USERSID is the sender id and is mandatory; without it there is nothing to attribute
            // the message to. isMine is true when it matches the logged-in user.
            if (msg_json.indexOf("USERSID") <= 0) return null;
            customerId = jsObj.getString("USERSID");
            isMine = customerId.equals(ChatUserInfoUtils.getUserId());

            msgId = msg_json.indexOf("appMsgId") > 0 ? jsObj.getString("appMsgId") : "";
            logId = msg_json.indexOf("LOGID") > 0 ? jsObj.getString("LOGID") : "";
            // These two keys use has() rather than a substring test because their names also occur
            // inside RECEIVERCOMPANY and RECEIVERDEPARTMENTNAME, where a substring test would
            // match and getString would then throw.
            company = jsObj.has("COMPANY") ? jsObj.getString("COMPANY") : "";
            department = jsObj.has("DEPARTMENTNAME") ? jsObj.getString("DEPARTMENTNAME") : "";
            customerName = msg_json.indexOf("CUSTOMERNAME") > 0 ? jsObj.getString("CUSTOMERNAME") : "";
            customerHeadUrl = msg_json.indexOf("CUSTOMERHEADURL") > 0 ? jsObj.getString("CUSTOMERHEADURL") : "";


            receiverName = msg_json.indexOf("RECEIVERNAME") > 0 ? jsObj.getString("RECEIVERNAME") : "";
            receiverHeadUrl = msg_json.indexOf("RECEIVERHEADURL") > 0 ? jsObj.getString("RECEIVERHEADURL") : "";
            receiverId = msg_json.indexOf("RECEIVERID") > 0 ? jsObj.getString("RECEIVERID") : "";
            receiverCompany = msg_json.indexOf("RECEIVERCOMPANY") > 0 ? jsObj.getString("RECEIVERCOMPANY") : "";
            receiverDepartment = msg_json.indexOf("RECEIVERDEPARTMENTNAME") > 0 ? jsObj.getString("RECEIVERDEPARTMENTNAME") : "";
            // Unlike the other fields, this one defaults to null, and it is only used as the
            // remark of a group conversation.
            customerNote = msg_json.indexOf("CUSTOMERNOTE") > 0 ? jsObj.getString("CUSTOMERNOTE") : null;
            receiverUserType = msg_json.indexOf("RECEIVERUSERTYPE") > 0 ? jsObj.getString("RECEIVERUSERTYPE") : "";

            senderUserType = msg_json.indexOf("SENDERUSERTYPE") > 0 ? jsObj.getString("SENDERUSERTYPE") : "";
            msgType = msg_json.indexOf("MSGTYPE") > 0 ? jsObj.getString("MSGTYPE") : "";
            content = msg_json.indexOf("MESSAGE") > 0 ? jsObj.getString("MESSAGE") : "";
            // SENDTIME must be numeric or the whole parse fails; 0 here is later replaced with the
            // current time.
            sendTime = msg_json.indexOf("SENDTIME") > 0 ? jsObj.getLong("SENDTIME") : 0;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        // SPECIAL is optional; a missing key leaves it empty.
        String special = "";
        try {
            special = ChatStringUtils.replaceNull(jsObj.getString("SPECIAL"));
        } catch (Exception e) {
        }

        try {
            // An unknown msgType throws, which skips both enrichment steps and leaves content and
            // special exactly as received. VOICE keeps its raw content but still gets its special
            // string rebuilt.
            ChatNewMsgType newRcvType = ChatNewMsgType.valueOf(msgType);
            special = ChatUtils.getFileSpecialStr(newRcvType, content, special);
            switch (newRcvType) {
                case VOICE:
                    break;
                default:
                    content = ChatUtils.getAllMsgContent(newRcvType, content, special, isMine);
                    break;
            }
        } catch (Exception e) {
        }


        ChatBaseParams params;
        // For an incoming one-to-one message the peer is the sender; for the user's own messages
        // and for any group message, the receiver fields describe the conversation instead.
        if (!isMine && !isGroup) {
            params = new ChatBaseParams(senderUserType, customerName, customerHeadUrl, customerId);
        } else {
            params = new ChatBaseParams(receiverUserType, receiverName, receiverHeadUrl, receiverId);
        }

        // Company and department are set only for one-to-one chats: own messages take the
        // receiver's, incoming ones take the sender's.
        if (!isGroup) {
            if (isMine) {
                params.setCompany(receiverCompany);
                params.setDepartment(receiverDepartment);
            } else {
                params.setCompany(company);
                params.setDepartment(department);
            }
        }

        params.setChatSourceType(sourceType);
        params.setGroup(isGroup);
        params.remark = isGroup ? customerNote : null;

        // From here on, the listed types are consumed and null is returned, so no chat entity is
        // built. Outside HFZY, SENDPHONEAUTH and BINDTENANT are dropped without any other action.
        if (ChatAppUtils.isHFZY() && ChatNewMsgType.INVITEEVALUATION.getValue().equals(msgType)) {
            ChatEventObserverManager.getInstance().notifyReceiveInviteeValuation(params);
            return null;
        }

        if (!ChatAppUtils.isHFZY() && ChatNewMsgType.CHECKFRIEND.getValue().equals(msgType)) {// 添加好友
            ChatNotificationUtil.showFriendRequestNotification(context, msg_json);
            return null;
        }
        if (!ChatAppUtils.isHFZY() && ChatNewMsgType.PASSFRIEND.getValue().equals(msgType)) {// 接受好友
            ChatNotificationUtil.showFriendAcceptNotification(context, msg_json, params);
            return null;
        }
        if (!ChatAppUtils.isHFZY() && ChatNewMsgType.SENDPHONEAUTH.getValue().equals(msgType)) {
            return null;
        }
        if (!ChatAppUtils.isHFZY() && ChatNewMsgType.BINDTENANT.getValue().equals(msgType)) {// 绑定租客
            return null;
        }


        ChatMsgEntity entity = new ChatMsgEntity();
        entity.setFromPush(true);
        entity.setContent(content);
        entity.setExtraMsg(special);
        // A missing send time (0) is replaced with the local current time.
        entity.setInDate(sendTime == 0 ? System.currentTimeMillis() : sendTime);
        entity.setMsgStatus(0);
        entity.setMsgType(msgType);
        // Missing ids are replaced with fresh random UUIDs, so two deliveries of the same id-less
        // push produce different ids.
        entity.setServerMsgId(ChatStringUtils.isTrimEmpty(logId) ? UUID.randomUUID().toString() : logId);
        entity.setAppMsgId(ChatStringUtils.isTrimEmpty(msgId) ? UUID.randomUUID().toString() : msgId);
        entity.setFromId(customerId);
        entity.setFromName(customerName);
        entity.setFromPhoto(customerHeadUrl);
        entity.setToId(receiverId);
        entity.setToName(receiverName);
        entity.setToPhoto(receiverHeadUrl);

        entity.setDepartment(department);

        entity.setGroup(isGroup);


        // In a group, params describes the conversation, so the actual sender's identity is
        // carried separately here.
        ChatBaseParams groupUserParams = null;
        if (params.isGroup()) {
            groupUserParams = new ChatBaseParams(senderUserType, customerName, customerHeadUrl, customerId);
            groupUserParams.setDepartment(department);
        }
        // Messages sent by the current user come back already marked as read and sent.
        if (isMine) {
            entity.setRead(true);
            entity.setSend(true);
        } else {
            entity.setRead(false);
            entity.setSend(false);
        }


        result.setMsgType(msgType)
                .setContent(content)
                .setEntity(entity)
                .setParams(params)
                .setGroupUserParam(groupUserParams)
                .setGroup(isGroup)
                .setMine(isMine);

        return result;
    }
}
