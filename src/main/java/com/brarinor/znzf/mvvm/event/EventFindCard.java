package com.brarinor.znzf.mvvm.event;

/**
 * A find-house card was saved; posted on RxBus.
 */
public class EventFindCard {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
