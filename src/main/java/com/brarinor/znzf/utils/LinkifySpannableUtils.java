/*
 * Turns web addresses, e-mail addresses and phone numbers in a TextView's current text into links
 * through one shared instance. It colours them and makes them clickable only when at least one
 * link was found.
 */
package com.brarinor.znzf.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Makes web addresses, e-mail addresses and phone numbers in a message clickable, in the given
 * colour.
 */
public class LinkifySpannableUtils {

    private static LinkifySpannableUtils instance;

    public static synchronized LinkifySpannableUtils getInstance() {
        if (instance == null) {
            instance = new LinkifySpannableUtils();
        }
        return instance;
    }

    public void setSpan(Context context, TextView textView, String color) {
        if (textView == null) {
            return;
        }
        // addLinks returns false when nothing matched, and the view's colour and movement method
        // are then left as they were.
        boolean linked = Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
        if (linked) {
            // A colour string that cannot be parsed is logged and the default link colour kept,
            // but the links still become clickable.
            try {
                textView.setLinkTextColor(Color.parseColor(color));
            } catch (Exception e) {
                LogUtils.e("LinkifySpannableUtils", e);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
