/*
 * Reports HouseBean.ITEM_SHANGYE as the view type of every instance, whatever its fields hold.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.io.Serializable;

public class HouseBusinessListBean extends HouseSecondListBean implements Serializable {

    @Override
    public int getItemType() {
        return HouseBean.ITEM_SHANGYE;
    }
}
