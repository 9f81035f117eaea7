package com.brarinor.znzf.bean;

import com.brarinor.znzf.mvvm.model.bean.City;

public class CommonMsgBean1 {

    private int result;
    private String msg;
    private City data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public City getData() {
        return data;
    }

    public void setData(City data) {
        this.data = data;
    }
}
