/*
 * Result of the broker-list request: a broker list, a separate total, a single randomly picked
 * broker, a gold-deal user and the split ratio string. goldDealUserList holds one BrokerListBean,
 * not a list. Unset object fields stay null, while total defaults to 0.
 */
package com.brarinor.znzf.category.entry.bean;

import com.brarinor.znzf.bean.BrokerListBean;

import java.util.List;

public class GetNewHouseBrokerListResult {
    /**
     * 金币成交用户
     */
    private BrokerListBean goldDealUserList;
    /**
     * list数据总数
     */
    private int total;
    /**
     * 随机获取的一个经纪人
     */
    private BrokerListBean randomGetOneBroker;

    /**
     * 经纪人列表集合
     */
    private List<BrokerListBean> brokerList;
    /**
     * 分成比例
     */
    private String brokerSource;


    /**
     * @return 金币成交用户
     */
    public BrokerListBean getGoldDealUserList() {
        return goldDealUserList;
    }

    /**
     * 金币成交用户
     *
     * @param goldDealUserList
     */
    public void setGoldDealUserList(BrokerListBean goldDealUserList) {
        this.goldDealUserList = goldDealUserList;
    }

    /**
     * @return list数据总数
     */
    public int getTotal() {
        // total is stored apart from brokerList, so it need not equal the list's size.
        return total;
    }

    /**
     * list数据总数
     *
     * @param total
     */
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * @return 随机获取的一个经纪人
     */
    public BrokerListBean getRandomGetOneBroker() {
        return randomGetOneBroker;
    }

    /**
     * 随机获取的一个经纪人
     *
     * @param randomGetOneBroker
     */
    public void setRandomGetOneBroker(BrokerListBean randomGetOneBroker) {
        this.randomGetOneBroker = randomGetOneBroker;
    }

    /**
     * @return 经纪人列表集合
     */
    public List<BrokerListBean> getBrokerList() {
        // The stored list is returned as is, and it is null if never set.
        return brokerList;
    }

    /**
     * 经纪人列表集合
     *
     * @param brokerList
     */
    public void setBrokerList(List<BrokerListBean> brokerList) {
        this.brokerList = brokerList;
    }

    /**
     * @return 分成比例
     */
    public String getBrokerSource() {
        return brokerSource;
    }

    /**
     * 分成比例
     *
     * @param brokerSource
     */
    public void setBrokerSource(String brokerSource) {
        this.brokerSource = brokerSource;
    }
}
