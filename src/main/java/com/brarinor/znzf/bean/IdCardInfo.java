/*
 * Holds a result, a message and an IdCardData; data starts null, and IdCardData, being non-static,
 * needs an enclosing IdCardInfo instance.
 */
package com.brarinor.znzf.bean;

public class IdCardInfo {

    public String result;
    public IdCardData data;
    public String msg;

    public class IdCardData {

        public String frontImgUrl;
        public String backImgUrl;
        public String userName;
        public String idNumber;
        public String auditStatus;
    }
}
