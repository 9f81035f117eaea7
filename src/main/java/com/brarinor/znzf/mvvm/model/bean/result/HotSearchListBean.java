/*
 * A LabelBean subtype that adds one propertyName string and takes everything else from LabelBean.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.LabelBean;

public class HotSearchListBean extends LabelBean {

    private String propertyName;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
}
