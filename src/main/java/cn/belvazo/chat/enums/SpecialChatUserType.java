/*
 * Identifies system chat partners by a type code, and pairs each one with a Chinese display label.
 */
package cn.belvazo.chat.enums;

/**
 * 系统特殊聊天人标识
 * ding : 钉钉机器人
 * clue ：客户线索
 * hfchat ：助手
 */
public enum SpecialChatUserType {
    type_msg_center("消息中心", "msg_center"),
    type_information("资讯","information"),
    type_ding("示例钉钉", "ding"),
    type_ding_people("DING", "ding_people"),
    type_clue("客户线索","clue"),
    type_hfr_chat("示例人聊天","hfchat");

    /**
     * Takes the display label first and the code second, the reverse of the other enums here.
     * getName returns that label, not name().
     */
    SpecialChatUserType(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    private String name;
    private String type;

    /**
     * Exact, case-sensitive match on the code only. For example, "ding" gives type_ding, but
     * "DING", the display label of type_ding_people, gives null.
     */
    public static SpecialChatUserType fromType(String type) {
        SpecialChatUserType[] values = SpecialChatUserType.values();
        for (SpecialChatUserType userType : values) {
            if (userType.getType().equals(type)) {
                return userType;
            }
        }
        return null;
    }
}
