/*
 * Extends the Boxing library's ImageMedia with two boxed flags, one marking a picture that comes
 * from the network and one marking selection.
 */
package com.brarinor.znzf.bean;

import com.bilibili.boxing.model.entity.impl.ImageMedia;

public class SaleMedia extends ImageMedia {

    /**
     * A boxed Boolean starts as null, so unboxing a flag that was never set throws
     * NullPointerException.
     */
    public Boolean isNetworkPic;
    public Boolean isSelected;

    public SaleMedia(String id, String path) {
        super(id, path);
    }

    public Boolean getNetworkPic() {
        return isNetworkPic;
    }

    public void setNetworkPic(Boolean isNetworkPic) {
        this.isNetworkPic = isNetworkPic;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
