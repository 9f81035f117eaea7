package cn.belvazo.chat.view;

import android.content.Context;
import android.util.AttributeSet;

import com.brarinor.znzf.view.CircleImageView;

/**
 * The chat screens' round avatar: the app's CircleImageView under the chat library's name.
 */
public class ChatCircleImageView extends CircleImageView {

    public ChatCircleImageView(Context context) {
        super(context);
    }

    public ChatCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
