/*
 * Pairs a channel id with a channel name, both strings that are null until set; NewChannelsBean
 * keeps a list of these.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class ChannelListbean {

    private String channeId;
    private String channeName;

    public String getChanneId() {
        return channeId;
    }

    public void setChanneId(String channeId) {
        this.channeId = channeId;
    }

    public String getChanneName() {
        return channeName;
    }

    public void setChanneName(String channeName) {
        this.channeName = channeName;
    }
}
