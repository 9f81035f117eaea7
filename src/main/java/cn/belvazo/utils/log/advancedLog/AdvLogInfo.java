/*
 * One record of the request log. It holds the request url and its name, the method, the
 * parameters, the final url, the result json, the error, the description, the token, the start and
 * end times, the id and the user. The expanded flag is row display state and is not set by the
 * constructor. The constructor's argument order differs from the field order, so callers must
 * follow the constructor's own order.
 */
package cn.belvazo.utils.log.advancedLog;

public class AdvLogInfo {

    private String url;
    /**
     * This field is not in the constructor, so every record starts collapsed.
     */
    private boolean expanded;
    /**
     * It is paired with startTime. The span of the request is endTime - startTime; for example,
     * 1500 and 1200 give 300.
     */
    private long endTime;
    private String errMsg;
    private String token;
    private String des;
    private String resultJson;
    private long startTime;
    private String finalUrl;
    private String httpMethod;
    private String userName;
    private int id;
    private String param;
    private String userId;
    private String urlName;

    /**
     * The constructor takes nine Strings in a row: url, urlName, httpMethod, param, finalUrl,
     * resultJson, errMsg, des and token. Swapping any two of them still compiles, so check the
     * order at each call.
     */
    public AdvLogInfo(String url, String urlName, String httpMethod, String param, String finalUrl, String resultJson, String errMsg, String des, String token, long startTime, long endTime, int id, String userId, String userName) {
        this.url = url;
        this.urlName = urlName;
        this.httpMethod = httpMethod;
        this.param = param;
        this.finalUrl = finalUrl;
        this.resultJson = resultJson;
        this.errMsg = errMsg;
        this.des = des;
        this.token = token;
        this.startTime = startTime;
        this.endTime = endTime;
        this.id = id;
        this.userId = userId;
        this.userName = userName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getId() {
        return id;
    }

    /**
     * Unlike LogInfo.setId, this setter returns nothing, so it cannot be chained.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }
}
