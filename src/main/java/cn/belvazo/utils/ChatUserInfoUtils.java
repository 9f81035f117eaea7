/*
 * Keeps each field of the logged-in user under its own key in the chat preferences: updateUserInfo
 * writes them all, the getters read them one by one, and getUserInfo rebuilds the object from
 * them. A user counts as logged in only while the stored id is not blank.
 */
package cn.belvazo.utils;

import cn.belvazo.chat.bean.ChatUserInfo;

/**
 * The logged-in chat user, kept in the chat preferences (ChatSPUtil) so it survives a restart.
 */
public class ChatUserInfoUtils {

    /**
     * These key strings name the stored values, so renaming one leaves values saved under the old
     * name unread.
     */
    private static final String KEY_USER_ID = "chat_user_id";
    private static final String KEY_USER_NAME = "chat_user_name";
    private static final String KEY_USER_TYPE = "chat_user_type";
    private static final String KEY_PUSH_TOKEN = "chat_user_push_token";
    private static final String KEY_SEX = "chat_user_sex";
    private static final String KEY_PHOTO = "chat_user_photo";
    // ComplaintSubmitPara reads the key under this name
    private static final String KEY_ENCRYPT = "ENCRYPT";
    private static final String KEY_PHONE = "chat_user_phone";
    private static final String KEY_TITLE = "chat_user_title";
    private static final String KEY_DEPARTMENT = "chat_user_department";
    private static final String KEY_INIT_FRIEND_LIST = "chat_is_init_friend_list";

    /**
     * Saves the user's fields; null clears them.
     */
    public static void updateUserInfo(ChatUserInfo userInfo) {
        // Logout writes empty strings and sex 0 instead of removing keys, so getters return "" and
        // getUserInfo returns null; the friend-list flag is left as it is.
        if (userInfo == null) {
            ChatSPUtil.saveString(KEY_USER_ID, "");
            ChatSPUtil.saveString(KEY_USER_NAME, "");
            ChatSPUtil.saveString(KEY_USER_TYPE, "");
            ChatSPUtil.saveString(KEY_PUSH_TOKEN, "");
            ChatSPUtil.saveInt(KEY_SEX, 0);
            ChatSPUtil.saveString(KEY_PHOTO, "");
            ChatSPUtil.saveString(KEY_ENCRYPT, "");
            ChatSPUtil.saveString(KEY_PHONE, "");
            ChatSPUtil.saveString(KEY_TITLE, "");
            ChatSPUtil.saveString(KEY_DEPARTMENT, "");
            return;
        }
        // replaceNull turns null and "undefined" into "", so no field is stored as null or as that
        // literal word.
        ChatSPUtil.saveString(KEY_USER_ID, ChatStringUtils.replaceNull(userInfo.getUserId()));
        ChatSPUtil.saveString(KEY_USER_NAME, ChatStringUtils.replaceNull(userInfo.getUserName()));
        ChatSPUtil.saveString(KEY_USER_TYPE, ChatStringUtils.replaceNull(userInfo.getUserType()));
        ChatSPUtil.saveString(KEY_PUSH_TOKEN, ChatStringUtils.replaceNull(userInfo.getPushToken()));
        ChatSPUtil.saveInt(KEY_SEX, userInfo.getSex());
        ChatSPUtil.saveString(KEY_PHOTO, ChatStringUtils.replaceNull(userInfo.getPhoto()));
        ChatSPUtil.saveString(KEY_ENCRYPT, ChatStringUtils.replaceNull(userInfo.getEncrypt()));
        ChatSPUtil.saveString(KEY_PHONE, ChatStringUtils.replaceNull(userInfo.getPhone()));
        ChatSPUtil.saveString(KEY_TITLE, ChatStringUtils.replaceNull(userInfo.getTitle()));
        ChatSPUtil.saveString(KEY_DEPARTMENT, ChatStringUtils.replaceNull(userInfo.getDepartment()));
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public static ChatUserInfo getUserInfo() {
        // Blank id means no user, e.g. after logout or before the chat context exists, when every
        // read gives "".
        if (ChatStringUtils.isTrimEmpty(getUserId())) {
            return null;
        }
        // Sex is read straight from the preferences and is 0 when never saved; each getter is a
        // separate preferences read.
        return new ChatUserInfo(getUserId(), getUserName(), getUserType(), getPushToken(),
                ChatSPUtil.getInt(KEY_SEX), getUserPhoto(), getUserEncrypt(), getUserPhone(), getUserTitle(), getDepartment());
    }

    public static String getUserId() {
        return ChatSPUtil.getString(KEY_USER_ID);
    }

    public static String getUserName() {
        return ChatSPUtil.getString(KEY_USER_NAME);
    }

    public static String getUserType() {
        return ChatSPUtil.getString(KEY_USER_TYPE);
    }

    /**
     * The account status the screens compare with "SALES": the stored user type, never null.
     */
    public static String getUserStatus() {
        // getUserType already gives "" when nothing is stored; replaceNull also maps a stored
        // "undefined" to "".
        return ChatStringUtils.replaceNull(getUserType());
    }

    public static String getPushToken() {
        return ChatSPUtil.getString(KEY_PUSH_TOKEN);
    }

    public static String getUserPhoto() {
        return ChatSPUtil.getString(KEY_PHOTO);
    }

    public static String getUserEncrypt() {
        return ChatSPUtil.getString(KEY_ENCRYPT);
    }

    public static String getUserPhone() {
        return ChatSPUtil.getString(KEY_PHONE);
    }

    /**
     * The phone with the middle four digits hidden, e.g. 138****0000.
     */
    public static String getUserEncryptPhone() {
        String phone = getUserPhone();
        // Only an 11-character phone is masked: "13812345678" keeps "138" and substring(7) "5678",
        // giving "138****5678"; any other length, including "", comes back unchanged.
        if (!ChatStringUtils.isTrimEmpty(phone) && phone.length() == 11) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    public static String getUserTitle() {
        return ChatSPUtil.getString(KEY_TITLE);
    }

    public static String getDepartment() {
        return ChatSPUtil.getString(KEY_DEPARTMENT);
    }

    public static boolean isMine(String userId) {
        String myId = getUserId();
        // A blank own id never matches, so before login no user counts as mine; a null userId also
        // gives false.
        return ChatStringUtils.isNotTrimEmpty(myId) && myId.equals(userId);
    }

    public static void setIsInitFriendList(boolean isInit) {
        // The flag lives in the preferences, so it survives a restart until set again.
        ChatSPUtil.saveBoolean(KEY_INIT_FRIEND_LIST, isInit);
    }

    public static boolean isInitFriendList() {
        return ChatSPUtil.getBoolean(KEY_INIT_FRIEND_LIST);
    }
}
