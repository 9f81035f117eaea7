/*
 * A Serializable holder for one property id string, with a plain getter and setter.
 */
package cn.belvazo.chat.bean;

import java.io.Serializable;

public class CustomerHouse implements Serializable {
    private String putPropertyId;

    public String getPutPropertyId() {
        return putPropertyId;
    }

    public void setPutPropertyId(String putPropertyId) {
        this.putPropertyId = putPropertyId;
    }
}
