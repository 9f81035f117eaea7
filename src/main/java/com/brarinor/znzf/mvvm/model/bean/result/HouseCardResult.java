/*
 * Wraps a single HouseCarBean under the name card, null until setCard is called.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.HouseCarBean;

public class HouseCardResult {

    private HouseCarBean card;

    public HouseCarBean getCard() {
        return card;
    }

    public void setCard(HouseCarBean card) {
        this.card = card;
    }

}
