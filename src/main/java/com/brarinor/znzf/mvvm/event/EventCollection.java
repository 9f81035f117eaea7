package com.brarinor.znzf.mvvm.event;

/**
 * Collection list changed (e.g. city switched); posted on RxBus.
 */
public class EventCollection {

    private String collType;

    public String getCollType() {
        return collType;
    }

    public void setCollType(String collType) {
        this.collType = collType;
    }
}
