/*
 * Holds one order id string through a plain getter and setter; it is null until set.
 */
package com.brarinor.znzf.base;

public class JiGuangLoginBean {

    String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
