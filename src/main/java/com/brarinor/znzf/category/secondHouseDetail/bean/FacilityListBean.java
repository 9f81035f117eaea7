/*
 * Pairs a facility label string with an image string, both null until set and returned unchanged
 * by their getters.
 */
package com.brarinor.znzf.category.secondHouseDetail.bean;

import java.io.Serializable;

public class FacilityListBean implements Serializable {

    private String facilityStr;
    private String facilityImage;

    public String getFacilityStr() {
        return facilityStr;
    }

    public void setFacilityStr(String facilityStr) {
        this.facilityStr = facilityStr;
    }

    public String getFacilityImage() {
        return facilityImage;
    }

    public void setFacilityImage(String facilityImage) {
        this.facilityImage = facilityImage;
    }
}
