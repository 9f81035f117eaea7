/*
 * Holds a single phone string, which is null until setPhone is called.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

public class CcontactUsResult {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
