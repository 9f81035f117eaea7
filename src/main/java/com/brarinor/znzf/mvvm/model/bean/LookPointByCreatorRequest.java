/*
 * Holds two string ids, a creator id and a watch-point id, that are sent together as one request.
 * Both stay null until their setters run.
 */
package com.brarinor.znzf.mvvm.model.bean;

public class LookPointByCreatorRequest {

    private String creatorId;
    private String watchPointId;

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getWatchPointId() {
        return watchPointId;
    }

    public void setWatchPointId(String watchPointId) {
        this.watchPointId = watchPointId;
    }
}
