/*
 * Holds one house listing id, read and written through its getter and setter.
 */
package com.brarinor.znzf.bean;

public class CollectionBean {

    /**
     * 房源编号
     */
    String id;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
