/*
 * Groups the ids and names of a user, an app user and a consultant with a status string, as fields
 * that are set and read back one by one. No field has a default, so unset values are null.
 */
package cn.belvazo.chat.bean;

public class BindUserDistributeParams {

    private String userId;
    private String userName;
    private String appUserId;
    private String consultantId;
    private String consultantName;
    /**
     * Kept as a free-form String; no set of allowed values is enforced here.
     */
    private String status;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getConsultantId() {
        return consultantId;
    }

    public void setConsultantId(String consultantId) {
        this.consultantId = consultantId;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
