/*
 * Maps five user-type codes to enum constants, each with a fixed code and a display label, and
 * looks constants up by code.
 */
package cn.belvazo.chat.enums;

/**
 * 聊天用户类型，value 为接口和本地库里的 userType
 */
public enum ChatUserType {
    type_client("CLIENT_USER", "客户"),
    type_sales("SALES", "销售"),
    type_wechat_user("WECHAT_USER", "微信用户"),
    type_hh_sales("HH_SALES", "HH销售"),
    type_hh_wechat_user("HH_WECHAT_USER", "HH微信用户");

    ChatUserType(String value, String des) {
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
     * Unknown or null input returns null.
     */
    public static ChatUserType fromValue(String value) {
        ChatUserType[] values = ChatUserType.values();
        for (ChatUserType type : values) {
            // The match is exact and case-sensitive, so "sales" gives null while "SALES" gives
            // type_sales; the five codes are distinct, so at most one constant can match.
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return null;
    }
}
