/*
 * Wraps one PutPropertyDetailBean.PutPropertyBean in the field vo and stores the reference as
 * given; unlike that bean, this wrapper is not Serializable.
 */
package com.brarinor.znzf.bean;

public class PutPropertyRequestBean {
    private PutPropertyDetailBean.PutPropertyBean vo;

    public PutPropertyDetailBean.PutPropertyBean getVo() {
        return vo;
    }

    public void setVo(PutPropertyDetailBean.PutPropertyBean vo) {
        this.vo = vo;
    }
}
