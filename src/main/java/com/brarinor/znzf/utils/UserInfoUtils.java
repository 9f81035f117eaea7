/*
 * Reads the signed-in user's profile fields and feature flags from SharedPreferencesUtil, with
 * each getter mapped to one fixed key so that callers never handle the key strings themselves.
 * Values come back as stored, with two derived results: the masked phone number, and the
 * crash-report user id, which falls back to the push id when no user id is saved. Nothing here
 * writes to storage, so these getters see only what was saved earlier.
 */
package com.brarinor.znzf.utils;

public class UserInfoUtils {

    public static String getUserId() {
        return SharedPreferencesUtil.getString("USERID");
    }

    public static String getUserWXId() {
        return SharedPreferencesUtil.getString("WXNO");
    }

    public static String getUserName() {
        return SharedPreferencesUtil.getString("NAME");
    }

    public static String getUserLoginName() {
        return SharedPreferencesUtil.getString("USERCODE");
    }

    public static String getUserType() {
        return SharedPreferencesUtil.getString("STATUS");
    }

    public static String getUserPhoto() {
        return SharedPreferencesUtil.getString("ICO");
    }

    public static String getUserSex() {
        return SharedPreferencesUtil.getString("SEX");
    }

    public static String getUserAddress() {
        return SharedPreferencesUtil.getString("PLACE");
    }

    public static String getUserPhone() {
        return SharedPreferencesUtil.getString("PHONE");
    }

    public static String getUserEncryptPhone() {
        String phone = SharedPreferencesUtil.getString("PHONE");
        // Masking applies only to a non-blank value of exactly 11 characters. A blank value, or
        // one of any other length, is returned unchanged.
        if (!StringUtils.isTrimEmpty(phone) && phone.length() == 11) {
            // Keeps the first three and the last four characters and replaces characters 3 to 6,
            // so "12345678901" becomes "123****8901".
            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        }
        return phone;
    }

    public static String getUserEncrypt() {
        return SharedPreferencesUtil.getString("ENCRYPT");
    }

    public static String getUserEncrypt2() {
        return SharedPreferencesUtil.getString("userEncrypt");
    }

    public static String getUserPassword() {
        return SharedPreferencesUtil.getString("KEY_PASSWORD");
    }

    public static String getHFZYCity() {
        return SharedPreferencesUtil.getString("KEY_HFZYCITYID");
    }

    public static String getUserSalePhone() {
        return SharedPreferencesUtil.getString("UPDATE_PUT_PROPERTY_PHONE");
    }

    public static String getUserStatus() {
        return SharedPreferencesUtil.getString("USER_STATUSTYPE");
    }

    public static String getUserAuthSearch() {
        return SharedPreferencesUtil.getString("KEY_AUTHSEARCH");
    }

    public static String getHFZYId() {
        return SharedPreferencesUtil.getString("KEY_HFZYUSERID");
    }


    public static boolean isCloudcall() {
        return SharedPreferencesUtil.getBoolean("isCloudcall");
    }

    public static boolean isInitcard() {
        return SharedPreferencesUtil.getBoolean("isInitcard");
    }

    public static boolean isWhitelist() {
        return SharedPreferencesUtil.getBoolean("isWhitelist");
    }

    public static boolean isShowStatement(){
        return SharedPreferencesUtil.getBoolean("isShowStatement");
    }

    /**
     * 获取CrashReport 的UserId
     */
    public static String getCrashReportUserId() {
        String userId = UserInfoUtils.getUserId();
        // A blank or whitespace-only user id falls back to the push registration id, so crash
        // reports still carry an identifier.
        if (StringUtils.isTrimEmpty(userId)) {
            userId = AppUtils.getJpushID();
        }
        return userId;
    }
    //记录一键登录类型
    public static String getJiGuangOneKeyLoginType(){
        return SharedPreferencesUtil.getString("JIGUANGLOGIN");
    }
}
