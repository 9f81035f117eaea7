/*
 * Groups a list of DealUserListBean entries, one separate DealUserListBean and a broker flag in a
 * single mutable bean whose getters return the stored values directly.
 */
package com.brarinor.znzf.bean;

import com.brarinor.znzf.category.secondHouseDetail.bean.DealUserListBean;

import java.util.List;

public class BarginAgentListBean {
    private List<DealUserListBean> dealUserList;//成交经纪人列表
    private DealUserListBean beforeBroker;//认筹经纪人信息
    private Boolean broker;//是否是经纪人

    public List<DealUserListBean> getDealUserList() {
        return dealUserList;
    }

    public void setDealUserList(List<DealUserListBean> dealUserList) {
        this.dealUserList = dealUserList;
    }

    public DealUserListBean getBeforeBroker() {
        return beforeBroker;
    }

    public void setBeforeBroker(DealUserListBean beforeBroker) {
        this.beforeBroker = beforeBroker;
    }

    /**
     * Returns the Boolean wrapper, which is null when never set, so unboxing it in a condition
     * throws NullPointerException.
     */
    public Boolean getBroker() {
        return broker;
    }

    public void setBroker(Boolean broker) {
        this.broker = broker;
    }
}
