/*
 * Builds the chat module's request urls on demand, with nothing cached. Each getter joins a fixed
 * path to a base url that is worked out again on every call: a stored preference when it starts
 * with "http", otherwise the config ChatManager holds at that moment. The effect is that a changed
 * preference or config applies to the next url requested. The base is always passed through
 * trimEnd, so joining it with a path that begins with "/" gives exactly one slash. The singleton
 * holds no state of its own.
 */
package cn.belvazo.utils;

import cn.belvazo.chat.interfaces.ChatConfig;

/**
 * Request urls of the chat module, built on the base urls of the ChatConfig that ChatManager
 * holds (ChatConfig.getBaseUrl, and getZTBaseUrl for the hopechina (HH) services). Urls ending
 * in "ukey=" take the key next; urls without "?" take the caller's query or the request params.
 */
public class IhkChatIpManager {

    /** Chat preference naming a server of one's own (an http url), as the app's "myIP" does. */
    public static final String KEY_CHAT_IP = "chatIP";
    /** The same for the hopechina (HH) server of getZTBaseUrl, as the app's "myZTIP" does. */
    public static final String KEY_CHAT_ZT_IP = "chatZTIP";

    /**
     * Volatile is required for the double-checked locking below, so that another thread never sees
     * a reference to an object that is only partly constructed.
     */
    private static volatile IhkChatIpManager instance;

