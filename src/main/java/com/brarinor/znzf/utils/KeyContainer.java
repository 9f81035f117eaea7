/*
 * Holds shared String key constants for the chat list's message and news center display, pinning
 * and count, a test-toast switch, hidden new-house sharing and its link, and verification codes
 * and their countdowns. Each value is the lower-case form of its constant name, and the two
 * verification keys are prefixes joined with a phone number.
 */
package com.brarinor.znzf.utils;

public class KeyContainer {

    public static final String KEY_CHAT_LIST_MSG_CENTER_SHOW = "key_chat_list_msg_center_show";
    public static final String KEY_CHAT_LIST_NEWS_CENTER_SHOW = "key_chat_list_news_center_show";
    public static final String KEY_CHAT_LIST_MSG_CENTER_TOP = "key_chat_list_msg_center_top";
    public static final String KEY_CHAT_LIST_NEWS_CENTER_TOP = "key_chat_list_news_center_top";
    public static final String KEY_CHAT_LIST_NEWS_CENTER_NUMBER = "key_chat_list_news_center_number";
    public static final String OPEN_TEST_TOAST = "open_test_toast";

    /**
     * 隐藏新房信息分享
     */
    public static final String SHARE_TYPE_SALE_HIDE_NEW_HOUSE_INFO = "share_type_sale_hide_new_house_info";

    /**
     * 隐藏新房信息分享的链接
     */
    public static final String SHARE_TYPE_SALE_HIDE_NEW_HOUSE_INFO_URL = "share_type_sale_hide_new_house_info_url";

    /**
     * 前缀+电话，key ：验证码
     */
    public static final String PREFIX_KEY_VERIFICATION_PHONE = "prefix_key_verification_phone";

    /**
     * 前缀+电话，key ：验证码倒计时
     */
    public static final String PREFIX_KEY_VERIFICATION_TIME = "prefix_key_verification_time";

}
