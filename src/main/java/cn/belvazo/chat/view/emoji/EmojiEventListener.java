/*
 * Receives taps, long presses and the release after a long press for emoji cells, along with
 * whether the cell is unicode.
 */
package cn.belvazo.chat.view.emoji;

import android.view.View;

public interface EmojiEventListener {
    void onEmojiLongClick(View view, EmojiItem emojiItem, boolean isUnicode);

    void onEmojiTouchCancel();

    void onEmojiClick(EmojiItem emojiItem, boolean isUnicode);
}
