/*
 * Picks the row's view type: any non-null rent rank list, even an empty one, gives ITEM_RANK_LIST,
 * otherwise ITEM_ZUFANG.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.io.Serializable;

public class HouseRentingListBean extends HouseSecondListBean implements Serializable {
    @Override
    public int getItemType() {
        if (this.getRentRankList() != null) {
            return HouseBean.ITEM_RANK_LIST;
        } else {
            return HouseBean.ITEM_ZUFANG;
        }
    }
}
