/*
 * Bundles a destination, latitude and longitude with a list of ClientIssueTreeDict root nodes.
 */
package com.brarinor.znzf.category.entry.bean;

import java.util.List;

public class ClientIssueTreeDictResult {

    private String destination;
    /**
     * Coordinates are Strings here; turning them into numbers with Double.parseDouble throws
     * NumberFormatException on non-numeric text and NullPointerException on null.
     */
    private String latitude;
    private String longitude;
    private List<ClientIssueTreeDict> sysDictTrees;

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public List<ClientIssueTreeDict> getSysDictTrees() {
        return sysDictTrees;
    }

    public void setSysDictTrees(List<ClientIssueTreeDict> sysDictTrees) {
        this.sysDictTrees = sysDictTrees;
    }
}
