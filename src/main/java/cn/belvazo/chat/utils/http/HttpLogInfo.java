/*
 * Holds one HTTP request log entry: request details, the user, start and end times, and either the
 * result text or the error message. Setters return this so a record can be built in a single
 * chain, as ChatOkHttpUtils does. Every constructor assigns a fresh random UUID token and starts
 * collapsed; the token has no setter, so it stays fixed for the object's life, while id stays 0
 * unless set.
 */
package cn.belvazo.chat.utils.http;

import java.util.UUID;

/**
 * 网络请求日志模型
 */
public class HttpLogInfo {

    /**
     * Kept apart from token, and left at 0 unless a constructor argument or setId provides it.
     */
    private int id;//唯一标志
    private long startTime;//请求开始时间
    private long endTime;//结果返回时间
    private String url;//请求的url
    private String httpMethod;//请求的httpMethodParam
    private String param;//请求的参数
    private String userId;//用户的ID
    private String userName;//用户的Name
    private String des;//此次请求的描述
    private String errMsg;//如果请求的过程中出现异常的异常信息
    /**
     * For POST this holds the url, a newline and the JSON of the sent params rather than a real
     * URL.
     */
    private String finalUrl;//拼接了参数之后的url
    private String resultJson;//请求返回的结果
    /**
     * Generated in each constructor; it is the only field with no setter.
     */
    private String token;//UUID标示，对应唯一的请求
    /**
     * Display state only; every constructor resets it to false.
     */
    private boolean isExpanded;//在界面上是否展开了

    public HttpLogInfo(){
        token = UUID.randomUUID().toString();
        isExpanded=false;
    }
    public HttpLogInfo(String url) {
        token = UUID.randomUUID().toString();
        isExpanded=false;
        this.url = url;
    }

    /**
     * Also generates a new token, so a record rebuilt from stored fields gets a different token
     * from the one it was copied from.
     */
    public HttpLogInfo(String url, String httpMethod, String param, String finalUrl, String resultJson, String errMsg, String des, long startTime, long endTime, int id,String userId,String userName) {
        token = UUID.randomUUID().toString();
        isExpanded=false;
        this.url = url;
        this.httpMethod = httpMethod;
        this.param = param;
        this.finalUrl = finalUrl;
        this.resultJson = resultJson;
        this.errMsg = errMsg;
        this.des = des;
        this.startTime = startTime;
        this.endTime = endTime;
        this.id = id;
        this.userId=userId;
        this.userName=userName;
    }

    public String getUrl() {
        return url;
    }

    public HttpLogInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public HttpLogInfo setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
        return this;
    }

    public String getParam() {
        return param;
    }

    public HttpLogInfo setParam(String param) {
        this.param = param;
        return this;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public HttpLogInfo setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
        return this;
    }

    public String getResultJson() {
        return resultJson;
    }

    public HttpLogInfo setResultJson(String resultJson) {
        this.resultJson = resultJson;
        return this;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public HttpLogInfo setErrMsg(String errMsg) {
        this.errMsg = errMsg;
        return this;
    }

    public String getDes() {
        return des;
    }

    public HttpLogInfo setDes(String des) {
        this.des = des;
        return this;
    }

    public String getToken() {
        return token;
    }

    public long getStartTime() {
        return startTime;
    }

    public HttpLogInfo setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public HttpLogInfo setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public int getId() {
        return id;
    }

    public HttpLogInfo setId(int id) {
        this.id = id;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public HttpLogInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public HttpLogInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    /**
     * Named setExpanded while the field is isExpanded, matching the isExpanded() getter.
     */
    public HttpLogInfo setExpanded(boolean expanded) {
        isExpanded = expanded;
        return this;
    }
}
