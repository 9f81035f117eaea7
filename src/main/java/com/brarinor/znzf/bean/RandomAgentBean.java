/*
 * Wraps one RandomBrokerVoBean from the secondHouseDetail bean package as data, null until set.
 */
package com.brarinor.znzf.bean;

import com.brarinor.znzf.category.secondHouseDetail.bean.RandomBrokerVoBean;

public class RandomAgentBean {

    private RandomBrokerVoBean data;

    public RandomBrokerVoBean getData() {
        return data;
    }

    public void setData(RandomBrokerVoBean data) {
        this.data = data;
    }
}