    private IhkChatIpManager() {
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static IhkChatIpManager getInstance() {
        if (instance == null) {
            synchronized (IhkChatIpManager.class) {
                if (instance == null) {
                    instance = new IhkChatIpManager();
                }
            }
        }
        return instance;
    }

    /**
     * Base url of the app server without trailing "/": the "chatIP" preference where it is set,
     * else the config's; "" while neither is.
     */
    public String getBaseUrl() {
        String chatIp = ChatSPUtil.getString(KEY_CHAT_IP);
        // Only a value with an http or https scheme is used. Any other stored value, such as a
        // bare host name without a scheme, falls through to the config.
        if (chatIp.startsWith("http")) {
            return trimEnd(chatIp);
        }
        // The config is read on every call rather than kept, so the url follows whatever config
        // ChatManager holds now. A null config yields "" instead of throwing.
        ChatConfig chatConfig = ChatManager.getInstance().getChatConfig();
        return chatConfig == null ? "" : trimEnd(chatConfig.getBaseUrl());
    }

    /**
     * Base url of the hopechina (HH) server: the "chatZTIP" preference where it is set, else the
     * config's.
     */
    public String getZTBaseUrl() {
        // This works like getBaseUrl, but reads its own preference key and the config's second
        // base url, so the two servers can be overridden separately.
        String chatZTIp = ChatSPUtil.getString(KEY_CHAT_ZT_IP);
        if (chatZTIp.startsWith("http")) {
            return trimEnd(chatZTIp);
        }
        ChatConfig chatConfig = ChatManager.getInstance().getChatConfig();
        return chatConfig == null ? "" : trimEnd(chatConfig.getZTBaseUrl());
    }

    /**
     * The loop removes every trailing slash, not just one. For example, "abc//  " is trimmed to
     * "abc//" and then cut to "abc".
     */
    private static String trimEnd(String url) {
        url = ChatStringUtils.replaceNull(url).trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * The path must not begin with "/", because the prefix already ends with one and the result
     * would then hold a double slash.
     */
    private String chat(String path) {
        return getBaseUrl() + "/ihkapp_web/app/chat/" + path;
    }

    // 登录凭证
    public String getIMSignUrl() {
        return chat("v3/getUserSig.htm");
    }

    // 消息
    public String getSendMsgUrl() {
        return chat("v3/sendMsg.htm");
    }

    public String getSendGroupMsgUrl() {
        return chat("v3/sendGroupMsg.htm");
    }

    public String getSendLocationMsgUrl() {
        return chat("v3/sendLocationMsg.htm");
    }

    public String getUnreadChatLogUrl() {
        // The query here already fixes appType and leaves ukey open, so the caller appends the key
        // directly. Any further parameter added after the key must begin with "&", not "?".
        return chat("getUnreadChatLog.htm?appType=ANDROID&ukey=");
    }

    public String getUpdateMsgStatusUrl() {
        return chat("updateChatLog.htm");
    }

    public String getHistoryMsgByUserIdUrl() {
        return chat("v3/getHistoryMsgByUserId.htm?appType=ANDROID&ukey=");
    }

    public String getSaveUserRemarkUrl() {
        return chat("v3/saveUserRemark.htm?appType=ANDROID&ukey=");
    }

    public String getChatFriendUrl() {
        return chat("getChatFriend.htm");
    }

    public String getCheckUserTypeUrl() {
        return chat("v3/checkUserType.htm");
    }

    /**
     * This url is built from getZTBaseUrl rather than chat(), so it has no "/ihkapp_web/app/chat/"
     * prefix and no ".htm" suffix.
     */
    public String getHHUserInfoUrl() {
        return getZTBaseUrl() + "/api/services/chat/getUserInfoByHHId";
    }

    // 房源卡片
    public String getChatHouseInfoUrl() {
        return chat("v3/getPropertyCard.htm");
    }

    public String getTransformHouseIdUrl() {
        return chat("v3/transformHouseId.htm");
    }

    public String getHHNewHouseListUrl() {
        // This is the second url on the getZTBaseUrl server. It has the same "/api/services/chat/"
        // shape as getHHUserInfoUrl.
        return getZTBaseUrl() + "/api/services/chat/getNewHouseList";
    }

    // 群组
    public String getCreateGroupUrl() {
        return chat("group/createGroup.htm");
    }

    public String getGroupByIdUrl() {
        return chat("group/getGroupById.htm");
    }

    public String getModifyGroupChatUrl() {
        return chat("group/modifyGroupChat.htm");
    }

    public String getAddGroupUserUrl() {
        return chat("group/addGroupUser.htm");
    }

    public String getDeleteGroupUserUrl() {
        return chat("group/deleteGroupUser.htm");
    }

    public String getGroupUserManageUrl() {
        return chat("group/groupUserManage.htm");
    }

    public String getGroupMemberStateUrl() {
        return chat("group/getGroupMemberState.htm");
    }

    public String getGroupAndPersonListUrl() {
        return chat("group/getGroupAndPersonList.htm");
    }

    // 销售
    public String getCheckSalesUrl() {
        return chat("v3/checkSales.htm");
    }

    public String getBottomTagStatusUrl() {
        return chat("v3/getBottomTagStatus.htm");
    }

    public String getPermissionContentUrl() {
        return chat("v3/getPermissionContent.htm");
    }

    /**
     * The name lacks the "get…Url" form of its neighbours, but it returns a chat url in the same
     * way.
     */
    public String bindUserDistribute() {
        return chat("v3/bindUserDistribute.htm");
    }

    // 授权
    public String getSendAccreditUrl() {
        return chat("accredit/sendAccredit.htm");
    }

    public String getAcceptPhoneAccreditUrl() {
        return chat("accredit/acceptPhoneAccredit.htm");
    }

    public String getAcceptBankeUrl() {
        return chat("accredit/acceptBanke.htm");
    }

    // 评价
    public String getInviteCustomerEvaluationUrl() {
        return chat("evaluation/inviteCustomerEvaluation.htm");
    }

    public String getEvaluationTagsEumUrl() {
        return chat("evaluation/getEvaluationTagsEum.htm");
    }

    public String getSubmitCommentUrl() {
        return chat("evaluation/submitComment.htm");
    }

    public String getAppraiseDetailUrl() {
        return chat("evaluation/getAppraiseDetail.htm");
    }

    // 邀请
    public String getFriendShipInviteList() {
        return chat("getFriendShipInviteList.htm");
    }

    public String cancelTopInvite() {
        return chat("cancelTopInvite.htm");
    }

    // 常用语
    public String getCommonWordListUrl() {
        return chat("commonWord/getCommonWordList.htm");
    }

    public String getAddCommonWordUrl() {
        return chat("commonWord/addCommonWord.htm");
    }

    public String getEditCommonWordUrl() {
        return chat("commonWord/editCommonWord.htm");
    }

    public String getDeleteCommonWordUrl() {
        return chat("commonWord/deleteCommonWord.htm");
    }

    // 自动回复
    public String getAutoResponseListUrl() {
        return chat("autoResponse/getAutoResponseList.htm");
    }

    public String getSaveAutoResponseUrl() {
        return chat("autoResponse/saveAutoResponse.htm");
    }

    public String getUpdatedAutoResponseUrl() {
        return chat("autoResponse/updateAutoResponse.htm");
    }

    public String getCheckedAutoResponseUrl() {
        return chat("autoResponse/checkedAutoResponse.htm");
    }

    public String getDeleteByIdUrl() {
        return chat("autoResponse/deleteById.htm");
    }

    // 投诉
    public String getPhoneCode() {
        // The complaint urls below come in pairs, one for HFR and one for HFZY, and differ only in
        // that suffix.
        return chat("complaint/getPhoneCode.htm");
    }

    public String saveInfoForHFR() {
        return chat("complaint/saveInfoForHFR.htm");
    }

    public String saveInfoForHFZY() {
        return chat("complaint/saveInfoForHFZY.htm");
    }

    public String uploadComplaintImageHFR() {
        return chat("complaint/uploadImageForHFR.htm");
    }

    public String uploadComplaintImageHFZY() {
        return chat("complaint/uploadImageForHFZY.htm");
    }

    // 异常上报
    public String getExceptionUrl() {
        // This url is built from getBaseUrl directly, under a different path from the chat prefix,
        // so it bypasses chat().
        return getBaseUrl() + "/ihkapp_web/app/aihf_oa/error/saveAppErroeInfo.htm";
    }
}
