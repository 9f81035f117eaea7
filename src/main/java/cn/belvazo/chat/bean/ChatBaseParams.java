/*
 * Serializable bundle of parameters describing a chat partner or group and how the chat was
 * opened. It also carries offline-sync settings that setSyncInfo sets together. The four identity
 * getters turn null into "", while the other getters return their fields as stored. Sync-related
 * setters return this so they can be chained.
 */
package cn.belvazo.chat.bean;

import cn.belvazo.chat.enums.ChatSourceType;

import java.io.Serializable;

public class ChatBaseParams implements Serializable {
    private String userType;
    private String userName;
    private String photo;
    private String userId;
    /**
     * These four fields are public and have no accessors, so they are read and written directly.
     */
    public String remark;
    public String tmpMsgStr;
    public long tmpDate;
    private boolean isGroup;//是群聊

    private String company = null;
    private String department = null;
    private String createUserId = null;
    /**
     * A Boolean rather than a boolean, so null can mean "not set", as distinct from true or false.
     */
    private Boolean isRecorded = null;

    /**
     * Every field must stay serializable for this class to be serialized; an enum such as
     * ChatSourceType is.
     */
    private ChatSourceType chatSourceType;
    private boolean syncOfflineMsg;//是否开启同步
    private String serverMsgId;//同步用的消息id
    private String detailClueId;
    private boolean loadMoreOfflineMsg;//是否从服务器加载更多
    private int inviteType;
    private String pageSource;
    private String sourceType;
    public String serverUserType;

    public ChatBaseParams() {
    }

    /**
     * Leaves isGroup false and the sync fields at their defaults.
     */
    public ChatBaseParams(String userType, String userName, String photo, String userId) {
        this.userType = userType;
        this.userName = userName;
        this.photo = photo;
        this.userId = userId;
    }

    public ChatBaseParams(String userType, String userName, String photo, String userId, boolean isGroup) {
        this.userType = userType;
        this.userName = userName;
        this.photo = photo;
        this.userId = userId;
        this.isGroup = isGroup;
    }

    /**
     * Sets all three sync fields at once and returns this for chaining.
     */
    public ChatBaseParams setSyncInfo(boolean syncOfflineMsg, String serverMsgId, boolean loadMoreOfflineMsg) {
        this.syncOfflineMsg = syncOfflineMsg;
        this.serverMsgId = serverMsgId;
        this.loadMoreOfflineMsg = loadMoreOfflineMsg;
        return this;
    }

    public ChatBaseParams setSyncInfo(boolean syncOfflineMsg, String serverMsgId) {
        // Two-argument form; loadMoreOfflineMsg is always set to false.
        return setSyncInfo(syncOfflineMsg, serverMsgId, false);
    }

    public boolean isSyncOfflineMsg() {
        return syncOfflineMsg;
    }

    /**
     * Returns this, like the other sync setters, so calls can be chained.
     */
    public ChatBaseParams setSyncOfflineMsg(boolean syncOfflineMsg) {
        this.syncOfflineMsg = syncOfflineMsg;
        return this;
    }

    public String getServerMsgId() {
        return serverMsgId;
    }

    public ChatBaseParams setServerMsgId(String serverMsgId) {
        this.serverMsgId = serverMsgId;
        return this;
    }

    public String getDetailClueId() {
        return detailClueId;
    }

    public ChatBaseParams setDetailClueId(String detailClueId) {
        this.detailClueId = detailClueId;
        return this;
    }

    public boolean isLoadMoreOfflineMsg() {
        return loadMoreOfflineMsg;
    }

    public ChatBaseParams setLoadMoreOfflineMsg(boolean loadMoreOfflineMsg) {
        this.loadMoreOfflineMsg = loadMoreOfflineMsg;
        return this;
    }

    public String getUserType() {
        // Never returns null: a missing userType comes back as "". The same holds for userName,
        // photo and userId.
        return userType == null ? "" : userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoto() {
        return photo == null ? "" : photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public ChatSourceType getChatSourceType() {
        return chatSourceType;
    }

    public void setChatSourceType(ChatSourceType chatSourceType) {
        this.chatSourceType = chatSourceType;
    }

    public void setChatSourceTypeWithName(String chatSourceTypeName) {
        ChatSourceType type = null;
        try {
            // valueOf needs an exact constant name. An unknown name throws
            // IllegalArgumentException and null throws NullPointerException; both are caught here.
            type = ChatSourceType.valueOf(chatSourceTypeName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any failed lookup falls back to ChatSourceType.hfzy, so this setter never leaves
        // chatSourceType null.
        this.chatSourceType = type == null ? ChatSourceType.hfzy : type;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }


    public String getCompany() {
        // Unlike the identity getters, company, department and createUserId return null when
        // unset.
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Boolean isRecorded() {
        // May return null when the recorded state was never set.
        return isRecorded;
    }

    public void setRecorded(Boolean recorded) {
        isRecorded = recorded;
    }

    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
