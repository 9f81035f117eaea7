/*
 * Holds six string fields for one person's card, filled either by the no-argument constructor plus
 * setters or all at once by the six-argument constructor.
 */
package cn.belvazo.chat.bean;

public class PersonalBusinessCard {

    private String depName;
    /**
     * Stored as a string, not a number, so no range or format is enforced.
     */
    private String year;
    private String headUrl;
    private String name;
    private String userType;
    private String userId;

    public PersonalBusinessCard() {
    }

    /**
     * Parameter order (headUrl, depName, name, year, userId, userType) differs from field order,
     * and all six are strings, so swapped arguments compile and land in the wrong fields without
     * error.
     */
    public PersonalBusinessCard(String headUrl, String depName, String name, String year, String userId, String userType) {
        this.headUrl = headUrl;
        this.depName = depName;
        this.name = name;
        this.year = year;
        this.userId = userId;
        this.userType = userType;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
