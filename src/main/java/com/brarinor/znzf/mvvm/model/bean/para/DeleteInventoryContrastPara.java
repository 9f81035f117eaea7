/*
 * Adds an id to BasePara, sent by getMapParams only when non-empty.
 */
package com.brarinor.znzf.mvvm.model.bean.para;


public class DeleteInventoryContrastPara extends BasePara {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
