/*
 * Reuses every field of HouseLuxuryListBean and only fixes its list item type at 12.
 */
package com.brarinor.znzf.mvvm.model.bean;

import java.io.Serializable;

public class HouseWeekMainThrustBean extends HouseLuxuryListBean implements Serializable {


    @Override
    public int getItemType() {
        return 12;
    }

}
