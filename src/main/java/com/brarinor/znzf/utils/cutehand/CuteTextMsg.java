/*
 * A text message whose constructor sets the content and tags it with the text special type, so its
 * JSON identifies it.
 */
package com.brarinor.znzf.utils.cutehand;

import com.brarinor.znzf.utils.ChatMsgType;

public class CuteTextMsg {

    public String specialType;
    public String content;
    public String houseId;
    public String msgId;

    public CuteTextMsg(String msgContent) {
        specialType = ChatMsgType.CUTE_MSG_TEXT.getValue();
        this.content = msgContent;
    }
}
