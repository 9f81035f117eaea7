/*
 * Describes a file message by url and integer width and height, with specialType fixed at creation
 * to NORMAL_FILE_URL's special type.
 */
package cn.belvazo.chat.bean;

import cn.belvazo.chat.enums.ChatNewMsgType;

import java.io.Serializable;

public class ChatNormalFileMsg implements Serializable {

    public final String specialType = ChatNewMsgType.NORMAL_FILE_URL.getSpecialType();
    public int height;
    public int width;

    public String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
