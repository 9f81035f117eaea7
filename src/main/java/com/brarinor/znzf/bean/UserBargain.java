package com.brarinor.znzf.bean;

public class UserBargain {

    private boolean price;
    private String bargainCount;

    public boolean getPrice() {
        return price;
    }

    public void setPrice(boolean price) {
        this.price = price;
    }

    public String getBargainCount() {
        return bargainCount;
    }

    public void setBargainCount(String bargainCount) {
        this.bargainCount = bargainCount;
    }
}
