/*
 * Codes for special message display kinds, using the same codes "1" to "11" as the first eleven
 * specialType values of ChatNewMsgType.
 */
package cn.belvazo.chat.enums;

/**
 * 聊天窗口特殊消息显示类型
 */
public enum ChatSpecialMsgType {
    TEXT_MSG("1"),
    VOICE_MSG("2"),
    PICTURE_MSG("3"),
    VIDEO_MSG("4"),
    TIMEOUT_MSG("5"),
    PROJECT_TAG_MSG("6"),
    DEPARTURE_MSG("7"),
    EMOJI_MSG("8"),
    CUTE_MSG_TEXT("9"),
    CUTE_MSG_QUESTION_GUIDE("10"),
    SHARE_HTML_MSG("11");

    ChatSpecialMsgType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    private String value;

}
