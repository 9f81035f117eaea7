/*
 * Maps chat group kinds to the string code each one uses as its value, plus a Chinese display
 * description.
 */
package cn.belvazo.chat.enums;

public enum ChatGroupType {
    TYPE_COMMON("COMMON", "普通群"),
    TYPE_FAMILY("FAMILY_GROUP", "家庭群"),
    TYPE_COMPANY("COMPANY", "公司群"),
    TYPE_DEPARTMENT("DEPARTMENT", "部门群");

    ChatGroupType(String value, String des) {
        this.value = value;
        this.des = des;
    }

    public String getValue() {
        return value;
    }

    public String getDes() {
        return des;
    }

    private String value;
    private String des;

    /**
     * Scans values() for an exact, case-sensitive match on the code. A null or unknown code
     * returns null. For example, "FAMILY_GROUP" gives TYPE_FAMILY, but "FAMILY" gives null.
     */
    public static ChatGroupType fromValue(String value) {
        ChatGroupType[] values = ChatGroupType.values();
        for (ChatGroupType type : values) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return null;
    }

}
