package com.brarinor.znzf.utils;

import cn.belvazo.chat.enums.ChatSpecialMsgType;

/**
 * Special message display types of the app's chat screens; the same types, with the same
 * values, as the chat library's ChatSpecialMsgType.
 */
public enum ChatMsgType {
    TEXT_MSG(ChatSpecialMsgType.TEXT_MSG),
    VOICE_MSG(ChatSpecialMsgType.VOICE_MSG),
    PICTURE_MSG(ChatSpecialMsgType.PICTURE_MSG),
    VIDEO_MSG(ChatSpecialMsgType.VIDEO_MSG),
    TIMEOUT_MSG(ChatSpecialMsgType.TIMEOUT_MSG),
    PROJECT_TAG_MSG(ChatSpecialMsgType.PROJECT_TAG_MSG),
    DEPARTURE_MSG(ChatSpecialMsgType.DEPARTURE_MSG),
    EMOJI_MSG(ChatSpecialMsgType.EMOJI_MSG),
    CUTE_MSG_TEXT(ChatSpecialMsgType.CUTE_MSG_TEXT),
    CUTE_MSG_QUESTION_GUIDE(ChatSpecialMsgType.CUTE_MSG_QUESTION_GUIDE),
    SHARE_HTML_MSG(ChatSpecialMsgType.SHARE_HTML_MSG);

    private final ChatSpecialMsgType type;

    ChatMsgType(ChatSpecialMsgType type) {
        this.type = type;
    }

    public String getValue() {
        return type.getValue();
    }
}
