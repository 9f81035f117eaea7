/*
 * Carries one chat message between Android components as a Parcelable. Sender, receiver, content
 * and extras are strings, the local id and time are longs, the status is an int and the flags are
 * booleans. writeToParcel and the Parcel constructor must use exactly the same field order and
 * types, because parcel data carries no field names. CREATOR is the hook Android uses to rebuild
 * the object. The sixteen-argument constructor leaves appMsgId, fileExtra, department, pageSource,
 * sourceType, scrollToBottom, isTransmitMsg and fromPush at their defaults.
 */
package cn.belvazo.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatMsgEntity implements Parcelable {
    private String department;
    private String serverMsgId;// 后台消息Id
    private String appMsgId;// 前台消息uuid

    private String fromId; // 发送者的userId
    private String fromName;
    private String fromPhoto;

    private String toId; // 接收者的userId
    private String toName;
    private String toPhoto;

    private String content; // 对话内容
    private String extraMsg;// 其他补充信息
    private String fileExtra;//文件补充信息
    private String msgType;// normal text ptt pic card


    private boolean isSend; //是否自己发送的信息，true发送，false接收
    private boolean isRead;// 是否是已读信息
    private boolean isGroup; //是否群聊消息
    private boolean scrollToBottom;// 是否滑到底部
    private boolean isTransmitMsg; //是否转发消息
    private boolean fromPush;// 是否是推送进来的消息

    private long id;// 唯一标识
    private long inDate;// 入库时间
    /**
     * A plain int with no check; which values count as which status is not defined in this class.
     */
    private int msgStatus;// 发送状态
    private String pageSource;
    private String sourceType;

    public ChatMsgEntity() {
    }

    /**
     * Takes sixteen values positionally, several of them adjacent Strings and booleans, so swapped
     * arguments of the same type still compile.
     */
    public ChatMsgEntity(long id, boolean isSend, String fromId, String fromName, String fromPhoto,
                         String toId, String toName, String toPhoto, String content, long inDate,
                         String extraMsg, String msgType, String serverMsgId, boolean isRead, int msgStatus, boolean isGroup) {
        super();
        this.id = id;
        this.isSend = isSend;
        this.fromId = fromId;
        this.fromName = fromName;
        this.fromPhoto = fromPhoto;
        this.toId = toId;
        this.toName = toName;
        this.toPhoto = toPhoto;
        this.content = content;
        this.inDate = inDate;
        this.extraMsg = extraMsg;
        this.msgType = msgType;
        this.serverMsgId = serverMsgId;
        this.isRead = isRead;
        this.msgStatus = msgStatus;
        this.isGroup = isGroup;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getInDate() {
        return inDate;
    }

    public void setInDate(long inDate) {
        this.inDate = inDate;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public void setExtraMsg(String extraMsg) {
        this.extraMsg = extraMsg;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getServerMsgId() {
        return serverMsgId;
    }

    public void setServerMsgId(String serverMsgId) {
        this.serverMsgId = serverMsgId;
    }

    public String getAppMsgId() {
        return appMsgId;
    }

    public void setAppMsgId(String appMsgId) {
        this.appMsgId = appMsgId;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }


    /**
     * Android looks up this public static final field by the name CREATOR, so renaming it or
     * making it non-static stops the class from being rebuilt from a Parcel.
     */
    public static final Creator<ChatMsgEntity> CREATOR = new Creator<ChatMsgEntity>() {
        @Override
        public ChatMsgEntity createFromParcel(Parcel source) {
            return new ChatMsgEntity(source);
        }

        @Override
        public ChatMsgEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size; Parcel fills the slots itself when
            // reading typed arrays.
            return new ChatMsgEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All twenty-four fields are written: two longs, one int, six flag bytes, then fifteen
        // strings. A new field has to be added at the same position here and in the Parcel
        // constructor, or every read after that point gets the wrong value.
        dest.writeLong(this.id);
        dest.writeLong(this.inDate);
        dest.writeInt(this.msgStatus);
        // Booleans go out as one byte each; for example isSend true writes 1, and the reader turns
        // any non-zero byte back into true.
        dest.writeByte(isSend ? (byte) 1 : (byte) 0);
        dest.writeByte(isRead ? (byte) 1 : (byte) 0);
        dest.writeByte(isGroup ? (byte) 1 : (byte) 0);
        dest.writeByte(scrollToBottom ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTransmitMsg ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fromPush ? (byte) 1 : (byte) 0);
        // Parcel.writeString accepts null and readString returns null for it, so unset string
        // fields survive the round trip as null.
        dest.writeString(fromId);
        dest.writeString(fromName);
        dest.writeString(fromPhoto);
        dest.writeString(toId);
        dest.writeString(toName);
        dest.writeString(toPhoto);
        dest.writeString(content);
        dest.writeString(extraMsg);
        dest.writeString(fileExtra);
        dest.writeString(msgType);
        dest.writeString(serverMsgId);
        dest.writeString(appMsgId);
        dest.writeString(department);
        dest.writeString(pageSource);
        dest.writeString(sourceType);
    }

    // Reads fields in the same order writeToParcel writes them
    protected ChatMsgEntity(Parcel in) {
        // Each read must match the type of the matching write; reading an int where a long was
        // written would misalign everything after it.
        this.id = in.readLong();
        this.inDate = in.readLong();
        this.msgStatus = in.readInt();
        this.isSend = in.readByte() != 0;
        this.isRead = in.readByte() != 0;
        this.isGroup = in.readByte() != 0;
        this.scrollToBottom = in.readByte() != 0;
        this.isTransmitMsg = in.readByte() != 0;
        this.fromPush = in.readByte() != 0;
        this.fromId = in.readString();
        this.fromName = in.readString();
        this.fromPhoto = in.readString();
        this.toId = in.readString();
        this.toName = in.readString();
        this.toPhoto = in.readString();
        this.content = in.readString();
        this.extraMsg = in.readString();
        this.fileExtra = in.readString();
        this.msgType = in.readString();
        this.serverMsgId = in.readString();
        this.appMsgId = in.readString();
        this.department = in.readString();
        this.pageSource = in.readString();
        this.sourceType = in.readString();
    }

    public String getFromPhoto() {
        return fromPhoto;
    }

    public void setFromPhoto(String fromPhoto) {
        this.fromPhoto = fromPhoto;
    }

    public String getToPhoto() {
        return toPhoto;
    }

    public void setToPhoto(String toPhoto) {
        this.toPhoto = toPhoto;
    }

    public boolean isScrollToBottom() {
        return scrollToBottom;
    }

    public void setScrollToBottom(boolean scrollToBottom) {
        this.scrollToBottom = scrollToBottom;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getFileExtra() {
        return fileExtra;
    }

    /**
     * Returns this so it can be chained, as setDepartment does too.
     */
    public ChatMsgEntity setFileExtra(String fileExtra) {
        this.fileExtra = fileExtra;
        return this;
    }

    public boolean isTransmitMsg() {
        return isTransmitMsg;
    }

    public void setTransmitMsg(boolean transmitMsg) {
        isTransmitMsg = transmitMsg;
    }

    public boolean isFromPush() {
        return fromPush;
    }

    public void setFromPush(boolean fromPush) {
        this.fromPush = fromPush;
    }

    public String getDepartment() {
        return department;
    }

    public ChatMsgEntity setDepartment(String department) {
        this.department = department;
        return this;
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
