package cn.belvazo.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brarinor.znzf.view.RoundImageView;

/**
 * ImageView with rounded corners used on chat cards: the app's RoundImageView under the chat
 * library's name.
 */
public class ChatRoundRectImageView extends RoundImageView {

    public ChatRoundRectImageView(Context context) {
        super(context);
    }

    public ChatRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
