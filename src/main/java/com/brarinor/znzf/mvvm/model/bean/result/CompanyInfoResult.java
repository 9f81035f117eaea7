/*
 * Company details: a name, an area name, latitude and longitude, an int mandate value and a type
 * string. The class implements Serializable, so an instance can be passed wherever a Serializable
 * object is required.
 */
package com.brarinor.znzf.mvvm.model.bean.result;

import java.io.Serializable;

public class CompanyInfoResult implements Serializable {

    private String companyName;
    private String areaName;
    /**
     * Both coordinates are stored as Strings, so a caller must parse them before any numeric use,
     * and null means not set.
     */
    private String companyLat;
    private String companyLng;
    private int mandate;
    private String type;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCompanyLat() {
        return companyLat;
    }

    public void setCompanyLat(String companyLat) {
        this.companyLat = companyLat;
    }

    public String getCompanyLng() {
        return companyLng;
    }

    public void setCompanyLng(String companyLng) {
        this.companyLng = companyLng;
    }

    public int getMandate() {
        return mandate;
    }

    public void setMandate(int mandate) {
        this.mandate = mandate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
