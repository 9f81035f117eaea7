/*
 * Extends SearchBaseBean with a history text and an int houseId that reads 0 when never set.
 */
package com.brarinor.znzf.bean;

public class SearchHistoryBean extends SearchBaseBean {

    private String histroyText;
    private int houseId;

    public String getHistroyText() {
        return histroyText;
    }

    public void setHistroyText(String histroyText) {
        this.histroyText = histroyText;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }
}
