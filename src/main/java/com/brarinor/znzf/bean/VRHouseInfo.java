/*
 * Holds the identifiers for one house: the seller's ids, the house id, the entry type and an
 * encrypted parameter. All six values are given at once through the only constructor and can later
 * be replaced one at a time through setters.
 */
package com.brarinor.znzf.bean;

import com.brarinor.znzf.enums.VRHouseType;

import java.io.Serializable;

public class VRHouseInfo implements Serializable{

    /**
     * 销售的id（phone+wdUserId）
     */
    private String salesId;
    /**
     * 销售的电话
     */
    private String phone;
    /**
     * 销售的微店id
     */
    private String wdUserId;
    /**
     * 用Url的encrypt参数取到的 作为入参 下次进相同房源的页面不会在变
     */
    private String houseId;
    /**
     * 底图进来 就设置成VRHouseType.HouseImg
     * vr进来 就是VRHouseType.PanoEncrypt
     */
    private VRHouseType vrHouseType;

    /**
     * 当 vrHouseType = VRHouseType.PanoEncrypt的时候  这个参数去其他接口取数据 才生效
     *
     */
    private String encrypt;


    /**
     * Stores salesId exactly as passed; nothing here joins phone and wdUserId, so the caller must
     * build it, and later setPhone or setWdUserId calls do not update it.
     */
    public VRHouseInfo(String salesId, String phone, String wdUserId, String houseId,VRHouseType vrHouseType,String encrypt) {
        this.salesId = salesId;
        this.phone = phone;
        this.wdUserId = wdUserId;
        this.houseId = houseId;
        this.vrHouseType = vrHouseType;
        this.encrypt = encrypt;
    }

    public String getSalesId() {
        return salesId;
    }

    public void setSalesId(String salesId) {
        this.salesId = salesId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWdUserId() {
        return wdUserId;
    }

    public void setWdUserId(String wdUserId) {
        this.wdUserId = wdUserId;
    }

    public VRHouseType getVrHouseType() {
        return vrHouseType;
    }

    /**
     * Changing the type does not touch encrypt, so a caller switching to PanoEncrypt must also set
     * encrypt itself.
     */
    public void setVrHouseType(VRHouseType vrHouseType) {
        this.vrHouseType = vrHouseType;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }
}
