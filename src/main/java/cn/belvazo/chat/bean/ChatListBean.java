/*
 * Holds one row of a conversation list, either a one-to-one chat or a group, and can be written
 * through java.io.Serializable. All four argument constructors delegate to a private init. They
 * differ only in whether unReadCount and isGroup are passed in or default to 0 and false. Fields
 * that init does not take, such as company, department, createUserId, lastMsgId, userTitle,
 * isValid and inviteType, start at Java defaults and are filled by setters afterwards.
 * setInviteType returns the object for chaining.
 */
package cn.belvazo.chat.bean;

import java.io.Serializable;

public class ChatListBean implements Serializable {
    private String userType;// 用户类型
    private String userName;
    private String userId;
    private String photo;
    private String lastMsg; // 最后一条显示的消息
    /**
     * A long, so values beyond the int range fit; no unit or conversion is applied here.
     */
    private long modifyDate;// 最后一条聊天记录时间
    private int show;
    /**
     * Stored as an int rather than a boolean, so values other than 0 and 1 are accepted without
     * any check.
     */
    private int isTop;// 是否置顶 1置顶 0不置顶
    private int noDisturb;// 0正常接受消息  1消息免打扰
    private String draft;// 保存最后一条草稿
    /**
     * The setter takes any int, negatives included; nothing here keeps the count in a range.
     */
    private int unReadCount; // 用户消息未读条数
    private String remark;// 用户备注
    private String chatSourceType;
    private boolean isGroup;// 是否是群组
    private String company;
    private String department;
    private int photoResource;
    private String createUserId;// 创建群的id
    private long lastMsgId;
    private boolean isRecorded;
    private String userTitle;//用户title，职务
    /**
     * Starts false on every constructor path, unlike ChatGroupPerson where it starts true, so a
     * row reads as not valid until setValid(true) is called.
     */
    private boolean isValid;//用户是否还在（当前用于群组）

    /**
     * A plain int with no check; the meaning of each value is not defined in this class.
     */
    private int inviteType;//判断是邀请进群还是申请加群

    public ChatListBean() {
    }

    /**
     * The single place where the constructor arguments are assigned, so a new constructor only has
     * to choose values for unReadCount and isGroup.
     */
    private void init(String userType, String userName, String userId, String photo, String lastMsg,
                      long modifyDate, int show, int isTop, int noDisturb, String draft, String remark, int unReadCount, boolean isGroup) {
        this.userType = userType;
        this.userName = userName;
        this.userId = userId;
        this.photo = photo;
        this.lastMsg = lastMsg;
        this.modifyDate = modifyDate;
        this.show = show;
        this.isTop = isTop;
        this.noDisturb = noDisturb;
        this.draft = draft;
        this.remark = remark;
        this.unReadCount = unReadCount;
        this.isGroup = isGroup;
    }

    /**
     * Passes 0 and false, giving a non-group row with no unread messages.
     */
    public ChatListBean(String userType, String userName, String userId, String photo, String lastMsg,
                        long modifyDate, int show, int isTop, int noDisturb, String draft, String remark) {
        init(userType, userName, userId, photo, lastMsg,
                modifyDate, show, isTop, noDisturb, draft, remark, 0, false);
    }

    /**
     * Sets the unread count and leaves isGroup false; a call ending in an int resolves here, not
     * to the boolean overload below.
     */
    public ChatListBean(String userType, String userName, String userId, String photo, String lastMsg,
                        long modifyDate, int show, int isTop, int noDisturb, String draft, String remark, int unReadCount) {
        init(userType, userName, userId, photo, lastMsg,
                modifyDate, show, isTop, noDisturb, draft, remark, unReadCount, false);
    }

    /**
     * Sets isGroup and leaves the unread count at 0; a call ending in a boolean resolves here.
     */
    public ChatListBean(String userType, String userName, String userId, String photo, String lastMsg,
                        long modifyDate, int show, int isTop, int noDisturb, String draft, String remark, boolean isGroup) {
        init(userType, userName, userId, photo, lastMsg,
                modifyDate, show, isTop, noDisturb, draft, remark, 0, isGroup);
    }

    /**
     * The only constructor that sets both the unread count and the group flag from its arguments.
     */
    public ChatListBean(String userType, String userName, String userId, String photo, String lastMsg,
                        long modifyDate, int show, int isTop, int noDisturb, String draft, String remark, int unReadCount, boolean isGroup) {
        init(userType, userName, userId, photo, lastMsg,
                modifyDate, show, isTop, noDisturb, draft, remark, unReadCount, isGroup);
    }

    public int getPhotoResource() {
        return this.photoResource;
    }

    public void setPhotoResource(int photoResource) {
        this.photoResource = photoResource;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(int noDisturb) {
        this.noDisturb = noDisturb;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getChatSourceType() {
        return chatSourceType;
    }

    public void setChatSourceType(String chatSourceType) {
        this.chatSourceType = chatSourceType;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getCompany() {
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

    public long getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(long lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public boolean isRecorded() {
        return isRecorded;
    }

    public void setRecorded(boolean recorded) {
        isRecorded = recorded;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }


    public int getInviteType() {
        return inviteType;
    }

    /**
     * Returns this, so a call like new ChatListBean(...).setInviteType(1) builds and sets the row
     * in one expression.
     */
    public ChatListBean setInviteType(int inviteType) {
        this.inviteType = inviteType;
        return this;
    }

}
