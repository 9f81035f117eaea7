package cn.belvazo.chat.bean;

public class ChatUrlParams {

}
