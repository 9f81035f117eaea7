/*
 * Adds new-house page switches to the inherited screening conditions: a page type, a
 * history-or-all flag, several category flags and a selected area name. Each is a string starting
 * as "", so an unset flag reads as empty rather than "0". Values such as "1" or "2" pass through
 * unchecked.
 */
package com.brarinor.znzf.mvvm.model.bean.para;

public class NewHouseListPara extends BaseScreenPara {

    //新盘data.type-页面区分:  1是试试新房,2是新房列表
    private String type = "";

    //历史买过的新房还是全量新房,0历史1新盘
    private String queryAllFlag = "";

    //高端项目
    private String highEnd = "";

    //住房平层
    private String flatBed = "";

    //商办
    private String shangbanFlag = "";

    //前城规
    private String front= "";

    /**
     * Held only as a string and not tied to the inherited areaIds, so setting one leaves the other
     * unchanged.
     */
    private String selectAreaName = "";

    public String getSelectAreaName() {
        return selectAreaName;
    }

    public void setSelectAreaName(String selectAreaName) {
        this.selectAreaName = selectAreaName;
    }

    public String getFront() {
        return front;
    }

    public void setFront(String front) {
        this.front = front;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getQueryAllFlag() {
        return queryAllFlag;
    }

    public void setQueryAllFlag(String queryAllFlag) {
        this.queryAllFlag = queryAllFlag;
    }



    public String getHighEnd() {
        return highEnd;
    }

    public void setHighEnd(String highEnd) {
        this.highEnd = highEnd;
    }


    public String getFlatBed() {
        return flatBed;
    }

    public void setFlatBed(String flatBed) {
        this.flatBed = flatBed;
    }

    public String getShangbanFlag() {
        return shangbanFlag;
    }

    public void setShangbanFlag(String shangbanFlag) {
        this.shangbanFlag = shangbanFlag;
    }
}
