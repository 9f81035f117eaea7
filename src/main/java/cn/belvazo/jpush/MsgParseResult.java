/*
 * Carries the result of parsing one chat message: whether it is the user's own or a group message,
 * the message entity, the peer's parameters and, for group messages, the sender's parameters, plus
 * its type and text. Each setter returns the same instance, so a result can be filled in one
 * chained expression. Fields not set stay null or false, so readers must handle missing values.
 */
package cn.belvazo.jpush;

import cn.belvazo.chat.bean.ChatBaseParams;
import cn.belvazo.chat.bean.ChatMsgEntity;

/**
 * 消息解析结果
 */
public class MsgParseResult {
    private boolean isMine;// 是否是自己发出的消息
    private boolean isGroup;// 是否是群消息
    private ChatMsgEntity entity;// 聊天消息
    private ChatBaseParams params;// 1对1邦邻的信息
    private ChatBaseParams groupUserParam;// 群消息发送人的邦邻信息
    private String msgType;// 消息类型
    private String content;// 消息内容

    public boolean isMine() {
        return isMine;
    }

    /**
     * Returning this rather than void is what lets the setters chain; the other setters follow the
     * same pattern.
     */
    public MsgParseResult setMine(boolean mine) {
        isMine = mine;
        return this;
    }

    public String getMsgType() {
        return msgType;
    }

    public MsgParseResult setMsgType(String msgType) {
        this.msgType = msgType;
        return this;
    }

    public String getContent() {
        return content;
    }

    public MsgParseResult setContent(String content) {
        this.content = content;
        return this;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public MsgParseResult setGroup(boolean group) {
        isGroup = group;
        return this;
    }

    public ChatMsgEntity getEntity() {
        return entity;
    }

    public MsgParseResult setEntity(ChatMsgEntity entity) {
        this.entity = entity;
        return this;
    }

    public ChatBaseParams getParams() {
        return params;
    }

    public MsgParseResult setParams(ChatBaseParams params) {
        this.params = params;
        return this;
    }

    public ChatBaseParams getGroupUserParam() {
        return groupUserParam;
    }

    public MsgParseResult setGroupUserParam(ChatBaseParams groupUserParam) {
        this.groupUserParam = groupUserParam;
        return this;
    }
}
