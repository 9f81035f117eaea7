package cn.belvazo.chat.view.GlideCircle;

import android.content.Context;

/**
 * Glide 3 transformation that rounds the picture's corners (radius in dp, 4 by default): the
 * app's GlideRoundTransform under the chat library's name.
 */
public class GlideRoundTransform extends com.brarinor.znzf.view.GlideCircle.GlideRoundTransform {

    public GlideRoundTransform(Context context) {
        super(context);
    }

    public GlideRoundTransform(Context context, int dp) {
        super(context, dp);
    }
}
