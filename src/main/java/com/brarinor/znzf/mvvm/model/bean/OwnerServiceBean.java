/*
 * Wraps a map of string parameters; the getter returns the same map reference the setter stored.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.util.Map;

public class OwnerServiceBean {

    private Map<String,String> mapParams;

    public Map<String,String> getMapParams() {
        return mapParams;
    }

    public void setMapParams(Map<String,String> mapParams) {
        this.mapParams = mapParams;
    }
}
