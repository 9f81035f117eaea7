/*
 * Holds only a list of UserSubscribeBean entries. CardInfoResult adds a count and an item type on
 * top of such a list.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.bean.UserSubscribeBean;
import java.util.List;

public class MyCardInfoResult {

    private List<UserSubscribeBean> list;

    public List<UserSubscribeBean> getList() {
        return list;
    }

    public void setList(List<UserSubscribeBean> list) {
        this.list = list;
    }
}
