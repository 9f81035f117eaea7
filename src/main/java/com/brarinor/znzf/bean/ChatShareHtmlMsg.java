/*
 * Serializable payload for a shared web page, with title, picture, description and url, tagged
 * through specialType.
 */
package com.brarinor.znzf.bean;

import com.brarinor.znzf.utils.ChatMsgType;

import java.io.Serializable;

public class ChatShareHtmlMsg implements Serializable {

    public String specialType = ChatMsgType.SHARE_HTML_MSG.getValue();
    public String title;
    public String picture;
    public String des;
    public String url;

}
