package com.brarinor.znzf.mvvm.event;

/**
 * News channel columns changed; posted on RxBus.
 */
public class EventNewsChannelsColumn {

    private String collType;

    public String getCollType() {
        return collType;
    }

    public void setCollType(String collType) {
        this.collType = collType;
    }
}
