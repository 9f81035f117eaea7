/*
 * Holds seven int counters, each exposed through a plain getter and setter. Because the fields are
 * primitive ints, an unset counter reads as 0 rather than null, so 0 cannot tell "none" apart from
 * "not provided".
 */
package com.brarinor.znzf.mvvm.model.bean.result;

public class EnshrineLogCountByUserResult {
    /**
     * Setters take any int, including negative values. Nothing here bounds or totals the counts.
     */
    private int salesCount;
    private int newCount;
    private int secondCount;
    private int rentCount;
    private int syCount;
    private int communityCount;
    private int hzCount;

    public int getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(int salesCount) {
        this.salesCount = salesCount;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public int getSecondCount() {
        return secondCount;
    }

    public void setSecondCount(int secondCount) {
        this.secondCount = secondCount;
    }

    public int getRentCount() {
        return rentCount;
    }

    public void setRentCount(int rentCount) {
        this.rentCount = rentCount;
    }

    public int getSyCount() {
        return syCount;
    }

    public void setSyCount(int syCount) {
        this.syCount = syCount;
    }

    public int getCommunityCount() {
        return communityCount;
    }

    public void setCommunityCount(int communityCount) {
        this.communityCount = communityCount;
    }

    public int getHzCount() {
        return hzCount;
    }

    public void setHzCount(int hzCount) {
        this.hzCount = hzCount;
    }
}
