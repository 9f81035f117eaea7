/*
 * Carries one phone string, which is null until setPhone is called.
 */
package com.brarinor.znzf.bean;

public class AccountStatusBean {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
