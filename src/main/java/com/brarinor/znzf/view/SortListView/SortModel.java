/*
 * Mutable data holder of fourteen String properties, each with a plain getter and setter. No
 * method validates, converts or copies anything, so a null or empty value is stored and returned
 * as given. The pairs userid and uid, and sortLetters and sort, are kept as separate fields with
 * nothing here linking them.
 */
package com.brarinor.znzf.view.SortListView;

public class SortModel {

    private String userid;
    private String uid;
    private String name;
    /**
     * Kept separately from name; nothing here derives it from name, so callers must set it
     * themselves.
     */
    private String sortLetters;
    private String comp;
    private String statustype;
    /**
     * Stored as a plain string; nothing here checks that it is a well-formed URL.
     */
    private String icoUrl;
    private String status;
    private String flag;
    private String pptid;
    /**
     * Independent of sortLetters; no code in this class ties the two together or orders models by
     * either.
     */
    private String sort;
    private String usercode;
    private String maxim;
    private String userTitle;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getComp() {
        return comp;
    }

    public void setComp(String comp) {
        this.comp = comp;
    }

    public String getStatustype() {
        return statustype;
    }

    public void setStatustype(String statustype) {
        this.statustype = statustype;
    }

    public String getIcoUrl() {
        return icoUrl;
    }

    public void setIcoUrl(String icoUrl) {
        this.icoUrl = icoUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getPptid() {
        return pptid;
    }

    public void setPptid(String pptid) {
        this.pptid = pptid;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public String getMaxim() {
        return maxim;
    }

    public void setMaxim(String maxim) {
        this.maxim = maxim;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }
}
