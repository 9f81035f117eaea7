/*
 * Maps group management operations to their string codes and Chinese descriptions, with a reverse
 * lookup from a code.
 */
package cn.belvazo.chat.enums;

/**
 * 转让群主 自己退群 添加群成员 移除群成员
 */
public enum GroupOperateType {
    type_transfer_owner("transfer_owner", "转让群主"),
    type_delete_self("delete_self", "自己退群"),
    type_add_user("add_member", "添加群成员"),
    type_remove_user("delete_member", "移除群成员");

    GroupOperateType(String value, String des) {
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
     * Matches on the code, not on the constant name. For example, "add_member" gives
     * type_add_user, but "add_user" gives null, as does a null argument.
     */
    public static GroupOperateType fromValue(String value) {
        GroupOperateType[] values = GroupOperateType.values();
        for (GroupOperateType type : values) {
            if (type.getValue().equals(value)) {
                return type;
            }
        }
        return null;
    }
}
