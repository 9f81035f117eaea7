/*
 * Response with a result code, a message and one data object whose fields are all strings. Flags
 * such as isReEnroll and isBlacklist are text too, so checks on them compare strings.
 */
package com.brarinor.znzf.category.entry.bean;

import java.io.Serializable;

public class CheckReEnrollResult implements Serializable {
    /**
     * Data is an inner, non-static class, so Java serialization of it also writes the enclosing
     * result object, and both must be Serializable.
     */
    public class Data implements Serializable {
        public String isReEnroll;
        public String locationId;
        public String locationOtherVal;
        public String locationOtherStr;
        public String isBlacklist;
        public String companyType;
        public String company;
        public String stationType;
        public String stationTypeStr;
        public String face;
        public String faceStr;
        public String cityType;
        public String cityTypeStr;
        public String hkNative;
        public String hkNativeStr;
        public String diploma;
        public String diplomaStr;
        public String experienceType;
        public String experienceTypeStr;
        public String adminType;
        public String adminTypeOther;
        public String adminTypeStr;
        public String liveId;
        public String liveOtherVal;
        public String liveOtherStr;
        public String liveDetails;
        public String partyDate;
        public String introduce;
        public String introduceStr;
        public String issueOrgan;
        public String phone;
    }

    public String result;
    public String msg;
    public Data data;
}
