/*
 * Holds only a specialType string, the tag carried by a special chat message.
 */
package com.brarinor.znzf.bean;

/**
 * 聊天基础类
 */
public class ChatSpecialMsg {

    public String specialType;

}
