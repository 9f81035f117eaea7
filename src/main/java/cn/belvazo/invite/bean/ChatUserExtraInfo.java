package cn.belvazo.invite.bean;

public class ChatUserExtraInfo {

}
