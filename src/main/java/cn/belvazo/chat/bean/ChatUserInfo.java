/*
 * Describes a chat user: id, name, type, push token, sex, photo, an encrypt value, phone, title
 * and department. Every field is filled by one ten-argument constructor and can be changed later
 * through setters. No field is derived or checked.
 */
package cn.belvazo.chat.bean;

public class ChatUserInfo {

    private String userId;
    private String userName;
    private String userType;
    private String pushToken;
    /**
     * sex is the only int field and is not interpreted here.
     */
    private int sex;
    private String photo;
    private String encrypt;
    private String phone;
    private String title;
    private String department;

    /**
     * The parameters are positional and nine of them are Strings, so swapping two compiles
     * silently. The order is userId, userName, userType, pushToken, sex, photo, encrypt, phone,
     * title, department.
     */
    public ChatUserInfo(String userId, String userName, String userType, String pushToken, int sex, String photo, String encrypt, String phone, String title, String department) {
        this.userId = userId;
        this.userName = userName;
        this.userType = userType;
        this.pushToken = pushToken;
        this.sex = sex;
        this.photo = photo;
        this.encrypt = encrypt;
        this.phone = phone;
        this.title = title;
        this.department = department;
    }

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

    /**
     * userType is a plain String; no set of values is enforced.
     */
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * The push token is only stored and returned; it is not validated.
     */
    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }
}
