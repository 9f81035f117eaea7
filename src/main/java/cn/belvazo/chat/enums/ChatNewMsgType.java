/*
 * Pairs each chat message kind with its body type value and a numeric specialType code stored as a
 * string.
 */
package cn.belvazo.chat.enums;

/**
 * 根据消息体类型value 以及特殊类型编号specialType 判断聊天消息类型
 */
public enum ChatNewMsgType {
    /**
     * In every entry, value equals the constant's own name. specialType is a String, so it must be
     * compared as text, for example "1" for TEXT.
     */
    TEXT("TEXT", "1"),
    VOICE("VOICE", "2"),
    PIC("PIC", "3"),
    VIDEO("VIDEO", "4"),
    TIMEOUT("TIMEOUT", "5"),
    HOUSE("HOUSE", "6"),
    DEPARTURE("DEPARTURE", "7"),
    EMOTION("EMOTION", "8"),
    CUTE_MSG("CUTE_MSG", "9"),
    CUTE_MSG_GUIDE("CUTE_MSG_GUIDE", "10"),

    LINK("LINK", "11"),
    //发送手机鉴权
    SENDPHONEAUTH("SENDPHONEAUTH", "12"),
    //通过手机鉴权
    PASSPHONEAUTH("PASSPHONEAUTH", "13"),
    //邀请评价
    INVITEEVALUATION("INVITEEVALUATION", "14"),
    //销售卡片
    SALESCARD("SALESCARD", "15"),
    //自定义定位
    LOCATION("LOCATION", "16"),
    //房源卡片
    LOOKHOUSECARD("LOOKHOUSECARD", "17"),
    //顾客议价
    CUSTOMERBARGAIN("CUSTOMERBARGAIN", "18"),
    //评价销售
    EVALUATESALES("EVALUATESALES", "19"),
    //修改核身信息
    UPDATEPUTPROPERTY("UPDATEPUTPROPERTY", "20"),

    //发送授权确认
    BINDTENANT("BINDTENANT", "27"),
    //接受授权确认
    PASSBINDTENANT("PASSBINDTENANT", "28"),


    /**
     * These codes count down from 999 to 993, apart from the run 1 to 20 and the pair 27 and 28
     * above.
     */
    NORMAL_FILE_URL("NORMAL_FILE_URL", "999"),
    TIPS_MSG("TIPS_MSG", "998"),
    GROUP_USER_MANAGE_EVENT("GROUP_USER_MANAGE_EVENT", "997"),

    //检客-客户
    CHECKFRIEND("CHECKFRIEND", "996"),
    //过检
    PASSFRIEND("PASSFRIEND", "995"),
    //通知
    CHATNOTICE("CHATNOTICE", "994"),

    //销售离职
    SALESCARD_DEPARTURE("SALESCARD_DEPARTURE", "993");


    /**
     * The enum has no lookup method; it only carries the value and code pair given here.
     */
    ChatNewMsgType(String value, String specialType) {
        this.value = value;
        this.specialType = specialType;
    }

    private String value;

    public String getValue() {
        return value;
    }

    public String getSpecialType() {
        return specialType;
    }

    //标示对应的服务消息类型
    private String specialType;

}
