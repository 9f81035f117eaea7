/*
 * Plain data holder grouping emoji items with a type, a page number and a unicode flag.
 */
package cn.belvazo.chat.view.emoji;

import java.util.List;

public class EmojiInfo {

    public boolean isUnicode;

    public String type;
    public List<EmojiItem> emojiItems;
    public int page;

}
