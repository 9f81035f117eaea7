/*
 * Holds one record's ids, flags, Long timestamps and push texts as a mutable bean. Every field is
 * a wrapper type (String, Boolean, Long or Integer), so any field never set reads back as null.
 * Each accessor only reads or writes its one field, and the Boolean getters use the is prefix but
 * return Boolean rather than boolean.
 */
package com.brarinor.znzf.bean;

public class AttentionMandateBean {

    private String enshrineType;
    /**
     * isNew and newX are two separate fields with separate accessors (isIsNew/setIsNew and
     * isNewX/setNewX); setting one does not change the other.
     */
    private Boolean isNew;
    /**
     * modDate and regDate are Long values with no unit or conversion applied here; both are null
     * until set.
     */
    private Long modDate;
    private Boolean newX;
    /**
     * Integer ids should be compared with equals rather than ==, since == on Integer compares
     * object identity outside the small cached range.
     */
    private Integer usersId;
    private Long regDate;
    private Boolean del;
    private Integer id;
    private Integer objId;
    private String pushClueWithMandate;
    private Integer version;
    private String pushClueWithoutMandate;
    private Boolean popupClue;//是否有线索提醒
    private String usersPushToken;
    private String subdivisionType;
    private Boolean showPushCluePopup;

    public String getEnshrineType() {
        return enshrineType;
    }

    public void setEnshrineType(String enshrineType) {
        this.enshrineType = enshrineType;
    }

    /**
     * Returns Boolean, so using it directly in an if or with ! throws NullPointerException on
     * auto-unboxing when the field was never set. The same holds for isDel, isIsNew,
     * isShowPushCluePopup and isPopupClue.
     */
    public Boolean isNewX() {
        return newX;
    }

    public void setNewX(Boolean newX) {
        this.newX = newX;
    }

    public Long getModDate() {
        return modDate;
    }

    public void setModDate(Long modDate) {
        this.modDate = modDate;
    }

    public String getPushClueWithoutMandate() {
        return pushClueWithoutMandate;
    }

    public void setPushClueWithoutMandate(String pushClueWithoutMandate) {
        this.pushClueWithoutMandate = pushClueWithoutMandate;
    }

    public Long getRegDate() {
        return regDate;
    }

    public void setRegDate(Long regDate) {
        this.regDate = regDate;
    }

    public Boolean isDel() {
        return del;
    }

    public void setDel(Boolean del) {
        this.del = del;
    }

    public Boolean isIsNew() {
        return isNew;
    }

    public void setIsNew(Boolean isNew) {
        this.isNew = isNew;
    }

    public Boolean isShowPushCluePopup() {
        return showPushCluePopup;
    }

    public void setShowPushCluePopup(Boolean showPushCluePopup) {
        this.showPushCluePopup = showPushCluePopup;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getSubdivisionType() {
        return subdivisionType;
    }

    public void setSubdivisionType(String subdivisionType) {
        this.subdivisionType = subdivisionType;
    }

    public Integer getObjId() {
        return objId;
    }

    public void setObjId(Integer objId) {
        this.objId = objId;
    }

    public Integer getUsersId() {
        return usersId;
    }

    public void setUsersId(Integer usersId) {
        this.usersId = usersId;
    }

    public String getPushClueWithMandate() {
        return pushClueWithMandate;
    }

    public void setPushClueWithMandate(String pushClueWithMandate) {
        this.pushClueWithMandate = pushClueWithMandate;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Boolean isPopupClue() {
        return popupClue;
    }

    public void setPopupClue(Boolean popupClue) {
        this.popupClue = popupClue;
    }

    public String getUsersPushToken() {
        return usersPushToken;
    }

    public void setUsersPushToken(String usersPushToken) {
        this.usersPushToken = usersPushToken;
    }
}
