/*
 * Holds one boxed count: getData returns null until set, and unboxing that null into an int
 * throws.
 */
package com.brarinor.znzf.bean;

public class BookCount {

    private Integer data;

    public Integer getData() {
        return data;
    }

    public void setData(Integer data) {
        this.data = data;
    }
}
