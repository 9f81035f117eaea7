/*
 * Keeps a price and a bargainCount, both as Strings, so any arithmetic on them needs the caller to
 * parse them first.
 */
package com.brarinor.znzf.bean;

public class UserBargain {

    private String price;
    private String bargainCount;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBargainCount() {
        return bargainCount;
    }

    public void setBargainCount(String bargainCount) {
        this.bargainCount = bargainCount;
    }
}
