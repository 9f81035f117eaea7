/*
 * Pairs a title with a list of HouseBean or any of its subtypes.
 */
package com.brarinor.znzf.bean;

import com.brarinor.znzf.mvvm.model.bean.HouseBean;
import java.util.List;

public class SuperplayerHouseBean {

    private String title;
    /**
     * The wildcard lets setHouseBean take, for example, a List of a HouseBean subclass, but code
     * holding the result of getHouseBean can add nothing except null to it.
     */
    private List<? extends HouseBean> houseBean;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<? extends HouseBean> getHouseBean() {
        return houseBean;
    }

    public void setHouseBean(List<? extends HouseBean> houseBean) {
        this.houseBean = houseBean;
    }
}
