/*
 * Parameter object for a broker-list request. It extends BasePara with string fields, each exposed
 * by a plain getter and setter. Every field starts as an empty string rather than null, so a field
 * the caller never sets reads back as "". Setters store their argument unchanged, so null can
 * replace a default.
 */
package com.brarinor.znzf.category.entry.bean;

import com.brarinor.znzf.mvvm.model.bean.para.BasePara;

public class GetNewHouseBrokerListPara extends BasePara {
    /**
     * 所属部门
     */
    private String departmentId = "";
    /**
     * 看房点负责人id
     */
    private String wdUserId = "";
    /**
     * 看房点id
     */
    private String lookPointId = "";
    /**
     * 楼盘id
     */
    private String houseInfoId = "";
    /**
     * 分享人的用户id
     */
    private String shareUserId = "";
    /**
     * 分成比例
     */
    private String brokerSource = "";
    /**
     * 分享金币成交id
     */
    private String goldDealUserId = "";
    /**
     * 判断从哪个地方请求的
     */
    private String requestEntry = "";

    /**
     * 已获取已分配的经纪人id
     */
    private String randomGetOneBrokerId="";
    /**
     * 新房：楼盘Id
     * 二手房：盘源Id
     */
    private String propertyId="";

    /**
     * @return 所属部门
     */
    public String getDepartmentId() {
        return departmentId;
    }

    /**
     * 所属部门
     * @param departmentId
     */
    public void setDepartmentId(String departmentId) {
        // A null argument is stored as is and replaces the empty-string default.
        this.departmentId = departmentId;
    }

    /**
     * @return 看房点负责人id
     */
    public String getWdUserId() {
        return wdUserId;
    }

    /**
     * 看房点负责人id
     * @param wdUserId
     */
    public void setWdUserId(String wdUserId) {
        this.wdUserId = wdUserId;
    }

    /**
     * @return 看房点id
     */
    public String getLookPointId() {
        return lookPointId;
    }

    /**
     * 看房点id
     * @param lookPointId
     */
    public void setLookPointId(String lookPointId) {
        this.lookPointId = lookPointId;
    }

    /**
     * @return 楼盘id
     */
    public String getHouseInfoId() {
        return houseInfoId;
    }

    /**
     * 楼盘id
     * @param houseInfoId
     */
    public void setHouseInfoId(String houseInfoId) {
        this.houseInfoId = houseInfoId;
    }

    /**
     * @return ** 分享人的用户id*
     */
    public String getShareUserId() {
        return shareUserId;
    }

    /**
     * 分享人的用户id*
     * @param shareUserId
     */
    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    /**
     * @return ** 分成比例*
     */
    public String getBrokerSource() {
        return brokerSource;
    }

    /**
     * 分成比例*
     * @param brokerSource
     */
    public void setBrokerSource(String brokerSource) {
        this.brokerSource = brokerSource;
    }

    /**
     * @return 分享金币成交id
     */
    public String getGoldDealUserId() {
        return goldDealUserId;
    }

    /**
     * 分享金币成交id
     * @param goldDealUserId
     */
    public void setGoldDealUserId(String goldDealUserId) {
        this.goldDealUserId = goldDealUserId;
    }

    /**
     * @return 判断从哪个地方请求的
     */
    public String getRequestEntry() {
        return requestEntry;
    }

    /**
     * 判断从哪个地方请求的
     * @param requestEntry
     */

    public void setRequestEntry(String requestEntry) {
        this.requestEntry = requestEntry;
    }

    /**
     * Returns what setRandomGetOneBrokerId stored, or "" if it was never called.
     */
    public String getRandomGetOneBrokerId() {
        return randomGetOneBrokerId;
    }

    public void setRandomGetOneBrokerId(String randomGetOneBrokerId) {
        this.randomGetOneBrokerId = randomGetOneBrokerId;
    }

    /**
     * One field serves both property kinds, so the reader must know which kind of id the caller
     * set.
     */
    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }
}
