/*
 * Wraps text content tagged with the CUTE_MSG_TEXT chat message type value as its special type.
 */
package com.brarinor.znzf.bean;

import com.brarinor.znzf.utils.ChatMsgType;

public class ChatCuteTextMsg {

	public String specialType;

	public String content;

	public ChatCuteTextMsg(String msg) {
		this.specialType = ChatMsgType.CUTE_MSG_TEXT.getValue();
		this.content = msg;
	}
}
