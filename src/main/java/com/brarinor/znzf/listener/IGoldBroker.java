/*
 * Separates gold-broker positions (type 0) from normal ones (type 1) and holds one T bean.
 */
package com.brarinor.znzf.listener;

public interface IGoldBroker<T> {
    int GOLD_ITEM = 0;
    int NORMAL_ITEM = GOLD_ITEM + 1;

    boolean isGoldBrokerItem(int position);
    void   setGoldDealUserListBean(T goldDealUserListBean);
    T      getGoldDealUserListBean();
}
