/*
 * Carries a shared link's url, picture, title and description in public fields, with a final
 * specialType taken from LINK at creation.
 */
package cn.belvazo.chat.bean;

import cn.belvazo.chat.enums.ChatNewMsgType;

import java.io.Serializable;

public class ChatShareHtmlMsg implements Serializable {

    /**
     * 链接url
     */
    public String url;
    /**
     * url图片
     */
    public String picture;

    /**
     *  link title
     */
    public String title;
    /**
     * link描述
     */
    public String des;
    /**
     * 类型
     */
    public final String specialType = ChatNewMsgType.LINK.getSpecialType();

}
