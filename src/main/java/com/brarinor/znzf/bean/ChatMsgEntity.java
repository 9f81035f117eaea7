/*
 * Holds one chat message and carries it between Android components as a Parcelable. The message
 * data is its text, sender and account identifiers, image reference and delivery flags.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in exactly that order, so the two must always change together. Most
 * fields have getters and setters, and specialMsg is public.
 */
package com.brarinor.znzf.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 聊天基础类
 */
public class ChatMsgEntity implements Parcelable {
    private static final String TAG = "ChatMsgEntity";

    /**
     * Defaults to 0 and is the final value in the parcel, written as a long.
     */
    private long msgTempId = 0;
    private String name;
    private String date;
    private String text;
    /**
     * Starts true, so a message built with the no-argument constructor counts as received until
     * setMsgType(false) is called.
     */
    private boolean isComMeg = true;// 是否为接收消息
    private boolean isComSound = true;
    private boolean isWebUrl = true;
    private String picurl;
    private String title;
    /**
     * Defaults to the string "1" rather than null and is parcelled as a string.
     */
    private String contentType = "1";
    private boolean isSend = false;
    /**
     * isSuccSend starts true while isSend starts false; each travels in the parcel as a single
     * byte.
     */
    private boolean isSuccSend = true;
    /**
     * UniqueId and custUniqueId default to empty strings, not null, but a null set later still
     * parcels and reads back as null.
     */
    private String UniqueId = "";//唯一标识
    private String custUniqueId = "";//消息唯一标识
    private String apptype;
    private String inputdate = "";
    private String mywxno;
    private String custwxno;
    private String userid;
    private Uri imgUri;
    public String specialMsg;

    public long getMsgTempId() {
        return msgTempId;
    }

    public void setMsgTempId(long msgTempId) {
        this.msgTempId = msgTempId;
    }

    public ChatMsgEntity() {

    }

    /**
     * Parcel has no field names, so this read sequence must match writeToParcel item for item;
     * adding, removing or reordering one read shifts every later value into the wrong field.
     * Booleans come back from bytes, where any non-zero byte means true.
     */
    protected ChatMsgEntity(Parcel in) {
        name = in.readString();
        date = in.readString();
        text = in.readString();
        picurl = in.readString();
        title = in.readString();
        // Uses Uri's class loader to rebuild the image reference; a null written by
        // writeParcelable reads back as null.
        imgUri = in.readParcelable(Uri.class.getClassLoader());
        specialMsg = in.readString();
        mywxno = in.readString();
        custwxno = in.readString();
        userid = in.readString();
        isComMeg = in.readByte() != 0;
        UniqueId = in.readString();
        apptype = in.readString();
        custUniqueId = in.readString();
        inputdate = in.readString();
        isComSound = in.readByte() != 0;
        contentType = in.readString();
        isSend = in.readByte() != 0;
        isSuccSend = in.readByte() != 0;
        isWebUrl = in.readByte() != 0;
        msgTempId = in.readLong();
    }

    /**
     * Fields not passed here keep their declared defaults, for example contentType "1", isSend
     * false and isSuccSend true.
     */
    public ChatMsgEntity(String name, String date, String text, boolean isComMsg, boolean isComSound) {
        super();
        this.name = name;
        this.date = date;
        this.text = text;
        isComMeg = isComMsg;
        this.isComSound = isComSound;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the received flag isComMeg, a boolean where true means received, not a content type
     * code.
     */
    public boolean getMsgType() {
        return isComMeg;
    }

    public void setMsgType(boolean comMsg) {
        isComMeg = comMsg;
    }

    public boolean getSoundType() {
        return isComSound;
    }

    public void setSoundType(boolean comSound) {
        isComSound = comSound;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }

    public boolean getSuccSend() {
        return isSuccSend;
    }

    public void setSuccSend(boolean succSend) {
        isSuccSend = succSend;
    }

    public String getMywxno() {
        return mywxno;
    }

    public void setMywxno(String mywxno) {
        this.mywxno = mywxno;
    }

    public String getCustwxno() {
        return custwxno;
    }

    public void setCustwxno(String custwxno) {
        this.custwxno = custwxno;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getUniqueId() {
        return UniqueId;
    }

    public void setUniqueId(String uniqueId) {
        UniqueId = uniqueId;
    }

    public String getInputdate() {
        return inputdate;
    }

    public void setInputdate(String inputdate) {
        this.inputdate = inputdate;
    }

    public String getCustUniqueId() {
        return custUniqueId;
    }

    public void setCustUniqueId(String custUniqueId) {
        this.custUniqueId = custUniqueId;
    }

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public Uri getImgUri() {
        return imgUri;
    }

    public void setImgUri(Uri imgUri) {
        this.imgUri = imgUri;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(date);
        dest.writeString(text);
        dest.writeString(picurl);
        dest.writeString(title);
        dest.writeParcelable(imgUri, flags);
        dest.writeString(specialMsg);
        dest.writeString(mywxno);
        dest.writeString(custwxno);
        dest.writeString(userid);
        // Booleans are encoded as byte 1 for true and 0 for false.
        dest.writeByte((byte) (isComMeg ? 1 : 0));
        dest.writeString(UniqueId);
        dest.writeString(apptype);
        dest.writeString(custUniqueId);
        dest.writeString(inputdate);
        dest.writeByte((byte) (isComSound ? 1 : 0));
        dest.writeString(contentType);
        dest.writeByte((byte) (isSend ? 1 : 0));
        dest.writeByte((byte) (isSuccSend ? 1 : 0));
        // isWebUrl has no getter or setter here but is still parcelled, so its value, true by
        // default, survives a round trip.
        dest.writeByte((byte) (isWebUrl ? 1 : 0));
        dest.writeLong(msgTempId);
    }

    @Override
    public int describeContents() {
        // Returns 0 to declare that the parcelled contents include no special objects such as file
        // descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Creator<ChatMsgEntity> CREATOR = new Creator<ChatMsgEntity>() {
        @Override
        public ChatMsgEntity createFromParcel(Parcel in) {
            return new ChatMsgEntity(in);
        }

        @Override
        public ChatMsgEntity[] newArray(int size) {
            return new ChatMsgEntity[size];
        }
    };
}
