/*
 * A HouseBean that carries a list of UserSubscribeBean entries and a count, and always reports the
 * card item type.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.HouseBean;

import com.brarinor.znzf.bean.UserSubscribeBean;
import java.util.List;

public class CardInfoResult extends HouseBean {

    private List<UserSubscribeBean> list;
    private int count;

    /**
     * The result is a constant that does not depend on list or count, so code that switches on
     * item type always sees a card.
     */
    @Override
    public int getItemType() {
        return HouseBean.ITEM_CARD;
    }

    public List<UserSubscribeBean> getList() {
        return list;
    }

    public void setList(List<UserSubscribeBean> list) {
        this.list = list;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
