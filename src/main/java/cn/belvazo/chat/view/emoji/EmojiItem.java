/*
 * One emoji entry identified by name and group, tagged with the special type of EMOTION messages.
 */
package cn.belvazo.chat.view.emoji;

import cn.belvazo.chat.enums.ChatNewMsgType;

public class EmojiItem {
    public final String specialType = ChatNewMsgType.EMOTION.getSpecialType();
    public String name;
    public String emojiGroup;

    public EmojiItem(String name, String emojiGroup) {
        this.name = name;
        this.emojiGroup = emojiGroup;
    }
}
