/*
 * Holds a response of a BrokerListBean in data plus msg and result strings; each setter stores its
 * value as given, each getter returns it, and an unset field reads null.
 */
package com.brarinor.znzf.category.newHouseDetail.bean;

import com.brarinor.znzf.bean.BrokerListBean;

public class RandomBrokerInfo {

    private BrokerListBean data;
    private String msg;
    private String result;

    public BrokerListBean getData() {
        return data;
    }

    public void setData(BrokerListBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
