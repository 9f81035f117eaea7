/*
 * Fixed string constants, each naming a key or value, so callers share one spelling instead of
 * repeating the literals.
 */
package com.brarinor.znzf.mvvm.constant;

public class IntentConstant {
    public static final String USER_ID_NUMBER="userIdNumber";
    public static final String VERIFY_NAME="verifyName";
    //操作修改类型
    public static final String OPERATION_TYPE="operationType";
    //更新
    public static final String OPERATION_UPDATE="operationUpdate";
    //Fragment页面标题
    public static final String FRAGMENT_TITLE="fragmentTitle";
}
