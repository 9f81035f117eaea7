/*
 * Describes one bottom tag: the label shown, the ChatBottomTagType it stands for, and whether it
 * is enabled.
 */
package cn.belvazo.chat.bean;

import cn.belvazo.chat.enums.ChatBottomTagType;

public class ChatBottomTagItem {
    private String showText;
    private ChatBottomTagType tagType;
    /**
     * Defaults to true; only the three-argument constructor or setEnable can turn it off.
     */
    private boolean enable = true;

    public ChatBottomTagItem(String showText, ChatBottomTagType tagType) {
        this.showText = showText;
        this.tagType = tagType;
        // Sets enable to true again, which matches the field default.
        this.enable = true;
    }

    public ChatBottomTagItem(String showText, ChatBottomTagType tagType, boolean enable) {
        this.showText = showText;
        this.tagType = tagType;
        this.enable = enable;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public ChatBottomTagType getTagType() {
        return tagType;
    }

    public void setTagType(ChatBottomTagType tagType) {
        this.tagType = tagType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
