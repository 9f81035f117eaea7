/*
 * Replacement for the app's MVVMHabit fork (me.goldze.mvvmhabit.base.AppErroeInfoBean): the error
 * report that view models fill and the app sends to its server as JSON.
 */
package me.goldze.mvvmhabit.base;

import java.io.Serializable;

/**
 * A plain bean: every field starts null and each setter stores its value without checks.
 */
public class AppErroeInfoBean implements Serializable {

    private String functionName;
    private String functionDescribe;
    private String parameter;
    private String resultMsg;
    private String errorMsg;
    private String appType;
    private String loginPushToken;
    private String userId;

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getFunctionDescribe() {
        return functionDescribe;
    }

    public void setFunctionDescribe(String functionDescribe) {
        this.functionDescribe = functionDescribe;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getLoginPushToken() {
        return loginPushToken;
    }

    public void setLoginPushToken(String loginPushToken) {
        this.loginPushToken = loginPushToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
