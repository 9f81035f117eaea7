/*
 * Second-hand house entry built on HouseBean that adds two optional ranking lists and picks its
 * list item type from one of them.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 二手房实体
 */
public class HouseSecondListBean extends HouseBean implements Serializable {

    private List<CommunityBean> secondRankList;
    private List<HouseSecondListBean> rentRankList;
    /**
     * Only null is tested here: an empty secondRankList still gives 1020, while null gives 1.
     * rentRankList never affects the type.
     */
    @Override
    public int getItemType() {
        // 带排行列表时使用横向列表布局
        if (secondRankList!=null){
            return 1020;
        }else {
            return 1;
        }


    }

    public List<CommunityBean> getSecondRankList() {
        return secondRankList;
    }

    public void setSecondRankList(List<CommunityBean> secondRankList) {
        this.secondRankList = secondRankList;
    }

    public List<HouseSecondListBean> getRentRankList() {
        return rentRankList;
    }

    public void setRentRankList(List<HouseSecondListBean> rentRankList) {
        this.rentRankList = rentRankList;
    }
}
