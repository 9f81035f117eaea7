/*
 * Holds four coupon tally Strings and one list of CouponBean entries. Two accessor pairs,
 * getList/setList and getCouponBeanList/setCouponBeanList, both read and write the same list
 * field.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import com.brarinor.znzf.mvvm.model.bean.CouponBean;

import java.util.List;

public class CouponBeanResult {

    /**
     * The tallies are Strings, so nothing here sums them or checks them against each other.
     * Callers needing numbers must parse them and handle null.
     */
    private String count;//已领取张数
    private String usedNum;//已使用张数
    private String expiredNum;//过期张数

    private String notUsedNum;//待使用张数

    /**
     * This is the shared backing field for both list accessor pairs, so a set through either pair
     * replaces what the other pair returns.
     */
    private List<CouponBean> list;

    public String getUsedNum() {
        return usedNum;
    }

    public void setUsedNum(String usedNum) {
        this.usedNum = usedNum;
    }

    public List<CouponBean> getList() {
        return list;
    }

    public void setList(List<CouponBean> list) {
        this.list = list;
    }

    public String getExpiredNum() {
        return expiredNum;
    }

    public void setExpiredNum(String expiredNum) {
        this.expiredNum = expiredNum;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getNotUsedNum() {
        return notUsedNum;
    }

    public void setNotUsedNum(String notUsedNum) {
        this.notUsedNum = notUsedNum;
    }

    public List<CouponBean> getCouponBeanList() {
        return list;
    }

    public void setCouponBeanList(List<CouponBean> couponBeanList) {
        this.list = couponBeanList;
    }


}
