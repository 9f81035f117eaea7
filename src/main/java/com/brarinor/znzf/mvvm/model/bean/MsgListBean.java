/*
 * Holds an int count alongside a list of MsgHouseListBean.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.util.List;

/**
 * @Description 消息记录集合实体类
 */
public class MsgListBean {
    private int count;
    private List<MsgHouseListBean> list;

    /**
     * getPushDate and setPushDate read and write the count field; the class has no separate
     * push-date field.
     */
    public int getPushDate() {
        return count;
    }

    public void setPushDate(int count) {
        this.count = count;
    }

    public List<MsgHouseListBean> getList() {
        return list;
    }

    public void setList(List<MsgHouseListBean> list) {
        this.list = list;
    }
}
