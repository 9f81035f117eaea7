/*
 * Holds one error report about a failed HTTP exchange: the request address, its parameters, the
 * push id, the app type, the exception message, the server's reply, an extra description and the
 * user id. Every setter returns the same object, so a report can be built in one chained
 * expression, and the finished object is serialized to JSON by Gson when it is posted.
 */
package cn.belvazo.chat.utils.http;

public class ChatAppErrorInfoBean {
    /**
     * Gson serializes these fields by their names, so renaming one changes the JSON key that the
     * report sends.
     */
    String functionName; // 请求的地址
    String parameter; // 请求参数
    String loginPushToken; // 极光推送id
    String appType; // app类型
    String errorMsg; // 异常信息
    String resultMsg; // 后台返回的结果
    String functionDescribe; // 异常的其他描述
    String userId;

    public String getFunctionDescribe() {
        return functionDescribe;
    }

    /**
     * Returns this so the call can be chained. The upload code sets this field last, after it has
     * assembled the description text from the other parts.
     */
    public ChatAppErrorInfoBean setFunctionDescribe(String functionDescribe) {
        this.functionDescribe = functionDescribe;
        return this;
    }

    public String getParameter() {
        return parameter;
    }

    public ChatAppErrorInfoBean setParameter(String parameter) {
        this.parameter = parameter;
        return this;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public ChatAppErrorInfoBean setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
        return this;
    }

    public String getFunctionName() {
        return functionName;
    }

    public ChatAppErrorInfoBean setFunctionName(String functionName) {
        this.functionName = functionName;
        return this;
    }

    public String getAppType() {
        return appType;
    }

    public ChatAppErrorInfoBean setAppType(String appType) {
        this.appType = appType;
        return this;
    }

    public String getLoginPushToken() {
        return loginPushToken;
    }

    public ChatAppErrorInfoBean setLoginPushToken(String loginPushToken) {
        this.loginPushToken = loginPushToken;
        return this;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ChatAppErrorInfoBean setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public ChatAppErrorInfoBean setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
