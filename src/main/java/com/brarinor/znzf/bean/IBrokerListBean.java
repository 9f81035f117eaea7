/*
 * Every getter defaults to null, so implementers override only what they can supply, and callers
 * must null-check each result; the interface extends Serializable.
 */
package com.brarinor.znzf.bean;

import java.io.Serializable;

public interface IBrokerListBean extends Serializable {
    default String getPhoto() {
        return null;
    }

    default String getUserName() {
        return null;
    }

    default String getUserTitle() {
        return null;
    }

    default String getYearOfService() {
        return null;
    }

    default String getPhone() {
        return null;
    }

    default String getUsersId() {
        return null;
    }

    default String getReSer() {
        return null;
    }

    default String getDataSources() {
        return null;
    }

    default String getUserType() {
        return null;
    }

    default String getDepartmentName() {
        return null;
    }

    default String getCompany() {
        return null;
    }

    default String getHouseInfoId() {
        return null;
    }

    /**
     * getWdUrl returns a CharSequence, not a String, so callers that need a String must call
     * toString() after a null check.
     */
    default CharSequence getWdUrl() {
        return null;
    }
}
